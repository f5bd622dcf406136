package unnamed;

import android.os.Bundle;

/**
 * What a rewarded-ad adapter reports: request started, loaded, extras, clicked, closed, load and show failures,
 * the reward, playing started and cancelled.
 */
public interface RewardVideoCallback {
    void onAdOpened(Bundle params);

    void onAdShown(Bundle params);

    void onAdPrepared(Bundle params);

    void onAdTapped();

    void onPaused();

    void onAdLoadError(AdError2 error);

    void onRequestFailed(AdError2 error);

    void onAdRequest(PriorityKey reward);

    void onAdStart();

    void onAdCancelled();
}
