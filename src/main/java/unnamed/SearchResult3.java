package unnamed;

import android.os.Bundle;

import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.List;

/**
 * The search bar view as HomePresenter drives it: hint and hot words, voice entry, search and the
 * bundle events posted to it.
 */
public interface SearchResult3 extends BaseView {
    boolean isCompactMode();
    void setHintWord(HotWordItem2 hintWord);
    void setHotWords(String channelKey, List<HotWordItem2> hotWords, int hintPos);
    void clearInputState();
    void startVoiceSearch(String voiceSource);
    void performSearch(SearchParams params);
    void clearHint();
    void updateBundleEvent(Bundle bundle);
    void onReset();
    void handleResult(Object result);
    void showBundleEvent(Bundle bundle);
    boolean isHintVisible();
    void setFoldedState(boolean folded);
}
