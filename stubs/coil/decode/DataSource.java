// Stands in for Coil's DataSource (coil-base is not on the class path; see MemoryCache): where an
// image came from.
package coil.decode;

public enum DataSource {
  /**
   * Only DISK here; Coil's enum also has MEMORY_CACHE, MEMORY and NETWORK.
   */
  DISK
}
