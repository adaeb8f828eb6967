package unnamed;

/**
 * Makes an authentication scheme from connection parameters.
 */
@Deprecated
public interface RequestConverter {
    AuthScheme convert(ConnectionParams params);
}
