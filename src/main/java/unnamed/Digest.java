package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Encodes an event batch for the upload body.
 */
public final class Digest {
    private Digest() {
    }

    public static String encode(String json) {
        return Base64Util.INSTANCE.encode(json.getBytes(StandardCharsets.UTF_8));
    }
}
