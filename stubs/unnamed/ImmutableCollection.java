// Stands in for Guava's ImmutableCollection (its constructor and builder are package-private):
// the members the ImmutableList piece calls.
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> {
  ImmutableCollection() {}

  public abstract UnmodifiableIterator<E> iteratorImpl();

  @Override
  public Iterator<E> iterator() {
    return iteratorImpl();
  }

  public ImmutableList<E> asImmutableList() {
    return ImmutableList.wrapArray(toArray());
  }

  abstract boolean isPartial();

  Object[] getBackingArray() {
    return null;
  }

  int computeOffset() {
    throw new UnsupportedOperationException();
  }

  int computeEnd() {
    throw new UnsupportedOperationException();
  }

  int copyIntoArray(Object[] dst, int offset) {
    for (E element : this) {
      dst[offset++] = element;
    }
    return offset;
  }

  @Override
  public Object[] toArray() {
    Object[] result = new Object[size()];
    copyIntoArray(result, 0);
    return result;
  }

  public abstract static class Builder<E> {
    Object[] elements;
    int size;
    /** Set once the array is shared with a built list: the next change copies it first. */
    boolean forceCopy;

    Builder(int initialCapacity) {
      elements = new Object[ArgChecks.checkNonNegative(initialCapacity, "initialCapacity")];
    }

    public abstract Builder<E> add(E element);

    private void ensureRoom(int minCapacity) {
      if (elements.length < minCapacity) {
        // The array grows to the larger of the need and 1.5 times plus one, with no check for a
        // negative need; Guava rounds a larger need up to a power of two (length 4, need 20: 20
        // here, 32 there).
        elements = Arrays.copyOf(elements, Math.max(minCapacity, elements.length + (elements.length >> 1) + 1));
        forceCopy = false;
      } else if (forceCopy) {
        elements = elements.clone();
        forceCopy = false;
      }
    }

    void append(E element) {
      Preconditions.checkNotNull(element);
      ensureRoom(size + 1);
      elements[size++] = element;
    }

    void appendArray(E... items) {
      ObjectArrays.checkElements(items);
      ensureRoom(size + items.length);
      System.arraycopy(items, 0, elements, size, items.length);
      size += items.length;
    }

    void appendAll(Iterable<? extends E> items) {
      for (E item : items) {
        append(item);
      }
    }
  }
}
