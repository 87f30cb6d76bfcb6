/*
 * Application entry point that sets up shared UI, networking and logging libraries at start-up. It
 * also keeps process-wide static state: the user info, the service phone, homework items keyed by
 * point time, and the local DRM decryption server with its port. Library setup runs on the main
 * thread in onCreate. Crash reporting, key storage and the DRM server start on a TaskExecutor
 * thread, and onCreate starts them only when the personal_privacy flag in AppCache is true.
 * Homework items are rebuilt on a single-thread background job, and currentPoint is reset to -1
 * each time they are replaced.
 */
package me.garnovan.eduandroid.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.allusiontech.ydt.R;
import com.hjq.bar.ITitleBarInitializer;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import lib.drm.media.core.server.DrmServer;
import lib.drm.media.core.storage.KeyHandler;
import lib.drm.media.core.storage.KeyHandlerFactory;
import com.hjq.http.EasyConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import lib.startup.core.StorageInit;
import com.blankj.utilcode.util.ThreadUtils;

import timber.log.Timber;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.garnovan.eduandroid.aop.DebugLog;
import me.garnovan.eduandroid.helper.AppConfig;
import me.garnovan.eduandroid.helper.DebugTools;
import me.garnovan.eduandroid.helper.LogConfig;
import me.garnovan.eduandroid.helper.LogInterceptor;
import me.garnovan.eduandroid.helper.ToastInterceptor;
import me.garnovan.eduandroid.http.glide.GlideApp;
import me.garnovan.eduandroid.http.model.RequestHandler;
import me.garnovan.eduandroid.http.model.RequestServer;
import me.garnovan.eduandroid.http.response.HomeWorkItem;
import me.garnovan.eduandroid.http.response.MeInfoBean;
import me.garnovan.eduandroid.manager.AppCache;
import me.garnovan.eduandroid.manager.AppManager;
import me.garnovan.eduandroid.manager.TaskExecutor;

import okhttp3.OkHttpClient;

/**
 *    desc   : 应用入口
 */
public final class AppApplication extends Application {
    /**
     * Static fields live for the whole process and are shared by every caller; meInfo and
     * servicePhone stay null until their setters run.
     */
    private static MeInfoBean meInfo;
    private static DrmServer drmServer;
    /**
     * Stays 0 until the DRM server starts successfully, since the port is recorded only after
     * start() returns.
     */
    private static int drmServerPort;
    private static String servicePhone;

    /**
     * Volatile because the rebuild job writes it from a background thread; -1 is the value
     * restored whenever the items are replaced or cleared.
     */
    private static volatile int currentPoint = -1;
    /**
     * A concurrent map because it is filled on the background job while other threads may read it;
     * the getter hands out this same map, so callers see later rebuilds.
     */
    private static final Map<Integer, HomeWorkItem> homeWorkItems = new ConcurrentHashMap<>();

    /**
     * Holds the pending rebuild so that a newer call can cancel it; onSuccess resets it to null.
     */
    private static ThreadUtils.SimpleTask homeWorkTask;

    public static int getDrmServerPort() { return drmServerPort; }

    public static DrmServer getDrmServer() { return drmServer; }

    @Nullable
    public static MeInfoBean getMeInfo() {
        return meInfo;
    }

    public static void setMeInfo(MeInfoBean meInfo) {
        AppApplication.meInfo = meInfo;
    }

    public static Map<Integer, HomeWorkItem> getHomeWorkItemMap() { return homeWorkItems; }
    public static int getCurrentPoint() { return currentPoint; }
    public static void setCurrentPoint(int value) {   currentPoint = value; }

    /**
     * A non-empty list is rebuilt on a background job, and any pending job is cancelled first so
     * only one rebuild is held here. A null or empty list cancels it too and clears synchronously.
     */
    public static void setHomeWorkItems(List<HomeWorkItem> homeWorkItemList) {
        if (homeWorkItemList != null && homeWorkItemList.size() != 0) {
            if (homeWorkTask != null) {
                ThreadUtils.cancel(homeWorkTask);
            }
            homeWorkTask = new ThreadUtils.SimpleTask<Object>() {

                @Override
                public Object doInBackground() throws Throwable {
                    homeWorkItems.clear();
                    currentPoint = -1;
                    // Items are keyed by pointTime, so for a repeated time only the later item is
                    // kept: times 5, 5, 9 give two entries, with the second item at 5.
                    for (int i = 0; i < homeWorkItemList.size(); i++) {
                        HomeWorkItem item = homeWorkItemList.get(i);
                        homeWorkItems.put(item.pointTime, item);
                    }
                    return null;
                }

                @Override
                public void onSuccess(Object o) {
                    homeWorkTask = null;
                }
            };
            // executeBySingle queues onto ThreadUtils' single-thread pool, so rebuilds run one
            // after another rather than in parallel.
            ThreadUtils.executeBySingle(homeWorkTask);
        } else {
            if (homeWorkTask != null) {
                ThreadUtils.cancel(homeWorkTask);
            }
            homeWorkItems.clear();
            currentPoint = -1;
        }
    }

    @Nullable
    public static String getServicePhone() { return servicePhone; }

    public static void setServicePhone(String value) { servicePhone = value; }

    @Override
    @DebugLog("启动耗时")
    public void onCreate() {
        super.onCreate();
        // When the flag is unset, onCreate starts none of the async services; initAsync is public,
        // so another caller can start them later with an Application.
        initLibraries(this);
        AppCache.getInstance();
        if (AppCache.getInstance().getBoolean("personal_privacy")) {
            initAsync(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards memory pressure to Glide so that its caches shrink according to the given
        // level.
        GlideApp.get(this).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideApp.get(this).onLowMemory();
    }

    @Override
    public void onTerminate() {
        // drmServer is null if initAsync never ran, so the stop is guarded.
        if (drmServer != null) {
            drmServer.stop();
        }
        super.onTerminate();
    }

    /**
     * Static so it can run with any Application instance passed in.
     */
    public static void initLibraries(Application application) {
        XXPermissions.setDebugMode(AppConfig.isDebug());
        ToastUtils.init(application, new ToastBlackStyle(application) {
            @Override
            public int getCornerRadius() {
                // getDimension returns pixels as a float and the cast truncates it, so 7.5 px
                // becomes 7.
                return (int) application.getResources().getDimension(R.dimen.button_round_size);
            }
        });

        ToastUtils.setToastInterceptor(new ToastInterceptor());
        TitleBar.setDefaultInitializer(new ITitleBarInitializer() {
            @Override
            public Drawable getBackgroundDrawable(Context context) {
                // Uses the captured application rather than the passed context, so theme overrides
                // on that context do not change this colour.
                return new ColorDrawable(ContextCompat.getColor(application, R.color.common_primary_color));
            }

            @Override
            public TextView createTextView(Context context) {
                return new AppCompatTextView(context);
            }

            @Override
            public Drawable getBackIcon(Context context) {
                return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
            }
        });
        if (AppConfig.isDebug()) {
            DebugTools.init(application);
        }

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // Every refresh layout moves its content with the header and footer and keeps the footer
        // following the content when there is no more data. It also allows overscroll drag and
        // does not load more while the content is shorter than the layout.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> layout.setEnableHeaderTranslationContent(true).setEnableFooterTranslationContent(true).setEnableFooterFollowWhenNoMoreData(true).setEnableLoadMoreWhenContentNotFull(false).setEnableOverScrollDrag(true));

        // Initialised here, before any annotated call can reach the aspects, which read the
        // application and top activity from AppManager.
        AppManager.getInstance().init(application);
        // Requests use a default OkHttpClient and are retried up to 3 times.
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setLogEnabled(AppConfig.isLogEnabled())
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(application))
                .setRetryCount(3).into();

        // Timber and the disk logger are registered only when logging is enabled at start-up, and
        // the disk adapter still re-checks the flag for every message.
        if (AppConfig.isLogEnabled()) {
            Timber.plant(new LogInterceptor());
            LogConfig logConfig = LogConfig.newBuilder().build();
            Logger.addLogAdapter(new DiskLogAdapter(logConfig) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return AppConfig.isLogEnabled();
                }
            });
        }

    }

    public void initAsync(Application application){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Storage init, crash reporting and then the services run in sequence within this
                // one executor task.
                StorageInit.init(application);
                // crash reports go to the configured host, not to a fixed outside one
                CrashReport.setServerUrl(AppConfig.getHostUrl() + "/rqd/async");
                CrashReport.initCrashReport(application, AppConfig.getAppId(), AppConfig.isDebug());
                initServices(application);
            }
        });
    }

    private static void initStorage(Application application) {
        KeyHandler handler = new KeyHandler() {
            // Values are stored as strings in a private preferences file named mystorage.
            private SharedPreferences preferences = application.getSharedPreferences("mystorage", MODE_PRIVATE);
            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                // commit writes synchronously, so put blocks until the value is stored; it runs on
                // the executor thread through initServices.
                editor.commit();
            }

            @Override
            public String get(String key) {
                // A missing key reads back as an empty string rather than null.
                return preferences.getString(key, "");
            }
        };
        KeyHandlerFactory.setHandler(handler);
    }

    private void initServices(Application application) {
        // The key handler is registered before the DRM server is started.
        initStorage(application);
        initDrmServer(application);
    }

    private void initDrmServer(Application application) {
        // The server is created and given its limit of 20 only once; a later call reuses it and
        // calls start again.
        if (drmServer == null) {
            drmServer = new DrmServer();
            drmServer.setLimit(20);
        }
        try {
            // The port is read only after start succeeds, so on failure drmServerPort keeps its
            // previous value.
            drmServer.start();
            setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            // Failure is reported by a toast with the exception message rather than rethrown, so
            // the executor task ends normally.
            ToastUtils.show("启动解密服务失败，请检查网络限制情况:" + e.getMessage());
        }
    }

    /**
     * An instance method that writes the static port, so the value is shared process-wide.
     */
    public void setDrmServerPort(int value) { drmServerPort = value; }

}
