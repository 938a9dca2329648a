// Stands in for the Pangle SDK's internal cached-video MediaDataSource (not rebuilt). Plain: holds
// no bytes (every read is end of stream) and records whether it was closed.
package com.bykv.vk.openvk.ZAy.ZAy.ed.ZAy;

import android.content.Context;
import android.media.MediaDataSource;

import androidx.annotation.RequiresApi;

@RequiresApi(api = 23)
public class ZAy_2 extends MediaDataSource {
   public final com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf.JXf source;
   public boolean closed;

   private ZAy_2(com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf.JXf source) {
      this.source = source;
   }

   public static ZAy_2 ZAy(Context context, com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf.JXf source) {
      return new ZAy_2(source);
   }

   @Override
   public int readAt(long position, byte[] buffer, int offset, int size) {
      return -1;
   }

   @Override
   public long getSize() {
      return -1;
   }

   @Override
   public void close() {
      closed = true;
   }
}
