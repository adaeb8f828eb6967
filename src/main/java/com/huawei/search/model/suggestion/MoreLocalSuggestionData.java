package com.huawei.search.model.suggestion;

/**
 * The "more" entry for one app of the local results: the app's package and icon.
 */
public class MoreLocalSuggestionData extends MoreSuggestionData {
}
