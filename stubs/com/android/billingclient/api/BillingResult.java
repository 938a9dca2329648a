// Stands in for Play Billing's BillingResult (the billing library is not served). Plain: nothing
// is bought through this stand-in, so every result reads as unpaid.
package com.android.billingclient.api;

/**
 * Empty here; Play Billing's class carries a response code and debug message.
 */
public final class BillingResult {}
