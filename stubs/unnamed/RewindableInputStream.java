// Stands in for Glide's RecyclableBufferedInputStream under the name the stream pieces use.
package unnamed;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

public class RewindableInputStream extends RecyclableBufferedInputStream {
  public RewindableInputStream(InputStream in, ByteArrayPool byteArrayPool) {
    super(in, byteArrayPool);
  }
}
