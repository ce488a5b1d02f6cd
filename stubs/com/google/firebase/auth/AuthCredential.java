// Stand-in for the unserved Firebase Auth SDK: an e-mail and password pair to sign in, re-authenticate
// or link with, made by EmailAuthProvider.getCredential.
package com.google.firebase.auth;

/**
 * Lacks the SDK's getProvider and getSignInMethod.
 */
public class AuthCredential {

    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
