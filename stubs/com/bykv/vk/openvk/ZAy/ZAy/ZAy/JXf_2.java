// Stands in for the Pangle SDK's internal context holder (not rebuilt). Plain: has no context
// (null), which the callers pass along.
package com.bykv.vk.openvk.ZAy.ZAy.ZAy;

import android.content.Context;

public final class JXf_2 {
   private JXf_2() {}

   public static Context ZAy() {
      return null;
   }
}
