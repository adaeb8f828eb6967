package com.huawei.common.data;

import java.util.List;

import unnamed.Logger;

/**
 * Search page state reported to the search service: result categories, empty results, list
 * scrolling and the terms state. No service here receives it, so each report is only logged.
 */
public class SearchDataManager {
    private static final SearchDataManager INSTANCE = new SearchDataManager();

    public static SearchDataManager getInstance() {
        return INSTANCE;
    }

    public void setCategories(List<String> categories) {
        Logger.debug("SearchDataManager", "categories " + categories);
    }

    public void reportEmptyResult() {
        Logger.debug("SearchDataManager", "empty result");
    }

    public void setScrollState(int state) {
        Logger.debug("SearchDataManager", "scroll state " + state);
    }

    /** 0: terms agreed, 1: refused. */
    public void updateTermsState(int state) {
        Logger.info("SearchDataManager", "terms state " + state);
    }
}
