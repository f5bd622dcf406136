package unnamed;

/**
 * Static calls for running work on the main thread, over {@link MainThreadExecutor2}.
 */
public final class MainThreadExecutor {
    private MainThreadExecutor() {
    }

    public static void runOnMainThread(Runnable runnable) {
        MainThreadExecutor2.instance.runOnMainThread(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        MainThreadExecutor2.instance.runDelayed(runnable, delayMillis);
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
