package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Days since the SDK first ran on this device.
 */
public final class SessionTimer {
    private static final String KEY_FIRST_RUN = "first_run_time";

    private SessionTimer() {
    }

    public static Integer getInitTime(Context context, long now) {
        PreferenceStore2 store = PrefsFactory.get(context);
        long firstRun = store.getLong(KEY_FIRST_RUN, 0L);
        if (firstRun == 0L) {
            firstRun = now;
            store.putLong(KEY_FIRST_RUN, now);
        }
        return (int) TimeUnit.MILLISECONDS.toDays(now - firstRun);
    }
}
