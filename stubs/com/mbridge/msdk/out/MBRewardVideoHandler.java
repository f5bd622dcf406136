// Stand-in for the Mintegral SDK: a rewarded video. It serves nothing by itself: a load stays pending until a test answers it
// through loadSucceeded or loadFailed; a ready ad shows and reports the impression.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler {
    private static MBRewardVideoHandler last;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public static MBRewardVideoHandler last() {
        return last;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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
        listener.onVideoLoadSuccess(ids);
    }

    public void loadFailed(String reason) {
        listener.onVideoLoadFail(ids, reason);
    }

    /** The user closes the video, having watched it to the end or not. */
    public void close(boolean completeView) {
        listener.onAdClose(ids, new RewardInfo(completeView));
    }
}
