/*
 * Writes a display cutout mode straight into the given window layout parameters.
 */
package unnamed;

import android.view.WindowManager;

public abstract class WindowLayoutUtil {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attrs, int mode) {
        attrs.layoutInDisplayCutoutMode = mode;
    }

}
