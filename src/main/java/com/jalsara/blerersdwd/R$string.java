/*
 * Empty final class for string resources; it declares no members.
 */
package com.jalsara.blerersdwd;

public final class R$string {
}
