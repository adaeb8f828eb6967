package unnamed;

import java.util.UUID;

/**
 * One search session runs from the workspace being shown until it is destroyed; each session
 * gets a fresh id.
 */
public final class SearchSessionManager {
    private static volatile String sessionId;

    private SearchSessionManager() {
    }

    public static void beginSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public static void endSession() {
        sessionId = null;
    }
}
