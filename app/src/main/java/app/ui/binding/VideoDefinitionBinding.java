/*
 * Gives typed access to tv_definition, the single required TextView in the item_video_definition
 * layout, whose root is a LinearLayout. inflate builds the tree and passes its root to bind, which
 * checks for the text view before constructing the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class VideoDefinitionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDefinition;

    private VideoDefinitionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDefinition) {
        this.rootView = rootView;
        this.tvDefinition = tvDefinition;
    }

    @NonNull
    public static VideoDefinitionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_definition;
            TextView tvDefinition = rootView.findViewById(R.id.tv_definition);
            // A missing view breaks out of the labelled block, skipping the return and reaching
            // the throw with id set to R.id.tv_definition.
            if (tvDefinition == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new VideoDefinitionBinding((LinearLayout) rootView, tvDefinition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VideoDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoDefinitionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so a parent only supplies layout params; attachToParent true then adds
        // it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_video_definition, parent, false);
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
