/*
 * Factory that creates a FileSystemException for the given file name and returns it without
 * throwing.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class FileSystemErrors {
  public static FileSystemException newFileSystemException(String file) {
    return new FileSystemException(file);
  }
}
