/*
 * Holds one snapshot of the hot search screen: the tab list, the selected tab and its index, that
 * tab's hot words and a single hot word. create fills every field through the setters in one call.
 * The lists are stored by reference as given, so later changes made by the caller show through.
 */
package unnamed;

import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.HotWordEx;

import java.util.List;

public class HotSearchState {
    public List<HotSearchTab> tabs;

    public HotSearchTab selectedTab;

    public List<HotWordEx> hotWords;
    /**
     * Set by callers; nothing here checks it against the tabs list.
     */
    public int selectedIndex;
    public HotWord hotWord;

    /**
     * The parameter order differs from the field order, with hotWord coming before selectedIndex.
     */
    public static HotSearchState create(List<HotSearchTab> tabs,
            HotSearchTab selectedTab, List<HotWordEx> hotWords,
            HotWord hotWord, int selectedIndex) {
        HotSearchState hotSearchState = new HotSearchState();
        hotSearchState.setTabs(tabs);
        hotSearchState.setSelectedTab(selectedTab);
        hotSearchState.setHotWords(hotWords);
        hotSearchState.setSelectedIndex(selectedIndex);
        hotSearchState.setHotWord(hotWord);
        return hotSearchState;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedTab(HotSearchTab selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setHotWord(HotWord hotWord) {
        this.hotWord = hotWord;
    }

    public void setHotWords(List<HotWordEx> hotWords) {
        this.hotWords = hotWords;
    }

    public List<HotWordEx> getHotWords() {
        return hotWords;
    }

    public void setTabs(List<HotSearchTab> tabs) {
        this.tabs = tabs;
    }

    public HotWord getHotWord() {
        return hotWord;
    }

    public HotSearchTab getSelectedTab() {
        return selectedTab;
    }

    public List<HotSearchTab> getTabs() {
        return tabs;
    }
}
