// Stands in for Glide's DiskCacheStrategy: a named disk-cache mode.
package unnamed;

public class QueryConfig {
  private final String name;

  QueryConfig(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
