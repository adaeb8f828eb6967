package unnamed;

import java.util.List;

/**
 * The ads recalled for one request, grouped by ad group.
 */
public class RecallResult {
    private final List<AdRecordEntity> groups;

    public RecallResult(List<AdRecordEntity> groups) {
        this.groups = groups;
    }

    public List<AdRecordEntity> getGroups() {
        return groups;
    }
}
