/*
 * Empty final class for mipmap resources; it declares no members.
 */
package com.jalsara.blerersdwd;

public final class R$mipmap {
}
