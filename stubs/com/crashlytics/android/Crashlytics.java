// Stand-in for the Crashlytics crash-reporting service: it sends nothing and writes each reported exception to
// the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
