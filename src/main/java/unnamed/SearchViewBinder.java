package unnamed;

import android.content.SharedPreferences;

import com.huawei.search.view.main.HomeView;
import com.huawei.search.view.main.SearchBarView;

/**
 * Joins the home view and the search bar of the drop-down search view.
 */
public final class SearchViewBinder {
    private SearchViewBinder() {
    }

    /** Gives the home view the search bar and refreshes the outer hot words it feeds. */
    public static void bind(HomeView homeView, SearchBarView searchBarView) {
        if (homeView == null) {
            return;
        }
        homeView.setSearchBarView(searchBarView);
        homeView.updateOuterHotWordsView();
    }

    /** True when the named preference file holds any data. */
    public static boolean isDataAvailable(String prefsName) {
        SharedPreferences prefs = SharedPrefsUtil.getSharedPreferences(prefsName);
        return prefs != null && !prefs.getAll().isEmpty();
    }
}
