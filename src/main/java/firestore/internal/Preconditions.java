/*
 * Static guards that throw a standard unchecked exception when a check fails and otherwise return
 * normally or return the reference.
 */
package firestore.internal;

import java.util.Objects;

public class Preconditions {
    /**
     * The template uses String.format placeholders such as %s and is formatted only on failure.
     */
    public static void checkArgument(boolean expression, String messageTemplate, Object... messageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(messageTemplate, messageArgs));
        }
    }

    public static <T> T checkNotNull(T reference) {
        return (T) Objects.requireNonNull(reference);
    }

    public static <T> T checkNotNullWithMessage(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text null.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
