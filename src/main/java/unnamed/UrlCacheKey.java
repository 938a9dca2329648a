/*
 * Glide cache key for a URL, given either as a URL object or as a string, together with request
 * headers. equals, hashCode and the disk-cache digest all use the text from getStringUrl(), so a
 * string and a URL object with the same text form give equal keys. toURL() builds its URL from an
 * escaped copy of that text. The digest covers only the URL bytes, so keys that differ only in
 * headers share a disk-cache entry, while equals treats them as different. Derived values are
 * computed lazily and cached in fields.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.util.Preconditions;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class UrlCacheKey implements Key {
  /**
   * Exactly one of url and stringUrl is non-null, depending on which constructor ran.
   */
  private final URL url;
  private final String stringUrl;
  private final Headers headers;

  /**
   * Lazily filled caches for the digest bytes, the escaped string, the parsed URL and the hash
   * code.
   */
  private volatile byte[] cacheKeyBytes;
  private String safeStringUrl;
  private URL cachedUrl;
  private int hashCodeCache;

  public UrlCacheKey(URL url, Headers headers) {
    this.url = Preconditions.checkNotNull(url);
    this.stringUrl = null;
    this.headers = Preconditions.checkNotNull(headers);
  }

  public UrlCacheKey(String stringUrl, Headers headers) {
    this.url = null;
    this.stringUrl = Preconditions.checkNotEmpty(stringUrl);
    this.headers = Preconditions.checkNotNull(headers);
  }

  public UrlCacheKey(URL url) {
    this(url, Headers.DEFAULT);
  }

  public UrlCacheKey(String stringUrl) {
    this(stringUrl, Headers.DEFAULT);
  }

  public URL toURL() throws MalformedURLException {
    return getCachedUrl();
  }

  private String getSafeStringUrl() {
    // An empty cached value is treated as not yet computed.
    if (TextUtils.isEmpty(safeStringUrl)) {
      String unsafeStringUrl = stringUrl;
      if (TextUtils.isEmpty(unsafeStringUrl)) {
        unsafeStringUrl = Preconditions.checkNotNull(url).toString();
      }
      // Escapes characters outside the allowed set, so a space becomes %20; '%' is kept, so
      // sequences that are already escaped are not encoded twice.
      safeStringUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~'%;$");
    }
    return safeStringUrl;
  }

  public String getStringUrl() {
    return stringUrl != null ? stringUrl : Preconditions.checkNotNull(url).toString();
  }

  public Map getHeaders() {
    return headers.getHeaders();
  }

  private byte[] getCacheKeyBytes() {
    if (cacheKeyBytes == null) {
      cacheKeyBytes = getStringUrl().getBytes(Key.CHARSET);
    }
    return cacheKeyBytes;
  }

  private URL getCachedUrl() throws MalformedURLException {
    if (cachedUrl == null) {
      // Parsed once from the escaped string; a MalformedURLException leaves the cache null, so the
      // next call tries again.
      cachedUrl = new URL(getSafeStringUrl());
    }
    return cachedUrl;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(getCacheKeyBytes());
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; a key whose real hash is 0 is recomputed on every call but
    // gives the same result.
    if (hashCodeCache == 0) {
      hashCodeCache = getStringUrl().hashCode();
      // Combines the URL text and the headers as 31 * urlHash + headersHash, the same fields that
      // equals compares.
      hashCodeCache = 31 * hashCodeCache + headers.hashCode();
    }
    return hashCodeCache;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof UrlCacheKey) {
      UrlCacheKey otherUrl = (UrlCacheKey) other;
      return getStringUrl().equals(otherUrl.getStringUrl()) && headers.equals(otherUrl.headers);
    }
    return false;
  }

  @Override
  public String toString() {
    return getStringUrl();
  }
}
