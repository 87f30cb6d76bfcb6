/*
 * Binds the activity_kotlin layout, a ConstraintLayout holding one TextView found by the mTvText
 * ID. inflate creates the views and passes the root to bind, which either returns the holder or
 * throws an error naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class KotlinActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private KotlinActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KotlinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KotlinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so the same path serves both attached and
    // detached use. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_kotlin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KotlinActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      TextView text = rootView.findViewById(R.id.mTvText);
      if (text == null) {
        id = R.id.mTvText;
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new KotlinActivityBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
