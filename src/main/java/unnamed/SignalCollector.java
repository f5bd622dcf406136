package unnamed;

import android.content.Context;

/**
 * Collects the signals of interstitial and rewarded placements.
 */
public interface SignalCollector {
    void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalCallback callback);
}
