// Stand-in for the unserved Firebase Auth SDK: the failure of an auth call, with the error code
// ("ERROR_WRONG_PASSWORD", "ERROR_USER_NOT_FOUND", ...) that the app's screens switch on.
package com.google.firebase.auth;

/**
 * Extends Exception, not the SDK's FirebaseException.
 */
public class FirebaseAuthException extends Exception {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
