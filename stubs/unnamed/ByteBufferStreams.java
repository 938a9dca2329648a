// Stands in for Glide's ByteBufferUtil under the name the decoder pieces call; delegates to it.
package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferStreams {
  private ByteBufferStreams() {}

  public static InputStream toStream(ByteBuffer buffer) {
    return ByteBufferUtil.toStream(buffer);
  }

  public static byte[] toBytes(ByteBuffer buffer) {
    return ByteBufferUtil.toBytes(buffer);
  }
}
