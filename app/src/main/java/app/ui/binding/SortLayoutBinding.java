/*
 * Gives typed access to the include_sort_layout layout, whose LinearLayout root holds a required
 * BlankRootView. bind looks that child up and exposes the root twice, as llSortLayout and through
 * getRoot. inflate builds the tree and then calls bind.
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

import me.garnovan.eduandroid.widget.blank.BlankRootView;

public final class SortLayoutBinding implements ViewBinding {

    @NonNull
    public final BlankRootView blankRootView;

    @NonNull
    public final LinearLayout llSortLayout;

    @NonNull
    private final LinearLayout rootView;

    private SortLayoutBinding(@NonNull LinearLayout rootView, @NonNull BlankRootView blankRootView,
            @NonNull LinearLayout llSortLayout) {
        this.rootView = rootView;
        this.blankRootView = blankRootView;
        this.llSortLayout = llSortLayout;
    }

    @NonNull
    public static SortLayoutBinding bind(@NonNull View rootView) {
        BlankRootView blankRootView = rootView.findViewById(R.id.blank_root_view);
        // A single lookup needs no tracking variable, so the error names R.id.blank_root_view
        // directly.
        if (blankRootView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.blank_root_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // llSortLayout is the root itself rather than a child found by id, so it and rootView are
        // the same object.
        LinearLayout llSortLayout = (LinearLayout) rootView;

        // Both casts require a LinearLayout root; another type throws ClassCastException.
        return new SortLayoutBinding((LinearLayout) rootView, blankRootView, llSortLayout);
    }

    @NonNull
    public static SortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand only when attachToParent is true, which requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.include_sort_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
