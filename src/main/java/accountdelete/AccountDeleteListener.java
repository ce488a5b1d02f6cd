package accountdelete;

/**
 * account delete listener.
 * <p>AccountDeleteListener</p>
 */
public interface AccountDeleteListener {

    /**
     * Called whenever the stored password text actually changes.
     */
    void onInputChanged();
    /**
     * Called from the IME done action and from the confirm button alike.
     */
    void onDeleteRequested();

}
