// Stands in for the package-private null check of Guava's ObjectArrays.
package unnamed;

final class ObjectArrays {
  private ObjectArrays() {}

  static Object[] checkElements(Object... array) {
    for (int i = 0; i < array.length; i++) {
      if (array[i] == null) {
        throw new NullPointerException("at index " + i);
      }
    }
    return array;
  }
}
