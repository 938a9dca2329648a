/*
 * Fetches files by cache key under a filter and returns them, with nested builder and filter
 * interfaces.
 */
package unnamed;

import java.io.File;

public interface FileFetcher {
  void fetch(CacheKey request, FileFilter filter);
  File getFile(CacheKey request);

  interface Builder {
    FileFetcher build();
  }

  interface FileFilter {
    boolean accept(File file);
  }
}
