// Stands in for Guava's package-private RegularImmutableList: an immutable list over an array.
package unnamed;

import com.google.common.base.Preconditions;

final class ImmutableObjectList<E> extends ImmutableList<E> {
  static final ImmutableList EMPTY = new ImmutableObjectList<Object>(new Object[0], 0);

  private final transient Object[] array;
  private final transient int size;

  ImmutableObjectList(Object[] array, int size) {
    this.array = array;
    this.size = size;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    Preconditions.checkElementIndex(index, size);
    return (E) array[index];
  }

  @Override
  boolean isPartial() {
    return false;
  }

  @Override
  Object[] getBackingArray() {
    return array;
  }

  @Override
  int computeOffset() {
    return 0;
  }

  @Override
  int computeEnd() {
    return size;
  }

  @Override
  int copyIntoArray(Object[] dst, int offset) {
    System.arraycopy(array, 0, dst, offset, size);
    return offset + size;
  }
}
