/*
 * Starts MainActivity the way the launcher does, against a local HTTP server that stands in for
 * the app's backend host, and prints what came up. startBackend, stopBackend and launch are public
 * and static so ShellJobsTest can reuse them. startBackend has to run before any launch, because
 * the host is read from a system property.
 */
package com.jalsara.blerersdwd;

import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.BaseStrategy;
import unnamed.ChannelProvider;
import unnamed.EventHub2;

/**
 * The start command (README): launches the app as Android does and prints what came up. Robolectric
 * has created {@link MainApplication} from the manifest before the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellLaunchTest {
    /**
     * Static, so it lives for a whole test class; ShellJobsTest's class hooks start and stop this
     * same field.
     */
    private static MockWebServer backend;

    /** The app's backend, set to a local server that answers every request with an empty 200. */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new MockWebServer();
        // Whatever path or method a request has, it gets a 200 with an empty JSON object, so no
        // launch step waits on a missing route.
        backend.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{}");
            }
        });
        // Port 0 lets the OS pick a free port; the URL below uses the port that was actually
        // bound.
        backend.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BaseStrategy.HOST_SETTING, "http://127.0.0.1:" + backend.getPort());
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        // The property is cleared before shutdown, so nothing later in the run is pointed at a
        // closed port.
        System.clearProperty(BaseStrategy.HOST_SETTING);
        backend.shutdown();
    }

    /** The launcher intent of the manifest: MAIN action, LAUNCHER category. */
    public static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // Runs the full start-up sequence up to window focus. That focus step is what leads the
        // player to record "focus:true".
        controller.create().start().postCreate(null).resume().visible().windowFocusChanged(true);
        // Runs the tasks that start-up posted to the main looper, so providers and views are in
        // place before the controller is returned.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void launchesTheApp() {
        System.out.println("[start] application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        StringBuilder providers = new StringBuilder();
        // Lists the providers in registration order, separated by commas, with no leading
        // separator.
        for (Object provider : EventHub2.INSTANCE.getProviders()) {
            providers.append(providers.length() == 0 ? "" : ", ").append(provider.getClass().getSimpleName());
        }
        System.out.println("[start] providers on EventHub2: " + providers);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("[start] view on the activity: " + content.getClass().getName()
                + " (MainActivity.mUnityPlayer: " + (content == activity.mUnityPlayer) + ")");
        // Printing the activity prints its toString, which is the JSON directory until the game
        // sets a provider.
        System.out.println("[start] putJson directory: " + activity);
        System.out.println("[start] Unity player was told: " + activity.mUnityPlayer.calls);
        System.out.println("[start] consent settled, ads started: " + ChannelProvider.INSTANCE.isStarted());
        // The player's call list is printed again after teardown to show the pause and destroy
        // entries.
        controller.pause().stop().destroy();
        System.out.println("[start] after pause, stop, destroy: " + activity.mUnityPlayer.calls);
        assertSame(activity.mUnityPlayer, content);
    }
}
