package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public abstract class IterableUtil {

    public static boolean all(Iterable iterable, Condition predicate) {return IteratorUtil.all(iterable.iterator(), predicate);}
    public static Object getFirstOrDefault(Iterable iterable, Object defaultValue) {return IteratorUtil.nextOrDefault(iterable.iterator(), defaultValue);}
    public static Object getLastOrDefault(Iterable iterable, Object defaultValue) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            if (collection.isEmpty()) return defaultValue;

            if (iterable instanceof List) return IterableUtil.lastOf(ListUtil.asList(iterable));
        }
        return IteratorUtil.lastOrDefault(iterable.iterator(), defaultValue);
    }
    public static Object getLast(Iterable iterable) {
        if (!(iterable instanceof List)) return IteratorUtil.last(iterable.iterator());
        List list = (List)iterable;
        if (list.isEmpty()) throw new NoSuchElementException();
        return IterableUtil.lastOf(list);
    }
    public static Object getOnly(Iterable iterable) {return IteratorUtil.only(iterable.iterator());}

    private static Collection asCollection(Iterable iterable) {return iterable instanceof Collection ? (Collection)iterable : ListUtil.newArrayList(iterable.iterator());}

    private static void removeRangeFiltered(List list, Condition predicate, int from, int to) {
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
    private static boolean removeIfInPlace(List list, Condition predicate) {
        int read;
        int write = 0;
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
    static Object[] toArray2(Iterable iterable) {return IterableUtil.asCollection(iterable).toArray();}

    public static boolean removeMatching(Iterable iterable, Condition predicate) {
        if (iterable instanceof RandomAccess && iterable instanceof List) return IterableUtil.removeIfInPlace((List)iterable, (Condition) Checks.checkNotNull(predicate));
        return IteratorUtil.removeMatching(iterable.iterator(), predicate);
    }
}
