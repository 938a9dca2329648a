/*
 * Maps drawable names to int values through public static fields that are not final, so any code
 * can reassign them at run time.
 */
package com.moloco.sdk;

public final class R$drawable {
  public static int ic_keyboard_arrow_down_24px = 2131231294;
  public static int ic_lock_open = 2131231295;
  public static int ic_minus = 2131231296;
  public static int ic_plus = 2131231311;
  /**
   * Listed after larger values, so declaration order does not follow numeric order.
   */
  public static int baseline_add_24 = 2131231292;
  public static int round_arrow_forward = 2131231501;
  public static int round_check = 2131231502;
  public static int round_add = 2131231499;
  public static int roundplus = 2131231506;
  public static int roundminus = 2131231505;
  public static int round_check_circle_outline = 2131231503;
  public static int ic_round_add_24 = 2131231496;
  public static int round_lock_open = 2131231504;
}
