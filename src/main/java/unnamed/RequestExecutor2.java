/*
 * Deprecated contract that runs a request against a host within a context, possibly throwing.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface RequestExecutor2 {

    CallbackConfigurable execute(
            final HttpHost host,
            final ConfigSource request,
            final HttpContext2 context) throws EscapedMessageException, IOException;
}
