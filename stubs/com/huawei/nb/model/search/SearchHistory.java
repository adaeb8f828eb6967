package com.huawei.nb.model.search;

import com.huawei.odmf.core.AManagedObject;

/** Stand-in for the data service's search-history entity; no data service here, so none is ever made. */
public abstract class SearchHistory extends AManagedObject {
    public abstract String getKeyword();
}
