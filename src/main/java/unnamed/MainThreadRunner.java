package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Helper for running or posting {@link Runnable} on the main thread.
 */
public final class MainThreadRunner {
    public static final MainThreadRunner instance = new MainThreadRunner();
    private static final Handler  mainHandler = new Handler (Looper.getMainLooper());

    private MainThreadRunner() {
    }

    /**
     * Runs {@code runnable} immediately on the main thread if it is executed on the main thread,
     * otherwise posts it.
     */
    public final void runOnMainThread(final Runnable runnable) {
        if (LocaleUtils.INSTANCE.isMainThread()) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            if (runnable != null) {
                mainHandler.post(runnable);
            }
        }
    }

    /**
     * Posts {@code runnable} on the main thread with delay; without a positive delay it behaves
     * like {@link #runOnMainThread(Runnable)}.
     */
    public final void runDelayed(final Runnable runnable, final long delayMillis) {
        if(delayMillis > 0) {
            if(runnable != null){
                mainHandler.postDelayed(runnable, delayMillis);
            }
        } else if(LocaleUtils.INSTANCE.isMainThread()) {
            if (runnable != null) {
                runnable.run();
            }
        } else if (runnable != null) {
            mainHandler.post(runnable);
        }
    }
}
