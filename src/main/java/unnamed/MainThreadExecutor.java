package unnamed;

/**
 * Static calls for running work on the main thread, over {@link MainThreadRunner}.
 */
public final class MainThreadExecutor {
    private MainThreadExecutor() {
    }

    public static void runOnMainThread(Runnable runnable) {
        MainThreadRunner.instance.runOnMainThread(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MainThreadRunner.instance.runDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        runDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
