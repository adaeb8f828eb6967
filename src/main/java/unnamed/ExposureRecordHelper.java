package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Remembers which cards were already reported as exposed under the current query tab; a new tab starts afresh.
 */
public final class ExposureRecordHelper {
    private static final Set<String> RECORDED = new HashSet<>();
    private static String currentTab;

    private ExposureRecordHelper() {
    }

    public static synchronized boolean isRecorded(String cardId, String tab) {
        if (!Objects.equals(tab, currentTab)) {
            currentTab = tab;
            RECORDED.clear();
        }
        return RECORDED.contains(cardId);
    }

    public static synchronized void record(String cardId) {
        RECORDED.add(cardId);
    }
}
