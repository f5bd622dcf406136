// Stand-in for the Mintegral SDK: a splash ad. It serves nothing by itself: a load stays pending until a test answers it through
// loadSucceeded or loadFailed; a ready ad shows into its container and reports the impression.
package com.mbridge.msdk.out;

import android.view.ViewGroup;

public class MBSplashHandler {
    private static MBSplashHandler last;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private ViewGroup container;

    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countdown) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public static MBSplashHandler last() {
        return last;
    }

    public void setSupportZoomOut(boolean support) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        last = this;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        this.container = container;
        showListener.onShowSuccessed(ids);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void onDestroy() {
        ready = false;
    }

    public void loadSucceeded() {
        ready = true;
        loadListener.onLoadSuccessed(ids, 1);
    }

    public void loadFailed(String reason) {
        loadListener.onLoadFailed(ids, reason, 1);
    }

    /** The user closes the splash. */
    public void dismiss() {
        showListener.onDismiss(ids, 1);
    }
}
