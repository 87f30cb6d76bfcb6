/*
 * Switches a screen's StatusLayout between loading, empty, error and hidden through default
 * methods, so an implementer only supplies getStatusLayout. Each showing method sets the icon,
 * hint and retry listener together, so none of the three carries over from the previous state.
 */
package me.garnovan.eduandroid.action;

import android.view.View;

import com.allusiontech.ydt.R;

import me.garnovan.eduandroid.widget.StatusLayout;

/** A screen with a status page: one call per state of its content. */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        layout.show();
        // Icon 0 instead of a drawable id replaces whatever icon the previous state set.
        layout.setIcon(0);
        layout.setHint(layout.getContext().getString(R.string.status_layout_loading));
        // Null replaces any retry listener left behind by showError.
        layout.setOnRetryListener(null);
    }

    /** The content is there: the status page goes. */
    default void showComplete() {
        StatusLayout layout = getStatusLayout();
        // Only this method checks for null, so it can run on a screen without a status layout; the
        // other methods would throw a NullPointerException.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    default void showEmpty() {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setIcon(R.drawable.status_empty_ic);
        layout.setHint(layout.getContext().getString(R.string.status_layout_no_data));
        layout.setOnRetryListener(null);
    }

    /** A tap on the page runs the retry listener. */
    default void showError(View.OnClickListener retry) {
        StatusLayout layout = getStatusLayout();
        layout.show();
        layout.setIcon(R.drawable.status_error_ic);
        layout.setHint(layout.getContext().getString(R.string.status_layout_error_request));
        layout.setOnRetryListener(retry);
    }
}
