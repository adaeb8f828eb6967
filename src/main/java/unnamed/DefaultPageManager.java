/*
 * Fallback search-bar controller. Each interface call only writes an error log line naming the
 * method and otherwise does nothing. hasSearchBarFocus also logs, then answers false, so callers
 * see an unfocused bar. The class keeps no state, so calls can come in any order.
 */
package unnamed;

import com.huawei.search.model.server.load.DockButtons;

/**
 * Fallback used when the page has no search bar controller: every call only logs; no focus.
 */
public class DefaultPageManager implements ChannelController {
    /**
     * Every message is "<method> error" under the "DefaultPageManager" tag, such as "hideKeyboard
     * error", so the log shows which call reached the fallback.
     */
    private static void log(String method) {
        HiSearchLog.logErrorMessage("DefaultPageManager", method + " error");
    }

    @Override
    public void showDeepLinkHotWord(String hotWord) {
        log("showDeepLinkHotWord");
    }

    @Override
    public void updateKeyBoardStatus(boolean status) {
        log("updateKeyBoardStatus");
    }

    @Override
    public void hideKeyboard() {
        log("hideKeyboard");
    }

    @Override
    public void showKeyboard() {
        log("showKeyboard");
    }

    @Override
    public void setTextIgnoreWatcher(String text) {
        log("setTextIgnoreWatcher");
    }

    @Override
    public void showVoiceInputDialog(String voiceText) {
        log("showVoiceInputDialog");
    }

    @Override
    public void updateSearchBarByResultPage(int position) {
        log("updateSearchBarByResultPage");
    }

    @Override
    public void updateSearchBarByDocker(DockButtons docker) {
        log("updateSearchBarByDocker");
    }

    @Override
    public void updateSearchBarByHotWordLoader() {
        log("updateSearchBarByHotWordLoader");
    }

    @Override
    public void updateSearchBarByTabChannel(String channel, String requestId, String tabFlag) {
        log("updateSearchBarByTabChannel");
    }

    @Override
    public void setSearchBarMoreEnable(boolean status) {
        log("setSearchBarMoreEnable");
    }

    @Override
    public void clearSearchBarState() {
        log("clearSearchBarState");
    }

    @Override
    public void clearSearchBarFocus() {
        log("clearSearchBarFocus");
    }

    @Override
    public boolean hasSearchBarFocus() {
        log("hasSearchBarFocus");
        // Reports no focus, so code that clears or restores focus from this answer takes the
        // unfocused branch.
        return false;
    }

    @Override
    public void hidePrediction() {
        log("hidePrediction");
    }
}
