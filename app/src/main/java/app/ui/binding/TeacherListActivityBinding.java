/*
 * Binds the teacher-list screen layout, giving typed access to its title bar, refresh layout,
 * teacher RecyclerView and status layout. An inflate overload builds the view tree, and bind then
 * resolves the four required children by ID in a fixed order. bind throws on the first missing
 * child and otherwise passes all four to the private constructor, which only stores them. The
 * LinearLayoutCompat root is reachable only through getRoot. The binding holds nothing but these
 * final view references, so it is created once per inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

/**
 * 教师列表
 * <p>
 * Binding for activity_teacher_list.xml.
 */
public final class TeacherListActivityBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: androidx.appcompat.widget.LinearLayoutCompat
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The RefreshLayout ID: {@code refresh_layout}.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The TeacherList ID: {@code rv_teacher_list}.
     */
    @NonNull
    public final RecyclerView teacherList;

    /**
     * The TeacherStatusLayout ID: {@code sl_teacher_bg}.
     */
    @NonNull
    public final StatusLayout teacherStatusLayout;

    /**
     * The TeacherTitleBar ID: {@code tb_teacher_bar}.
     */
    @NonNull
    public final TitleBar teacherTitleBar;

    /**
     * Only bind calls this constructor. Each parameter is non-null because bind breaks out before
     * construction if any lookup fails.
     */
    private TeacherListActivityBinding(@NonNull LinearLayoutCompat rootView,
                                       @NonNull SmartRefreshLayout refreshLayout,
                                       @NonNull RecyclerView rvTeacherList, @NonNull StatusLayout slTeacherBg,
                                       @NonNull TitleBar tbTeacherBar) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.teacherList = rvTeacherList;
        this.teacherStatusLayout = slTeacherBg;
        this.teacherTitleBar = tbTeacherBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TeacherListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // This form suits setting the screen's content from getRoot(), since the root is returned
        // detached and no parent is involved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeacherListActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with false, so the returned view is this layout's root and
        // not parent; that root is what bind receives.
        View root = inflater.inflate(R.layout.activity_teacher_list, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeacherListActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each step sets id before searching. For example, if only rv_teacher_list were
            // absent, the refresh-layout lookup would succeed, the next would break, and the
            // message would name rv_teacher_list; the status layout and title bar would not be
            // checked.
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_teacher_list;
            RecyclerView rvTeacherList = rootView.findViewById(id);
            if (rvTeacherList == null) {
                break missingId;
            }

            id = R.id.sl_teacher_bg;
            StatusLayout slTeacherBg = rootView.findViewById(id);
            if (slTeacherBg == null) {
                break missingId;
            }

            id = R.id.tb_teacher_bar;
            TitleBar tbTeacherBar = rootView.findViewById(id);
            if (tbTeacherBar == null) {
                break missingId;
            }

            // The root is cast only here. A root that is not a LinearLayoutCompat throws a
            // ClassCastException, and only after all four children were found.
            return new TeacherListActivityBinding((LinearLayoutCompat) rootView, refreshLayout,
                    rvTeacherList, slTeacherBg, tbTeacherBar);
        }
        // This is reached only through a break. The message includes the resource entry name of
        // the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
