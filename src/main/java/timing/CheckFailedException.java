/*
 * Unchecked exception with a message and optional cause; Checks.checkState throws it when its
 * condition is false.
 */
package timing;

public class CheckFailedException extends RuntimeException
{
    public CheckFailedException(String s)
    {
        super(s);
    }

    public CheckFailedException(String s,
                                Throwable throwable)
    {
        super(s,
            throwable);
    }
}
