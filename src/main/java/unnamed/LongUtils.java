/*
 * Helpers for long values: the maximum of a varargs array, a 32-bit hash that folds the high half
 * into the low half, and a three-way compare.
 */
package unnamed;

public final class LongUtils {

    public static long max(long... array) {
        // An empty array fails with IllegalArgumentException before array[0] is read.
        com.google.common.base.Preconditions.checkArgument(array.length > 0);
        long max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static int compare(long x, long y) {
        return x < y ? -1 : (x > y ? 1 : 0);
    }
}
