/*
 * Inflates or binds the image_select_activity layout and holds typed references to a floating
 * button, a StatusLayout hint and a RecyclerView under a LinearLayout root. Both inflate overloads
 * delegate to bind. bind looks each child up by id in a fixed order and builds the binding only
 * once all three are found. The first id that is missing is converted to its resource name and
 * thrown as a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class ImageSelectActivityBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton imageSelectFloating;

  @NonNull
  public final StatusLayout imageSelectHint;

  @NonNull
  public final RecyclerView imageSelectList;

  private ImageSelectActivityBinding2(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabImageSelectFloating,
      @NonNull StatusLayout hlImageSelectHint, @NonNull RecyclerView rvImageSelectList) {
    this.rootView = rootView;
    this.imageSelectFloating = fabImageSelectFloating;
    this.imageSelectHint = hlImageSelectHint;
    this.imageSelectList = rvImageSelectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSelectActivityBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSelectActivityBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView means the returned view is the layout root rather
    // than the parent, so bind searches the right subtree. Parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.image_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSelectActivityBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block with id still holding that view's id, so
    // control falls to the error path below. A run where every lookup succeeds returns from inside
    // the block instead.
    missingId: {
      id = R.id.fab_image_select_floating;
      FloatingActionButton fabImageSelectFloating = rootView.findViewById(id);
      if (fabImageSelectFloating == null) {
        break missingId;
      }

      id = R.id.hl_image_select_hint;
      StatusLayout hlImageSelectHint = rootView.findViewById(id);
      if (hlImageSelectHint == null) {
        break missingId;
      }

      id = R.id.rv_image_select_list;
      RecyclerView rvImageSelectList = rootView.findViewById(id);
      if (rvImageSelectList == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout. Otherwise this cast throws ClassCastException,
      // even though every child lookup succeeded.
      return new ImageSelectActivityBinding2((LinearLayout) rootView, fabImageSelectFloating,
          hlImageSelectHint, rvImageSelectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
