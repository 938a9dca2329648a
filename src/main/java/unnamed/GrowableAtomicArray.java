package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

/**
 * GrowableAtomicArray is a resizable array backed by an {@link AtomicReferenceArray}.
 *
 * <p>Setting a value past the end replaces the backing array with a larger copy.
 */
public final class GrowableAtomicArray {

    /**
     * Atomic reference array used to store values.
     */
    @NotNull
    private volatile AtomicReferenceArray<Object> array;

    /**
     * Initializes a new instance of GrowableAtomicArray with the specified size.
     *
     * @param size the initial size of the array
     */
    public GrowableAtomicArray(int size) {
        this.array = new AtomicReferenceArray<>(size);
    }

    /**
     * Returns the size of the array.
     *
     * @return the size of the array
     */
    public final int size() {
        return array.length();
    }

    /**
     * Retrieves the value at the given index.
     *
     * @param index the index of the value to retrieve
     * @return the value at the specified index, or null if the index is past the end of the array
     */
    public final Object get(int index) {
        AtomicReferenceArray<Object> currentArray = array;
        return index < currentArray.length() ? currentArray.get(index) : null;
    }

    /**
     * Sets the value at the specified index.
     *
     * @param index the index of the value to set
     * @param value the value to set at the specified index
     */
    public final void set(int index, Object value) {
        while (true) {
            AtomicReferenceArray<Object> currentArray = array;
            int prevSize = currentArray.length();

            if (index < prevSize) {
                currentArray.set(index, value);
                return;
            }

            // Resize the array because the given index is too large to be stored.
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(RangesKt.coerceAtLeast(index + 1, prevSize * 2));
            for (int i = 0; i < prevSize; i++) {
                newArray.set(i, currentArray.get(i));
            }
            newArray.set(index, value);
            array = newArray;
            return;
        }
    }
}
