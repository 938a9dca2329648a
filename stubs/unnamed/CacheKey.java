// Stands in for the Glide Key that the disk-cache piece (FileFetcher) files entries under.
package unnamed;

import com.bumptech.glide.load.Key;

public interface CacheKey extends Key {}
