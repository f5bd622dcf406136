package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

/**
 * Provides a decoded text with a fallback value.
 */
public class SafeText {

    /**
     * Returns the decoded text, or the fallback text if decoding fails.
     *
     * @return text result
     */
    public static String fetchText() {
        String text = StringFog.decrypt("");
        try {
            text = StringFog.decrypt("");
        } catch (Throwable throwable) {
        }
        return text;
    }

}
