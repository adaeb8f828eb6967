/*
 * A ChannelController that does nothing: every method ignores its arguments, and all but
 * hidePrediction only write an error log under the tag "DefaultPageManager". Calls that reach it
 * leave the search bar and keyboard untouched but still show up in the logs.
 */
package unnamed;

import com.huawei.search.model.server.load.DockButtons;

/**
 * 默认网页管理<br>
 */
public class EmptySearchPageManager implements ChannelController {
    @Override
    public void showDeepLinkHotWord(String hotWord) {
        HiSearchLog.logErrorMessage(
                "DefaultPageManager",
                "showDeepLinkHotWord error");
    }

    @Override
    public void updateKeyBoardStatus(boolean status) {
        HiSearchLog.logErrorMessage(
                "DefaultPageManager",
                "updateKeyBoardStatus error");
    }

    @Override
    public void hideKeyboard() {
        HiSearchLog.logErrorMessage(
                "DefaultPageManager", "hideKeyboard error");
    }

    @Override
    public void showKeyboard() {
        HiSearchLog.logErrorMessage("DefaultPageManager", "showKeyboard error");
    }

    @Override
    public void setTextIgnoreWatcher(String text) {
        HiSearchLog.logErrorMessage("DefaultPageManager", "setTextIgnoreWatcher error");
    }

    @Override
    public void showVoiceInputDialog(String voiceText) {
        HiSearchLog.logErrorMessage("DefaultPageManager", "showVoiceInputDialog error");
    }

    @Override
    public void updateSearchBarByResultPage(int position) {
        HiSearchLog.logErrorMessage("DefaultPageManager", "updateSearchBarByResultPage error");
    }

    @Override
    public void updateSearchBarByDocker(DockButtons docker) {
        HiSearchLog.logErrorMessage("DefaultPageManager", "updateSearchBarByDocker error");
    }

    @Override
    public void updateSearchBarByHotWordLoader() {
        HiSearchLog.logErrorMessage("DefaultPageManager", "updateSearchBarByHotWordLoader error");
    }

    @Override
    public void updateSearchBarByTabChannel(String channel, String requestId, String tabFlag) {
        HiSearchLog.logErrorMessage("DefaultPageManager", "updateSearchBarByTabChannel error");
    }

    @Override
    public void setSearchBarMoreEnable(boolean status) {
        HiSearchLog.logErrorMessage("DefaultPageManager", "setSearchBarMoreEnable error");
    }

    @Override
    public void clearSearchBarState() {
        HiSearchLog.logErrorMessage("DefaultPageManager", "clearSearchBarState error");
    }

    @Override
    public void clearSearchBarFocus() {
        HiSearchLog.logErrorMessage(
                "DefaultPageManager", "clearSearchBarFocus error");
    }

    @Override
    public boolean hasSearchBarFocus() {
        HiSearchLog.logErrorMessage(
                "DefaultPageManager", "hasSearchBarFocus error");
        return false;
    }

    @Override
    public void hidePrediction() {
        HiSearchLog.logInfo("DefaultPageManager", "hidePrediction");
    }
}
