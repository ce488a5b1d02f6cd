package exceptions;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

/**
 * Maps a failed Status to an exception, keyed only on the status code.
 */
public class StatusExceptionMapper implements com.google.android.gms.common.api.internal.StatusExceptionMapper {
    @Override
    @RecentlyNonNull
    public final Exception getException(@RecentlyNonNull Status status) {
        // Code 8 gets the plain base type; every other code becomes GeneralApiException.
        if (status.getStatusCode() == 8) {
            return new ApiException(status.zza());
        }
        return new GeneralApiException(status.zza());
    }
}
