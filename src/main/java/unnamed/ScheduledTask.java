package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs {@link #onTick()} every interval on the main thread. The time of the last run is kept under the given
 * preference key, so a restart waits out the rest of the interval; a name already scheduled is not scheduled again.
 */
public abstract class ScheduledTask {
    private static final Set<String> scheduled = new HashSet<>();
    protected final Context context;
    protected final PreferenceStore2 store;

    public ScheduledTask(Context context, PreferenceStore2 store) {
        this.context = context;
        this.store = store;
    }

    public abstract void onTick();

    public void schedulePeriodic(String name, long intervalMs, String prefKey, String tag) {
        synchronized (scheduled) {
            if (!scheduled.add(name)) {
                return;
            }
        }
        long lastRun = store.getLong(prefKey, 0L);
        long wait = Math.max(0L, lastRun + intervalMs - System.currentTimeMillis());
        Logger2.debug(tag, name + " in " + wait);
        MainThreadExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                store.putLong(prefKey, System.currentTimeMillis());
                onTick();
                MainThreadExecutor.runDelayed(this, intervalMs);
            }
        }, wait);
    }
}
