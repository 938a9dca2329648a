// Stands in for the Pangle SDK's internal video-source registry (not rebuilt). Plain: records the
// sources it is given.
package com.bykv.vk.openvk.ZAy.ZAy.ed.ZAy.ed;

import java.util.ArrayList;
import java.util.List;

public final class JXf {
   public static final List<Object> sources = new ArrayList<>();

   private JXf() {}

   public static synchronized void ZAy(com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf.JXf source) {
      sources.add(source);
   }
}
