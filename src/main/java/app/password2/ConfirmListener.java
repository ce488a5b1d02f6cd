/*
 * One no-argument callback; the implementer decides what confirming does.
 */
package app.password2;

/**
 * Lets the password change screen's view model hand the confirm action to its fragment.
 */
public interface ConfirmListener {
    void onConfirm();
}
