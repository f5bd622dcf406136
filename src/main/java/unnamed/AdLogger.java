/*
 * Process-wide logging gate. The d, w and e methods join their arguments into one message and
 * write it under a single tag, but only while logging is switched on. Debug mode is a separate
 * flag that is also passed to the SDK manager.
 */
package unnamed;

import android.util.Log;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdLogger {

    public static final String TAG = StringFog.decrypt("");

    /**
     * isLoggable reads only loggingEnabled, so turning on debug mode does not by itself produce
     * any log output.
     */
    private static AtomicBoolean debugEnabled = new AtomicBoolean(false);
    private static AtomicBoolean loggingEnabled = new AtomicBoolean(false);

    public static boolean isLoggable() {
        return loggingEnabled.get();
    }

    public static void d(String... msgs) {
        if (!isLoggable()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            sb.append(msg);
        }
        Log.d(TAG, sb.toString());
    }

    public static void setDebug(boolean debug) {
        debugEnabled.set(debug);

        if (debug) {
            // This notice goes through w, so it is printed only if logging was already switched
            // on.
            w(StringFog.decrypt(""));
        }
        // Each debug change is passed to the manager singleton, which then schedules a delayed
        // preload.
        AdSdkManager2.getInstance().setDebugEnabled(debug);
        AdSdkManager2.getInstance().scheduleDelayedPreload();
    }

    public static void e(String... msgs) {
        if (!isLoggable()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            sb.append(msg);
        }
        Log.e(TAG, sb.toString());
    }

    public static void w(String... msgs) {
        if (!isLoggable()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            sb.append(msg);
        }
        Log.w(TAG, sb.toString());
    }

    public static void setLogging(boolean enable) {
        loggingEnabled.set(enable);
        // The flag is set before calling w, so the confirmation appears when logging is enabled
        // and never when it is disabled.
        if (enable) {
            w(StringFog.decrypt(""));
        }
    }
}
