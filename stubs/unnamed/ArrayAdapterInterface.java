// Stands in for Glide's package-private ArrayAdapterInterface (same name): describes one array type to a pool.
package unnamed;

public interface ArrayAdapterInterface {
  String getTag();

  int getSizeInBytes(Object array);

  int getElementSizeInBytes();

  Object newArray(int length);
}
