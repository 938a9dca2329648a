// Stands in for Guava's package-private DoubleUtils: the IEEE 754 fields of a double.
package unnamed;

import com.google.common.base.Preconditions;

final class DoubleUtils {
  private static final long SIGNIFICAND_MASK = 0x000fffffffffffffL;
  private static final long IMPLICIT_BIT = SIGNIFICAND_MASK + 1;

  private DoubleUtils() {}

  static boolean isFinite(double d) {
    return Double.NEGATIVE_INFINITY < d && d < Double.POSITIVE_INFINITY;
  }

  static long getSignificand(double d) {
    Preconditions.checkArgument(isFinite(d), "not a normal value");
    long bits = Double.doubleToRawLongBits(d) & SIGNIFICAND_MASK;
    return Math.getExponent(d) == Double.MIN_EXPONENT - 1 ? bits << 1 : bits | IMPLICIT_BIT;
  }
}
