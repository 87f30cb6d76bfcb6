/*
 * Inflates or binds the activity_splash layout, a FrameLayout root holding a SlantedTextView, an
 * AppCompatTextView and a LottieAnimationView. inflate delegates to bind, which looks up the three
 * children by id in order. bind returns the binding only if every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.allusiontech.ydt.R;
import com.hjq.widget.view.SlantedTextView;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlantedTextView splashDebug;

  @NonNull
  public final AppCompatTextView splashName;

  @NonNull
  public final LottieAnimationView splashLottie;

  private SplashActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SlantedTextView ivSplashDebug, @NonNull AppCompatTextView ivSplashName,
      @NonNull LottieAnimationView lavSplashLottie) {
    this.rootView = rootView;
    this.splashDebug = ivSplashDebug;
    this.splashName = ivSplashName;
    this.splashLottie = lavSplashLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The unattached inflate returns the layout root for bind. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup leaves id at that child's id before breaking out. For example, a missing
    // iv_splash_name means the Lottie lookup is skipped and the error names iv_splash_name.
    missingId: {
      id = R.id.iv_splash_debug;
      SlantedTextView ivSplashDebug = rootView.findViewById(id);
      if (ivSplashDebug == null) {
        break missingId;
      }

      id = R.id.iv_splash_name;
      AppCompatTextView ivSplashName = rootView.findViewById(id);
      if (ivSplashName == null) {
        break missingId;
      }

      id = R.id.lav_splash_lottie;
      LottieAnimationView lavSplashLottie = rootView.findViewById(id);
      if (lavSplashLottie == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new SplashActivityBinding((FrameLayout) rootView, ivSplashDebug, ivSplashName,
          lavSplashLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
