/*
 * Binds a classroom list item, exposing its image, title text and course-count text as final
 * fields. inflate builds the card's view tree and passes the root to bind. bind resolves the three
 * children by ID and throws as soon as one is absent; the constructor only stores the results. The
 * root is not kept as a public field and is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * Binding for item_my_class_room.xml.
 */
public final class ClassroomItemBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: androidx.cardview.widget.CardView
     */
    @NonNull
    private final CardView rootView;

    /**
     * The ClassroomImg ID: {@code iv_classroom_img}.
     */
    @NonNull
    public final ImageView classroomImage;

    /**
     * The ClassroomTitle ID: {@code tv_classroom_title}.
     */
    @NonNull
    public final TextView classroomTitle;

    /**
     * The CourseNum ID: {@code tv_course_num}.
     */
    @NonNull
    public final TextView courseNum;

    /**
     * Only bind calls this constructor, after all three lookups have returned non-null views.
     */
    private ClassroomItemBinding(@NonNull CardView rootView, @NonNull ImageView ivClassroomImg,
                                 @NonNull TextView tvClassroomTitle, @NonNull TextView tvCourseNum) {
        this.rootView = rootView;
        this.classroomImage = ivClassroomImg;
        this.classroomTitle = tvClassroomTitle;
        this.courseNum = tvCourseNum;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ClassroomItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassroomItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with false, so the returned view is the card root that
        // bind expects, not parent.
        View root = inflater.inflate(R.layout.item_my_class_room, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassroomItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup sets id first, so a break reports the exact ID that failed. Lookups stop
            // at the first missing view.
            id = R.id.iv_classroom_img;
            ImageView ivClassroomImg = rootView.findViewById(id);
            if (ivClassroomImg == null) {
                break missingId;
            }

            id = R.id.tv_classroom_title;
            TextView tvClassroomTitle = rootView.findViewById(id);
            if (tvClassroomTitle == null) {
                break missingId;
            }

            id = R.id.tv_course_num;
            TextView tvCourseNum = rootView.findViewById(id);
            if (tvCourseNum == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a CardView fails with a
            // ClassCastException, and only after all three children were found.
            return new ClassroomItemBinding((CardView) rootView, ivClassroomImg, tvClassroomTitle,
                    tvCourseNum);
        }
        // This is reached only through a break, with id still holding the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
