package unnamed;

import java.util.Date;

/**
 * A writable HTTP cookie.
 */
public interface WritableCookie extends Cookie2 {
    /**
     * Sets the domain of this cookie.
     *
     * @param domain the domain
     */
    void setDomain(String domain);

    /**
     * Sets the path of this cookie.
     *
     * @param path the path
     */
    void setPath(String path);

    /**
     * Sets whether this cookie should only be sent over secure connections.
     *
     * @param secure if true, this cookie should only be sent over secure connections.
     */
    void setSecure(boolean secure);

    /**
     * Sets the version of this cookie.
     *
     * @param version the version
     */
    void setVersion(int version);

    /**
     * Sets the comment of this cookie.
     *
     * @param comment the comment
     */
    void setComment(String comment);

    /**
     * Sets the expiry of this cookie.
     *
     * @param expiryDate the expiry date
     */
    void setExpiryDate(Date expiryDate);
}
