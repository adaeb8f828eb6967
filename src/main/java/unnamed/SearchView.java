/*
 * Declares the operations callers can invoke on the search screen. These cover query text and
 * keyboard control, switching between the search home and results, and toolbar state. They also
 * cover deep links and startup info, running searches with or without history, and registering or
 * removing observers of ChainNode data.
 */
package unnamed;

import android.net.Uri;

import com.huawei.search.model.StartupInfo;
import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Search cardContainer
 */
public interface SearchView extends BaseView {
    void setQueryText(String query);

    boolean isLoading();

    void scrollToTop();

    void setKeyboardVisible(boolean hasFocus);

    void dismissKeyboard();

    boolean isInSearchMode();

    void clearInput();

    void finish();

    void showDialog(HuaweiAccount huaweiAccount);

    void showSearchHome();

    void hideSearchHome();

    void refreshCards();

    void showSearchResult(int type, String regionCode,
                          String queryText, String traceId);

    void addDataObserver(ResultCallback3<ChainNode> observer);

    void removeDataObserver(ResultCallback3<ChainNode> observer);

    void handleDeepLink(Uri uri, StartupInfo info);

    void applyStartupInfo(StartupInfo info);

    void search(SearchParams params, boolean addHistory);

    void setToolbarState(boolean setHome, boolean setBack, boolean setIcon);

    void searchWithQuery(String query, String fromWhere, StartupInfo startupInfo);
}
