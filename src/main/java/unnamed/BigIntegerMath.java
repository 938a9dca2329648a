/*
 * Divides big integers with a chosen rounding mode by going through BigDecimal.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public abstract class BigIntegerMath {

    static final BigInteger ZERO = new BigInteger("", 16);
    private static final double LN_2 = Math.log(2.0);
    private static final double LN_10 = Math.log(10.0);

    /**
     * Dividing at scale 0 rounds straight to a whole number, so toBigIntegerExact cannot throw;
     * for example, 7/2 gives 4 under HALF_UP and 3 under DOWN.
     */
    public static BigInteger divideRound(BigInteger numerator, BigInteger denominator, RoundingMode mode) {
        BigDecimal num = new BigDecimal(numerator);
        BigDecimal den = new BigDecimal(denominator);
        BigDecimal result = num.divide(den, 0, mode);
        return result.toBigIntegerExact();
    }

}
