/*
 * Holds typed references to every view the course detail info layout needs: a BrowserView, an
 * AppCompatImageView, eleven TextViews and two plain Views, all under a FrameLayout root. inflate
 * builds the tree and hands it to bind, which looks the fourteen children up one by one in a fixed
 * order and constructs the binding only once all of them are found. The first absent view stops
 * the search, so later ids are never looked up, and its resource name goes into the thrown
 * NullPointerException. The private constructor only copies the found views into public final
 * fields, so the binding never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

import me.garnovan.eduandroid.widget.BrowserView;

public final class CourseDetailInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrowserView detailWebInfo;

  @NonNull
  public final AppCompatImageView teacherIcon;

  @NonNull
  public final TextView courseWebTop;

  @NonNull
  public final TextView detailTime;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView originPriceLeft;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceLeft;

  @NonNull
  public final TextView teacherAll;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView teacherTitle;

  @NonNull
  public final TextView teacherTopLeft;

  /**
   * Typed as plain View, so code that styles these two has only the base View API unless it casts.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineTwo;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the parameter
   * order must match the argument list at the return in bind, since many parameters share the
   * TextView type and a swap would still compile.
   */
  private CourseDetailInfoBinding(@NonNull FrameLayout rootView, @NonNull BrowserView bvDetailWebInfo,
      @NonNull AppCompatImageView ivTacherIcon, @NonNull TextView tvCourseWebTop, @NonNull TextView tvDetailTime,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvOriginPriceLeft, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceLeft, @NonNull TextView tvTeacherAll, @NonNull TextView tvTeacherName,
      @NonNull TextView tvTeacherTitle, @NonNull TextView tvTeacherTopLeft, @NonNull View viewLine,
      @NonNull View viewLineTwo) {
    this.rootView = rootView;
    this.detailWebInfo = bvDetailWebInfo;
    this.teacherIcon = ivTacherIcon;
    this.courseWebTop = tvCourseWebTop;
    this.detailTime = tvDetailTime;
    this.originPrice = tvOriginPrice;
    this.originPriceLeft = tvOriginPriceLeft;
    this.price = tvPrice;
    this.priceLeft = tvPriceLeft;
    this.teacherAll = tvTeacherAll;
    this.teacherName = tvTeacherName;
    this.teacherTitle = tvTeacherTitle;
    this.teacherTopLeft = tvTeacherTopLeft;
    this.line = viewLine;
    this.lineTwo = viewLineTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachment is a separate step so that the
    // same bind path runs whether or not the caller wants the view added.
    View root = inflater.inflate(R.layout.fragment_course_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the constructor, leaving in id the resource of
    // the view that was missing. For example, if tv_price is absent, the six lookups before it
    // succeed, id is then set to tv_price, the break fires, and the message names tv_price while
    // the remaining six are never searched.
    missingId: {
      id = R.id.bv_detail_web_info;
      BrowserView detailWebInfo = rootView.findViewById(id);
      if (detailWebInfo == null) {
        break missingId;
      }

      id = R.id.iv_tacher_icon;
      AppCompatImageView teacherIcon = rootView.findViewById(id);
      if (teacherIcon == null) {
        break missingId;
      }

      id = R.id.tv_course_web_top;
      TextView courseWebTop = rootView.findViewById(id);
      if (courseWebTop == null) {
        break missingId;
      }

      id = R.id.tv_detail_time;
      TextView detailTime = rootView.findViewById(id);
      if (detailTime == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView originPrice = rootView.findViewById(id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.tv_origin_price_left;
      TextView originPriceLeft = rootView.findViewById(id);
      if (originPriceLeft == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_price_left;
      TextView priceLeft = rootView.findViewById(id);
      if (priceLeft == null) {
        break missingId;
      }

      id = R.id.tv_teacher_all;
      TextView teacherAll = rootView.findViewById(id);
      if (teacherAll == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView teacherName = rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_title;
      TextView teacherTitle = rootView.findViewById(id);
      if (teacherTitle == null) {
        break missingId;
      }

      id = R.id.tv_teacher_top_left;
      TextView teacherTopLeft = rootView.findViewById(id);
      if (teacherTopLeft == null) {
        break missingId;
      }

      id = R.id.view_line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.view_line_two;
      View lineTwo = rootView.findViewById(id);
      if (lineTwo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; otherwise a ClassCastException is
      // thrown here, after all fourteen children were found.
      return new CourseDetailInfoBinding((FrameLayout) rootView, detailWebInfo, teacherIcon,
          courseWebTop, detailTime, originPrice, originPriceLeft, price, priceLeft, teacherAll,
          teacherName, teacherTitle, teacherTopLeft, line, lineTwo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
