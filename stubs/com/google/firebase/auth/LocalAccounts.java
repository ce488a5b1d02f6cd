// Stand-in plumbing for the unserved Firebase Auth SDK (no SDK counterpart): the accounts kept on this
// machine, in memory for this process. FirebaseAuth signs in against them; the server stand-in
// (stubs.server.LocalServer) reads and deletes them, as a real backend does through its admin access.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class LocalAccounts {

    static final class Account {
        final String uid;
        String email;
        byte[] salt;
        byte[] passwordHash;

        Account(String uid) {
            this.uid = uid;
        }

        boolean isAnonymous() {
            return email == null;
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private LocalAccounts() {
    }

    /** True while an account with this uid exists. */
    public static synchronized boolean exists(String uid) {
        return uid != null && accounts.containsKey(uid);
    }

    /** The account's e-mail, or null for an anonymous or unknown account. */
    public static synchronized String emailOf(String uid) {
        Account account = uid == null ? null : accounts.get(uid);
        return account == null ? null : account.email;
    }

    /** Removes the account; false when there was none. */
    public static synchronized boolean delete(String uid) {
        return uid != null && accounts.remove(uid) != null;
    }

    static synchronized Account get(String uid) {
        return uid == null ? null : accounts.get(uid);
    }

    static synchronized Account findByEmail(String email) {
        if (email == null) return null;
        String key = normalize(email);
        for (Account account : accounts.values()) {
            if (account.email != null && normalize(account.email).equals(key)) {
                return account;
            }
        }
        return null;
    }

    static synchronized Account createAnonymous() {
        Account account = new Account(newUid());
        accounts.put(account.uid, account);
        return account;
    }

    static synchronized void setPassword(Account account, String password) {
        account.salt = new byte[16];
        random.nextBytes(account.salt);
        account.passwordHash = hash(account.salt, password);
    }

    static synchronized boolean checkPassword(Account account, String password) {
        return account.passwordHash != null && password != null
                && MessageDigest.isEqual(account.passwordHash, hash(account.salt, password));
    }

    static String normalize(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        StringBuilder sb = new StringBuilder();
        do {
            sb.setLength(0);
            for (int i = 0; i < 28; i++) {
                sb.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
            }
        } while (accounts.containsKey(sb.toString()));
        return sb.toString();
    }

    private static byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
