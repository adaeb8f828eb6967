/*
 * Turns a generic suggestion row into a file row: fromSuggestionData builds a new instance for the
 * given searchable source and copies the origin's format, texts, icons, intent, query and icon
 * data into it.
 */
package com.huawei.search.model.suggestion;

import android.app.SearchableInfo;

/**
 * A file found by a local search provider; shown with its extra line (text 5).
 */
public class FileSuggestionData extends SuggestionData {
    public FileSuggestionData(SearchableInfo searchableInfo) {
        super(searchableInfo);
    }

    /**
     * Every field is read through origin's getter, not its field, so a subclass of origin that
     * overrides a getter passes the overridden value into the copy; the searchable info comes from
     * source, not from origin.
     */
    public static FileSuggestionData fromSuggestionData(SearchableInfo source, SuggestionData origin) {
        FileSuggestionData data = new FileSuggestionData(source);
        data.mFormat = origin.getSuggestionFormat();
        data.mText1 = origin.getSuggestionText1();
        data.mText2 = origin.getSuggestionText2();
        data.mText2Url = origin.getSuggestionText2Url();
        data.mIcon1 = origin.getSuggestionIcon1();
        data.mIcon2 = origin.getSuggestionIcon2();
        data.mShortcutId = origin.getShortcutId();
        data.mIsSpinnerWhileRefreshing = origin.isSpinnerWhileRefreshing();
        data.mIntentAction = origin.getSuggestionIntentAction();
        data.mIntentData = origin.getSuggestionIntentDataString();
        data.mIntentExtraData = origin.getIntentExtraData();
        data.mSuggestionQuery = origin.getSuggestionQuery();
        data.mText3 = origin.getSuggestionText3();
        data.mText4 = origin.getSuggestionText4();
        data.mText5 = origin.getSuggestionText5();
        data.mIconData = origin.getSuggestionIconData();
        data.mBase64Icon = origin.getBase64Icon();
        return data;
    }
}
