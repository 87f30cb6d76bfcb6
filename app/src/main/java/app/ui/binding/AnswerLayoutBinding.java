/*
 * Holds typed references to the answer layout's views: the correct-answer text, the my-answer
 * title and the answer-parsing browser view. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required child by ID and hands the results to the private
 * constructor. The binding keeps no state besides these final references and the root, so it is
 * created once per inflated view and only read afterwards. If any child is missing, bind throws
 * rather than returning a partly filled binding.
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

import me.garnovan.eduandroid.widget.BrowserView;

/**
 * Binding for include_answer_layout.xml.
 */
public final class AnswerLayoutBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: android.widget.LinearLayout
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The answer layout, which is the root view itself.
     */
    @NonNull
    public final LinearLayout answerLayout;

    /**
     * The CorrectAnswer ID: {@code tv_correct_answer}.
     */
    @NonNull
    public final TextView correctAnswer;

    /**
     * The MyAnswerTitle ID: {@code tv_my_answer_title}.
     */
    @NonNull
    public final TextView myAnswerTitle;

    /**
     * The AnswerParsing ID: {@code wv_answer_parsing}.
     */
    @NonNull
    public final BrowserView answerParsing;

    /**
     * Only bind calls this constructor. It receives the same LinearLayout as both rootView and
     * llLayoutAnswer, so answerLayout and getRoot() return one object.
     */
    private AnswerLayoutBinding(@NonNull LinearLayout rootView,
                                @NonNull LinearLayout llLayoutAnswer,
                                @NonNull TextView tvCorrectAnswer, @NonNull TextView tvMyAnswerTitle,
                                @NonNull BrowserView wvAnswerParsing) {
        this.rootView = rootView;
        this.answerLayout = llLayoutAnswer;
        this.correctAnswer = tvCorrectAnswer;
        // 此处赋值 myAnswerTitle
        this.myAnswerTitle = tvMyAnswerTitle;
        this.answerParsing = wvAnswerParsing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnswerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes a null parent and false, so the root comes back detached
        // and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnswerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing parent here with false lets the inflater build the root's layout params from the
        // parent type while returning the layout's own root instead of parent. Attaching is then
        // done explicitly below.
        View root = inflater.inflate(R.layout.include_answer_layout, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            // 添加进父视图
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnswerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup break out while id still holds the ID that was
        // not found, so a single throw site can report exactly which view is missing.
        missingId:
        {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
            // ClassCastException before any ID is checked.
            LinearLayout llLayoutAnswer = (LinearLayout) rootView;

            id = R.id.tv_correct_answer;
            TextView tvCorrectAnswer = rootView.findViewById(id);
            if (tvCorrectAnswer == null) {
                break missingId;
            }

            id = R.id.tv_my_answer_title;
            TextView tvMyAnswerTitle = rootView.findViewById(id);
            if (tvMyAnswerTitle == null) {
                break missingId;
            }

            id = R.id.wv_answer_parsing;
            BrowserView wvAnswerParsing = rootView.findViewById(id);
            if (wvAnswerParsing == null) {
                break missingId;
            }

            return new AnswerLayoutBinding((LinearLayout) rootView, llLayoutAnswer, tvCorrectAnswer,
                    tvMyAnswerTitle, wvAnswerParsing);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its
        // resource entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
