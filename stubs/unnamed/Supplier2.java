// Stands in for Guava's Supplier under the name the Guava pieces use.
package unnamed;

interface Supplier2 {
  Object get();
}
