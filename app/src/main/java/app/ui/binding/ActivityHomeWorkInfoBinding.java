/*
 * Holds typed references to the root FrameLayout and eighteen child views of the homework detail
 * screen, including a title bar, a status layout, a nested scroll view, a web view, three text
 * labels, three buttons and several linear layouts. Both inflate overloads build the tree and pass
 * it to bind. bind checks the eighteen child ids one at a time in a fixed order and hands the
 * results, together with the root, to the private constructor. Every field is final and, once
 * built, non-null, so callers can use the views without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.RatioFrameLayout;

import me.garnovan.eduandroid.widget.BrowserView;
import me.garnovan.eduandroid.widget.StatusLayout;

/**
 * ViewBinding for {@code activity_home_work_info.xml}.
 */
public final class ActivityHomeWorkInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up without a cast, so the view with id bottom_layout may be of any View type.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final Button uploadRightButton;

  /**
   * Bound from fl_total_layout. It is a different view from totalLayout, which comes from
   * ll_total_layout.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatImageView watchAnswerIcon;

  @NonNull
  public final LinearLayout editAnswerLayout;

  @NonNull
  public final LinearLayout homeworkBottomLayout;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final LinearLayout watchAnswerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RatioFrameLayout ratioLayout;

  /**
   * Bound from the view with id sl_homework_bg.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from wv_homework_header; it is the only web view this binding exposes.
   */
  @NonNull
  public final BrowserView headerWebView;

  /**
   * Only bind calls this. The arguments must follow the order of the results passed at the end of
   * bind. Three Buttons, four LinearLayouts and three TextViews share types, so reordering any of
   * them would still compile while quietly swapping which view a field points to.
   */
  private ActivityHomeWorkInfoBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomLayout, @NonNull Button btnNext, @NonNull Button btnPre,
      @NonNull Button btnUploadMakeRight, @NonNull FrameLayout flTotalLayout,
      @NonNull AppCompatImageView ivWatchAnswer, @NonNull LinearLayout llEditAnswer,
      @NonNull LinearLayout llHomeworkBottom, @NonNull LinearLayout llTotalLayout,
      @NonNull LinearLayout llWatchAnswer, @NonNull NestedScrollView nsTotal,
      @NonNull RatioFrameLayout ratioLayout, @NonNull StatusLayout slHomeworkBg,
      @NonNull TitleBar tbHomeworkBar, @NonNull TextView tvHomeworkStatus,
      @NonNull TextView tvHomeworkType, @NonNull TextView tvTitle,
      @NonNull BrowserView wvHomeworkHeader) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.nextButton = btnNext;
    this.previousButton = btnPre;
    this.uploadRightButton = btnUploadMakeRight;
    this.contentLayout = flTotalLayout;
    this.watchAnswerIcon = ivWatchAnswer;
    this.editAnswerLayout = llEditAnswer;
    this.homeworkBottomLayout = llHomeworkBottom;
    this.totalLayout = llTotalLayout;
    this.watchAnswerLayout = llWatchAnswer;
    this.scrollView = nsTotal;
    this.ratioLayout = ratioLayout;
    this.statusLayout = slHomeworkBg;
    this.titleBar = tbHomeworkBar;
    this.statusText = tvHomeworkStatus;
    this.typeText = tvHomeworkType;
    this.titleText = tvTitle;
    this.headerWebView = wvHomeworkHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeWorkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching it, so the root gets layout params suited to
    // that parent; attachToParent true then adds it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_work_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeWorkInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so on a break it names the missing view. For example, if
    // tv_title is absent, the sixteen lookups before it succeed, id is left as R.id.tv_title, the
    // constructor is skipped, and the code below throws with a name ending in id/tv_title.
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_next;
      // The cast assumes the view with this id is a Button. A view of another type under the same
      // id throws ClassCastException instead of the missing-view error.
      Button btnNext = (Button) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      Button btnPre = (Button) rootView.findViewById(id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btn_upload_make_right;
      Button btnUploadMakeRight = (Button) rootView.findViewById(id);
      if (btnUploadMakeRight == null) {
        break missingId;
      }

      id = R.id.fl_total_layout;
      FrameLayout flTotalLayout = (FrameLayout) rootView.findViewById(id);
      if (flTotalLayout == null) {
        break missingId;
      }

      id = R.id.iv_watch_answer;
      AppCompatImageView ivWatchAnswer = (AppCompatImageView) rootView.findViewById(id);
      if (ivWatchAnswer == null) {
        break missingId;
      }

      id = R.id.ll_edit_answer;
      LinearLayout llEditAnswer = (LinearLayout) rootView.findViewById(id);
      if (llEditAnswer == null) {
        break missingId;
      }

      id = R.id.ll_homework_bottom;
      LinearLayout llHomeworkBottom = (LinearLayout) rootView.findViewById(id);
      if (llHomeworkBottom == null) {
        break missingId;
      }

      id = R.id.ll_total_layout;
      LinearLayout llTotalLayout = (LinearLayout) rootView.findViewById(id);
      if (llTotalLayout == null) {
        break missingId;
      }

      id = R.id.ll_watch_answer;
      LinearLayout llWatchAnswer = (LinearLayout) rootView.findViewById(id);
      if (llWatchAnswer == null) {
        break missingId;
      }

      id = R.id.ns_total;
      NestedScrollView nsTotal = (NestedScrollView) rootView.findViewById(id);
      if (nsTotal == null) {
        break missingId;
      }

      id = R.id.ratio_layout;
      RatioFrameLayout ratioLayout = (RatioFrameLayout) rootView.findViewById(id);
      if (ratioLayout == null) {
        break missingId;
      }

      id = R.id.sl_homework_bg;
      StatusLayout slHomeworkBg = (StatusLayout) rootView.findViewById(id);
      if (slHomeworkBg == null) {
        break missingId;
      }

      id = R.id.tb_homework_bar;
      TitleBar tbHomeworkBar = (TitleBar) rootView.findViewById(id);
      if (tbHomeworkBar == null) {
        break missingId;
      }

      id = R.id.tv_homework_status;
      TextView tvHomeworkStatus = (TextView) rootView.findViewById(id);
      if (tvHomeworkStatus == null) {
        break missingId;
      }

      id = R.id.tv_homework_type;
      TextView tvHomeworkType = (TextView) rootView.findViewById(id);
      if (tvHomeworkType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_homework_header;
      BrowserView wvHomeworkHeader = (BrowserView) rootView.findViewById(id);
      if (wvHomeworkHeader == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The root must itself be a
      // FrameLayout, or the cast throws.
      return new ActivityHomeWorkInfoBinding((FrameLayout) rootView, bottomLayout, btnNext, btnPre,
          btnUploadMakeRight, flTotalLayout, ivWatchAnswer, llEditAnswer, llHomeworkBottom,
          llTotalLayout, llWatchAnswer, nsTotal, ratioLayout, slHomeworkBg, tbHomeworkBar,
          tvHomeworkStatus, tvHomeworkType, tvTitle, wvHomeworkHeader);
    }
    // getResourceName gives the id's full package:type/entry name. If the id is unknown to these
    // resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the resource name, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
