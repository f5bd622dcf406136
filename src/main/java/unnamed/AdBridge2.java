/*
 * Declares the host-side operations an ad component calls on: loading and showing an ad for a
 * given slot, opening a link from an activity, and asking for permissions with a result callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdBridge2 {
    void loadAd(Context context, AdSlot2 adSlot, RewardAdListener listener);

    void showAd(Context context, AdSlot2 adSlot, AdEventDelegate delegate);

    void openLink(Activity activity, String url, String title);

    void requestPermissions(Context context, String[] permissions, String[] rationale, SignalCallback callback);
}
