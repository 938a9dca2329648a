// Stands in for Guava's Predicate under the name the Guava pieces use.
package unnamed;

public interface Condition {
  boolean apply(Object input);
}
