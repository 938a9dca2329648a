package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Utility methods for working with BigInteger.
 */
public abstract class BigIntegerUtils {

    private static final int[] masks = {};

    /**
     * Constants for zero and one.
     */
    private static final BigInteger ZERO = BigInteger.valueOf(0L);
    private static final BigInteger ONE = BigInteger.valueOf(1L);

    /**
     * Empty array of words.
     */
    private static final int[] emptyWords = new int[0];

    private static SecureRandom secureRandom = null;

    /**
     * Returns the number of bytes needed for the magnitude of the specified int, at least 1.
     *
     * @return the number of bytes needed for the magnitude of the specified int.
     */
    public static int bitLength(int v) {
        if (v == 0) return 1;

        if (v < 0) v = -v;

        int c = 0;
        while (v > 0) {
            ++c;
            v >>>= 8;
        }

        return c;
    }

    /**
     * Two and 4.
     */
    private static final BigInteger TWO = BigInteger.valueOf(2L);
    private static final BigInteger FOUR = BigInteger.valueOf(4L);
}
