package com.huawei.search;

import android.app.SearchManager;
import android.app.SearchableInfo;

import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no search service behind SearchManager, so its hidden getSearchablesInGlobalSearch
 * answers null where a device answers a list. This answers an empty list: no other app offers a
 * global-search source. Registered in robolectric.properties.
 */
@Implements(SearchManager.class)
public class SearchManagerShadow {
    @Implementation
    protected List<SearchableInfo> getSearchablesInGlobalSearch() {
        return Collections.emptyList();
    }
}
