// Stand-in for a Pangle internal: whether the device can show the preferred ad view (a WebView here).
package com.bytedance.sdk.openadsdk.l;

import android.content.Context;
import android.content.pm.PackageManager;

public class t {
    public static boolean l(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
