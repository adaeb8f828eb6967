/*
 * Turns a searchable's suggestion provider into rows of content values, and rows into suggestion
 * data: querySuggestions reads up to maxCount rows, and buildSuggestion picks the contacts,
 * all-apps or generic builder by the searchable's authority.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.SuggestionData;

import java.util.ArrayList;

/**
 * Reads local suggestions from a searchable's suggestion provider, with the URI form the platform
 * search uses: content://authority[/path]/search_suggest_query[/query]?limit=n, the query going
 * into the selection arguments when the searchable names a selection.
 */
public class SuggestionSourceImpl implements SearchSuggestionSource {
    /**
     * Gives the content resolver; when null, querySuggestions returns an empty list.
     */
    private final HwSearchApp app;

    /** The search manager is not needed: the provider is queried directly. */
    public SuggestionSourceImpl(SearchManager searchManager, HwSearchApp app) {
        this.app = app;
    }

    @Override
    public SuggestionData buildSuggestion(SearchableInfo info, ContentValues values, String query) {
        // Contacts provider is checked first, then the all-apps authority; any other authority
        // goes to the generic builder with false passed.
        if (PackageUtil.isContactsProvider(getSuggestionAuthority(info))) {
            return SearchUtils.makeContactsSuggestion(info, values, query);
        }
        if (LocalSearchHelper.allAppsProviderAuthority.equals(getSuggestionAuthority(info))) {
            return SearchUtils.makeAppSuggestion(info, values, query);
        }
        return SearchUtils.makeSuggestion(info, values, false, query);
    }

    @Override
    public String getSuggestionAuthority(SearchableInfo searchable) {
        // A null searchable gives an empty authority, which querySuggestions treats as nothing to
        // query.
        return searchable == null ? "" : searchable.getSuggestAuthority();
    }

    @Override
    public ArrayList<ContentValues> querySuggestions(SearchableInfo info, String query, int maxCount) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        String authority = getSuggestionAuthority(info);
        // An empty query is not rejected here; only a null one is.
        if (app == null || TextUtils.isEmpty(authority) || query == null) {
            return rows;
        }
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(authority);
        if (info.getSuggestPath() != null) {
            builder.appendEncodedPath(info.getSuggestPath());
        }
        builder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = info.getSuggestSelection();
        String[] args = null;
        // With a selection the query is the sole selection argument; without one it becomes the
        // last path segment, encoded by appendPath.
        if (selection != null) {
            args = new String[] {query};
        } else {
            builder.appendPath(query);
        }
        builder.appendQueryParameter("limit", String.valueOf(maxCount));
        try (Cursor cursor = app.getContentResolver().query(builder.build(), null, selection, args, null)) {
            // The limit parameter is only passed to the provider; this check also caps the rows,
            // so maxCount 5 yields at most 5 even if the provider ignores it.
            while (cursor != null && cursor.moveToNext() && rows.size() < maxCount) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                rows.add(values);
            }
        } catch (RuntimeException e) {
            HiSearchLog.error("SuggestionSourceImpl", "querySuggestions " + authority + " failed");
        }
        return rows;
    }
}
