/*
 * Empty final class for raw resources; it declares no members.
 */
package com.jalsara.blerersdwd;

public final class R$raw {
}
