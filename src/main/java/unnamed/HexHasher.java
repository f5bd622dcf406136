package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hexadecimal encoding of hashes.  This class is thread-safe.
 *
 */
public final class HexHasher {

    /**
     * For converting digits to hex
     */
    private static final char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Converts the first 16 bytes of an array into a 32-character hex string.
     *
     * @param bytes bytes to convert
     *
     * @return hex characters of the first 16 bytes
     */
    private static char[] toHex(byte[] bytes) {
        char[] hex = new char[32];
        for (int i = 0; i < hex.length; i = i + 2) {
            byte b = bytes[i / 2];
            hex[i] = hexDigits[(b >>> 4) & 0x0f];
            hex[i + 1] = hexDigits[b & 0x0f];
        }
        return hex;
    }

    /**
     * Computes the hash value for array.
     *
     * @param algorithm String name of required hash algorithm.
     * @param input     input byte array for which hash required
     *
     * @return hex string of the hash value
     */
    private static String digestHex(String algorithm, byte[] input) {
        char[] hexDigest;

        hexDigest = digestToHex(algorithm, input);
        return new String(hexDigest);
    }

    /**
     * Computes the cryptographic hash value for input
     *
     * @param algorithm String name of required hash algorithm.
     * @param input     input byte array for which hash required
     *
     * @return byte hash value
     */
    private static byte[] digest2(String algorithm, byte[] input) {
        MessageDigest md;

        md = getDigest(algorithm);

        return md.digest(input);
    }

    /**
     * Computes the cryptographic hash value for input, returns hex characters.
     *
     * @param algorithm String name of required hash algorithm.
     * @param input     input byte array for which hash required
     *
     * @return hex hash value
     */
    private static char[] digestToHex(String algorithm, byte[] input) {
        byte[] digest = digest2(algorithm, input);
        return toHex(digest);

    }

    /**
     * Returns the hash of input in hexadecimal format.
     *
     * @param input the byte array for which the hash is required
     * @return hex string of the hash value of input
     */
    public static String hashHex(byte[] input) {
        return digestHex(StringFog.decrypt(""), input);
    }

    /**
     * Gets a supported digest instance.
     *
     * @param algorithm String name of required digest algorithm.
     * @return an instance of the algorithm.
     * @throws IllegalStateException if there is no platform support for algorithm
     */
    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(StringFog.decrypt("") + algorithm + StringFog.decrypt(""), ex);
        }
    }
}
