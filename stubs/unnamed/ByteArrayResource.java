// Stands in for Glide's BytesResource under the name the transformer piece uses.
package unnamed;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class ByteArrayResource extends BytesResource implements DecodedResource {
  public ByteArrayResource(byte[] bytes) {
    super(bytes);
  }
}
