/*
 * Hashes bytes with a MessageDigest and renders the result as lowercase hex. digestToHex picks the
 * algorithm, computeDigest runs it, and toHexChars turns the first 16 bytes of the digest into 32
 * hex characters.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigest {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static char[] hexDigestChars(String algorithm, byte[] data) {
        byte[] digest = computeDigest(algorithm, data);
        return toHexChars(digest);
    }

    /**
     * Rethrows a missing algorithm as an unchecked IllegalStateException that carries the
     * algorithm name.
     */
    private static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(StringFog.decrypt("") + algorithm + StringFog.decrypt(""), e);
        }
    }

    public static String digestToHex(byte[] data) {
        return hexDigestString(StringFog.decrypt(""), data);
    }

    private static byte[] computeDigest(String algorithm, byte[] data) {
        MessageDigest messageDigest = getMessageDigest(algorithm);
        return messageDigest.digest(data);
    }

    private static char[] toHexChars(byte[] digest) {
        // Reads exactly 16 bytes and writes two characters for each; a shorter digest throws
        // ArrayIndexOutOfBoundsException, and bytes past the sixteenth are not used.
        char[] result = new char[32];
        int index = 0;
        for (int i = 0; i < 32; i += 2) {
            int value = digest[index];
            index++;
            // The mask removes the sign extension from a negative byte: 0xAB (-85) gives high 10
            // ('a') and low 11 ('b').
            int high = (value >>> 4) & 15;
            char[] hexDigits = HEX_DIGITS;
            result[i] = hexDigits[high];
            result[i + 1] = hexDigits[value & 15];
        }
        return result;
    }

    private static String hexDigestString(String algorithm, byte[] data) {
        char[] hex = hexDigestChars(algorithm, data);
        return new String(hex);
    }
}
