/*
 * Describes byte arrays to an array pool: one byte per element, size equal to the array length,
 * and the tag ByteArrayPool.
 */
package unnamed;

public final class ByteArrayPoolAdapter implements ArrayAdapterInterface {
  @Override
  public int getElementSizeInBytes() {
    return 1;
  }

  @Override
  public String getTag() {
    return "ByteArrayPool";
  }

  @Override
  public int getSizeInBytes(Object array) {
    // The unchecked cast throws ClassCastException for anything but a byte[].
    return sizeOf((byte[]) array);
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }

  public int sizeOf(byte[] data) {
    return data.length;
  }
}
