/*
 * Holds typed references to the image and two text views of the item_course_detail_video layout,
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind resolves the
 * three children in a fixed order and stops at the first one absent, throwing with that ID's
 * resource name; otherwise it constructs the holder. Callers can also call bind directly on a view
 * already inflated from the same layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class CourseDetailVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final TextView lessonTime;

  @NonNull
  public final TextView lessonTitle;

  private CourseDetailVideoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView leftImage, @NonNull TextView lessonTime,
      @NonNull TextView lessonTitle) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.lessonTime = lessonTime;
    this.lessonTitle = lessonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached for the
    // caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Lookups run image, then time, then title. If both time and title are missing, only the time
    // ID is reported, because the first failure breaks out of the block.
    missingId: {
      AppCompatImageView leftImage = rootView.findViewById(R.id.course_details_item_lesson_left_image);
      if (leftImage == null) {
        id = R.id.course_details_item_lesson_left_image;
        break missingId;
      }

      TextView lessonTime = rootView.findViewById(R.id.course_details_lesson_item_time);
      if (lessonTime == null) {
        id = R.id.course_details_lesson_item_time;
        break missingId;
      }

      TextView lessonTitle = rootView.findViewById(R.id.course_details_lesson_item_title);
      if (lessonTitle == null) {
        id = R.id.course_details_lesson_item_title;
        break missingId;
      }

      return new CourseDetailVideoBinding((LinearLayout) rootView, leftImage, lessonTime,
          lessonTitle);
    }
    // getResourceName turns the integer ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
