// Stands in for Glide's Key (there the digest method is updateDiskCacheKey): a cache key that
// writes itself into a digest.
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface Key {
  Charset CHARSET = StandardCharsets.UTF_8;

  void updateDigest(MessageDigest messageDigest);
}
