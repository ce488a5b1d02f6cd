/*
 * Robolectric runs this plugin's hook as each test's application state is set up; LocalBackend
 * starts the server only on the first call.
 */
package testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the server stand-in (LocalBackend) in every Robolectric sandbox before its first
 * application is set up, so no test's app start, whichever runs first, points the sync engine
 * at an outside host.
 */
public class LocalBackendPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        LocalBackend.start();
    }
}
