/*
 * One shared executor backed by a cached thread pool: it reuses idle threads, starts new ones as
 * needed with no upper limit, and ends threads that stay idle for sixty seconds.
 */
package me.garnovan.eduandroid.manager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *    desc   : 后台任务执行器 (应用共用的线程池)
 */
public final class TaskExecutor implements Executor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService mService = Executors.newCachedThreadPool();

    private TaskExecutor() {}

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        mService.execute(command);
    }
}
