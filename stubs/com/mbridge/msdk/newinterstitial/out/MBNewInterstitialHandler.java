// Stand-in for the Mintegral SDK: an interstitial. It serves nothing by itself: a load stays pending until a test answers it through
// loadSucceeded or loadFailed; a ready ad shows and reports the impression.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private static MBNewInterstitialHandler last;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public static MBNewInterstitialHandler last() {
        return last;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        last = this;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onAdShow(ids);
    }

    public void loadSucceeded() {
        ready = true;
        listener.onResourceLoadSuccess(ids);
    }

    public void loadFailed(String reason) {
        listener.onResourceLoadFail(ids, reason);
    }

    /** The user closes the ad. */
    public void close() {
        listener.onAdClose(ids, new RewardInfo(false));
    }
}
