package unnamed;

/**
 * An HTTP header: a name and its value (used as challenge, credentials, content type and
 * encoding, and cookie header).
 */
public interface Cookie {
    String getName();

    String getValue();
}
