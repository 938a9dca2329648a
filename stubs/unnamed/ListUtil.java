// Stands in for the helpers of Guava's Lists and Collections2 that IterableUtil calls.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListUtil {
  private ListUtil() {}

  static List asList(Iterable iterable) {
    return (List) iterable;
  }

  static ArrayList newArrayList(Iterator elements) {
    ArrayList list = new ArrayList();
    while (elements.hasNext()) {
      list.add(elements.next());
    }
    return list;
  }
}
