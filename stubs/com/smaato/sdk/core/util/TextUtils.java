// Stand-in for the Smaato SDK's text helper: whether a text is null or empty.
package com.smaato.sdk.core.util;

public final class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
