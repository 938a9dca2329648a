/*
 * Lets a stream-based decoder accept ByteBuffer sources. The generic decode and handles entry
 * points cast the source to ByteBuffer and delegate to the typed methods, which forward to the
 * wrapped StreamDecoder.
 */
package unnamed;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes {@link ByteBuffer}s by passing them as streams to a {@link StreamDecoder}.
 */
public class ByteBufferDecoder implements SourceDecoder {
  private final StreamDecoder decoder;

  public ByteBufferDecoder(StreamDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public DecodedResource decode(Object source, int width, int height, LoadOptions options) throws IOException {
    return decodeBuffer((ByteBuffer) source, width, height, options);
  }

  @Override
  public boolean handles(Object source, LoadOptions options) {
    // A source that is not a ByteBuffer fails here with ClassCastException before the wrapped
    // decoder is asked.
    return canDecode((ByteBuffer) source, options);
  }

  public DecodedResource decodeBuffer(
      ByteBuffer buffer, int width, int height, LoadOptions options) throws IOException {
    // Glide's ByteBufferUtil exposes the buffer as an InputStream for the stream decoder. Width,
    // height and options pass through unchanged.
    final InputStream is = ByteBufferUtil.toStream(buffer);
    return decoder.decode(is, width, height, options);
  }

  public boolean canDecode(ByteBuffer buffer, LoadOptions options) {
    // The support check hands the raw buffer itself to the wrapped decoder, with no stream
    // conversion.
    return decoder.handles(buffer);
  }
}
