/*
 * Represents a user by name only: the name is required at construction, never changes, and alone
 * decides equality, hash code and the printed form.
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;

public final class UserPrincipal implements Principal, Serializable {
    public static final long serialVersionUID = -2266305184969850467L;

    public final String username;

    public UserPrincipal(String username) {
        Args.notNull(username, "User name");
        this.username = username;
    }

    @Override
    public String getName() {
        return this.username;
    }

    @Override
    public int hashCode() {
        // Seeds with 17 and mixes in the name, so equal names give equal hashes, as equals
        // requires.
        return LangUtils.hashCode(17, this.username);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserPrincipal)) {
            return false;
        }
        UserPrincipal userPrincipal = (UserPrincipal) obj;
        return LangUtils.equals(this.username, userPrincipal.username);
    }

    @Override
    public String toString() {
        return "[principal: " + this.username + "]";
    }
}
