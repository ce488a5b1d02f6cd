/*
 * Callbacks through which the sign-in form's rows reach the hosting screen.
 */
package app.signin;

public interface SignInListener {

    void onSignUpClick();
    void onFindPasswordClick();
    void onSignInClick();

}
