// Stands in for the Pangle SDK's internal playback settings (not rebuilt). Plain: holds a speed.
package com.bykv.vk.openvk.ZAy.ZAy.ZAy;

public class ed_2 {
   private final float speed;

   public ed_2(float speed) {
      this.speed = speed;
   }

   public float ZAy() {
      return speed;
   }
}
