// Stands in for the Glide Key that the disk-cache piece (FileFetcher) files entries under.
package unnamed;

public interface CacheKey extends Key {}
