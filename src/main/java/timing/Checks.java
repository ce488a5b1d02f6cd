package timing;

/**
 * Static check that throws {@link CheckFailedException} when a condition does not hold.
 */
public final class Checks
{
    /**
     * Throws with a message built from the template and argument when the expression is false.
     *
     * @see Messages#format(String, Object)
     */
    public static void checkState(boolean expression,
                                  String errorMessageTemplate,
                                  Object errorMessageArg)
    {
        // The message is formatted only when the check fails, so the passing path does no
        // formatting.
        if (!expression)
            throw new CheckFailedException(Messages.format(errorMessageTemplate,
                errorMessageArg));
    }
}
