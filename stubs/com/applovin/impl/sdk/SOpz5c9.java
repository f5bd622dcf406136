// Stand-in for the string hider the code imports: it decodes nothing and returns its argument unchanged.
package com.applovin.impl.sdk;

public final class SOpz5c9 {
    public static String SOpz5c9(String s) {
        return s;
    }
}
