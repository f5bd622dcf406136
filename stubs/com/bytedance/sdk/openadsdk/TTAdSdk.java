// Stand-in for the Pangle (TT) ads SDK: started with an app id; the start succeeds when one is given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private static boolean initSuccess;
    private static final TTAdManager manager = new TTAdManager();

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = config.appId != null && !config.appId.isEmpty();
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(4000, "app id needed");
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
