/*
 * Wraps the item_course_layout layout, giving typed access to an image view and three text views
 * under a ConstraintLayout root. inflate builds the tree and calls bind. bind finds each child by
 * id in a fixed order and throws a NullPointerException naming the first absent one. When all four
 * are found, it builds the binding through the private constructor.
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

public final class ItemCourseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCourseImg;

  @NonNull
  public final TextView tvCourseItemGo;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvPrice;

  private ItemCourseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCourseImg, @NonNull TextView tvCourseItemGo,
      @NonNull TextView tvCourseTitle, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivCourseImg = ivCourseImg;
    this.tvCourseItemGo = tvCourseItemGo;
    this.tvCourseTitle = tvCourseTitle;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends its layout params during inflation; when attachToParent is true the root is
   * added with addView, which fails with NullPointerException if parent is null.
   */
  @NonNull
  public static ItemCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run in the order iv_course_img, tv_course_item_go, tv_course_title, tv_price; if only
    // tv_price is missing, three lookups succeed and id is left at tv_price for the message.
    missingId: {
      id = R.id.iv_course_img;
      AppCompatImageView ivCourseImg = rootView.findViewById(id);
      if (ivCourseImg == null) {
        break missingId;
      }

      id = R.id.tv_course_item_go;
      TextView tvCourseItemGo = rootView.findViewById(id);
      if (tvCourseItemGo == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemCourseLayoutBinding((ConstraintLayout) rootView, ivCourseImg, tvCourseItemGo,
          tvCourseTitle, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
