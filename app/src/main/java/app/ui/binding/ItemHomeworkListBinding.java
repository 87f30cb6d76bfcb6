/*
 * Binds the homework list item layout: a FrameLayout root with two TextViews, one for the name and
 * one for the status. inflate builds the views and calls bind. bind finds both TextViews by id
 * before constructing the object, so the fields are never null. bind throws, naming the first
 * missing view, when the layout lacks either one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * Implementation for item_homework_list.xml
 */
public final class ItemHomeworkListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homeworkName;

  @NonNull
  public final TextView homeworkStatus;

  private ItemHomeworkListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvHomeworkName, @NonNull TextView tvHomeworkStatus) {
    this.rootView = rootView;
    this.homeworkName = tvHomeworkName;
    this.homeworkStatus = tvHomeworkStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflated root separate from the parent so that bind searches the item's own tree;
    // addView attaches it only when attachToParent is true.
    View view = inflater.inflate(R.layout.item_homework_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemHomeworkListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The name view is checked before the status view; if both are absent, the exception names
    // tv_homework_name, because the block is left at the first null.
    missingId: {
      id = R.id.tv_homework_name;
      TextView tvHomeworkName = rootView.findViewById(id);
      if (tvHomeworkName == null) {
        break missingId;
      }

      id = R.id.tv_homework_status;
      TextView tvHomeworkStatus = rootView.findViewById(id);
      if (tvHomeworkStatus == null) {
        break missingId;
      }

      // Both TextViews exist; the root must be a FrameLayout for the cast to succeed.
      return new ItemHomeworkListBinding((FrameLayout) rootView, tvHomeworkName, tvHomeworkStatus);
    }
    // Maps the remaining id to a name of the form package:id/entry and throws it inside a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
