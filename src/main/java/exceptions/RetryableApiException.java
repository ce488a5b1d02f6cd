/*
 * ApiException subtype with no added state; the inherited constructor rejects empty messages.
 */
package exceptions;

public class RetryableApiException extends ApiException {
    public RetryableApiException(String detailMessage) {
        super(detailMessage);
    }
}
