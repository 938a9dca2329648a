/*
 * Lifecycle hooks for parts of the game screen that follow the launcher activity. Each callback
 * gets the activity itself, so one implementation works for whichever activity instance is
 * current. Every method has an empty default, so an implementer overrides only the events it
 * needs.
 */
package unnamed;

import android.app.Activity;

/**
 * A part of the game screen that follows the launcher activity's lifecycle (registered on
 * {@link EventHub2}). Every method does nothing by default.
 */
public interface ActivityListener {
    default void onPreCreate(Activity activity) {
    }

    default void onCreate(Activity activity) {
    }

    default void onStart(Activity activity) {
    }

    default void onResume(Activity activity) {
    }

    default void onPause(Activity activity) {
    }

    default void onStop(Activity activity) {
    }

    default void onDestroy(Activity activity) {
    }

    default void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
