/*
 * Provides an immutable, random-access list built on size() and get(index), with the index-based
 * mutators throwing UnsupportedOperationException. Factories pass elements through construct,
 * which checks them and wraps the array, or through wrapArrayLimited, which returns the shared
 * empty list for length zero. subList returns an offset view over the same elements instead of
 * copying, and isPartial marks such views so that copyOf copies them into a fresh array. Equality,
 * hashing, search and iteration all use size() and get(index).
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public abstract class ImmutableList<O> extends ImmutableCollection<O> implements List<O>, RandomAccess {
    /**
     * Shared by every empty list, since an iterator over zero elements keeps no useful position.
     */
    private static final UnmodifiableListIterator EMPTY_ITERATOR = new ElementIterator(ImmutableObjectList.EMPTY, 0);

    ImmutableList() {
    }

    @Override
    public final ImmutableList<O> asImmutableList() {
        return this;
    }

    @Override
    public UnmodifiableListIterator<O> listIterator() {
        return listIterator(0);
    }

    /**
     * A view into the enclosing list. Its offset is relative to that list, and reads are
     * redirected there by adding the offset to the index.
     */
    class SubList extends ImmutableList {
        final transient int length;
        final transient int offset;

        @Override
        public Iterator iterator() {
            return super.iteratorImpl();
        }

        SubList(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }

        @Override
        int computeOffset() {
            return ImmutableList.this.computeOffset() + this.offset;
        }

        @Override
        int computeEnd() {
            // End is exclusive. For example, a parent starting at 2 with a view at offset 3 of
            // length 4 covers [5, 9).
            return ImmutableList.this.computeOffset() + this.offset + this.length;
        }

        @Override
        boolean isPartial() {
            // Returning true makes copyOf copy the view's elements rather than hand the view back.
            return true;
        }

        @Override
        public int size() {
            return this.length;
        }

        @Override
        public O get(int index) {
            Preconditions.checkElementIndex(index, this.length);
            // The index is checked against the view's length before shifting. With offset 3,
            // get(1) reads parent index 4.
            return ImmutableList.this.get(index + this.offset);
        }

        @Override
        public ImmutableList<O> subList(int fromIndex, int toIndex) {
            Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
            // Builds the nested view from the parent directly, so views never chain. With offset
            // 3, subList(1, 2) becomes parent subList(4, 5).
            return ImmutableList.this.subList(fromIndex + this.offset, toIndex + this.offset);
        }

        @Override
        Object[] getBackingArray() {
            return ImmutableList.this.getBackingArray();
        }
    }

    @Override
    public ImmutableList<O> subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int listSize = toIndex - fromIndex;
        // A range covering the whole list returns this list, and an empty range returns the shared
        // empty list, so neither case allocates a view.
        if (listSize == size()) {
            return this;
        }
        if (listSize == 0) {
            return emptyList();
        }
        return createSubList(fromIndex, toIndex);
    }

    ImmutableList<O> createSubList(int fromIndex, int toIndex) {
        return new SubList(fromIndex, toIndex - fromIndex);
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static <E> Builder<E> builderWithExpectedSize(int expectedSize) {
        // A negative size is rejected before the builder is created.
        ArgChecks.checkNonNegative(expectedSize, "expectedSize");
        return new Builder<>(expectedSize);
    }

    public static ImmutableList emptyList() {
        return ImmutableObjectList.EMPTY;
    }

    public static <O> ImmutableList<O> ofOne(O input){
        return construct(input);
    }

    public static <O> ImmutableList<O> ofPair(O e1, O e2){
        return construct(e1,e2);
    }
    public static <O> ImmutableList<O> ofThree(O e1, O e2, O e3){
        return construct(e1,e2, e3);
    }
    public static <O> ImmutableList<O> ofFive(O e1, O e2, O e3,O e4,O e5){
        return construct(e1,e2, e3,e4,e5);
    }
    public static <O> ImmutableList<O> ofLarge(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, Object obj9, Object obj10, Object obj11, Object obj12, Object... remaining) {
        // The limit is Integer.MAX_VALUE minus 12, so remaining.length + 12 cannot overflow the
        // array size.
        Preconditions.checkArgument(remaining.length <= 2147483635, "the total number of elements must fit in an int");
        Object[] objArr = new Object[(remaining.length + 12)];
        objArr[0] = obj;
        objArr[1] = obj2;
        objArr[2] = obj3;
        objArr[3] = obj4;
        objArr[4] = obj5;
        objArr[5] = obj6;
        objArr[6] = obj7;
        objArr[7] = obj8;
        objArr[8] = obj9;
        objArr[9] = obj10;
        objArr[10] = obj11;
        objArr[11] = obj12;
        System.arraycopy(remaining, 0, objArr, 12, remaining.length);
        return construct(objArr);
    }

    public static <O> ImmutableList<O> copyOf(Collection<? extends O> collection) {
        // An immutable collection that is not a view is reused as is. A view is copied through
        // toArray, and any other collection is copied and has its elements checked by construct.
        if (collection instanceof ImmutableCollection) {
            ImmutableList<O> list = ((ImmutableCollection) collection).asImmutableList();
            if (!list.isPartial()) {
                return list;
            }
            return wrapArray(list.toArray());
        }
        return construct(collection.toArray());
    }

    public static <O> ImmutableList<O> copyOfArray(O[] input) {
        if (input.length == 0) {
            return emptyList();
        }
        // Cloning means later writes to the caller's array do not change the list, because
        // construct wraps without copying.
        return construct((O[]) input.clone());
    }

    static ImmutableList wrapArray(Object[] elements) {
        return wrapArrayLimited(elements, elements.length);
    }

    /**
     * Only the first length slots are used, so a larger array can be wrapped without being
     * trimmed.
     */
    static ImmutableList wrapArrayLimited(Object[] elements, int length) {
        if (length == 0) {
            return emptyList();
        }
        return new ImmutableObjectList(elements, length);
    }

    @Override
    int copyIntoArray(Object[] dst, int offset) {
        // Returns the next free index in dst. With offset 2 and size 3, slots 2 to 4 are written
        // and 5 is returned.
        int size = size();
        for (int index = 0; index < size; index++) {
            dst[offset + index] = get(index);
        }
        return offset + size;
    }

    @Override
    public final void add(int index, O object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection<? extends O> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public boolean equals(Object object) {
        return Lists.equalsImpl(this, object);
    }

    @Override
    public int hashCode() {
        int size = size();
        int hashCode = 1;
        for (int index = 0; index < size; index++) {
            // Uses the List contract formula starting from 1. One element with hash 5 gives 31 * 1
            // + 5 = 36.
            hashCode = (hashCode * 31) + get(index).hashCode();
            hashCode = ~(~hashCode);
        }
        return hashCode;
    }

    @Override
    public int indexOf(Object object) {
        // A null argument gives -1 without scanning.
        return object == null ? -1 : Lists.indexOfImpl(this, object);
    }

    @Override
    public Iterator<O> iterator() {
        return iteratorImpl();
    }

    @Override
    public int lastIndexOf(Object object) {
        return object == null ? -1 : Lists.lastIndexOfImpl(this, object);
    }

    @Override
    public UnmodifiableListIterator<O> listIterator(int index) {
        // index may equal size(), which places the cursor after the last element.
        Preconditions.checkPositionIndex(index, size());
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ElementIterator(this, index);
    }

    @Override
    public final O remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final O set(int index, O object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UnmodifiableIterator<O> iteratorImpl() {
        // Every iterator is a list iterator that starts at position 0.
        return listIterator();
    }

    public static final class Builder<E> extends ImmutableCollection.Builder<E> {

        public Builder() {
            // The default initial capacity is 4 elements.
            this(4);
        }

        Builder(int i) {
            super(i);
        }

        @Override
        public Builder<E> add(E obj) {
            super.append(obj);
            return this;
        }

        public Builder<E> addAll(Iterable<? extends E> iterable) {
            super.appendAll(iterable);
            return this;
        }

        public Builder<E> addVarargs(E... objArr) {
            super.appendArray(objArr);
            return this;
        }

        public ImmutableList<E> build() {
            // The list wraps the builder's own elements array directly with no copy, and forceCopy
            // is set before that happens.
            forceCopy = true;
            return ImmutableList.wrapArrayLimited(this.elements, this.size);
        }
    }

    public static <E> ImmutableList<E> sortedCopyOf(Comparator<? super E> comparator, Iterable<? extends E> iterable) {
        Preconditions.checkNotNull(comparator);
        Object[] toArray = IterableUtil.toArray(iterable);
        ObjectArrays.checkElements(toArray);
        // Object arrays are sorted stably, so elements the comparator ranks equal keep their
        // iteration order.
        Arrays.sort(toArray, (Comparator<? super Object>) comparator);
        return wrapArray(toArray);
    }

    private static <E> ImmutableList<E> construct(Object... elements) {
        // Wraps the checked array without copying, so callers pass arrays that nobody else holds.
        // The varargs arrays, the array built in ofLarge, toArray results and clones all qualify.
        return wrapArray(ObjectArrays.checkElements(elements));
    }

    static class ElementIterator<E> extends AbstractIndexedListIterator<E> {
        private final ImmutableList<E> list;

        ElementIterator(ImmutableList<E> list, int position) {
            // The size is captured here, so the iterator's bounds are fixed when it is created.
            super(list.size(), position);
            this.list = list;
        }

        @Override
        protected E get(int index) {
            return this.list.get(index);
        }
    }
}
