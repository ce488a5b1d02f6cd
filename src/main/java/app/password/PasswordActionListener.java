/*
 * Callback through which the password view model asks its host to submit.
 */
package app.password;

public interface PasswordActionListener {
    void submitPassword();
}
