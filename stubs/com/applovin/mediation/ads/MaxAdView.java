// Stand-in for AppLovin MAX: a banner view. It serves nothing by itself: a load stays pending until a test answers it through
// answer or fail.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private static MaxAdView last;
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public static MaxAdView last() {
        return last;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        last = this;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Answers the load with an ad of this network, which is then displayed. */
    public MaxAd answer(String networkName) {
        MaxAd ad = new MaxAd(networkName);
        listener.onAdLoaded(ad);
        listener.onAdDisplayed(ad);
        return ad;
    }

    public void fail(int code, String message) {
        listener.onAdLoadFailed(adUnitId, new MaxError(code, message));
    }
}
