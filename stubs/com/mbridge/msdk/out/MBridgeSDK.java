// Stand-in for the Mintegral SDK: the SDK, started with the app id and key; the start succeeds when both are given.
package com.mbridge.msdk.out;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private boolean initialized;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Application application, SDKInitStatusListener listener) {
        String appId = config.get("appId");
        String appKey = config.get("appKey");
        initialized = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        if (initialized) {
            listener.onInitSuccess();
        } else {
            listener.onInitFail("app id and key needed");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
