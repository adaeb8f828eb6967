/*
 * The contract through which the presenter and host steer the home page: search bar text and hint
 * words, hot words, keyboard and focus, voice input, the dock and the result pages. Apart from
 * four boolean state queries and getPageInfo, every method is a void command. Callers push changes
 * and read back only that state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.huawei.common.bdreporter.snapshot.bean.PageInfo;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.List;

/**
 * The home page as its host activity and presenter drive it: search bar and hot words, voice
 * entry, dock and result pages.
 */
public interface HomeView extends BaseView {
    void refreshCurrentPage(boolean rollDown);
    void updateSearchBar(String query, String channelKey, String channelContentType);
    void onRequestRefresh(boolean visible);
    void updateSearchBarByHotWordLoader();
    void showHintWord(HotWordItem2 item);
    void updateSearchBarData(Object data);
    void setSearchText(String text);
    void updateDockVisibility();
    boolean isCompactMode();
    void startVoiceSearch();
    void startVoiceRecognize(String source);
    boolean isSearchPageShowing();
    void showDockFragment();
    void setPendingFocus(boolean focus);
    void pauseHintWords();
    void resetHotWords();
    void handleIntentQuery(Bundle bundle);
    void clearSearchFocus();
    void reloadChannelHotWords();
    void searchWithParams(SearchParams searchParams);
    void selectTab(int tabId);
    void updateSearchBarByDocker(DockButtons dockButtons);
    void showHotWords(String querySource, List<HotWordItem2> baseCollection, int showNowPosition);
    void resetSearchState(boolean canFetchHotWord);
    void hideSearchScored();
    void hideKeyboard();
    void requestShowKeyboard();
    /**
     * Takes the detached view in the same shape as View.OnAttachStateChangeListener's callback, so
     * an implementation can forward that call.
     */
    void onViewDetachedFromWindow(View v);
    boolean isSearchEditFocused();
    PageInfo getPageInfo();
    boolean isResultPageConsumed();
    void showDeepLinkHotWord(String keyword);
    void callbackVoiceResult(String result);
    void dispatchDockerBundle(Bundle dockerKey);
    void startVoiceByKey(String virtualKey);
    void setSearchViewExpanded(boolean expanded);
}
