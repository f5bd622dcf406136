/*
 * Callback contract that reports an ad's lifecycle, from request and load through display, hiding,
 * dismissal and clicks, passing parameters as a Bundle, the shown ad as a MaxAd and failures as
 * AdError2.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.applovin.mediation.MaxAd;

/**
 * Listener for ad load, display and error events.
 */
public interface AdEventListener3 {
    void onAdRequested(Bundle params);
    void onAdViewReady(View view, Bundle params);
    void onAdDisplayed(MaxAd ad);
    void onAdHidden(MaxAd ad);
    void onAdDismissed();
    void onAdDisplayFailed(AdError2 error);
    void onAdLoaded(Bundle params);
    void onAdLoadFailed(AdError2 nativeError);
    void onAdClicked();
}
