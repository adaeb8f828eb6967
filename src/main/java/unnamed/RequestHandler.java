/*
 * Contract for handling a CallbackConfigurable request within an HttpContext2.
 */
package unnamed;

import java.io.IOException;

public abstract interface RequestHandler {
  public abstract void handle(final CallbackConfigurable request, final HttpContext2 context) throws EscapedMessageException, IOException;
}
