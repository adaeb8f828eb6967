/*
 * Declares a single operation deriving a long length from a CookieStore, which may fail.
 */
package unnamed;

public interface ContentLengthSource {

    long getContentLength(CookieStore data) throws EscapedMessageException;
}
