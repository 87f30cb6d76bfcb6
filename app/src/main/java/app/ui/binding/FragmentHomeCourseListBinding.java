/*
 * Binds the fragment_home_course_list layout to nine typed view fields so fragment code can reach
 * them directly. The inflate overloads build the tree and call bind. bind walks the nine ids in a
 * fixed order, leaves at the first one not found and throws a NullPointerException naming it. Only
 * when all nine are found does it call the private constructor. The root must be a
 * LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class FragmentHomeCourseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StatusLayout hlHomeHint;

  @NonNull
  public final LinearLayoutCompat llCategary;

  @NonNull
  public final LinearLayoutCompat llSort;

  /**
   * Typed as plain View, so bind accepts any view class under the mViewLine id.
   */
  @NonNull
  public final View mViewLine;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeCourseList;

  @NonNull
  public final TitleBar tbCourseList;

  @NonNull
  public final TextView tvCategary;

  @NonNull
  public final TextView tvSort;

  /**
   * Private; bind is the only caller, so every argument here has already been checked non-null.
   */
  private FragmentHomeCourseListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StatusLayout hlHomeHint, @NonNull LinearLayoutCompat llCategary,
      @NonNull LinearLayoutCompat llSort, @NonNull View mViewLine,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHomeCourseList,
      @NonNull TitleBar tbCourseList, @NonNull TextView tvCategary, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.hlHomeHint = hlHomeHint;
    this.llCategary = llCategary;
    this.llSort = llSort;
    this.mViewLine = mViewLine;
    this.refreshLayout = refreshLayout;
    this.rvHomeCourseList = rvHomeCourseList;
    this.tbCourseList = tbCourseList;
    this.tvCategary = tvCategary;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation, but the inflater is told not to attach;
   * addView attaches afterwards only when attachToParent is true, and a null parent with true
   * throws NullPointerException there.
   */
  @NonNull
  public static FragmentHomeCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCourseListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With nine lookups, id always holds the one that failed: if tv_sort alone is missing, the
    // first eight checks pass and id still equals tv_sort when the block is left.
    missingId: {
      id = R.id.hl_home_hint;
      StatusLayout hlHomeHint = rootView.findViewById(id);
      if (hlHomeHint == null) {
        break missingId;
      }

      id = R.id.ll_categary;
      LinearLayoutCompat llCategary = rootView.findViewById(id);
      if (llCategary == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayoutCompat llSort = rootView.findViewById(id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.mViewLine;
      View mViewLine = rootView.findViewById(id);
      if (mViewLine == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home_course_list;
      RecyclerView rvHomeCourseList = rootView.findViewById(id);
      if (rvHomeCourseList == null) {
        break missingId;
      }

      id = R.id.tb_course_list;
      TitleBar tbCourseList = rootView.findViewById(id);
      if (tbCourseList == null) {
        break missingId;
      }

      id = R.id.tv_categary;
      TextView tvCategary = rootView.findViewById(id);
      if (tvCategary == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; anything else fails with
      // ClassCastException.
      return new FragmentHomeCourseListBinding((LinearLayoutCompat) rootView, hlHomeHint,
          llCategary, llSort, mViewLine, refreshLayout, rvHomeCourseList, tbCourseList,
          tvCategary, tvSort);
    }
    // Runs only after a break, so id names the missing view, and the message carries its resource
    // name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
