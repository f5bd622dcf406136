package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The analytics services: remote config, and the dispatcher of analytics events.
 */
public final class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();
    private final Dispatcher dispatcher = new Dispatcher();

    /** Logs events to Firebase Analytics. */
    public static final class Dispatcher {
        public void logEvent(String name, Bundle params) {
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).o2Gia5(name, params);
        }
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }
}
