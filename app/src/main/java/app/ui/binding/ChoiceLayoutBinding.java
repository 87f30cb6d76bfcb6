/*
 * Gives typed access to the single-choice layout's eight choice TextViews and its second
 * ConstraintLayout. inflate creates the view tree and passes the root to bind. bind resolves the
 * nine children by ID in a fixed order and stops at the first one it cannot find. Only when all
 * nine are present does it call the private constructor, which just stores them. The root must
 * itself be a ConstraintLayout, because it also serves as singleChoiceLayout. After construction,
 * callers read the final fields and nothing is looked up again.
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

/**
 * Binding for include_choice_layout.xml.
 */
public final class ChoiceLayoutBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: androidx.constraintlayout.widget.ConstraintLayout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The single choice layout, which is the root view itself.
     */
    @NonNull
    public final ConstraintLayout singleChoiceLayout;

    /**
     * The SecondLayout ID: {@code mCLSecondLayout}.
     */
    @NonNull
    public final ConstraintLayout secondLayout;

    /**
     * The ChoiceEight ID: {@code mTvSingleChoiceEight}.
     */
    @NonNull
    public final TextView choiceEight;

    /**
     * The ChoiceFive ID: {@code mTvSingleChoiceFive}.
     */
    @NonNull
    public final TextView choiceFive;

    /**
     * The ChoiceFour ID: {@code mTvSingleChoiceFour}.
     */
    @NonNull
    public final TextView choiceFour;

    /**
     * The ChoiceOne ID: {@code mTvSingleChoiceOne}.
     */
    @NonNull
    public final TextView choiceOne;

    /**
     * The ChoiceSeven ID: {@code mTvSingleChoiceSeven}.
     */
    @NonNull
    public final TextView choiceSeven;

    /**
     * The ChoiceSix ID: {@code mTvSingleChoiceSix}.
     */
    @NonNull
    public final TextView choiceSix;

    /**
     * The ChoiceThree ID: {@code mTvSingleChoiceThree}.
     */
    @NonNull
    public final TextView choiceThree;

    /**
     * The ChoiceTwo ID: {@code mTvSingleChoiceTwo}.
     */
    @NonNull
    public final TextView choiceTwo;

    /**
     * Only bind calls this constructor. bind passes the root cast twice, so rootView and
     * clSingleChoiceLayout are the same object. Every field is assigned exactly once here and
     * never changes.
     */
    private ChoiceLayoutBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout clSingleChoiceLayout,
                                @NonNull ConstraintLayout mCLSecondLayout,
                                @NonNull TextView mTvSingleChoiceEight,
                                @NonNull TextView mTvSingleChoiceFive,
                                @NonNull TextView mTvSingleChoiceFour,
                                @NonNull TextView mTvSingleChoiceOne,
                                @NonNull TextView mTvSingleChoiceSeven,
                                @NonNull TextView mTvSingleChoiceSix,
                                @NonNull TextView mTvSingleChoiceThree,
                                @NonNull TextView mTvSingleChoiceTwo) {
        this.rootView = rootView;
        this.singleChoiceLayout = clSingleChoiceLayout;
        this.secondLayout = mCLSecondLayout;
        // The choice fields are stored in the same alphabetical-by-ID order that bind looks them
        // up: Eight, Five, Four, One, Seven, Six, Three, Two. This is not numeric order, so keep
        // the two lists aligned when adding a choice.
        this.choiceEight = mTvSingleChoiceEight;
        this.choiceFive = mTvSingleChoiceFive;
        this.choiceFour = mTvSingleChoiceFour;
        this.choiceOne = mTvSingleChoiceOne;
        this.choiceSeven = mTvSingleChoiceSeven;
        this.choiceSix = mTvSingleChoiceSix;
        this.choiceThree = mTvSingleChoiceThree;
        this.choiceTwo = mTvSingleChoiceTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root is returned detached, and the inflater applies no
        // parent-derived layout params to it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with false, whatever attachToParent is, so it returns the
        // layout's own root rather than parent. That root is what bind expects.
        View root = inflater.inflate(R.layout.include_choice_layout, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoiceLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is shared across every lookup in this block. Breaking out leaves it set to the one ID
        // that failed, and the code after the block turns that into the error message.
        missingId:
        {
            // The cast happens before any lookup, so a root of another type fails with a
            // ClassCastException before any missing-ID check.
            ConstraintLayout clSingleChoiceLayout = (ConstraintLayout) rootView;

            id = R.id.mCLSecondLayout;
            ConstraintLayout mCLSecondLayout = rootView.findViewById(id);
            if (mCLSecondLayout == null) {
                break missingId;
            }

            id = R.id.mTvSingleChoiceEight;
            TextView mTvSingleChoiceEight = rootView.findViewById(id);
            if (mTvSingleChoiceEight == null) {
                break missingId;
            }

            // Each step assigns id before searching. For example, if only mTvSingleChoiceFive were
            // absent, the second-layout and Eight lookups would succeed, this one would break, and
            // the message would name mTvSingleChoiceFive. The later IDs would never be checked.
            id = R.id.mTvSingleChoiceFive;
            TextView mTvSingleChoiceFive = rootView.findViewById(id);
            if (mTvSingleChoiceFive == null) {
                break missingId;
            }

            id = R.id.mTvSingleChoiceFour;
            TextView mTvSingleChoiceFour = rootView.findViewById(id);
            if (mTvSingleChoiceFour == null) {
                break missingId;
            }

            id = R.id.mTvSingleChoiceOne;
            TextView mTvSingleChoiceOne = rootView.findViewById(id);
            if (mTvSingleChoiceOne == null) {
                break missingId;
            }

            id = R.id.mTvSingleChoiceSeven;
            TextView mTvSingleChoiceSeven = rootView.findViewById(id);
            if (mTvSingleChoiceSeven == null) {
                break missingId;
            }

            id = R.id.mTvSingleChoiceSix;
            TextView mTvSingleChoiceSix = rootView.findViewById(id);
            if (mTvSingleChoiceSix == null) {
                break missingId;
            }

            id = R.id.mTvSingleChoiceThree;
            TextView mTvSingleChoiceThree = rootView.findViewById(id);
            if (mTvSingleChoiceThree == null) {
                break missingId;
            }

            id = R.id.mTvSingleChoiceTwo;
            TextView mTvSingleChoiceTwo = rootView.findViewById(id);
            if (mTvSingleChoiceTwo == null) {
                break missingId;
            }

            // All nine lookups succeeded at this point, so every argument satisfies the
            // constructor's non-null annotations.
            return new ChoiceLayoutBinding((ConstraintLayout) rootView, clSingleChoiceLayout,
                    mCLSecondLayout, mTvSingleChoiceEight, mTvSingleChoiceFive, mTvSingleChoiceFour,
                    mTvSingleChoiceOne, mTvSingleChoiceSeven, mTvSingleChoiceSix, mTvSingleChoiceThree,
                    mTvSingleChoiceTwo);
        }
        // This is reached only through a break. The message carries the resource entry name of the
        // first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
