/*
 * ApiException subtype the status mapper returns for all but one status code.
 */
package exceptions;

import androidx.annotation.RecentlyNonNull;

public class GeneralApiException extends ApiException {
    public GeneralApiException(@RecentlyNonNull String detailMessage) {
        super(detailMessage);
    }
}
