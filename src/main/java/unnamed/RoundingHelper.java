/*
 * Guard for RoundingMode.UNNECESSARY that throws when a computation would have to round.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

@CanIgnoreReturnValue
final class RoundingHelper {
  /** Implements {@link java.math.RoundingMode#UNNECESSARY}. */
  static void checkRoundingNecessary(boolean roundingNecessary) {
    // Callers pass whether the result is exact; false throws ArithmeticException.
    if (!roundingNecessary) {
      throw new ArithmeticException(
          "mode was UNNECESSARY, but rounding was necessary");
    }
  }

}
