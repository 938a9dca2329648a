/*
 * Empty final class for id resources; it declares no members.
 */
package com.jalsara.blerersdwd;

public final class R$id {
}
