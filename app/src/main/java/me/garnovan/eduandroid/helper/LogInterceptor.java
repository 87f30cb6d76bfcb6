/*
 * Each Timber call is logged twice: first to logcat through DebugTree, then to Logger's adapters,
 * which write the disk log.
 */
package me.garnovan.eduandroid.helper;

import com.orhanobut.logger.Logger;

import timber.log.Timber;

/**
 *    desc   : Timber 日志树: 输出到 logcat, 同时交给 Logger 写入磁盘日志 (LogConfig)
 */
public final class LogInterceptor extends Timber.DebugTree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, message, t);
        Logger.log(priority, tag, message, t);
    }
}
