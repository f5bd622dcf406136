/*
 * Runs a pending task once no acquire is left unmatched by a release. The count can go below zero,
 * and the task is kept after it runs, so it runs again on each later release or setOnIdle while
 * the count is at or below zero.
 */
package unnamed;

public class IdleRunner {
    private int lockCount;
    private Runnable pendingTask;

    public IdleRunner() {
        lockCount = 0;
    }

    // 计数不大于0时运行任务
    private void runIfIdle() {
        // Called only from synchronized methods, so the count and task are read under the instance
        // lock.
        if (lockCount <= 0 && pendingTask != null) {
            pendingTask.run();
        }
    }

    // 设置空闲时运行的任务，并立即检查是否空闲
    public synchronized void setOnIdle(Runnable task) {
        pendingTask = task;
        runIfIdle();
    }

    // 减少计数，若已空闲则运行任务
    public synchronized void release() {
        // One release after one acquire takes the count from 1 to 0 and runs the task.
        lockCount--;
        runIfIdle();
    }

    // 增加计数，计数大于0时任务不会运行
    public synchronized void acquire() {
        lockCount++;
    }
}
