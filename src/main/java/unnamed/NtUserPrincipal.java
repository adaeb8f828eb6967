/*
 * Represents a user as a principal. The domain is upper-cased with the root locale and joined to
 * the username by a backslash to form the name. Equality and hashing use the username and the
 * upper-cased domain, so two principals whose domains differ only in case compare equal.
 */
package unnamed;

import java.io.Serializable;
import java.security.Principal;
import java.util.Locale;

/**
 * 实现{@link Principal}，使用Windows NT标识表示用户和域名。
 * <p>
 * Domains are case insensitive, thus the domain name is converted to uppercase
 * always.
 */
public class NtUserPrincipal implements Principal, Serializable {

    public static final long serialVersionUID = -6870169797924406894L;

    public final String username;
    public final String domain;
    public final String ntname;

    /**
     * 根据给定的域和用户名创建一个{@link Principal}
     *
     * @param domain user domain.
     * @param username user name
     */
    public NtUserPrincipal(final String domain, final String username) {
        super();
        Args.notNull(username, "User name");
        this.username = username;
        // Locale.ROOT makes the upper-casing independent of the device locale. A null domain stays
        // null.
        this.domain = domain != null ? domain.toUpperCase(Locale.ROOT) : null;
        // Domain "corp" and user "bob" give CORP\bob. An empty or null domain gives just bob.
        if (this.domain != null && !this.domain.isEmpty()) {
            this.ntname = this.domain + '\\' + this.username;
        } else {
            this.ntname = this.username;
        }
    }

    @Override
    public String getName() {
        return ntname;
    }


    public String getDomain() {
        return domain;
    }


    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        // Starts from 17 and folds in the username, then the domain, the same fields equals
        // compares.
        int hash = 17;
        hash = LangUtils.hashCode(hash, this.username);
        hash = LangUtils.hashCode(hash, this.domain);
        return hash;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NtUserPrincipal) {
            final NtUserPrincipal that = (NtUserPrincipal) o;
            if (LangUtils.equals(this.username, that.username)
                    && LangUtils.equals(this.domain, that.domain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // toString and getName both give the combined name, not the bare username.
        return ntname;
    }

}
