/*
 * Instance methods that delegate to java.io.File for path construction, existence checks and
 * length lookup.
 */
package unnamed;

import java.io.File;

/**
 * Wraps basic File operations.
 */
class FileUtils {
  public boolean fileExists(File file) {
    return file.exists();
  }

  public File createFile(String path) {
    return new File(path);
  }

  public long fileLength(File file) {
    return file.length();
  }
}
