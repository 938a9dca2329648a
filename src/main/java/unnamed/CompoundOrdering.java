/*
 * Combines two comparators into one ordering that asks them in turn, so the second only breaks
 * ties left by the first. Equality and hash code follow the comparator array element by element,
 * so two instances built from equal comparators in the same order are equal and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

final class CompoundOrdering extends NaturalComparators implements Serializable {
  final Comparator[] comparators;

  CompoundOrdering(Comparator primary, Comparator secondary) {
    this.comparators = new Comparator[] {primary, secondary};
  }

  @Override
  public int compare(Object left, Object right) {
    // The first nonzero result wins. For example, if the primary returns 0 and the secondary
    // returns -3, the result is -3. The result is 0 only when both comparators report a tie.
    for (int i = 0; i < comparators.length; i++) {
      int result = comparators[i].compare(left, right);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof CompoundOrdering) {
      CompoundOrdering that = (CompoundOrdering) object;
      return Arrays.equals(this.comparators, that.comparators);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(comparators);
  }

  @Override
  public String toString() {
    return "Ordering.compound(" + Arrays.toString(comparators) + ")";
  }
}
