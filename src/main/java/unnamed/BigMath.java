/*
 * Holds a static helper that divides two BigIntegers and rounds the quotient to a whole number
 * using a chosen rounding mode.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class BigMath {
    static final BigInteger sha256Seed =
        new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);

    public static BigInteger divideRounded(BigInteger val, BigInteger divider, RoundingMode mode) {
        // Dividing at scale 0 makes the result whole, so toBigIntegerExact does not fail; for
        // example 7 / 2 gives 4 with HALF_UP and 3 with DOWN, and a zero divider throws
        // ArithmeticException.
        return new BigDecimal(val).divide(new BigDecimal(divider), 0, mode).toBigIntegerExact();
    }

    private static final double LOG10 = Math.log(10.0);
    private static final double LOG2 = Math.log(2.0);
}
