/*
 * Key handler whose return value becomes MainActivity.onKeyDown's result.
 */
package com.jalsara.blererbridge;

public interface SblastKeyCodeCallback {
    boolean onKeyDown(int keycode);

}
