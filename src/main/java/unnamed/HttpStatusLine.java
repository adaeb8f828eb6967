package unnamed;

/**
 * Read-only access to the three parts of a response status line.
 */
public interface HttpStatusLine {

    /**
     * Returns the status code from this status line.
     * @return The status code.
     */
    int getStatusCode();

    /**
     * Returns the reason phrase from this status line.
     * @return The reason phrase.
     */
    String getReasonPhrase();

    /**
     * Returns the status line protocol version.
     * @return The protocol version.
     */
    ProtocolVersion getProtocolVersion();

}
