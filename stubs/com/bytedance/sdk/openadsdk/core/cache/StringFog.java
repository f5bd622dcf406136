// Stand-in for the string hider the code imports: it decodes nothing and returns its argument unchanged.
package com.bytedance.sdk.openadsdk.core.cache;

public final class StringFog {
    public static String decrypt(String s) {
        return s;
    }
}
