/*
 * DrawableTarget subtype that also exposes a View through getView().
 */
package unnamed;

import android.view.View;

public interface ViewProvider extends DrawableTarget {
    View getView();
}
