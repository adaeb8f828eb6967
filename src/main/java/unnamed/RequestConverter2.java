/*
 * Turns a host, config source and HTTP context into an HttpRoute, or throws
 * EscapedMessageException.
 */
package unnamed;

public interface RequestConverter2 {
  HttpRoute convert(HttpHost httpHost, ConfigSource configSource, HttpContext2 httpContext)
      throws EscapedMessageException;
}
