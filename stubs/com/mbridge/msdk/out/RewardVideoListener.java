// Stand-in for the Mintegral SDK: rewarded-video callbacks.
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onAdClose(MBridgeIds ids, RewardInfo info);

    void onAdShow(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);

    void onLoadSuccess(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String reason);

    void onVideoAdClicked(MBridgeIds ids);

    void onVideoComplete(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String reason);

    void onVideoLoadSuccess(MBridgeIds ids);
}
