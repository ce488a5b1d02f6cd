package password;

/**
 * Receives the entered e-mail address when the user submits the form.
 */
public interface SubmitListener
{
    /**
     * The value may be empty, so implementations validate it.
     */
    void onSubmit(String email);
}
