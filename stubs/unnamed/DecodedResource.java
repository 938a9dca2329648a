// Stands in for Glide's Resource as the decoder and transformer pieces see it: holds a decoded value.
package unnamed;

/**
 * Lacks Glide's getSize, getResourceClass and recycle.
 */
public interface DecodedResource {
  Object get();
}
