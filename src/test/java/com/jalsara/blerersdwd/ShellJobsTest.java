/*
 * Robolectric tests that launch MainActivity through the launcher intent and check each job
 * against EventHub2, the SDK core and the Android shadows. They share ShellLaunchTest's local
 * backend and its launch routine. EventHub2, SdkFacade and SblastKeyCodeBridge are process-wide,
 * so finish() resets what a test changed there and tears down the activity. That keeps one test
 * from leaking state into the next.
 */
package com.jalsara.blerersdwd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalsara.blererbridge.SblastKeyCodeBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okio.internal.AbEntity;
import okio.internal.AbInitializer;
import okio.internal.SdkFacade;
import unnamed.AdEvent;
import unnamed.AppActionHelper;
import unnamed.AppContext;
import unnamed.AppInfoProvider;
import unnamed.AppStatsManager;
import unnamed.EventHub2;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.PrefsStore;
import unnamed.StringConstants;
import unnamed.UnityHost;
import unnamed.ValueAccessor;

/** Jobs 1-8, each through the launched app as the game and Android reach it. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * The controller of the activity most recently started by launch(); finish() and several tests
     * drive its lifecycle.
     */
    private ActivityController<MainActivity> controller;

    @org.junit.BeforeClass
    public static void startBackend() throws java.io.IOException {
        // Reuses ShellLaunchTest's server setup, so the app's backend host points at a local
        // server for the whole class.
        ShellLaunchTest.startBackend();
    }

    @org.junit.AfterClass
    public static void stopBackend() throws java.io.IOException {
        ShellLaunchTest.stopBackend();
    }

    @After
    public void finish() {
        // Clears the process-wide state a test may have set: the key callback, the game-side
        // provider and the SDK debug flag. Without this, a later test would see job3's callback,
        // job4's or job8's provider, or job7's debug mode.
        SblastKeyCodeBridge.getInstance().setCallback(null);
        EventHub2.INSTANCE.setPendingProvider(null);
        SdkFacade.Key.INSTANCE.get().setDebug(false);
        // job2 and job8 already destroy their activity themselves, so destroy only runs here if
        // the activity is still alive.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private MainActivity launch() {
        controller = ShellLaunchTest.launch();
        return controller.get();
    }

    /** The game-side accessor: records what is pushed to it. */
    static class GameSide implements ValueAccessor {
        /**
         * Each entry has the form "key|scope|tag", which lets job8 match pushes as plain strings.
         */
        final List<String> pushed = new ArrayList<>();

        @Override
        public void clearValue(String key, int scope, String tag) {
            pushed.add(key + "|" + scope + "|" + tag);
        }
    }

    @Test
    public void job1_applicationStartOpensPreferencesAndTracksActivities() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class declared in the manifest, and AppContext must
        // hold that same instance.
        assertTrue(app instanceof MainApplication);
        assertSame(app, AppContext.getApplication());
        PrefsStore.getInstance().putInt("job1", 7);
        assertEquals(7, PrefsStore.getInstance().getInt("job1", 0));
        launch();
        // Starting the launcher registers five providers on EventHub2.
        assertEquals(5, EventHub2.INSTANCE.getProviders().size());
    }

    @Test
    public void job2_launcherHostsThePlayerThroughItsLifecycle_andASecondLauncherIsFinished() {
        MainActivity activity = launch();
        List<String> kinds = new ArrayList<>();
        for (Object p : EventHub2.INSTANCE.getProviders()) kinds.add(p.getClass().getSimpleName());
        // Providers are kept in registration order, which is also the order in which queries reach
        // them (see job6).
        assertEquals(List.of("JsBridgeHandler", "ResourceModule", "BannerAdManager", "ServiceModule", "UnityHost"), kinds);
        assertSame(activity, activity.mUnityPlayer.getContext());
        assertSame(activity.mUnityPlayer, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        // A second launcher in the same process finishes itself during create, and it adds no
        // providers of its own.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(second.isFinishing());
        assertEquals(5, EventHub2.INSTANCE.getProviders().size());

        controller.pause().stop();
        controller.start().resume();
        controller.pause().stop().destroy();
        // "focus:true" comes from the windowFocusChanged(true) step in launch; the resume after
        // restart adds no second focus entry. Stop and start report nothing to the player, and
        // after destroy EventHub2 holds no providers.
        assertEquals(List.of("resume", "focus:true", "pause", "resume", "pause", "destroy"), activity.mUnityPlayer.calls);
        assertTrue(EventHub2.INSTANCE.getProviders().isEmpty());
    }

    @Test
    public void job3_keysGoToTheGameCallbackWhenSet_andBackIsIgnored() {
        MainActivity activity = launch();
        List<Integer> keys = new ArrayList<>();
        SblastKeyCodeBridge.getInstance().setCallback(code -> keys.add(code));
        // With a callback set, onKeyDown returns true and passes the key code to the game
        // unchanged.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(List.of(KeyEvent.KEYCODE_VOLUME_UP), keys);

        SblastKeyCodeBridge.getInstance().setCallback(null);
        // With no callback, a full BACK press (down and then up) leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void job4_theActivityPublishesTheBridgeDirectoryUntilTheGameSetsItsProvider() throws Exception {
        MainActivity activity = launch();
        // Before the game sets its provider, the activity's toString returns a JSON directory that
        // names the ValueAccessor interface.
        JSONObject directory = new JSONObject(activity.toString());
        assertEquals(ValueAccessor.class.getName(), directory.getJSONObject("").getString(""));
        EventHub2.INSTANCE.setPendingProvider(new GameSide());
        // Once a provider is pending, toString falls back to the default form that starts with the
        // class name.
        assertTrue(activity.toString().startsWith(MainActivity.class.getName()));
    }

    @Test
    public void job5_anActionWithAnEmptyValueOpensTheChannelPage() {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // The boolean query answers TRUE and also starts an activity; the Intent it started
        // carries the channel from AppInfoProvider as its data.
        assertEquals(Boolean.TRUE, EventHub2.INSTANCE.getBooleanWithScope(StringConstants.constant07, "", 0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInfoProvider.INSTANCE.getChannel(app), opened.getDataString());
        // The store action answers true once it opened the store page.
        assertTrue(AppActionHelper.INSTANCE.openPlayStoreDirect(app, "com.example.arcade"));
        assertEquals("market://details?id=com.example.arcade", shadowOf(app).getNextStartedActivity().getDataString());
        // From the target SDK that requires it, the application context opens the page in a new task.
        int target = app.getApplicationInfo().targetSdkVersion;
        // The change to targetSdkVersion is made on the shared ApplicationInfo, so the finally
        // block restores it before any other test reads it.
        app.getApplicationInfo().targetSdkVersion = android.os.Build.VERSION_CODES.P;
        try {
            assertTrue(AppActionHelper.INSTANCE.openPlayStoreDirect(app, "com.example.arcade"));
        } finally {
            app.getApplicationInfo().targetSdkVersion = target;
        }
        assertEquals("market://details?id=com.example.arcade", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void job6_aQueryIsAnsweredByTheFirstProviderThatKnowsIt() {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // Launch time is answered as a decimal string of the value that AppInfoProvider reports
        // for the application.
        assertEquals(String.valueOf(AppInfoProvider.INSTANCE.getLaunchTime(app)),
                EventHub2.INSTANCE.getString(StringConstants.constant75, 0, null));
        // The version the manifest declares.
        assertEquals("1.0", AppStatsManager.INSTANCE.getVersionName());
        // Both values are read from the package info that Robolectric builds from the manifest.
        assertEquals(1, AppStatsManager.INSTANCE.getVersionCode());
    }

    @Test
    public void job7_aGameWriteReachesTheSdkCore() {
        launch();
        // A game write of true under constant32 turns on the SDK core's debug mode and the Logger.
        // finish() turns debug off again.
        EventHub2.INSTANCE.putValue(StringConstants.constant32, 0, true, "", null);
        assertTrue(SdkFacade.Key.INSTANCE.get().isDebug());
        assertTrue(Logger.INSTANCE.isEnabled());
    }

    @Test
    public void job8_theSdkCoreResultsArePushedToTheGame() {
        // A relaunch in the same process: the destroyed launcher's handler is unbound.
        launch();
        // A destroy and relaunch in the same process leave two activities' worth of setup behind;
        // the count check below shows that only one handler still pushes to the game.
        controller.pause().stop().destroy();
        launch();
        GameSide game = new GameSide();
        EventHub2.INSTANCE.setPendingProvider(game);
        AbInitializer core = SdkFacade.Key.INSTANCE.get().core;
        // onSuccess and serverTime on the core are pushed to the game at scope 0; the server time
        // travels as the tag. For example, 1234 arrives as "…|0|1234".
        core.onSuccess(new AbEntity.AbEntityData());
        core.serverTime(1234L);
        assertTrue(game.pushed.toString(), game.pushed.contains(StringConstants.EVENT_SUCCESS + "|0|"));
        // Exactly one push of the server time is allowed. A second push would mean the destroyed
        // launcher's handler was still bound.
        assertEquals(game.pushed.toString(), 1, game.pushed.stream().filter((StringConstants.EVENT_SERVER_TIME + "|0|1234")::equals).count());
        new EventTracker(3).trackShow(new AdEvent("zone", "banner", null));
        // An EventTracker built with 3 pushes the show at scope 3 with a JSON tag, and it is the
        // newest entry.
        assertEquals(StringConstants.SHOW + "|3|{\"\":\"\"}", game.pushed.get(game.pushed.size() - 1));
    }
}
