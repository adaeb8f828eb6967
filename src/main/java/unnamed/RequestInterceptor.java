package unnamed;

import java.io.IOException;

/**
 * Single-method handler. process may fail with EscapedMessageException or IOException.
 */
public interface RequestInterceptor {
    void process(ConfigSource message, HttpContext2 context) throws EscapedMessageException, IOException;
}
