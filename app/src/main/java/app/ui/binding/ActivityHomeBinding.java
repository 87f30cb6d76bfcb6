/*
 * Gives typed access to the home screen's root LinearLayout, its bottom navigation bar and its
 * pager. Both inflate overloads end in bind, and callers holding an already inflated tree can call
 * bind directly. bind finds each required child and only then builds the holder through the
 * private constructor, so a returned instance always has all three references set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.widget.layout.NoScrollViewPager;

/**
 * ViewBinding for {@code activity_home.xml}.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bvHomeNavigation, @NonNull NoScrollViewPager vpHomePager) {
    this.rootView = rootView;
    this.bottomNavigation = bvHomeNavigation;
    this.viewPager = vpHomePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so its LayoutParams shape the root without
    // adding it; attaching happens separately below, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the first missing child's
    // id for the error below, for example R.id.vp_home_pager when only the pager is absent.
    missingId: {
      id = R.id.bv_home_navigation;
      BottomNavigationView bvHomeNavigation = (BottomNavigationView) rootView.findViewById(id);
      if (bvHomeNavigation == null) {
        break missingId;
      }

      id = R.id.vp_home_pager;
      NoScrollViewPager vpHomePager = (NoScrollViewPager) rootView.findViewById(id);
      if (vpHomePager == null) {
        break missingId;
      }

      // The cast requires the layout's root itself to be a LinearLayout; any other root type
      // throws ClassCastException here even though both children were found.
      return new ActivityHomeBinding((LinearLayout) rootView, bvHomeNavigation, vpHomePager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
