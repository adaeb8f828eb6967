/*
 * Holds a user name wrapped in a UserPrincipal together with a password that may be null. Identity
 * rests on the principal alone: hashCode, equals and toString all use it and ignore the password.
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;

/**
 * {@link AuthCredentials} implementation that uses username and password
 * as components of user identity.
 */
public class UsernamePasswordCredentials implements AuthCredentials, Serializable {

    /**
     * Kept fixed so serialization does not depend on a computed class hash.
     */
    public static final long serialVersionUID = 243343858802739403L;

    public final UserPrincipal principal;
    public final String password;

    /**
     * Method constructor
     *
     * @param userName user name
     * @param password password
     */
    public UsernamePasswordCredentials(String userName, String password) {
        super();
        Args.notNull(userName, "Username");
        this.principal = new UserPrincipal(userName);
        this.password = password;
    }

    /**
     * Method constructor
     *
     * @param usernamePassword user name: password
     */
    @Deprecated
    public UsernamePasswordCredentials(String usernamePassword) {
        super();
        Args.notNull(usernamePassword, "Username:password string");
        // Splits at the first colon only: "user:pa:ss" gives name "user" and password "pa:ss".
        // Without any colon the whole string is the name and the password is null.
        final int atColon = usernamePassword.indexOf(':');
        if (atColon >= 0) {
            this.principal = new UserPrincipal(usernamePassword.substring(0, atColon));
            this.password = usernamePassword.substring(atColon + 1);
        } else {
            this.principal = new UserPrincipal(usernamePassword);
            this.password = null;
        }
    }

    // Getters
    public String getUserName() {
        return this.principal.getName();
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public Principal getUserPrincipal() {
        return this.principal;
    }

    @Override
    public int hashCode() {
        return this.principal.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof UsernamePasswordCredentials) {
            UsernamePasswordCredentials that = (UsernamePasswordCredentials) o;
            // Two credentials with the same user name but different passwords compare equal, which
            // matches hashCode.
            if (LangUtils.equals(this.principal, that.principal)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only the principal, so the password never appears in the text.
        return this.principal.toString();
    }
}
