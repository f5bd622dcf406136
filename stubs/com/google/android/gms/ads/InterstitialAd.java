// Stand-in for Google Mobile Ads: the legacy interstitial (API 19 and before). It serves nothing by itself: a load stays pending until a
// test answers it through answer or fail.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static InterstitialAd last;
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static InterstitialAd last() {
        return last;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        last = this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdOpened();
    }

    public void answer() {
        loaded = true;
        listener.onAdLoaded();
    }

    public void fail(int code, String message) {
        listener.onAdFailedToLoad(new LoadAdError(code, message));
    }
}
