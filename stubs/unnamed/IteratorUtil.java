// Stands in for Guava's Iterators: the calls IterableUtil forwards to it.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class IteratorUtil {
  private IteratorUtil() {}

  static boolean all(Iterator iterator, Condition predicate) {
    Checks.checkNotNull(predicate);
    while (iterator.hasNext()) {
      if (!predicate.apply(iterator.next())) {
        return false;
      }
    }
    return true;
  }

  static Object nextOrDefault(Iterator iterator, Object defaultValue) {
    return iterator.hasNext() ? iterator.next() : defaultValue;
  }

  static Object lastOrDefault(Iterator iterator, Object defaultValue) {
    return iterator.hasNext() ? last(iterator) : defaultValue;
  }

  static Object last(Iterator iterator) {
    Object current = iterator.next();
    while (iterator.hasNext()) {
      current = iterator.next();
    }
    return current;
  }

  static Object only(Iterator iterator) {
    Object first = iterator.next();
    if (!iterator.hasNext()) {
      return first;
    }
    StringBuilder message = new StringBuilder("expected one element but was: <").append(first);
    for (int i = 0; i < 4 && iterator.hasNext(); i++) {
      message.append(", ").append(iterator.next());
    }
    if (iterator.hasNext()) {
      message.append(", ...");
    }
    throw new IllegalArgumentException(message.append('>').toString());
  }

  static boolean removeMatching(Iterator iterator, Condition predicate) {
    Checks.checkNotNull(predicate);
    boolean modified = false;
    while (iterator.hasNext()) {
      if (predicate.apply(iterator.next())) {
        iterator.remove();
        modified = true;
      }
    }
    return modified;
  }
}
