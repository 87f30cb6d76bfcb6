/*
 * Binds a fragment layout whose FrameLayout root holds one BrowserView, exposed as webInfo.
 * inflate builds the tree and passes it to bind, which requires the view with id
 * bv_detail_web_info before creating the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

import me.garnovan.eduandroid.widget.BrowserView;

/**
 * ViewBinding for {@code fragment_classroom_detail_info.xml}.
 */
public final class FragmentClassroomDetailInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrowserView webInfo;

  private FragmentClassroomDetailInfoBinding(@NonNull FrameLayout rootView,
      @NonNull BrowserView bvDetailWebInfo) {
    this.rootView = rootView;
    this.webInfo = bvDetailWebInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassroomDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassroomDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached to. attachToParent true adds the
    // root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_classroom_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassroomDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so a break leaves it naming bv_detail_web_info for the error
    // below.
    missingId: {
      id = R.id.bv_detail_web_info;
      BrowserView bvDetailWebInfo = (BrowserView) rootView.findViewById(id);
      if (bvDetailWebInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentClassroomDetailInfoBinding((FrameLayout) rootView, bvDetailWebInfo);
    }
    // A missing web view is reported at bind time with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
