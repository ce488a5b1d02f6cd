/*
 * Callbacks that SettingsViewModel invokes on settings row clicks, one per action, implemented by
 * SettingsFragment.
 */
package settings2;

public interface SettingsListener {

    void openAccount();
    void openSignIn();
    void openInAppPurchases();
    void openTheme();
    void openTaskManagement();
    void openGroupManagement();
    void openRepeatManagement();
    void openDoneTask();
    void openGeneral();
    void openDataManagement();
    void openHelp();
    void rateApp();

}
