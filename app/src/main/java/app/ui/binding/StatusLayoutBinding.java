/*
 * Binds the status widget's layout, exposing its animation icon and text view. inflate builds the
 * LinearLayout tree and passes the root to bind. bind resolves the two children by ID, throwing if
 * either is absent, and otherwise constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.allusiontech.ydt.R;
import com.hjq.widget.view.SmartTextView;

/**
 * Binding for widget_status_layout.xml.
 */
public final class StatusLayoutBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: android.widget.LinearLayout
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The StatusIcon ID: {@code iv_status_icon}.
     */
    @NonNull
    public final LottieAnimationView statusIcon;

    /**
     * The StatusText ID: {@code iv_status_text}.
     */
    @NonNull
    public final SmartTextView statusText;

    /**
     * Only bind calls this constructor, and only once both children have been found.
     */
    private StatusLayoutBinding(@NonNull LinearLayout rootView,
                                @NonNull LottieAnimationView ivStatusIcon,
                                @NonNull SmartTextView ivStatusText) {
        this.rootView = rootView;
        this.statusIcon = ivStatusIcon;
        this.statusText = ivStatusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form gives a detached root with no layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the inflater return this layout's root rather than parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.widget_status_layout, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Assigning id before each search lets a break report which of the two views is
            // absent. The icon is checked first, so if both are missing, the message names the
            // icon.
            id = R.id.iv_status_icon;
            LottieAnimationView ivStatusIcon = rootView.findViewById(id);
            if (ivStatusIcon == null) {
                break missingId;
            }

            id = R.id.iv_status_text;
            SmartTextView ivStatusText = rootView.findViewById(id);
            if (ivStatusText == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only here, after both lookups have succeeded.
            return new StatusLayoutBinding((LinearLayout) rootView, ivStatusIcon, ivStatusText);
        }
        // This is reached only through a break, with id holding the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
