// Stands in for BouncyCastle's Arrays.clone for short arrays.
package unnamed;

public final class ArrayCopier {
    private ArrayCopier() {
    }

    public static short[] copy(short[] values) {
        return values == null ? null : values.clone();
    }
}
