/*
 * Wraps a category item layout whose single required text view is looked up once and exposed as
 * categaryText; both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class ItemHomeCategaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView categaryText;

  private ItemHomeCategaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCategary) {
    this.root = rootView;
    this.categaryText = tvCategary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeCategaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes null and false, so the root it returns is detached and the
    // caller has to add it to a parent.
    View root = inflater.inflate(R.layout.item_home_categary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategaryBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so when the block is left early id always equals R.id.tv_categary
    // and the exception names that ID.
    missingId: {
      id = R.id.tv_categary;
      TextView tvCategary = rootView.findViewById(id);
      if (tvCategary == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here, even
      // though the text view was found.
      return new ItemHomeCategaryBinding((LinearLayout) rootView, tvCategary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
