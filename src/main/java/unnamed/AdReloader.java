package unnamed;

import android.app.Activity;

/**
 * Loads a slot again after one of its ads was shown, when its config asks for it.
 */
public interface AdReloader {
    void reloadAd(String adUnitId, AdFormat2 format, Activity activity, AdLifecycleListener listener, int loadTimes);
}
