/*
 * Tracks every live activity through the lifecycle callbacks it registers on the Application.
 * Creation appends an activity, resuming moves it to the end and destruction removes it, so the
 * end of the list is the screen most recently resumed. init must run before an activity is
 * created, or that activity is never tracked.
 */
package me.garnovan.eduandroid.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 应用管理类: 持有 Application 和已创建的 Activity 栈
 */
public final class AppManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile AppManager sInstance;

    /** 已创建未销毁的 Activity, 栈顶在末尾 */
    private final List<Activity> mActivities = new ArrayList<>();

    private Application mApplication;

    private AppManager() {}

    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        if (mApplication != null) {
            // A second init drops the earlier registration so events are not counted twice.
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /** 栈顶的 Activity, 没有时为 null */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** 关闭所有 Activity, 给出的类除外 */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        List<Class<? extends Activity>> keepList = Arrays.asList(keep);
        // Loops over a copy so changes to mActivities during the loop do not disturb it; only
        // exact classes are kept, not their subclasses.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keepList.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity is the one on top
        if (mActivities.remove(activity)) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
