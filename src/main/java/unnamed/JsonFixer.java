package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Mends JSON text that does not parse as it is, and encodes or decodes text kept in files.
 */
public final class JsonFixer {
    private JsonFixer() {
    }

    /** Drops a byte-order mark and anything outside the outermost braces. */
    public static String repair(String json) {
        int start = json.indexOf('{');
        int end = json.lastIndexOf('}');
        if (start < 0 || end < start) {
            return json;
        }
        return json.substring(start, end + 1);
    }

    public static String encode(String text) {
        return Base64Util.INSTANCE.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
