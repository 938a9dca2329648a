// Stands in for the Pangle SDK's internal base media player (not rebuilt). Plain: keeps the
// display flag and records each player event it is told of.
package com.bykv.vk.openvk.ZAy.ZAy.ed.JXf;

import java.util.ArrayList;
import java.util.List;

public abstract class ZAy {
   protected volatile boolean ZAy = true;
   public final List<String> events = new ArrayList<>();

   protected void ZAy() {
      events.add("listenersCleared");
   }

   protected void ZAy(int percent) {
      events.add("buffering:" + percent);
   }

   protected void JXf() {
      events.add("completion");
   }

   protected boolean ZAy(int what, int extra) {
      events.add("error:" + what + "," + extra);
      return false;
   }

   protected boolean ed(int what, int extra) {
      events.add("info:" + what + "," + extra);
      return false;
   }

   protected void ed() {
      events.add("prepared");
   }

   protected void pc() {
      events.add("seekComplete");
   }

   protected void ZAy(int width, int height, int sarNum, int sarDen) {
      events.add("videoSize:" + width + "x" + height);
   }
}
