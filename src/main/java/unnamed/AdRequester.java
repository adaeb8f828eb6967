/*
 * Declares one operation that requests an ad and returns a string.
 */
package unnamed;

public interface AdRequester {
    String requestAd();
}
