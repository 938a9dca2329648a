/*
 * Holds one public static int that is not final, so any code can reassign it.
 */
package com.moloco.sdk;

public final class R$string {
  public static int string_resource_id = 2131951762;
}
