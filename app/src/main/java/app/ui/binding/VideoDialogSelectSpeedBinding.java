/*
 * Binds the video speed dialog layout: a LinearLayout root with four TextViews, exposed under
 * names matching their ids. inflate builds the tree and calls bind. bind resolves the four ids in
 * a fixed order and only then calls the private constructor, so every field of a returned binding
 * refers to a view that exists. A missing view makes bind throw with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * Implementation for video_dialog_select_speed.xml
 */
public final class VideoDialogSelectSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field order here differs from the constructor's parameter order only in naming; each field
   * is assigned from the parameter whose id matches, for example tv_one_point_five to
   * onePointFiveText.
   */
  @NonNull
  public final TextView onePointFiveText;

  @NonNull
  public final TextView onePointZeroText;

  @NonNull
  public final TextView twoPointZeroText;

  @NonNull
  public final TextView zeroPointFiveText;

  private VideoDialogSelectSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOnePointFive, @NonNull TextView tvOnePointZero,
      @NonNull TextView tvTwoPointZero, @NonNull TextView tvZeroPointFive) {
    this.rootView = rootView;
    this.onePointFiveText = tvOnePointFive;
    this.onePointZeroText = tvOnePointZero;
    this.twoPointZeroText = tvTwoPointZero;
    this.zeroPointFiveText = tvZeroPointFive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDialogSelectSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogSelectSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the LinearLayout root; with attachToRoot true,
    // inflate would return the parent instead.
    View view = inflater.inflate(R.layout.video_dialog_select_speed, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VideoDialogSelectSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks tv_one_point_five, tv_one_point_zero, tv_two_point_zero, then tv_zero_point_five; the
    // first null exits with id set to it, and the rest go unchecked.
    missingId: {
      id = R.id.tv_one_point_five;
      TextView tvOnePointFive = rootView.findViewById(id);
      if (tvOnePointFive == null) {
        break missingId;
      }

      id = R.id.tv_one_point_zero;
      TextView tvOnePointZero = rootView.findViewById(id);
      if (tvOnePointZero == null) {
        break missingId;
      }

      id = R.id.tv_two_point_zero;
      TextView tvTwoPointZero = rootView.findViewById(id);
      if (tvTwoPointZero == null) {
        break missingId;
      }

      id = R.id.tv_zero_point_five;
      TextView tvZeroPointFive = rootView.findViewById(id);
      if (tvZeroPointFive == null) {
        break missingId;
      }

      // All four views were found; a root that is not a LinearLayout throws at this cast.
      return new VideoDialogSelectSpeedBinding((LinearLayout) rootView, tvOnePointFive,
          tvOnePointZero, tvTwoPointZero, tvZeroPointFive);
    }
    // Turns the failing id into its resource name, such as one ending in id/tv_zero_point_five,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
