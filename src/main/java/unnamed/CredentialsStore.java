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
            int i = -1;
            AuthScope authScope2 = null;
            for (AuthScope authScope3 : map.keySet()) {
                int match = authScope.match(authScope3);
                if (match > i) {
                    authScope2 = authScope3;
                    i = match;
                }
            }
            if (authScope2 != null) {
                return map.get(authScope2);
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
