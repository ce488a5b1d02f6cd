package signup;

/**
 * Callbacks from the sign-up form to its host screen.
 */
public interface FormListener {
    void onSubmit();
    void onTermsClick();
    void onPrivacyClick();
}
