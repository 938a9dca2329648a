// Stands in for Glide's package-private ArrayAdapterInterface: describes one array type to a pool.
package unnamed;

public interface ArrayPool {
  String getTag();

  int getSizeInBytes(Object array);

  int getElementSizeInBytes();

  Object newArray(int length);
}
