package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Runs a tracker's {@link ActivityTrackerBase#release()} once the app has stayed in the background a while,
 * unless the key is removed first.
 */
public final class EventDispatcher {
    static final long RELEASE_DELAY_MS = 30_000L;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final SparseArray<Runnable> pending = new SparseArray<>();

    private EventDispatcher() {
    }

    public static void schedule(int key, ActivityTrackerBase tracker) {
        remove(key);
        Runnable release = () -> {
            pending.remove(key);
            tracker.release();
        };
        pending.put(key, release);
        handler.postDelayed(release, RELEASE_DELAY_MS);
    }

    public static void remove(int key) {
        Runnable release = pending.get(key);
        if (release != null) {
            handler.removeCallbacks(release);
            pending.remove(key);
        }
    }
}
