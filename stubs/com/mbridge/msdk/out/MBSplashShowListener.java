// Stand-in for the Mintegral SDK: splash show callbacks.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onAdClicked(MBridgeIds ids);

    void onAdTick(MBridgeIds ids, long tick);

    void onDismiss(MBridgeIds ids, int reason);

    void onShowFailed(MBridgeIds ids, String reason);

    void onShowSuccessed(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);

    void onZoomOutPlayStart(MBridgeIds ids);
}
