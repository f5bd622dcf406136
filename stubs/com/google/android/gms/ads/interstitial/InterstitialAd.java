// Stand-in for Google Mobile Ads: an interstitial (API 20 on). It serves nothing by itself: a load stays pending until a test answers it
// through answer or fail; showing it reports it shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static InterstitialAdLoadCallback pending;
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        pending = loadCallback;
    }

    public static InterstitialAd answer() {
        InterstitialAd ad = new InterstitialAd();
        pending.onAdLoaded(ad);
        return ad;
    }

    public static void fail(int code, String message) {
        pending.onAdFailedToLoad(new LoadAdError(code, message));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }
}
