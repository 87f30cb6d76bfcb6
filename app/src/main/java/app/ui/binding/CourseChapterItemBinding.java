/*
 * Binds the course chapter item layout, whose root is a LinearLayoutCompat holding one TextView
 * for the chapter. inflate creates the view tree and passes it to bind, which stores the root
 * under two names, looks up the text child once, and throws a NullPointerException naming its
 * resource id when that child is absent.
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

public final class CourseChapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same object that getRoot returns, because bind stores the cast root view here;
   * padding or visibility set through either field affects both.
   */
  @NonNull
  public final LinearLayoutCompat chapterLayout;

  @NonNull
  public final TextView chapterItem;

  private CourseChapterItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat chapterLayout, @NonNull TextView courseLessonDownloadChapterItem) {
    this.rootView = rootView;
    this.chapterLayout = chapterLayout;
    this.chapterItem = courseLessonDownloadChapterItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; adding it to the parent is
    // done separately so bind always sees the same detached-or-attached tree.
    View root = inflater.inflate(R.layout.item_course_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseChapterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is itself the chapter layout, not a child found by id, so no id is recorded for
      // it and it cannot trigger the missing-view error; a root of another type throws
      // ClassCastException here instead.
      LinearLayoutCompat chapterLayout = (LinearLayoutCompat) rootView;
      id = R.id.course_lesson_download_chapter_item;
      TextView courseLessonDownloadChapterItem = rootView.findViewById(id);
      if (courseLessonDownloadChapterItem == null) {
        break missingId;
      }

      return new CourseChapterItemBinding((LinearLayoutCompat) rootView, chapterLayout,
          courseLessonDownloadChapterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
