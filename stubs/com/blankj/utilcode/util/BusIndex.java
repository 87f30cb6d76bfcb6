// Stands in for utilcode's bus Gradle plugin (not served here): the table of @BusUtils.Bus methods it writes into BusUtils.
package com.blankj.utilcode.util;

/**
 * The plugin reads every {@code @BusUtils.Bus} method at build time and registers it with BusUtils (tag, class,
 * method, parameter, thread mode); without it a post finds no subscriber. This table holds the app's subscribers,
 * registered once before the first subscriber joins.
 */
public final class BusIndex {

    private static boolean sLoaded;

    private BusIndex() {}

    /** Registers the table (the first time) and then the subscriber; undo with {@link BusUtils#unregister}. */
    public static synchronized void register(Object bus) {
        if (!sLoaded) {
            sLoaded = true;
            add("category_sort_refresh", "me.garnovan.eduandroid.ui.fragment.HomeCourseListFragment",
                    "categorySortRefresh", "me.garnovan.eduandroid.http.response.CategoryRefreshBean", "bean", "MAIN");
            add("homework_refresh", "app.classroom.detail.HomeWorkListFragment", "homeworkRefresh", "", "", "MAIN");
            add("pay_success_refresh", "me.garnovan.eduandroid.ui.activity.MyIndentActivity", "paySuccessRefresh", "", "", "POSTING");
            add("pay_success_refresh", "me.garnovan.eduandroid.ui.activity.CourseDetailActivity", "paySuccessRefresh", "", "", "POSTING");
        }
        BusUtils.register(bus);
    }

    private static void add(String tag, String className, String funName, String paramType, String paramName, String threadMode) {
        BusUtils.registerBus4Test(tag, className, funName, paramType, paramName, false, threadMode, 0);
    }
}
