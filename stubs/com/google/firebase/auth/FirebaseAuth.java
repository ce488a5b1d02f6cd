// Stand-in for the unserved Firebase Auth SDK: accounts kept on this machine (LocalAccounts), one
// signed-in user per process. Results come as completed play-services Tasks, so listeners run on the
// main looper. A wrong password, an unknown or taken e-mail, a malformed e-mail or a password under
// 6 characters fails with the FirebaseAuthException error code the app checks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.regex.Pattern;

public class FirebaseAuth {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD_LENGTH = 6;

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        // The SDK throws IllegalStateException when no FirebaseApp is initialized; here the
        // instance is made on first call.
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user; null once signed out or when the account no longer exists. */
    public synchronized FirebaseUser getCurrentUser() {
        // The SDK keeps its cached user until a reload or token refresh fails; here a deleted
        // account drops out at once.
        if (currentUser != null && !LocalAccounts.exists(currentUser.getUid())) {
            currentUser = null;
        }
        return currentUser;
    }

    /** Keeps a current anonymous user, else makes a new anonymous account and signs it in. */
    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser user = getCurrentUser();
        if (user == null || !user.isAnonymous()) {
            user = new FirebaseUser(LocalAccounts.createAnonymous().uid);
            currentUser = user;
        }
        // The work is done on the caller's thread before returning, where the SDK hands back a
        // pending Task.
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!isValidEmail(email)) {
            return Tasks.forException(invalidEmail());
        }
        LocalAccounts.Account account = LocalAccounts.findByEmail(email);
        if (account == null) {
            return Tasks.forException(userNotFound());
        }
        if (!LocalAccounts.checkPassword(account, password)) {
            return Tasks.forException(wrongPassword());
        }
        currentUser = new FirebaseUser(account.uid);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (LocalAccounts.class) {
            FirebaseAuthException failure = checkNewEmail(email, null);
            if (failure == null) {
                failure = checkNewPassword(password);
            }
            if (failure != null) {
                return Tasks.forException(failure);
            }
            LocalAccounts.Account account = LocalAccounts.createAnonymous();
            account.email = email.trim();
            LocalAccounts.setPassword(account, password);
            currentUser = new FirebaseUser(account.uid);
        }
        return Tasks.forResult(new AuthResult(currentUser));
    }

    /** No mail leaves this machine; the call fails as the SDK does for a malformed or unknown e-mail. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!isValidEmail(email)) {
            return Tasks.forException(invalidEmail());
        }
        if (LocalAccounts.findByEmail(email) == null) {
            return Tasks.forException(userNotFound());
        }
        return Tasks.forResult(null);
    }

    /**
     * No auth state listeners exist here, so none is told, unlike the SDK.
     */
    public synchronized void signOut() {
        currentUser = null;
    }

    /** Null when the e-mail may be given to the account with this uid (or to a new one, uid null). */
    static FirebaseAuthException checkNewEmail(String email, String uid) {
        if (!isValidEmail(email)) {
            return invalidEmail();
        }
        LocalAccounts.Account holder = LocalAccounts.findByEmail(email);
        if (holder != null && !holder.uid.equals(uid)) {
            return new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account.");
        }
        return null;
    }

    static FirebaseAuthException checkNewPassword(String password) {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            return new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be at least 6 characters.");
        }
        return null;
    }

    static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    static FirebaseAuthException invalidEmail() {
        return new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    static FirebaseAuthException userNotFound() {
        return new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record for this identifier.");
    }

    static FirebaseAuthException wrongPassword() {
        return new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.");
    }
}
