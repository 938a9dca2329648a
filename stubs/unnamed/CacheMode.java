// Stands in for the Glide disk-cache modes the request builder picks from (DiskCacheStrategy.DATA).
package unnamed;

public final class CacheMode {
  public static final QueryConfig PRESET = new QueryConfig("DATA");

  private CacheMode() {}
}
