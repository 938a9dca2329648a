/*
 * Empty final class for style resources; it declares no members.
 */
package com.jalsara.blerersdwd;

public final class R$style {
}
