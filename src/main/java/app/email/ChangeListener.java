/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package app.email;

/**
 * Lets the e-mail change screen's view model hand the confirm action (keyboard done or button) to
 * its fragment.
 */
public interface ChangeListener {
    void onConfirm();
}
