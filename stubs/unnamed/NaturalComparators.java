// Stands in for Guava's Ordering, as far as the Guava pieces use it: a comparator base class and
// the natural ordering.
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Comparator;

public abstract class NaturalComparators implements Comparator {
  private static final NaturalComparators NATURAL = new NaturalComparators() {
    @Override
    public int compare(Object left, Object right) {
      return ((Comparable) Preconditions.checkNotNull(left)).compareTo(Preconditions.checkNotNull(right));
    }
  };

  public static NaturalComparators natural() {
    return NATURAL;
  }
}
