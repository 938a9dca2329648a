/*
 * Provides static helpers over Iterables, built on Guava Iterators. They take fast paths when the
 * argument is a Collection, a List or a random-access List. removeMatching compacts random-access
 * lists in place with read and write indices. It falls back to range removal when the list refuses
 * set.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public abstract class IterableUtil {

    public static boolean all(Iterable iterable, Predicate predicate) {return Iterators.all(iterable.iterator(), predicate);}
    public static Object getFirstOrDefault(Iterable iterable, Object defaultValue) {return Iterators.getNext(iterable.iterator(), defaultValue);}
    /**
     * An empty Collection returns the default without iterating, and a List reads its last index
     * directly. Any other Iterable is walked to the end.
     */
    public static Object getLastOrDefault(Iterable iterable, Object defaultValue) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            if (collection.isEmpty()) return defaultValue;

            if (iterable instanceof List) return IterableUtil.lastOf((List) iterable);
        }
        return Iterators.getLast(iterable.iterator(), defaultValue);
    }
    public static Object getLast(Iterable iterable) {
        // Non-list Iterables go to Guava getLast, which throws NoSuchElementException when empty,
        // matching the explicit check for lists.
        if (!(iterable instanceof List)) return Iterators.getLast(iterable.iterator());
        List list = (List)iterable;
        if (list.isEmpty()) throw new NoSuchElementException();
        return IterableUtil.lastOf(list);
    }
    public static Object getOnly(Iterable iterable) {return Iterators.getOnlyElement(iterable.iterator());}

    /**
     * Collections are used as they are, and other Iterables are copied into a new ArrayList.
     */
    private static Collection asCollection(Iterable iterable) {return iterable instanceof Collection ? (Collection)iterable : Lists.newArrayList(iterable.iterator());}

    /**
     * Used when set fails with write < read. Slots from write to read-1 hold removed or already
     * copied elements, so they are all dropped, while the element at read is kept untested.
     * Indices above read are tested from the end backwards so that removals never shift positions
     * still to be visited. Example: [a,X,b,c] with X matching, write=1, read=2: c is kept, index 1
     * is removed, giving [a,b,c].
     */
    private static void removeRangeFiltered(List list, Predicate predicate, int from, int to) {
        int index = list.size() - 1;
        while (index > to) {
            if (predicate.apply(list.get(index))) list.remove(index);
            --index;
        }
        index = to - 1;
        while (index >= from) {
            list.remove(index);
            --index;
        }
    }
    private static boolean removeIfInPlace(List list, Predicate predicate) {
        int read;
        int write = 0;
        // Example: [a,X,b] with X matching. a stays at 0, X is skipped, b is set at 1 and write
        // becomes 2. Then subList(2,3) is cleared, giving [a,b], and the method returns true since
        // 3 != 2.
        for (read = 0; read < list.size(); ++read) {
            Object element = list.get(read);
            if (predicate.apply(element)) continue;
            if (read > write) {
                try {
                    list.set(write, element);
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    IterableUtil.removeRangeFiltered(list, predicate, write, read);
                    return true;
                }
                catch (UnsupportedOperationException unsupportedOperationException) {
                    IterableUtil.removeRangeFiltered(list, predicate, write, read);
                    return true;
                }
            }
            ++write;
        }
        list.subList(write, list.size()).clear();
        return read != write;
    }
    private static Object lastOf(List list) {return list.get(list.size() - 1);}
    static Object[] toArray(Iterable iterable) {return IterableUtil.asCollection(iterable).toArray();}

    public static boolean removeMatching(Iterable iterable, Predicate predicate) {
        // The predicate is null-checked only on this fast path; the iterator path hands it to
        // Guava as given.
        if (iterable instanceof RandomAccess && iterable instanceof List) return IterableUtil.removeIfInPlace((List)iterable, Preconditions.checkNotNull(predicate));
        return Iterators.removeIf(iterable.iterator(), predicate);
    }
}
