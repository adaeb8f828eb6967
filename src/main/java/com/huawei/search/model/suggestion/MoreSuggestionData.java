package com.huawei.search.model.suggestion;

/**
 * The "more local results" row that unfolds the hidden local cards; it carries no data of its
 * own.
 */
public class MoreSuggestionData extends SuggestionData {
    public MoreSuggestionData() {
        super(null);
    }
}
