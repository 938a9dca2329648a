// Stands in for Glide's Downsampler as the buffer decoder piece calls it (decode a stream, say
// whether a buffer is handled). Kept out of package unnamed, where StreamDecoder names a
// serialization piece.
package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.DecodedResource;
import unnamed.LoadOptions;

public interface StreamDecoder {
  DecodedResource decode(InputStream source, int width, int height, LoadOptions options) throws IOException;

  boolean handles(ByteBuffer source);
}
