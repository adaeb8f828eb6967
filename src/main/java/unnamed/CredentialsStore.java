/*
 * Looks up credentials for an authentication scope in a concurrent map, preferring an exact key
 * match and otherwise the stored scope that scores highest against the requested one.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CredentialsStore implements Transformer {
    public final ConcurrentHashMap<AuthScope, AuthCredentials> credentialsMap = new ConcurrentHashMap<>();

    @Override
    public AuthCredentials transform(AuthScope authScope) {
        Args.notNull(authScope, "Authentication scope");
        return findBestMatch(this.credentialsMap, authScope);
    }

    // Exact match first, otherwise the scope with the highest match score
    public static AuthCredentials findBestMatch(Map<AuthScope, AuthCredentials> map, AuthScope authScope) {
        AuthCredentials authCredentials = map.get(authScope);
        if (authCredentials == null) {
            // A candidate wins only with a score above -1, and on a tie the first one met in map
            // iteration order is kept; if none qualifies, the result is null.
            int bestScore = -1;
            AuthScope bestScope = null;
            for (AuthScope candidate : map.keySet()) {
                int match = authScope.match(candidate);
                if (match > bestScore) {
                    bestScope = candidate;
                    bestScore = match;
                }
            }
            if (bestScope != null) {
                return map.get(bestScope);
            }
            return authCredentials;
        }
        return authCredentials;
    }

    @Override
    public String toString() {
        return this.credentialsMap.toString();
    }
}
