/*
 * Gives typed access to the BlankView and FlowLayout children of the blank_root_view layout, whose
 * root is a LinearLayout. bind looks up blankView first and flow second, and builds the object
 * only when both exist. The inflate overloads create the tree and then run the same check.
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

import me.garnovan.eduandroid.widget.blank.BlankView;
import me.garnovan.eduandroid.widget.blank.FlowLayout;

public final class BlankViewBinding implements ViewBinding {

    @NonNull
    public final BlankView blankView;

    @NonNull
    public final FlowLayout flow;

    @NonNull
    private final LinearLayout rootView;

    private BlankViewBinding(@NonNull LinearLayout rootView, @NonNull BlankView blankView,
            @NonNull FlowLayout flow) {
        this.rootView = rootView;
        this.blankView = blankView;
        this.flow = flow;
    }

    @NonNull
    public static BlankViewBinding bind(@NonNull View rootView) {
        // Updated before each lookup; if blankView is found but flow is not, id holds R.id.flow
        // and the exception names flow.
        int id;
        missingId:
        {
            id = R.id.blankView;
            BlankView blankView = rootView.findViewById(R.id.blankView);
            if (blankView != null) {
                id = R.id.flow;
                FlowLayout flow = rootView.findViewById(R.id.flow);
                if (flow != null) {
                    // The root must be a LinearLayout or this cast throws ClassCastException.
                    return new BlankViewBinding((LinearLayout) rootView, blankView, flow);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BlankViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlankViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.blank_root_view, parent, false);
        // Reached only after a detached inflate; attachToParent true needs a non-null parent for
        // this addView.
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
