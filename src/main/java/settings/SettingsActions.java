/*
 * Callbacks that the settings view model forwards row clicks and switch toggles to; the settings
 * fragment implements them.
 */
package settings;

public interface SettingsActions {
    void openNotificationSettings();

    void openBadgeSettings();

    void openFontPicker();

    void openLanguage();

    void requestChangePassword();

    void checkVersion();

    void showLicense();

    void setSoundEnabled(boolean isChecked);

    void setPasswordRequired(boolean isChecked);

}
