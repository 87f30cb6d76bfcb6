/*
 * Binds a RelativeLayout root, also exposed as centerProgress, and three TextViews for current
 * time, separator and total time. bind casts the root first, then looks up tv_curtime, tv_sp and
 * tv_tottime in that order. The first one that is absent is reported by resource name; otherwise
 * all four references go to the private constructor, with the root passed twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * ViewBinding for {@code player_media_center_progress.xml}.
 */
public final class PlayerMediaCenterProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it is the root cast, not a looked-up child.
   */
  @NonNull
  public final RelativeLayout centerProgress;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView separatorText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * The three TextView arguments share a type. Swapping their order would compile but would point
   * currentTimeText, separatorText and totalTimeText at the wrong views.
   */
  private PlayerMediaCenterProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlCenterProgress, @NonNull TextView tvCurtime,
      @NonNull TextView tvSp, @NonNull TextView tvTottime) {
    this.rootView = rootView;
    this.centerProgress = rlCenterProgress;
    this.currentTimeText = tvCurtime;
    this.separatorText = tvSp;
    this.totalTimeText = tvTottime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMediaCenterProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMediaCenterProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params only. The root is added afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.player_media_center_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMediaCenterProgressBinding bind(@NonNull View rootView) {
    // Casting the root before the lookups means a wrong root type throws ClassCastException before
    // any missing id is reported.
    RelativeLayout rlCenterProgress = (RelativeLayout) rootView;

    int id;
    // id tracks the current lookup. For example, if only tv_tottime is absent, tv_curtime and
    // tv_sp are found first, then id stays R.id.tv_tottime and the error names it.
    missingId: {
      id = R.id.tv_curtime;
      TextView tvCurtime = (TextView) rootView.findViewById(id);
      if (tvCurtime == null) {
        break missingId;
      }

      id = R.id.tv_sp;
      TextView tvSp = (TextView) rootView.findViewById(id);
      if (tvSp == null) {
        break missingId;
      }

      id = R.id.tv_tottime;
      TextView tvTottime = (TextView) rootView.findViewById(id);
      if (tvTottime == null) {
        break missingId;
      }

      // Reached only when all three text views exist. rootView is cast again here and is also
      // passed as centerProgress.
      return new PlayerMediaCenterProgressBinding((RelativeLayout) rootView, rlCenterProgress,
          tvCurtime, tvSp, tvTottime);
    }
    // Resolves the failing id to its full resource name so the exception identifies the missing
    // text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
