/*
 * Holds one cookie whose name and value are fixed at construction, with domain, path, comment,
 * expiry, secure flag and version filled in afterwards through setters. A map of raw attribute
 * strings is kept alongside the typed fields. Setters and attribute calls write straight into
 * public fields, so whatever fills the cookie and whatever reads it share the same mutable state.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A cookie parsed from a response header, with its raw attributes kept by lower-case name.
 */
public class BasicClientCookie implements WritableCookie, CookieAttributes {
    public final String name;
    public final String value;
    public final Map<String, String> attribs = new HashMap<>();
    public String domain;
    public String path;
    public String comment;
    public Date expiryDate;
    public boolean secure;
    public int version;

    /**
     * Only the name goes through the null check; value may be null.
     */
    public BasicClientCookie(final String name, final String value) {
        this.name = Args.notNull(name, "Name");
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDomain() {
        return this.domain;
    }

    @Override
    public void setDomain(final String domain) {
        this.domain = domain;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public void setPath(final String path) {
        this.path = path;
    }

    @Override
    public void setSecure(final boolean secure) {
        this.secure = secure;
    }

    @Override
    public void setVersion(final int version) {
        this.version = version;
    }

    @Override
    public void setComment(final String comment) {
        this.comment = comment;
    }

    @Override
    public void setExpiryDate(final Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Stores the key exactly as given, so a lookup must use the same spelling; a repeated name
     * replaces the earlier value.
     */
    public void setAttribute(final String name, final String value) {
        this.attribs.put(name, value);
    }

    /**
     * Returns null both for an attribute never set and for one set to null; containsAttribute
     * tells these apart.
     */
    @Override
    public String getAttribute(final String name) {
        return this.attribs.get(name);
    }

    @Override
    public boolean containsAttribute(final String name) {
        return this.attribs.containsKey(name);
    }
}
