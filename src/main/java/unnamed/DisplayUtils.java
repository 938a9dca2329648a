/*
 * Screen helpers built on the system display metrics: converting dp to pixels, reading the
 * density, and getting the real screen size and physical diagonal.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import okio.internal.G;

public abstract class DisplayUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which casts to 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static Point getScreenSize() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(G.a(new byte[]{}, new byte[]{}));
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    // Screen diagonal in inches, truncated to one decimal place
    public static float getScreenDiagonalInches() {
        Point size = getScreenSize();
        float x = (float) size.x / Resources.getSystem().getDisplayMetrics().xdpi;
        float y = (float) size.y / Resources.getSystem().getDisplayMetrics().ydpi;
        // Each side in inches is its pixel count divided by that axis's dpi; a diagonal of 6.789
        // becomes (int) 67.89 = 67, then 67 / 10.0 = 6.7.
        return (float) ((int) (Math.sqrt(y * y + x * x) * 10.0) / 10.0);
    }

}
