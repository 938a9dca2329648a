/*
 * AppContext.init stores the Application once and registers one Forwarder. On every activity
 * callback, the Forwarder reads ServiceRegistry's items and calls the matching
 * ActivityLifecycleAdapter method on each. Adapters therefore receive events only after both init
 * and their own registration.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds the Application for the parts that have no context of their own, and forwards Android's
 * activity callbacks to the adapters registered on {@link ServiceRegistry}.
 */
public final class AppContext {
    public static Application application;

    private AppContext() {
    }

    public static void init(Application app) {
        // Calling init again with the same app returns early, so a second Forwarder is never
        // registered and adapters never receive doubled callbacks.
        if (application == app) return;
        application = app;
        app.registerActivityLifecycleCallbacks(new Forwarder());
    }

    /**
     * Both getters return null until init has run.
     */
    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /** Activity callbacks with one argument; each does nothing unless overridden. */
    public static class ActivityLifecycleAdapter {
        public void onActivityCreated(Activity activity) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static final class Forwarder implements Application.ActivityLifecycleCallbacks {
        @SuppressWarnings("unchecked")
        private static Iterable<ActivityLifecycleAdapter> adapters() {
            // Items are read again on each callback, so adapters registered later receive every
            // later event. The unchecked cast requires every item to be an
            // ActivityLifecycleAdapter; any other item makes the loops throw ClassCastException.
            return (Iterable<ActivityLifecycleAdapter>) ServiceRegistry.getItems();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The saved-state Bundle is dropped, since the adapter methods take only the activity.
            for (ActivityLifecycleAdapter a : adapters()) a.onActivityCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityLifecycleAdapter a : adapters()) a.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ActivityLifecycleAdapter a : adapters()) a.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleAdapter a : adapters()) a.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityLifecycleAdapter a : adapters()) a.onActivityStopped(activity);
        }

        /**
         * Not forwarded, because the adapter has no save-state method.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ActivityLifecycleAdapter a : adapters()) a.onActivityDestroyed(activity);
        }
    }
}
