// Stand-in for the Mintegral SDK: splash load callbacks.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean supportZoomOut);

    void onLoadFailed(MBridgeIds ids, String reason, int requestType);

    void onLoadSuccessed(MBridgeIds ids, int requestType);
}
