package com.huawei.qcardsupport.cards;

import unnamed.BaseCardData;
import unnamed.JsonField;

/**
 * A kind of data, represents a quick card.
 *
 */
public class QCardData extends BaseCardData {
    @JsonField("quickCard")
    public String mQCardUri;

    public String cacheKey;

    public QCardData(String id) {
        super(id);
    }

    public String getQCardUri() {
        return mQCardUri;
    }

    /**
     * Built on first use and then cached. A null id or URI becomes the text "null", e.g.
     * "42-null".
     */
    @Override
    public String getCacheKey() {
        if (cacheKey != null) {
            return cacheKey;
        }
        // Make the key unique by the id and quick card URI.
        cacheKey = super.getId() + "-" + getQCardUri();
        return cacheKey;
    }

    /**
     * Never returns null. A missing payload becomes an empty string.
     */
    public Object getDataAsString() {
        Object data = getData();
        return data == null ? "" : data.toString();
    }
}
