/*
 * Holds one public static int that is not final, so any code can reassign it.
 */
package com.moloco.sdk;

public final class R$bool {
  public static int bool_resource_id = 2131034118;
}
