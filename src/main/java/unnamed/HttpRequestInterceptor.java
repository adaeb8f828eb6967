package unnamed;

import java.io.IOException;

/**
 * A step run on every outgoing request before it is sent, e.g. to add default headers.
 */
public interface HttpRequestInterceptor {
    void process(ConfigSource request, HttpContext2 context) throws EscapedMessageException, IOException;
}
