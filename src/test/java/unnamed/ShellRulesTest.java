/*
 * Robolectric tests for three shared pieces. EventHub2 fans reads and writes out to registered
 * providers and tracks the current activity. Lifecycle adapters are registered through
 * ServiceRegistry. PrefsStore does typed reads and writes. EventHub2.INSTANCE and ServiceRegistry
 * are static, so anything a test registers can outlive that test unless the code removes it; the
 * hub test ends by destroying its activity, which drops its providers.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


/** Rules the start and the bridge rest on, in a plain application with the app's preferences opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShellRulesTest {
    @Before
    public void openPreferences() {
        // Runs before every test because Robolectric gives each test a new application instance,
        // and the preferences must be bound to the current one.
        PrefKeys.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A test double for both roles the hub uses. It answers every getString with a fixed value,
     * where null stands for no answer, and logs each write and destroy it is told of, in order.
     */
    static class Provider implements ValueAccessor, ActivityListener {
        final String answer;
        final List<String> told = new ArrayList<>();

        Provider(String answer) {
            this.answer = answer;
        }

        @Override
        public String getString(String key, int scope, String tag) {
            return answer;
        }

        @Override
        public void putBoolean(String key, int scope, boolean value, String tag) {
            told.add("put:" + key + "=" + value);
        }

        @Override
        public void onDestroy(Activity activity) {
            told.add("destroy");
        }
    }

    @Test
    public void hubAsksProvidersInOrder_tellsAllOfThemWrites_andDropsThemWithTheirActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // silent answers null, so the hub has to pass it by; first and second both answer, so
        // their order decides the read.
        Provider silent = new Provider(null), first = new Provider("first"), second = new Provider("second");
        EventHub2 hub = EventHub2.INSTANCE;
        hub.registerProvider(silent);
        hub.registerProvider(first);
        hub.registerProvider(second);
        hub.onCreate(activity);

        // Reads stop at the first provider with a non-null answer: silent gives null, so first's
        // "first" wins over second's "second".
        assertEquals("first", hub.getString("k", 0, null));
        // Writes, unlike reads, reach every provider, including the one with no answer and the one
        // registered after the winner.
        hub.putBoolean("k", 0, true, null);
        assertEquals(List.of("put:k=true"), silent.told);
        assertEquals(List.of("put:k=true"), second.told);

        // Destroying the activity notifies each provider after its earlier writes, clears the
        // current activity and unregisters the providers, so the later read finds none and returns
        // null.
        hub.onDestroy(activity);
        assertEquals(List.of("put:k=true", "destroy"), second.told);
        assertNull(EventHub2.getCurrentActivity());
        assertNull(hub.getString("k", 0, null));
    }

    @Test
    public void adaptersRegisteredOnTheServiceRegistryFollowTheActivities() {
        List<String> seen = new ArrayList<>();
        // Only started and stopped are recorded, so the create, resume, pause and destroy steps
        // the controller drives leave no trace in seen.
        ServiceRegistry.register(new AppContext.ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                seen.add("started");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                seen.add("stopped");
            }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // setup() has already created, started and resumed the activity, and this line pauses,
        // stops and destroys it, so exactly one start and one stop reach the adapter.
        controller.pause().stop().destroy();
        assertEquals(List.of("started", "stopped"), seen);
    }

    @Test
    public void storedValuesReadBackByType_andAMismatchGivesTheDefault() {
        PrefsStore shared = PrefsStore.getInstance();
        shared.putLong("when", 42L);
        shared.putBoolean("flag", true);
        shared.putString("text", "abc");
        assertEquals(42L, shared.getLong("when", 0L));
        assertTrue(shared.getBoolean("flag", false));
        // "text" holds a String, so reading it as an int yields the default -1 instead of
        // throwing.
        assertEquals(-1, shared.getInt("text", -1));

        // A store opened under another name does not see the default instance's values, so "text"
        // is missing there and the default comes back.
        PrefsStore named = new PrefsStore(AppContext.getContext(), "other");
        assertEquals("", named.getString("text", ""));
    }
}
