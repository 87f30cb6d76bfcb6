/*
 * Gives typed access to nine required children of the activity_classroom_detail layout, whose root
 * is a CoordinatorLayout. The children are an XCollapsingToolbarLayout, two AppCompatImageViews, a
 * LinearLayout, a Toolbar, a TabLayout, two text views and a NestedViewPager. The inflate
 * overloads create the tree and pass its root to bind, which finds each child in a fixed order and
 * throws on the first absent one. Once constructed, every public field is non-null and never
 * reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.google.android.material.tabs.TabLayout;
import com.hjq.widget.layout.NestedViewPager;

import me.garnovan.eduandroid.widget.XCollapsingToolbarLayout;

public final class ClassroomDetailBinding implements ViewBinding {

    @NonNull
    public final XCollapsingToolbarLayout ctlHomeBar;

    /**
     * ivDetailTop and ivTopLeftBack share a type, so the compiler cannot tell them apart; only
     * their ids keep them distinct.
     */
    @NonNull
    public final AppCompatImageView ivDetailTop;

    @NonNull
    public final AppCompatImageView ivTopLeftBack;

    @NonNull
    public final LinearLayout llDetailTopBack;

    @NonNull
    public final Toolbar tbDetailTitle;

    @NonNull
    public final TabLayout tlDetailBar;

    @NonNull
    public final TextView tvCourseName;

    @NonNull
    public final AppCompatTextView tvDetailTitle;

    @NonNull
    public final NestedViewPager vpDetailPager;

    /**
     * The view passed to bind, which getRoot returns typed as CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    private ClassroomDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull XCollapsingToolbarLayout ctlHomeBar,
            @NonNull AppCompatImageView ivDetailTop,
            @NonNull AppCompatImageView ivTopLeftBack,
            @NonNull LinearLayout llDetailTopBack,
            @NonNull Toolbar tbDetailTitle,
            @NonNull TabLayout tlDetailBar,
            @NonNull TextView tvCourseName,
            @NonNull AppCompatTextView tvDetailTitle,
            @NonNull NestedViewPager vpDetailPager) {
        this.rootView = rootView;
        this.ctlHomeBar = ctlHomeBar;
        this.ivDetailTop = ivDetailTop;
        this.ivTopLeftBack = ivTopLeftBack;
        this.llDetailTopBack = llDetailTopBack;
        this.tbDetailTitle = tbDetailTitle;
        this.tlDetailBar = tlDetailBar;
        this.tvCourseName = tvCourseName;
        this.tvDetailTitle = tvDetailTitle;
        this.vpDetailPager = vpDetailPager;
    }

    @NonNull
    public static ClassroomDetailBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; when any check fails, control leaves the labelled block
        // with id naming the view that was missing.
        int id;
        missingId:
        {
            // Lookups follow the field order, from ctl_home_bar to vp_detail_pager. Each runs only
            // after every earlier one succeeded, so a call reports at most one missing view, the
            // first in that order.
            id = R.id.ctl_home_bar;
            XCollapsingToolbarLayout ctlHomeBar = rootView.findViewById(R.id.ctl_home_bar);
            if (ctlHomeBar != null) {
                id = R.id.iv_detail_top;
                AppCompatImageView ivDetailTop = rootView.findViewById(R.id.iv_detail_top);
                if (ivDetailTop != null) {
                    id = R.id.iv_top_left_back;
                    AppCompatImageView ivTopLeftBack = rootView.findViewById(R.id.iv_top_left_back);
                    if (ivTopLeftBack != null) {
                        id = R.id.ll_detail_top_back;
                        LinearLayout llDetailTopBack = rootView.findViewById(R.id.ll_detail_top_back);
                        if (llDetailTopBack != null) {
                            id = R.id.tb_detail_title;
                            Toolbar tbDetailTitle = rootView.findViewById(R.id.tb_detail_title);
                            if (tbDetailTitle != null) {
                                id = R.id.tl_detail_bar;
                                TabLayout tlDetailBar = rootView.findViewById(R.id.tl_detail_bar);
                                if (tlDetailBar != null) {
                                    id = R.id.tv_course_name;
                                    TextView tvCourseName = rootView.findViewById(R.id.tv_course_name);
                                    if (tvCourseName != null) {
                                        id = R.id.tv_detail_title;
                                        AppCompatTextView tvDetailTitle = rootView.findViewById(R.id.tv_detail_title);
                                        if (tvDetailTitle != null) {
                                            id = R.id.vp_detail_pager;
                                            NestedViewPager vpDetailPager = rootView.findViewById(R.id.vp_detail_pager);
                                            if (vpDetailPager != null) {
                                                // The cast assumes a CoordinatorLayout root. The
                                                // arguments must follow the constructor's parameter
                                                // order; swapping the two image views would still
                                                // compile but leave each field pointing at the other
                                                // view.
                                                return new ClassroomDetailBinding((CoordinatorLayout) rootView, ctlHomeBar, ivDetailTop, ivTopLeftBack, llDetailTopBack, tbDetailTitle, tlDetailBar, tvCourseName, tvDetailTitle, vpDetailPager);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tl_detail_bar is absent, the first five lookups pass, id is
        // R.id.tl_detail_bar, and the message ends in that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ClassroomDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassroomDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached; when attachToParent is true the root is added by hand, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_classroom_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
