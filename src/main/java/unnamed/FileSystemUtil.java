/*
 * Provides helpers over an okio FileSystem. createIfMissing makes an empty file by opening a sink
 * only when nothing exists at the path. deleteRecursively empties a directory tree by deleting its
 * children depth first, and leaves the given path itself in place.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okio.FileMetadata;
import okio.FileSystem;
import okio.Path;

public abstract class FileSystemUtil {

    public static final void createIfMissing(FileSystem fileSystem, Path path) throws IOException {
    if (!fileSystem.exists(path)) {
        // Opening a sink creates an empty file at the path, and the sink is then handed to
        // ConfigUtils.close.
        ConfigUtils.close(fileSystem.sink(path));
    }
}
    public static final void deleteRecursively(FileSystem fileSystem, Path fileOrDirectory) {
    try {
        List<Path> children;
        try {
            children = fileSystem.list(fileOrDirectory);
        } catch (FileNotFoundException e) {
            // A missing directory counts as nothing to delete and returns quietly.
            return;
        }
        // Deletion goes on past failed children so that as much as possible is removed, and only
        // the first failure is rethrown at the end.
        IOException firstException = null;
        for (Path path : children) {
            try {
                FileMetadata metadata = fileSystem.metadata(path);
                if (metadata.isDirectory()) {
                    // Contents go first because deleting a non-empty directory fails.
                    deleteRecursively(fileSystem, path);
                }
                fileSystem.delete(path);
            } catch (IOException e) {
                if (firstException == null) {
                    firstException = e;
                }
            }
        }
        if (firstException != null) {
            throw firstException;
        }
    } catch (Throwable thrown) {
        // Checked exceptions leave through sneakyThrow without a throws clause, and the
        // RuntimeException return type lets this line be written as a throw.
        throw sneakyThrow(thrown);
    }
}

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
