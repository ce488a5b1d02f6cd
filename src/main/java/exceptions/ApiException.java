/*
 * Base checked exception whose public constructors pass the detail message through
 * Preconditions.checkNotEmpty, so an empty message fails at construction, a rule every subclass
 * here inherits.
 */
package exceptions;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

public class ApiException extends Exception {
    @Deprecated
    protected ApiException() {
    }

    public ApiException(@RecentlyNonNull String detailMessage) {
        super(Preconditions.checkNotEmpty(detailMessage, "Detail message must not be empty"));
    }

    public ApiException(@RecentlyNonNull String detailMessage, @RecentlyNonNull Throwable cause) {
        super(Preconditions.checkNotEmpty(detailMessage, "Detail message must not be empty"), cause);
    }
}
