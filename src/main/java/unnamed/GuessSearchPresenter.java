/*
 * Presents the hot search words for the current tab in pages of at most maxCount, which is 3 in
 * compact layout and 6 otherwise. updateTab loads the tab's words, shows a page and shows the
 * clear control only when the words do not fit on one page. When the list is longer than a page,
 * pickDisplayWords reads a saved start index for the tab from shared preferences. It then takes
 * words from there, wrapping around, and saves where the next page starts, so each refresh rotates
 * through the list. The report methods attach currentIndex and nextIndex from the last pick to
 * click and exposure events.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class GuessSearchPresenter extends BasePresenter<GuessSearchView> implements HotWordContract {
    public String currentTab;
    public int currentIndex = 0;

    public int nextIndex = 0;

    public final List<HotWordEx> hotWords = new ArrayList<>();

    public final List<HotWordItem> displayWords = new ArrayList<>();

    public final int maxCount = UiUtil.isCompactLayout()  ? 3 : 6;

    public void updateTab(String type) {
        if (view == null) {
            HiSearchLog.logErrorMessage("GuessSearchPresenter", "view is null");
            return;
        }
        // An empty type falls back to the startPage tab, and the tab name also prefixes the
        // preferences key.
        currentTab = TextUtils.isEmpty(type) ? "startPage" : type;
        loadHotWords();
        refreshDisplay();
        view.setClearVisible(hotWords.size() > maxCount);
    }

    public void reportSearchClick(String type, String text) {
        SearchParams2 searchParams2 = SearchParams2.createDefault();
        searchParams2.setEngine(type);
        searchParams2.setText(text);
        searchParams2.setPosition(currentIndex);
        searchParams2.setSourceType(nextIndex);
        searchParams2.setExt(SuggestionSource.HOT_WORD.getSource());
        ReporterManager.getInstance().reportSearch(searchParams2);
    }

    public void reportItemClick(String type, String text, HotWordItem item) {
        SearchParams2 searchParams2 = SearchParams2.createDefault();
        searchParams2.setScene(nextIndex);
        searchParams2.setSearchType(displayWords.indexOf(item));
        searchParams2.setEngine(type);
        searchParams2.setText(text);
        ReporterManager.getInstance().reportEvent9136(searchParams2, item);
    }

    public void reportExposure(String type, String text, List<HotWordItem> items) {
        SearchParams2 searchParams2 = SearchParams2.createDefault();
        searchParams2.setEngine(type);
        searchParams2.setText(text);
        searchParams2.setPosition(currentIndex);
        searchParams2.setSourceType(nextIndex);
        ReporterManager.getInstance().reportEvent8062(searchParams2, items);
    }

    // Takes the next page of words, wrapping around, and stores where the following page starts.
    public final List<HotWordEx> pickDisplayWords(List<HotWordEx> sourceWords) {
        List<HotWordEx> showWords = new ArrayList<>(maxCount);
        currentIndex = SharedPrefsUtil.getInt(
                "GuessYouSearchFile",  currentTab + "GuessYouSearchIndex", 0);
        HiSearchLog.logInfo("GuessSearchPresenter", "updateViewData nextIndex:" + currentIndex, new Object[0]);
        int startIndex  = currentIndex;
        // Example: with 8 words, a saved index of 6 and maxCount 6, indices 6, 7, 0, 1, 2 and 3
        // are taken and 4 is saved.
        for (int i = 0; i < this.maxCount; i++) {
            // The wrap check comes before the read, so a saved index past the end of a now shorter
            // list restarts at 0.
            if (startIndex >= sourceWords.size()) {
                startIndex = 0;
            }
            HotWordEx hotEx = sourceWords.get(startIndex++);
            // Every entry moves the index forward; only non-null words are added.
            if (hotEx != null) {
                showWords.add(hotEx);
                // nextIndex ends as the position just after the last non-null word taken.
                nextIndex = startIndex;
            }
        }
        // Saving the end position per tab makes the next refresh continue from there.
        SharedPrefsUtil.putInt("GuessYouSearchFile",  currentTab + "GuessYouSearchIndex", startIndex);
        return showWords;
    }

    public void refresh() {
        refreshDisplay();
    }

    public final void refreshDisplay() {
        // With no words the view keeps whatever it showed before.
        if (CollectionUtil.isEmpty(hotWords)) {
            return;
        }
        this.displayWords.clear();
        // A list that fits on one page is shown whole and leaves the saved index and nextIndex
        // unchanged.
        List<HotWordEx> currentWords = hotWords.size() > this.maxCount
            ? pickDisplayWords(hotWords) : hotWords;
        // Nulls are filtered here too, because a short list skips pickDisplayWords.
        displayWords
                .addAll(
                        currentWords.stream()
                                .filter(Objects::nonNull)
                                .map(HotWordItem::from)
                                .collect(Collectors.toList()));
        view.showData(displayWords);
    }

    public final void loadHotWords() {
        hotWords.clear();
        hotWords.addAll(GuessSearchUtils.getHotWordsByTab(currentTab));
    }
}
