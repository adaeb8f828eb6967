package unnamed;

/**
 * An HTTP message (request or response): its headers and its parameters.
 */
public interface BaseConfigurable {
    /**
     * The parameters of this message, such as "http.useragent" or "http.default-headers".
     */
    ConnectionParams getParams();

    boolean containsHeader(String name);

    /**
     * The first header of that name, or null.
     */
    Cookie getFirstHeader(String name);

    void addHeader(String name, String value);

    void addHeader(Cookie header);
}
