package com.huawei.search.controll;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The apps that offer their content to global search, as the system search service lists them.
 */
public class GlobalSearchProvider {
    private final SearchManager searchManager;

    public GlobalSearchProvider(Context context) {
        searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
    }

    public List<SearchableInfo> getSearchables() {
        List<SearchableInfo> list = searchManager == null ? null : searchManager.getSearchablesInGlobalSearch();
        return list == null ? Collections.emptyList() : list;
    }
}
