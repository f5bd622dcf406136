// Stand-in for the Pangle (TT) ads SDK: makes the loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSdkVersion() {
        return "stand-in";
    }
}
