/*
 * Gives typed access to the four children of the browser_activity layout: a StatusLayout, a
 * ProgressBar, a SmartRefreshLayout and a BrowserView, under a LinearLayout root. The inflate
 * overloads build the tree and pass its root to bind. bind resolves the children in a fixed order
 * and throws on the first one missing, so every public field is non-null once the object exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.BrowserView;
import me.garnovan.eduandroid.widget.StatusLayout;

public final class BrowserActivityBinding implements ViewBinding {

    @NonNull
    public final StatusLayout hlBrowserHint;

    @NonNull
    public final ProgressBar pbBrowserProgress;

    @NonNull
    public final SmartRefreshLayout slBrowserRefresh;

    @NonNull
    public final BrowserView wvBrowserView;

    @NonNull
    private final LinearLayout rootView;

    private BrowserActivityBinding(@NonNull LinearLayout rootView,
            @NonNull StatusLayout hlBrowserHint, @NonNull ProgressBar pbBrowserProgress,
            @NonNull SmartRefreshLayout slBrowserRefresh, @NonNull BrowserView wvBrowserView) {
        this.rootView = rootView;
        this.hlBrowserHint = hlBrowserHint;
        this.pbBrowserProgress = pbBrowserProgress;
        this.slBrowserRefresh = slBrowserRefresh;
        this.wvBrowserView = wvBrowserView;
    }

    @NonNull
    public static BrowserActivityBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress; falling out of the nested checks leaves the labelled
        // block with id naming the view that failed.
        int id;
        missingId:
        {
            // The order is hl_browser_hint, pb_browser_progress, sl_browser_refresh, then
            // wv_browser_view; a later lookup runs only when every earlier one succeeded.
            id = R.id.hl_browser_hint;
            StatusLayout hlBrowserHint = rootView.findViewById(R.id.hl_browser_hint);
            if (hlBrowserHint != null) {
                id = R.id.pb_browser_progress;
                ProgressBar pbBrowserProgress = rootView.findViewById(R.id.pb_browser_progress);
                if (pbBrowserProgress != null) {
                    id = R.id.sl_browser_refresh;
                    SmartRefreshLayout slBrowserRefresh = rootView.findViewById(
                            R.id.sl_browser_refresh);
                    if (slBrowserRefresh != null) {
                        id = R.id.wv_browser_view;
                        BrowserView wvBrowserView = rootView.findViewById(R.id.wv_browser_view);
                        if (wvBrowserView != null) {
                            // The cast assumes a LinearLayout root; any other root throws
                            // ClassCastException rather than the missing-view error.
                            return new BrowserActivityBinding((LinearLayout) rootView,
                                    hlBrowserHint, pbBrowserProgress, slBrowserRefresh,
                                    wvBrowserView);
                        }
                    }
                }
            }
        }
        // Example: with the progress bar absent, id is R.id.pb_browser_progress and the message
        // ends in that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then attached by hand, so a given parent still shapes the layout
        // params; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.browser_activity, parent, false);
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
