/*
 * Gives typed access to tv_audio_title, the one required TextView in the layout_audio_mode layout,
 * whose root is a ConstraintLayout. inflate builds the tree and hands it to bind, which checks for
 * the text view before creating the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class AudioModeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAudioTitle;

    private AudioModeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvAudioTitle) {
        this.rootView = rootView;
        this.tvAudioTitle = tvAudioTitle;
    }

    @NonNull
    public static AudioModeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_audio_title;
            TextView tvAudioTitle = rootView.findViewById(R.id.tv_audio_title);
            // With only one child, a failed lookup breaks straight out of the labelled block to
            // the throw, skipping the return.
            if (tvAudioTitle == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout.
            return new AudioModeBinding((ConstraintLayout) rootView, tvAudioTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AudioModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so a given parent only supplies layout params; it is attached by hand
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_audio_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
