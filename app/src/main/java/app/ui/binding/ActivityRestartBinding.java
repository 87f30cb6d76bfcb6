/*
 * Binds the restart layout, whose only exposed view is its ConstraintLayout root; no child is
 * looked up by id. inflate builds the tree and passes it to bind, which checks for null and wraps
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * Implementation for activity_restart.xml
 */
public final class ActivityRestartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRestartBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root; addView
    // attaches it afterwards when requested.
    View view = inflater.inflate(R.layout.activity_restart, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityRestartBinding bind(@NonNull View rootView) {
    // The only check bind makes, since there are no children to resolve; a null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
    return new ActivityRestartBinding((ConstraintLayout) rootView);
  }
}
