/*
 * Sets the color space BitmapFactory should prefer when it decodes with these options.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class BitmapOptions {

    public static void setColorSpace(BitmapFactory.Options instance, ColorSpace cs) {
        instance.inPreferredColorSpace = cs;
    }
}
