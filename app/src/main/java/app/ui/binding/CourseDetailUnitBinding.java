/*
 * Inflates or wraps the item_course_detail_unit layout and holds a typed reference to its single
 * text view, so callers skip repeated findViewById calls. Both inflate overloads end in bind,
 * which looks up the view under the given root and either builds the holder or throws an error
 * naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class CourseDetailUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView courseLessonDownloadUnitItem;

  private CourseDetailUnitBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView courseLessonDownloadUnitItem) {
    this.rootView = rootView;
    this.courseLessonDownloadUnitItem = courseLessonDownloadUnitItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater derive layout params from the parent,
    // while attachment waits for the check below. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_course_detail_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailUnitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      TextView courseLessonDownloadUnitItem = rootView.findViewById(R.id.course_lesson_download_unit_item);
      if (courseLessonDownloadUnitItem == null) {
        id = R.id.course_lesson_download_unit_item;
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so binding a view with another root type fails
      // with a ClassCastException.
      return new CourseDetailUnitBinding((LinearLayoutCompat) rootView, courseLessonDownloadUnitItem
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
