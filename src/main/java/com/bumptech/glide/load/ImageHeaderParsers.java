/*
 * Runs a list of image header parsers over one image source and returns the first definite answer,
 * either an orientation or an image type. The stream variants mark the stream once and let each
 * parser read from that mark. After each parser they reset the stream. Streams that lack mark
 * support are first wrapped in a RecyclableBufferedInputStream backed by the given ArrayPool. The
 * ByteBuffer variant passes one buffer to each parser in turn. List order sets priority, since
 * every scan stops at the first result that is not the "no answer" value.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Holds only static helpers; being abstract keeps it from being instantiated directly.
 */
public abstract class ImageHeaderParsers {
   /**
    * Asks each parser in list order and returns the first result other than -1. A null stream or
    * no match gives -1.
    */
   public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
      if (is == null) {
         return -1;
      } else {
         InputStream toUse = is;
         // Streams without mark support are wrapped so each parser can be rewound to the start.
         if (!is.markSupported()) {
            // The wrapper takes its buffer from byteArrayPool, the same pool later handed to each
            // parser.
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
         }

         // Each parser may read up to 5 MiB (5,242,880 bytes) before reset. Reading further can
         // invalidate the mark.
         toUse.mark(5242880);
         int parsersSize = parsers.size();

         for(int index = 0; index < parsersSize; ++index) {
            ImageHeaderParser parser = parsers.get(index);

            int result;
            try {
               result = parser.getOrientation(toUse, byteArrayPool);
            } finally {
               // Reset runs in finally, so the next parser starts from the same position even if
               // one throws.
               toUse.reset();
            }

            // -1 is the "no answer" value. A parser returning an orientation such as 6 ends the
            // scan, while -1 moves on to the next parser.
            if (result != -1) {
               return result;
            }
         }

         return -1;
      }
   }

   /**
    * Same scan for the image type: the first result other than UNKNOWN wins, and a null stream
    * gives UNKNOWN.
    */
   public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
      if (is == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         InputStream toUse = is;
         // Same wrap, mark and reset scheme as getOrientation. The parsers' getType takes no pool
         // here, so only the wrapper draws on it.
         if (!is.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
         }

         toUse.mark(5242880);
         int parsersSize = parsers.size();

         for(int index = 0; index < parsersSize; ++index) {
            ImageHeaderParser parser = parsers.get(index);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(toUse);
            } finally {
               toUse.reset();
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }

   /**
    * Buffer variant: no rewinding is done between parsers here.
    */
   public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
      if (buffer == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         int parsersSize = parsers.size();

         for(int index = 0; index < parsersSize; ++index) {
            ImageHeaderParser parser = parsers.get(index);
            // Every parser receives the same buffer object, so the position it sees is whatever
            // the previous parser left.
            ImageHeaderParser.ImageType type = parser.getType(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }
}
