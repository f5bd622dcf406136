package unnamed;

import android.app.Activity;

/**
 * Loads one ad unit's ad, and shows it.
 */
public interface AdUnitLoader {
    void loadAd(AdErrorInfo listener);

    void show(Activity activity);
}
