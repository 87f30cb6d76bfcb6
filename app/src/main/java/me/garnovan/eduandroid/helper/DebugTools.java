/*
 * Turns on every StrictMode check and logs violations instead of crashing. Call it from the main
 * thread, because a thread policy covers only the thread that sets it, while the VM policy covers
 * the whole process.
 */
package me.garnovan.eduandroid.helper;

import android.app.Application;
import android.os.StrictMode;

/**
 *    desc   : 调试版本的检查工具: StrictMode 把主线程读写磁盘、网络和泄漏的资源写进日志
 */
public final class DebugTools {

    private DebugTools() {}

    public static void init(Application application) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }
}
