// Stand-in for Google Mobile Ads: a rewarded ad. It serves nothing by itself: a load stays pending until a test answers it through
// answer or fail; showing it reports it shown and the reward earned.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static RewardedAdLoadCallback pending;
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        pending = loadCallback;
    }

    public static RewardedAd answer() {
        RewardedAd ad = new RewardedAd();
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

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        listener.onUserEarnedReward(new RewardItem());
    }
}
