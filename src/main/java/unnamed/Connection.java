package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Client <-> server connection.
 */
public interface Connection extends Closeable {
    /**
     * Method to test if the connection is still alive.
     *
     * @return boolean true if talking to the server is still possible.
     */
    boolean isOpen();

    /**
     * Method to test if the connection is stale.
     *
     * @return boolean true if the connection is stale
     */
    boolean isStale();

    /**
     * Method to set the socket timeout.
     *
     * @param timeout the socket timeout
     */
    void setSocketTimeout(int timeout);

    /**
     * Method to shut down the connection.
     *
     * @throws IOException if an error occurs during shutdown
     */
    void shutdown() throws IOException;

    /**
     * Method to close the connection.
     *
     * @throws IOException if an error occurs during close
     */
    @Override
    void close() throws IOException;
}
