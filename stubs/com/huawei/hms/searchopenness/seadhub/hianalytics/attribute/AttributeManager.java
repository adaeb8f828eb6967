package com.huawei.hms.searchopenness.seadhub.hianalytics.attribute;

/** Stand-in for the search-ads hub SDK's ad attribution store: holds nothing, so there is nothing to save. */
public final class AttributeManager {
    private static final AttributeManager INSTANCE = new AttributeManager();

    private AttributeManager() {
    }

    public static AttributeManager getInstance() {
        return INSTANCE;
    }

    public void asyncSaveMapToSp() {
    }
}
