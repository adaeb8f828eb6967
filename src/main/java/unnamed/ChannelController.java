package unnamed;

import com.huawei.search.model.server.load.DockButtons;

/**
 * What a page can ask of the search page that hosts it: keyboard, search bar and voice input.
 */
public interface ChannelController {
    void showDeepLinkHotWord(String hotWord);

    void updateKeyBoardStatus(boolean status);

    void hideKeyboard();

    void showKeyboard();

    void setTextIgnoreWatcher(String text);

    void showVoiceInputDialog(String voiceText);

    void updateSearchBarByResultPage(int position);

    void updateSearchBarByDocker(DockButtons docker);

    void updateSearchBarByHotWordLoader();

    void updateSearchBarByTabChannel(String channel, String requestId, String tabFlag);

    void setSearchBarMoreEnable(boolean status);

    void clearSearchBarState();

    void clearSearchBarFocus();

    boolean hasSearchBarFocus();

    void hidePrediction();

    // The dock's state as the host shows it; a host without these keeps its bar as it is.
    default void setSearchType(String searchType) {
    }

    default void showError(String errorMsg) {
    }

    default void setRefreshState(RefreshState state) {
    }

    default void hideDock() {
    }
}
