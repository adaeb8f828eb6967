/*
 * Abstracts a suggestion provider for a SearchableInfo. querySuggestions fetches raw rows for a
 * query, with a maxCount argument. buildSuggestion turns one row into SuggestionData, and
 * getSuggestionAuthority names the content authority the source uses.
 */
package unnamed;

import android.app.SearchableInfo;
import android.content.ContentValues;

import com.huawei.search.model.suggestion.SuggestionData;

import java.util.ArrayList;

public interface SearchSuggestionSource {
    SuggestionData buildSuggestion(SearchableInfo info, ContentValues values, String query);

    String getSuggestionAuthority(SearchableInfo searchable);

    ArrayList<ContentValues> querySuggestions(SearchableInfo info, String query, int maxCount);
}
