package com.hihonor.nb.model.search;

import com.hihonor.odmf.core.AManagedObject;

/** Stand-in for the data service's search-history entity; no data service here, so none is ever made. */
public abstract class SearchHistory extends AManagedObject {
    public abstract String getKeyword();
}
