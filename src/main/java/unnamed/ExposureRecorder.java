package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Ids already exposed, so each card or news item is reported once. The ids are kept per query
 * tab: asking with another tab than the last starts a new set.
 */
public final class ExposureRecorder {
    private static final Set<String> IDS = new LinkedHashSet<>();
    private static String lastTab;

    private ExposureRecorder() {
    }

    public static synchronized boolean isRecorded(String id, String tab) {
        if (!Objects.equals(tab, lastTab)) {
            lastTab = tab;
            IDS.clear();
        }
        return IDS.contains(id);
    }

    public static synchronized void record(String id) {
        IDS.add(id);
    }

    public static synchronized void addExposedIds(List<String> ids) {
        if (ids != null) {
            IDS.addAll(ids);
        }
    }

    public static synchronized List<String> getExposedIds() {
        return new ArrayList<>(IDS);
    }

    public static synchronized void clear() {
        IDS.clear();
    }
}
