/*
 * ApiException subtype that adds nothing beyond its type; empty messages are rejected.
 */
package exceptions;

public class CancelledApiException extends ApiException {
    public CancelledApiException(String detailMessage) {
        super(detailMessage);
    }
}
