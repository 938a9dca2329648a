/*
 * Callback interface that receives a drawable at each stage of a load: when it starts, when it
 * fails and when it succeeds.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {

    void onStart(Drawable drawable);

    void onError(Drawable drawable);

    void onSuccess(Drawable drawable);

    /**
     * All three static dispatch methods have empty bodies, so calling them never reaches the
     * target.
     */
    abstract class DrawableTargetDispatcher {
        public static void dispatchStart(DrawableTarget drawableTarget, Drawable drawable) {
        }

        public static void dispatchError(DrawableTarget drawableTarget, Drawable drawable) {
        }

        public static void dispatchSuccess(DrawableTarget drawableTarget, Drawable drawable) {
        }
    }
}
