/*
 * Robolectric calls this plugin's hook as each test's application state is set up. The hook clears
 * EventBus's static default field by reflection, so the next getDefault builds a new bus.
 */
package testing;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Gives every test the fresh default EventBus a new app process has. The bus outlives a test in its
 * Robolectric sandbox, and its main-thread poster waits forever once a test ends with a delivery
 * still queued on the main looper (Robolectric empties that queue between tests): after that, no
 * event posted off the main thread would reach a screen again. It also drops the subscribers of
 * the screens earlier tests left open.
 */
public class EventBusPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            // The static field itself is cleared, so nothing of the old bus, its subscribers or
            // queued deliveries, carries over.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Fails the setup outright if the field cannot be reached.
            throw new IllegalStateException(e);
        }
    }
}
