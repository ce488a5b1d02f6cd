/*
 * Gives every caller in a sandbox the same local server and points the app's URLs at it; later
 * calls only return that server.
 */
package testing;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.LocalServer;

/**
 * Starts the server stand-in once per Robolectric sandbox and points the app's base and
 * verification URLs at it, before the app's sync code reads them. Call it from @BeforeClass.
 */
public final class LocalBackend {
    private static LocalServer server;

    private LocalBackend() {
    }

    public static synchronized LocalServer start() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port, and getBaseUrl carries the one chosen.
                server = LocalServer.start(0);
            } catch (IOException e) {
                // Rethrown unchecked so callers need no throws clause.
                throw new UncheckedIOException(e);
            }
            // All three URLs point at the same server.
            System.setProperty("appconfig.baseUrl", server.getBaseUrl());
            System.setProperty("appconfig.iapVerifyUrl", server.getBaseUrl());
            System.setProperty("appconfig.purchaseVerifyUrl", server.getBaseUrl());
        }
        return server;
    }
}
