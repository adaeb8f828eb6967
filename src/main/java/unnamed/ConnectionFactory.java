package unnamed;

import java.net.HttpURLConnection;

/**
 * Opens a fresh connection for each attempt of a HiboardHttpRequest; null when none could be opened.
 */
public interface ConnectionFactory {
    HttpURLConnection openConnection();
}
