package unnamed;

import java.net.URI;

/**
 * HTTP {@code GET} method.
 */
public class HttpGet extends AbstractHttpRequest {

    /**
     * Constructor constructor
     */
    public HttpGet() {
        super();
    }

    /**
     * get constructor
     *
     * @param uri uri address
     */
    public HttpGet(final URI uri) {
        // The URI is stored through the base class setter.
        super();
        setUri(uri);
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
