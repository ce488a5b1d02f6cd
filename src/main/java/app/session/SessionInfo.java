/*
 * Read-only holder for session settings, a key, user info and a value; it exposes getters only and
 * no way to set them.
 */
package app.session;

import app.config.SessionSettings;
import app.tracking.UserInfo;

public class SessionInfo {

    private SessionSettings settings;
    private String key;
    private UserInfo user;
    private String value;

    public SessionSettings getSettings() {
        return settings;
    }

    public String getKey() {
        return key;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }
}
