/*
 * Loads download bytes from two strings; may throw CookieFormatException.
 */
package unnamed;

public interface DownloadBytesLoader {
    byte[] load(String str, String str2) throws CookieFormatException;
}
