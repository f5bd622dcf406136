package unnamed;

import android.os.Bundle;

/**
 * What an interstitial adapter reports: request started, loaded, extras, clicked, closed, load and show failures.
 */
public interface InterstitialCallback {
    void onAdWillShow(Bundle params);

    void onAdRendered(Bundle params);

    void onAdCached(Bundle params);

    void onStopped();

    void onFinished();

    void onAdFailedToShow(AdError2 error);

    void onAdPlayFailed(AdError2 error);
}
