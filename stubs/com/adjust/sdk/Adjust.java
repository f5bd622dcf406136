// Stand-in for the Adjust attribution service: it attributes nothing by itself. It keeps the config it was
// started with and whether the app is in the foreground; an attribution reaches the app's listener only when a
// test hands one in through attributionChanged.
package com.adjust.sdk;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static boolean isResumed() {
        return resumed;
    }

    /** No attribution service here: no device id is known. */
    public static String getAdid() {
        return null;
    }

    public static void attributionChanged(AdjustAttribution attribution) {
        if (config != null && config.attributionListener != null) {
            config.attributionListener.onAttributionChanged(attribution);
        }
    }
}
