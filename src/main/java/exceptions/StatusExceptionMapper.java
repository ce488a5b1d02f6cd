package exceptions;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.l_2;

/**
 * Maps a failed Status to an exception, keyed only on the status code.
 */
public class StatusExceptionMapper implements l_2 {
    @Override
    @RecentlyNonNull
    public final Exception a(@RecentlyNonNull Status status) {
        // Code 8 gets the plain base type; every other code becomes GeneralApiException.
        if (status.getStatusCode() == 8) {
            return new ApiException(status.zza());
        }
        return new GeneralApiException(status.zza());
    }
}
