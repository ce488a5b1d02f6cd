/*
 * Maps a Play services Status to an exception. One status code gets the base ApiException and
 * every other code gets GeneralApiException. Each takes status.zza() as its message, which must be
 * non-empty.
 */
package exceptions;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class StatusExceptionMapper implements com.google.android.gms.common.api.internal.StatusExceptionMapper {
    @Override
    @RecentlyNonNull
    public final Exception getException(@RecentlyNonNull Status status) {
        // INTERNAL_ERROR (8) gets the plain base type; every other code becomes GeneralApiException.
        if (status.getStatusCode() == CommonStatusCodes.INTERNAL_ERROR) {
            return new ApiException(status.zza());
        }
        return new GeneralApiException(status.zza());
    }
}
