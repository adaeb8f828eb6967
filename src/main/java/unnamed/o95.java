package unnamed;

import java.io.IOException;

/**
 * Single-method handler. a may fail with EscapedMessageException or IOException.
 */
public interface o95 {
    void a(ConfigSource message, HttpContext2 context) throws EscapedMessageException, IOException;
}
