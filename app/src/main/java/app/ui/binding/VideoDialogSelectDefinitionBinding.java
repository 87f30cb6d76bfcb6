/*
 * Binds the definition-selection dialog layout, whose only required child is a RecyclerView
 * exposed as definitionList under a LinearLayout root.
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

public final class VideoDialogSelectDefinitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Comes from the view with ID rv_definition. The binding only stores it and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView definitionList;

  private VideoDialogSelectDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDefinition) {
    this.root = rootView;
    this.definitionList = rvDefinition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoDialogSelectDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogSelectDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater; a true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.video_dialog_select_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogSelectDefinitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure always leaves id as R.id.rv_definition, so that is the
      // only name the exception can report.
      id = R.id.rv_definition;
      RecyclerView rvDefinition = rootView.findViewById(id);
      if (rvDefinition == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here.
      return new VideoDialogSelectDefinitionBinding((LinearLayout) rootView, rvDefinition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
