package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Days since the SDK first ran on this device, and the app's sessions: one starts when the app comes to the front
 * and ends when it goes to the background; a session is over once the app has stayed away half an hour.
 */
public final class SessionTimer {
    private static final String KEY_FIRST_RUN = "first_run_time";
    private static final String KEY_SESSION_END = "session_end_time";
    static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);
    private static boolean inSession;

    /** Whether the last session is over. */
    public static final class Session {
        private final boolean expired;

        Session(boolean expired) {
            this.expired = expired;
        }

        public boolean isExpired() {
            return expired;
        }
    }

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

    public static void start(Context context) {
        inSession = true;
    }

    public static void end(Context context) {
        inSession = false;
        PrefsFactory.get(context).putLong(KEY_SESSION_END, System.currentTimeMillis());
    }

    public static Session check(Context context, long now) {
        long lastEnd = PrefsFactory.get(context).getLong(KEY_SESSION_END, 0L);
        return new Session(!inSession && now - lastEnd >= SESSION_TIMEOUT_MS);
    }
}
