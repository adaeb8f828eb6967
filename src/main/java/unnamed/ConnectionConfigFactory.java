package unnamed;

/**
 * Factory to create instances of {@link MessageConstraints} from
 * connection parameters.
 */
@Deprecated
public final class ConnectionConfigFactory {

    /**
     * Creates a new {@link MessageConstraints} instance based on the
     * supplied parameters.
     *
     */
    public static MessageConstraints createConfig(final ConnectionParams params) {
        // A parameter that is not set yields -1 for both the header count and the line length.
        final MessageConstraints.Builder2 builder = MessageConstraints.newBuilder();
        builder.setMaxHeaderCount(params.getIntParameter("http.connection.max-header-count", -1));
        builder.setMaxLineLength(params.getIntParameter("http.connection.max-line-length", -1));
        return builder.build();
    }

}
