// Stand-in for Google Mobile Ads: the legacy ad listener; every callback does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
