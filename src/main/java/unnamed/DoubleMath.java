/*
 * Rounds doubles to whole values under a RoundingMode and converts them to long. roundToLong first
 * gets a whole-valued double from roundIntermediate, then checks that it fits in a long before
 * casting. The FLOOR, CEILING, UP and UNNECESSARY cases use isMathematicalInteger.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class DoubleMath {

    /** Natural log of 2. */
    private static final double LN_2 = Math.log(2.0);

    /**
     * Returns {@code true} if {@code x} represents a mathematical integer.
     */
    public static boolean isMathematicalInteger(double x) {
        // A finite nonzero x is whole when every set bit of its significand lies at or above the
        // binary point. For example, 1.5 has 51 trailing zeros and exponent 0: 52 - 51 = 1 > 0, so
        // it is not whole.
        return DoubleUtils.isFinite(x)
                && (x == 0.0
                || (52 - Long.numberOfTrailingZeros(DoubleUtils.getSignificand(x))
                <= Math.getExponent(x)));
    }

    /**
     * Returns a double holding the chosen whole value, or throws for infinity or NaN. Some modes
     * return x unchanged and depend on the truncating cast in roundToLong.
     */
    static double roundIntermediate(double x, RoundingMode mode) {
        if (!DoubleUtils.isFinite(x)) {
            throw new ArithmeticException("input is infinite or NaN");
        }
        switch (mode) {
            case UNNECESSARY:
                MathPreconditions.checkRoundingUnnecessary(isMathematicalInteger(x));
                return x;

            case FLOOR:
                if (x >= 0.0 || isMathematicalInteger(x)) {
                    return x;
                } else {
                    // The cast truncates toward zero, so negative fractions need one subtracted:
                    // -2.5 becomes -2 and then -3.
                    return (long) x - 1;
                }

            case CEILING:
                if (x <= 0.0 || isMathematicalInteger(x)) {
                    return x;
                } else {
                    // 2.5 is cast to 2, then 1 is added to give 3.
                    return (long) x + 1;
                }

            case DOWN:
                // roundToLong's (long) cast truncates toward zero, which is rounding DOWN.
                return x;

            case UP:
                if (isMathematicalInteger(x)) {
                    return x;
                } else {
                    // The result moves away from zero: 2.5 gives 3 and -2.5 gives -3.
                    return (long) x + (x > 0 ? 1 : -1);
                }

            case HALF_EVEN:
                // Math.rint sends exact halves to the even neighbour: 2.5 gives 2.0 and 3.5 gives
                // 4.0.
                return Math.rint(x);

            case HALF_UP:
                {
                    double z = Math.rint(x);
                    // For an exact half, rint may have gone down. Adding a signed 0.5 moves it
                    // away from zero instead: 2.5 gives 3.0 and -2.5 gives -3.0.
                    if (Math.abs(x - z) == 0.5) {
                        return x + Math.copySign(0.5, x);
                    } else {
                        return z;
                    }
                }

            case HALF_DOWN:
                {
                    double z = Math.rint(x);
                    if (Math.abs(x - z) == 0.5) {
                        // An exact half is returned as is, so the later truncating cast rounds
                        // toward zero: 2.5 gives 2.
                        return x;
                    } else {
                        return z;
                    }
                }
        }
        throw new AssertionError();
    }

    public static long roundToLong(double x, RoundingMode mode) {
        double z = roundIntermediate(x, mode);
        // Accepts z from about -2^63 up to, but not including, 2^63, because 2^63 itself overflows
        // a long. The non-short-circuit & evaluates both tests.
        MathPreconditions.checkInRangeForRoundingInputs(
                -9.223372036854776E18 - z < 1.0
                        & z < 9.223372036854776E18,
                x,
                mode);
        return (long) z;
    }

    /**
     * Precomputed factorials of 0, 16, 32, ..., 160.
     */
    static final double[] FACTORIAL_TABLE =
            {
                    1.0,
                    2.0922789888E13,
                    2.631308369336935E35,
                    1.2413915592536073E61,
                    1.2688693218588417E89,
                    7.156945704626381E118,
                    9.916779348709496E149,
                    1.974506857221074E182,
                    3.856204823625804E215,
                    5.5502938327393044E249,
                    4.7147236359920616E284
            };
}
