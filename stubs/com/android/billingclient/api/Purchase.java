// Stands in for Play Billing's Purchase (not served). Plain: no purchase is ever made, so nothing
// is paid.
package com.android.billingclient.api;

public final class Purchase {
  /**
   * Cannot be built here; Play Billing's Purchase is made from JSON and a signature.
   */
  private Purchase() {}
}
