/*
 * Exposes the server base URL, read once from AppConfig when this class initializes.
 */
package api;

import app.prefs.AppConfig;

public class ServerConfig {

    public static final String baseUrl = AppConfig.getInstance().getBaseUrl();

}
