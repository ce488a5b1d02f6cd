/*
 * Wraps one token string as a value: equals compares only the token through Objects.equal,
 * hashCode hashes the same field so equal tokens hash alike, and toString prints it.
 */
package app.auth;

import com.google.android.gms.common.internal.Objects;

public class AuthToken {

    private String token;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AuthToken)) {
            return false;
        }

        AuthToken other = (AuthToken) object;

        return Objects.equal(token, other.token);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(token);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("token", token)
                .toString();
    }

    public AuthToken(String token) {
        this.token = token;
    }
}
