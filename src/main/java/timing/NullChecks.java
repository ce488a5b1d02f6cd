package timing;

final class NullChecks
{
    static void checkState(boolean expression,
                           String errorMessage)
    {
        if (!expression)
            throw new CheckFailedException(errorMessage);
    }
}
