/*
 * Holds one public static int that is not final, so any code can reassign it.
 */
package com.moloco.sdk;

public final class R$id {
  public static int id_resource_id = 2131362823;
}
