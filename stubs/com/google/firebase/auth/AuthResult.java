// Stand-in for the unserved Firebase Auth SDK: the result of a sign-in, sign-up or link, holding the user.
package com.google.firebase.auth;

/**
 * Class here, interface in SDK.
 */
public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
