package unnamed;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * A {@link Transformer} that turns a GifDrawable resource into a resource
 * holding the bytes of the drawable's backing ByteBuffer.
 */
public class GifBufferTransformer implements Transformer {
  @Override
  public DecodedResource transform(DecodedResource resource, LoadOptions options) {
    final GifDrawable drawable = (GifDrawable) resource.get();
    final ByteBuffer byteBuffer = drawable.getBuffer();
    return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
