// Stand-in for Google Mobile Ads: the legacy rewarded-ad callback (API 19 and before).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }
}
