/*
 * Binds the homework report screen: a FrameLayout root holding two buttons, a Lottie animation
 * view, a bottom LinearLayout and a RecyclerView. The inflate overloads build the tree and pass it
 * to bind, which resolves the five children in a fixed order and stops at the first absent one.
 * The resulting holder keeps final, non-null references to those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.allusiontech.ydt.R;

/**
 * ViewBinding for {@code activity_home_work_report.xml}.
 */
public final class ActivityHomeWorkReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button watchJiexiButton;

  @NonNull
  public final Button watchWrongButton;

  @NonNull
  public final LottieAnimationView splashAnimation;

  @NonNull
  public final LinearLayout reportBottomLayout;

  @NonNull
  public final RecyclerView reportSheet;

  /**
   * Only bind calls this. The two Buttons come first and share a type, so swapping their arguments
   * would compile but cross the jiexi and wrong buttons.
   */
  private ActivityHomeWorkReportBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnWatchJiexi, @NonNull Button btnWatchWrong,
      @NonNull LottieAnimationView lavSplashLottie, @NonNull LinearLayout llReportBottom,
      @NonNull RecyclerView rvReportSheet) {
    this.rootView = rootView;
    this.watchJiexiButton = btnWatchJiexi;
    this.watchWrongButton = btnWatchWrong;
    this.splashAnimation = lavSplashLottie;
    this.reportBottomLayout = llReportBottom;
    this.reportSheet = rvReportSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it gets the root added only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_work_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeWorkReportBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a break leaves it naming the missing view. For
    // example, if lav_splash_lottie is absent, both button lookups succeed, id stays
    // R.id.lav_splash_lottie, and the error names that id.
    missingId: {
      id = R.id.btn_watch_jiexi;
      Button btnWatchJiexi = (Button) rootView.findViewById(id);
      if (btnWatchJiexi == null) {
        break missingId;
      }

      id = R.id.btn_watch_wrong;
      Button btnWatchWrong = (Button) rootView.findViewById(id);
      if (btnWatchWrong == null) {
        break missingId;
      }

      id = R.id.lav_splash_lottie;
      // The cast assumes the view with this id is a LottieAnimationView; a different type throws
      // ClassCastException.
      LottieAnimationView lavSplashLottie = (LottieAnimationView) rootView.findViewById(id);
      if (lavSplashLottie == null) {
        break missingId;
      }

      id = R.id.ll_report_bottom;
      LinearLayout llReportBottom = (LinearLayout) rootView.findViewById(id);
      if (llReportBottom == null) {
        break missingId;
      }

      id = R.id.rv_report_sheet;
      RecyclerView rvReportSheet = (RecyclerView) rootView.findViewById(id);
      if (rvReportSheet == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. The root must be a FrameLayout, or this cast
      // throws.
      return new ActivityHomeWorkReportBinding((FrameLayout) rootView, btnWatchJiexi, btnWatchWrong,
          lavSplashLottie, llReportBottom, rvReportSheet);
    }
    // Converts the failing id into its resource name so the thrown message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
