/*
 * Declares asynchronous token retrieval, optionally forcing a refresh, with listener registration.
 */
package unnamed;

public interface TokenProvider {

    Task<TokenResult> getTokens();

    Task<TokenResult> getTokens(boolean forceRefresh);

    void addTokenListener(TokenListener listener);

    void removeTokenListener(TokenListener listener);
}
