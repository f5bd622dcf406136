package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes an event batch for the upload body.
 */
public final class Digest {
    private Digest() {
    }

    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
