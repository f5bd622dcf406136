/*
 * Static logging helpers writing to the OMIDLIB tag, gated by OmidConfig.debug and by whether the
 * message is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class OmidLogger {
    private static final String TAG = "OMIDLIB";

    public static void logError(String msg, Exception ex) {
        // Because && binds before ||, any non-null exception is logged even when debug is off or
        // the message is empty.
        if (OmidConfig.debug && !TextUtils.isEmpty(msg) || ex != null) {
            Log.e(TAG, msg, ex);
        }

    }

    public static void logInfo(String msg) {
        if (OmidConfig.debug && !TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg);
        }

    }
}
