package unnamed;

import java.util.List;

/**
 * Drives a search bar: its page, hot words, deep link, background and visibility.
 */
public interface ISearchViewController {
    int getSearchPage();

    void applyHotWords(String categoryName, List<HotWordItem2> words, int version);

    void showDeepLink(HotWordItem2 hotWordItem);

    void applyBackground(boolean isShowWhiteBackground);

    void setSearchPage(int searchPage);

    void setPageType(int pageType);

    void setMoreEnabled(boolean enabled);

    void updateSearchPage(int searchPage);

    void onVisibilityChanged(boolean isVisibleToUser);

    void init();
}
