// Stand-in for the unserved Firebase Auth SDK: a user of the accounts kept on this machine
// (LocalAccounts), read live from its account. Each call answers with a completed play-services Task;
// a call on an account that no longer exists fails with ERROR_USER_NOT_FOUND.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Concrete here with no delete(), where the SDK's class is abstract and has delete(); accounts are
 * removed through LocalAccounts.delete.
 */
public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return LocalAccounts.emailOf(uid);
    }

    public boolean isAnonymous() {
        LocalAccounts.Account account = LocalAccounts.get(uid);
        return account == null || account.isAnonymous();
    }

    /** Checks the credential against this user's own e-mail and password. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        LocalAccounts.Account account = LocalAccounts.get(uid);
        if (account == null) {
            return Tasks.forException(FirebaseAuth.userNotFound());
        }
        if (!FirebaseAuth.isValidEmail(credential.email)) {
            return Tasks.forException(FirebaseAuth.invalidEmail());
        }
        LocalAccounts.Account holder = LocalAccounts.findByEmail(credential.email);
        if (holder == null) {
            return Tasks.forException(FirebaseAuth.userNotFound());
        }
        if (holder != account) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user."));
        }
        if (!LocalAccounts.checkPassword(account, credential.password)) {
            return Tasks.forException(FirebaseAuth.wrongPassword());
        }
        return Tasks.forResult(null);
    }

    /** Gives an anonymous account the credential's e-mail and password; its uid stays. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        synchronized (LocalAccounts.class) {
            LocalAccounts.Account account = LocalAccounts.get(uid);
            if (account == null) {
                return Tasks.forException(FirebaseAuth.userNotFound());
            }
            if (!account.isAnonymous()) {
                return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                        "This user already has an e-mail and password."));
            }
            FirebaseAuthException failure = FirebaseAuth.checkNewEmail(credential.email, uid);
            if (failure == null) {
                failure = FirebaseAuth.checkNewPassword(credential.password);
            }
            if (failure != null) {
                return Tasks.forException(failure);
            }
            account.email = credential.email.trim();
            LocalAccounts.setPassword(account, credential.password);
        }
        return Tasks.forResult(new AuthResult(this));
    }

    /**
     * No recent sign-in is ever demanded; the SDK can fail this with ERROR_REQUIRES_RECENT_LOGIN.
     */
    public Task<Void> updateEmail(String email) {
        synchronized (LocalAccounts.class) {
            LocalAccounts.Account account = LocalAccounts.get(uid);
            if (account == null) {
                return Tasks.forException(FirebaseAuth.userNotFound());
            }
            FirebaseAuthException failure = FirebaseAuth.checkNewEmail(email, uid);
            if (failure != null) {
                return Tasks.forException(failure);
            }
            account.email = email.trim();
        }
        return Tasks.forResult(null);
    }

    /**
     * Likewise never demands a recent sign-in, which the SDK can.
     */
    public Task<Void> updatePassword(String password) {
        synchronized (LocalAccounts.class) {
            LocalAccounts.Account account = LocalAccounts.get(uid);
            if (account == null) {
                return Tasks.forException(FirebaseAuth.userNotFound());
            }
            FirebaseAuthException failure = FirebaseAuth.checkNewPassword(password);
            if (failure != null) {
                return Tasks.forException(failure);
            }
            LocalAccounts.setPassword(account, password);
        }
        return Tasks.forResult(null);
    }

    /** The fields are read live from the account, so a reload only checks that it still exists. */
    public Task<Void> reload() {
        if (!LocalAccounts.exists(uid)) {
            return Tasks.forException(FirebaseAuth.userNotFound());
        }
        return Tasks.forResult(null);
    }
}
