/*
 * Static helpers for long values: three-way comparison, hashing, max and min over varargs, and
 * parsing a string in a given radix to a Long or null. Parsing looks up each character in the
 * nested HexDigitTable and builds the number as a negative value, so Long.MIN_VALUE can be
 * represented without overflow.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Arrays;

public abstract class Longs {
    public static int compare(long left, long right) {
        return left < right ? -1 : left > right ? 1 : 0;
    }

    public static Long tryParseLong(String string, int radix) {
        // A null string throws from checkNotNull; an empty string returns null even before the
        // radix is checked.
        if (Preconditions.checkNotNull(string).isEmpty()) {
            return null;
        }
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix must be between MIN_RADIX and MAX_RADIX but was " + radix);
        }
        int start = 0;
        // Only '-' is treated as a sign; a leading '+' has digit value -1, so that string returns
        // null.
        boolean negative = string.charAt(0) == '-';
        if (negative) {
            start = 1;
        }
        // A lone "-" has no digits and returns null.
        if (start == string.length()) {
            return null;
        }
        int index = start + 1;
        int digitValue = Longs.HexDigitTable.digitValue(string.charAt(start));
        if (digitValue < 0 || digitValue >= radix) {
            return null;
        }
        long radixLong = radix;
        // The accumulator must not fall below this limit before it is multiplied by radix, or the
        // product would pass Long.MIN_VALUE.
        long limit = Long.MIN_VALUE / radixLong;
        long accum = -digitValue;
        while (index < string.length()) {
            int next = index + 1;
            int nextDigitValue = Longs.HexDigitTable.digitValue(string.charAt(index));
            if (nextDigitValue < 0 || nextDigitValue >= radix || accum < limit) {
                return null;
            }
            accum *= radixLong;
            // Rejects a subtraction that would overflow: accum - digit must stay at or above
            // Long.MIN_VALUE.
            if (accum < nextDigitValue + Long.MIN_VALUE) {
                return null;
            }
            accum -= nextDigitValue;
            index = next;
        }
        // Example: "12" in radix 10 gives accum -1, then -10, then -12, and the result is negated
        // to 12.
        if (negative) {
            return Long.valueOf(accum);
        }
        // A positive string worth 2^63 reaches Long.MIN_VALUE and cannot be negated, so it returns
        // null.
        if (accum == Long.MIN_VALUE) {
            return null;
        }
        return Long.valueOf(-accum);
    }

    public static int hashLong(long value) {
        // Folds the high and low 32 bits together with XOR, the same formula as Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    public static long max(long... values) {
        // An empty array throws IllegalArgumentException.
        Preconditions.checkArgument(values.length > 0);
        long max = values[0];
        for (int i = 1; i < values.length; i++) {
            long value = values[i];
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public static long min(long... values) {
        Preconditions.checkArgument(values.length > 0);
        long min = values[0];
        for (int i = 1; i < values.length; i++) {
            long value = values[i];
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    abstract static class HexDigitTable {
        /**
         * Indexed by ASCII code; -1 marks characters that are not digits.
         */
        private static final byte[] digitValues = new byte[128];

        static {
            Arrays.fill(digitValues, (byte) -1);
            for (int i = 0; i < 10; i++) {
                digitValues[i + 48] = (byte) i;
            }
            for (int letter = 0; letter < 26; letter++) {
                // Upper- and lower-case letters both map to 10-35, so 'f' and 'F' each give 15.
                digitValues[letter + 65] = (byte) (letter + 10);
                digitValues[letter + 97] = (byte) (letter + 10);
            }
        }

        static int digitValue(char c) {
            // Characters at or above 128 are never digits, which also keeps the index inside the
            // table.
            if (c < 128) {
                return digitValues[c];
            }
            return -1;
        }
    }

}
