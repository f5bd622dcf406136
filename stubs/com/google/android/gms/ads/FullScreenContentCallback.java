// Stand-in for Google Mobile Ads: callbacks of a shown full-screen ad; each does nothing unless overridden.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
    }
}
