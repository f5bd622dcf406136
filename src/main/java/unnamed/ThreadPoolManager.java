/*
 * Builds named ThreadPoolExecutors and registers each in a static map keyed by name, guarding the
 * map with its own lock. Tasks pass through execute to the executor; when no task can be accepted,
 * the rejection handler parks it in an overflow queue instead of throwing. Callers may pass a
 * listener that is invoked before and after each task on the worker thread.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    private String poolName;
    private ThreadPoolExecutor executor;
    private Queue<Runnable> overflowQueue;
    private RejectedExecutionHandler rejectionHandler;
    private Object queueLock;
    /**
     * Registering a name twice replaces the earlier entry; the replaced pool is not shut down
     * here.
     */
    private static HashMap<String, ThreadPoolManager> pools = new HashMap<>();

    public static ThreadPoolManager createPool(String poolName, int coreThreads, int maxThreads, long keepAlive, TimeUnit timeUnit, boolean isPriorityOrdered, ExecutionListener listener) {
        // Blank names, negative core counts, a non-positive maximum or one below the core count,
        // and negative keep-alive all return null. Example: core 4 with max 2 returns null; core 0
        // with max 1 is accepted.
        if (poolName != null && !"".equals(poolName.trim())
                && coreThreads >= 0
                && maxThreads > 0 && maxThreads >= coreThreads
                && keepAlive >= 0) {
            ThreadPoolManager pool = new ThreadPoolManager(coreThreads, maxThreads, keepAlive, timeUnit, isPriorityOrdered, listener);
            // The name is set after construction because the private constructor does not take it.
            pool.poolName = poolName;
            synchronized (pools) {
                pools.put(poolName, pool);
            }
            return pool;
        } else {
            return null;
        }
    }

    private ThreadPoolManager(int coreThreads, int maxThreads, long keepAlive, TimeUnit timeUnit, boolean isPriorityOrdered, final ExecutionListener listener) {
        executor = null;
        overflowQueue = null;
        rejectionHandler = null;
        queueLock = new Object();
        overflowQueue = new ConcurrentLinkedQueue<Runnable>();
        // Must run before the executor is built, because the executor receives
        // this.rejectionHandler as an argument and fails on null.
        this.initRejectionHandler();
        Object workQueue;
        if (isPriorityOrdered) {
            // Here 16 is only the initial capacity; this queue grows without bound, so it never
            // rejects for lack of room, threads beyond the core count are not started, and queued
            // tasks must be Comparable.
            workQueue = new PriorityBlockingQueue(16);
        } else {
            // Bounded at 16: with all core threads busy, up to 16 tasks wait before extra threads
            // up to the maximum start, and beyond that the rejection handler takes over.
            workQueue = new LinkedBlockingQueue(16);

        }
        if (listener == null) {
            this.executor = new ThreadPoolExecutor(coreThreads,
                    maxThreads,
                    keepAlive,
                    timeUnit,
                    (BlockingQueue)workQueue,
                    this.rejectionHandler);
        } else {
            // Anonymous subclass so the listener hooks run on the worker thread around each task;
            // the throwable passed after a task is what that task threw, or null.
            this.executor = new ThreadPoolExecutor(coreThreads,
                    maxThreads,
                    keepAlive,
                    timeUnit,
                    (BlockingQueue)workQueue,
                    this.rejectionHandler) {
                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                    listener.onAfterExecute(r, t);
                }

                @Override
                protected void beforeExecute(Thread thr, Runnable r) {
                    listener.onBeforeExecute(thr, r);
                }
            };
        }

    }

    // Rejected tasks are parked in the overflow queue instead of being dropped
    private void initRejectionHandler() {
        this.rejectionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                synchronized(ThreadPoolManager.this.queueLock) {
                    ThreadPoolManager.this.overflowQueue.offer(r);
                }
            }
        };
    }

    public void setAllowCoreThreadTimeOut(boolean value) {
        // The call is made only above SDK level 8 and skipped silently below; passing true with a
        // keep-alive of zero makes the executor throw IllegalArgumentException.
        if (Build.VERSION.SDK_INT > 8) {
            this.executor.allowCoreThreadTimeOut(value);
        }

    }

    public void execute(Runnable command) {
        // Null commands are dropped here instead of reaching the executor, which would throw on
        // them.
        if (command != null) {
            this.executor.execute(command);
        }

    }

    public interface ExecutionListener {
        void onBeforeExecute(Thread thread, Runnable runnable);

        void onAfterExecute(Runnable runnable, Throwable throwable);
    }
}
