/*
 * Decodes a File by wrapping it unchanged in Glide's FileResource and ignores the requested width,
 * height and options.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileResourceDecoder implements ResourceDecoder {
    @Override
    public boolean handles(Object file, LoadOptions options) {
        // Accepts every file because handlesFile always returns true; a non-File source fails the
        // cast with ClassCastException.
        return handlesFile((File) file, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, LoadOptions options) {
        return decodeFile((File) source, width, height, options);
    }

    public Resource decodeFile(File file, int width, int height, LoadOptions options) {
        return new FileResource(file);
    }

    public boolean handlesFile(File file, LoadOptions options) {
        return true;
    }
}
