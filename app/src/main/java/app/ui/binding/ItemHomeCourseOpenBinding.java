/*
 * Holds the image and two text views of an open-course item laid out in a ConstraintLayout,
 * resolved from the root in one pass. inflate uses item_home_course_open_layout and adds the root
 * to the parent only when asked. It always finishes through bind, which throws rather than return
 * a binding with a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class ItemHomeCourseOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Field names differ from the layout IDs: this one comes from iv_course_img, titleText from
   * tv_course_title and numText from tv_num.
   */
  @NonNull
  public final AppCompatImageView courseImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView numText;

  private ItemHomeCourseOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCourseImg, @NonNull TextView tvCourseTitle,
      @NonNull TextView tvNum) {
    this.root = rootView;
    this.courseImage = ivCourseImg;
    this.titleText = tvCourseTitle;
    this.numText = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHomeCourseOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCourseOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens manually below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_course_open_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCourseOpenBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the constructor's argument order. If only tv_num is absent, the
    // first two succeed, id ends as R.id.tv_num, and that ID is the one reported.
    missingId: {
      id = R.id.iv_course_img;
      AppCompatImageView ivCourseImg = rootView.findViewById(id);
      if (ivCourseImg == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new ItemHomeCourseOpenBinding((ConstraintLayout) rootView, ivCourseImg, tvCourseTitle,
          tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
