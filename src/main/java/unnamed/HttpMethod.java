package unnamed;

/**
 * HTTP methods.
 */
public enum HttpMethod {

    /**
     * HTTP GET method.
     */
    GET,

    /**
     * HTTP POST method.
     */
    POST,

    /**
     * HTTP PUT method.
     */
    PUT,

    /**
     * HTTP DELETE method.
     */
    DELETE,

    /**
     * HTTP HEAD method.
     */
    HEAD,

    /**
     * HTTP PATCH method.
     */
    PATCH,

    /**
     * HTTP OPTIONS method.
     */
    OPTIONS;

    /**
     * Declaration order fixes ordinal() values, so reordering constants changes them.
     */
    private HttpMethod() {
    }
}
