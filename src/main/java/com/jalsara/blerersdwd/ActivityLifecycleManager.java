/*
 * Drives a shared event hub from the lifecycle of a single launcher activity. The Application
 * registers lifecycleCallbacks. When the first launcher activity is created, it is marked true in
 * activityStates and stored in currentActivity, and the hub receives its providers and onCreate. A
 * launcher instance created while one is current is finished at once. Start, resume, pause, stop
 * and destroy reach the hub only for the tracked activity, and destroy clears the tracking so a
 * new launcher activity can set the hub up again.
 */
package com.jalsara.blerersdwd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalsara.blererbridge.SblastKeyCodeBridge;

import java.util.HashMap;

import unnamed.BannerAdManager;
import unnamed.EventHub2;
import unnamed.JsBridgeHandler;
import unnamed.ResourceModule;
import unnamed.ServiceModule;
import unnamed.UnityHost;

public class ActivityLifecycleManager {
    /**
     * Keyed by activity.hashCode(); true marks the activity that set up the hub, and
     * MainActivity.hasInit reads the same map.
     */
    public static HashMap activityStates = new HashMap();
    /**
     * Launcher activity that owns the hub; it is null before the first one is created and after it
     * is destroyed.
     */
    public static Activity currentActivity;
    EventHub2 unityHub = EventHub2.INSTANCE;

    static boolean isActivityTracked(ActivityLifecycleManager lifecycleManager, Activity activity) {
        return lifecycleManager.readTrackedState(activity);
    }

    /**
     * MainActivity always counts; other activities count only when their intent has the LAUNCHER
     * category and an action containing MAIN, and missing values or any exception give false.
     */
    public static boolean isLauncherActivity(Activity activity) {
        try {
            if (activity instanceof MainActivity) return true;
            if (activity.getIntent().getCategories() == null) return false;

            if (activity.getIntent().getAction() == null) return false;

            if (activity.getIntent().getCategories().contains("android.intent.category.LAUNCHER") && activity.getIntent().getAction().contains("android.intent.action.MAIN")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean readTrackedState(Activity activity) {
        try {
            // A missing key gives null, and unboxing it throws and is caught, so untracked
            // activities read as false.
            return ((Boolean) activityStates.get(activity.hashCode())).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            // Marked false first, so a launcher activity stays untracked until the branch below
            // claims it.
            if (ActivityLifecycleManager.isLauncherActivity(activity))
                ActivityLifecycleManager.activityStates.put(activity.hashCode(), false);

            // A second launcher activity created while one is current is closed, and because its
            // entry stays false, its later callbacks are ignored.
            if (ActivityLifecycleManager.isLauncherActivity(activity) && ActivityLifecycleManager.currentActivity != null) {
                activity.finish();
                return;
            }


            // The tracked check always passes here, because the state was just set to false.
            if (ActivityLifecycleManager.isLauncherActivity(activity) && !ActivityLifecycleManager.isActivityTracked(ActivityLifecycleManager.this, activity)) {
                ActivityLifecycleManager.activityStates.put(activity.hashCode(), true);
                currentActivity = activity;
                // All five providers are registered before the hub's onCreate, and the host's
                // player is read only after it; the cast below requires the launcher activity to
                // be a MainActivity.
                unityHub.registerProvider(new JsBridgeHandler());
                unityHub.registerProvider(new ResourceModule());
                unityHub.registerProvider(new BannerAdManager());
                unityHub.registerProvider(new ServiceModule());
                final UnityHost host = new UnityHost();
                unityHub.registerProvider(host);
                unityHub.onCreate(activity);
                ((MainActivity) ActivityLifecycleManager.currentActivity).mUnityPlayer = host.getPlayer();
                com.jalsara.blererbridge.SblastKeyCodeBridge.getInstance().init(currentActivity);
            }
        }

        public void onActivityDestroyed(Activity activity) {
            if (ActivityLifecycleManager.isLauncherActivity(activity) && ActivityLifecycleManager.isActivityTracked(ActivityLifecycleManager.this, activity)) {
                // The entry stays in the map as false and currentActivity is cleared, so the next
                // launcher activity goes through setup again.
                ActivityLifecycleManager.activityStates.put(activity.hashCode(), false);
                currentActivity = null;
                unityHub.onDestroy(activity);
            }
        }

        public void onActivityPaused(Activity activity) {
            if (ActivityLifecycleManager.isLauncherActivity(activity) && ActivityLifecycleManager.isActivityTracked(ActivityLifecycleManager.this, activity))
                unityHub.onPause(activity);
        }

        public void onActivityResumed(Activity activity) {
            if (ActivityLifecycleManager.isLauncherActivity(activity) && ActivityLifecycleManager.isActivityTracked(ActivityLifecycleManager.this, activity))
                unityHub.onResume(activity);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
            if (ActivityLifecycleManager.isLauncherActivity(activity) && ActivityLifecycleManager.isActivityTracked(ActivityLifecycleManager.this, activity)) {
                unityHub.onStart(activity);
            }
        }

        public void onActivityStopped(Activity activity) {
            if (ActivityLifecycleManager.isLauncherActivity(activity) && ActivityLifecycleManager.isActivityTracked(ActivityLifecycleManager.this, activity))
                unityHub.onStop(activity);
        }
    };

}
