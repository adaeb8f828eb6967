/*
 * Single-method contract that runs a described HTTP request and returns its result.
 */
package unnamed;

import java.io.IOException;

public interface RequestExecutor {
    CallbackConfigurable execute(HttpRequestInfo httpRequestInfo) throws IOException, HttpIoException;
}
