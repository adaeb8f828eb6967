/*
 * Holds a searchable entity of either of two client-library types and reads the package name from
 * the one that FeatureFlags.enabled selects, giving an empty string when that field is null.
 */
package unnamed;

import com.hihonor.nb.searchmanager.client.model.SearchableEntity;

public class SearchableEntityHolder extends FeatureFlags {
    public SearchableEntity entity;
    public com.huawei.nb.searchmanager.client.model.SearchableEntity huaweiEntity;

    public String getEntityPackageName() {
        // The flag is read on each call, and the unselected field is ignored even when it is set.
        if (FeatureFlags.enabled) {
            SearchableEntity entityValue = this.entity;
            return entityValue != null ? entityValue.getPackageName() : "";
        }

        com.huawei.nb.searchmanager.client.model.SearchableEntity entityValue = this.huaweiEntity;
        return entityValue != null ? entityValue.getPackageName() : "";
    }

    public void setEntity(SearchableEntity value) {
        this.entity = value;
    }

    public void setHuaweiEntity(com.huawei.nb.searchmanager.client.model.SearchableEntity value) {
        this.huaweiEntity = value;
    }
}
