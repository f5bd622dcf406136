// Stand-in for the Pangle (TT) ads SDK: a loaded app-open ad; showing it reports the impression.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAppOpenAd {
    public interface AppOpenAdInteractionListener {
        void onAdClicked();

        void onAdCountdownToZero();

        void onAdShow();

        void onAdSkip();
    }

    private AppOpenAdInteractionListener listener;

    public void setOpenAdInteractionListener(AppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAppOpenAd(Activity activity) {
        listener.onAdShow();
    }

    public AppOpenAdInteractionListener getListener() {
        return listener;
    }
}
