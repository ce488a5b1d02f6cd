/*
 * Callbacks the account list invokes when the user picks an account action.
 */
package app.account;

public interface AccountActions {
    void onChangeEmail();
    void onChangePassword();
    void onResetPassword();
    void onSignOut(String uid);
    void onDeleteAccount();
}
