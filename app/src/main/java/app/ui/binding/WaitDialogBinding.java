/*
 * Binds the wait dialog's card layout, exposing its single message text view. inflate builds the
 * CardView tree and passes the root to bind. bind checks for the one required child and then
 * constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.view.SmartTextView;

/**
 * Binding for wait_dialog.xml.
 */
public final class WaitDialogBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: androidx.cardview.widget.CardView
     */
    @NonNull
    private final CardView rootView;

    /**
     * The WaitMessage ID: {@code tv_wait_message}.
     */
    @NonNull
    public final SmartTextView waitMessage;

    private WaitDialogBinding(@NonNull CardView rootView, @NonNull SmartTextView tvWaitMessage) {
        this.rootView = rootView;
        this.waitMessage = tvWaitMessage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form returns a detached card with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with false keeps the returned view as the card root rather than parent.
        View root = inflater.inflate(R.layout.wait_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitDialogBinding bind(@NonNull View rootView) {
        // With only one required child, a plain check and throw stand in for the labeled block
        // used where several lookups share one throw site.
        int id = R.id.tv_wait_message;
        SmartTextView tvWaitMessage = rootView.findViewById(id);
        if (tvWaitMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast happens after the lookup, so a root that is not a CardView fails with a
        // ClassCastException only once the message view has been found.
        return new WaitDialogBinding((CardView) rootView, tvWaitMessage);
    }
}
