/*
 * Finds every generated view binding class under app/ui/binding on the test class path and
 * inflates each through its static inflate method. All failures are collected into one assertion,
 * and the number of bindings is pinned. A second test inflates layouts used without bindings and
 * looks up the ids the code expects in them.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding (all 87) inflates its layout and finds each view it binds, of the class it casts. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBuiltBindingInflatesAndBinds() throws Exception {
        // The themed context lets views that read AppTheme attributes inflate as they do in the
        // app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        Set<String> bound = new TreeSet<>();
        // getResources returns every class path root that holds this package. Only directory roots
        // are listed; a root inside a jar yields null and is skipped.
        for (URL dir : Collections.list(getClass().getClassLoader().getResources("app/ui/binding"))) {
            String[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                // Nested classes, marked by $, and files that are not classes are skipped.
                if (!file.endsWith(".class") || file.contains("$")) continue;
                Class<?> type = Class.forName("app.ui.binding." + file.replace(".class", ""));
                // bound also guards against duplicates when two roots hold the same class file, so
                // each binding is inflated and counted once.
                if (!ViewBinding.class.isAssignableFrom(type) || !bound.add(file)) continue;
                try {
                    ViewBinding binding = inflate(type, inflater);
                    assertTrue(type.getSimpleName(), binding.getRoot() != null);
                } catch (InvocationTargetException e) {
                    failures.add(type.getSimpleName() + ": " + e.getCause());
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // The expected count is fixed, so adding or removing a layout binding means changing this
        // number. The check also fails when the scan finds no directory and binds nothing.
        assertEquals("bindings bound", 87, bound.size());
    }

    /** Layouts the code inflates without a binding carry the ids it looks up (roots included). */
    @Test
    public void layoutsUsedWithoutBindingHaveTheIdsCodeLooksUp() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Each row is a layout followed by the ids looked up in it.
        int[][] layouts = {
            {R.layout.dialog_course_category, R.id.rv_category_list, R.id.rv_category_list_sub},
            {R.layout.item_my_course, R.id.iv_course_img, R.id.tv_course_title, R.id.tv_course_status},
            {R.layout.item_teacher_list, R.id.iv_tacher_icon, R.id.tv_teacher_name, R.id.tv_teacher_title},
            {R.layout.item_task_answer, R.id.mTvKey},
            {R.layout.item_homework_sheet, R.id.tv_sheet_num},
            {R.layout.item_course_chapter, R.id.chapter_layout},
        };
        for (int[] layout : layouts) {
            View root = inflater.inflate(layout[0], null);
            for (int i = 1; i < layout.length; i++) {
                // The assertion message is the resource name of the missing id.
                assertTrue(root.getResources().getResourceName(layout[i]), root.findViewById(layout[i]) != null);
            }
        }
    }

    /** inflate(LayoutInflater) where there is one, else inflate(LayoutInflater, ViewGroup) into a parent. */
    private static ViewBinding inflate(Class<?> type, LayoutInflater inflater) throws Exception {
        try {
            // A binding whose layout root is a merge tag has no one-argument inflate, so the
            // fallback supplies a LinearLayout as the parent it needs.
            Method method = type.getMethod("inflate", LayoutInflater.class);
            return (ViewBinding) method.invoke(null, inflater);
        } catch (NoSuchMethodException e) {
            Method method = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            return (ViewBinding) method.invoke(null, inflater, new LinearLayout(inflater.getContext()));
        }
    }
}
