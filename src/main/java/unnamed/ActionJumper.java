package unnamed;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.List;

/**
 * Runs the first workable action of a hot word (see HotWordUtil.jump) and hands searches and tab
 * openings to the navigator. Returns the index of the action taken, or -1.
 */
public class ActionJumper {
    public int jump(List<ActionInfo> actions, String hotWord, boolean isHotWord, ActionNavigator navigator) {
        return HotWordUtil.jump(actions, hotWord, null, new ClickRouter() {
            @Override
            public void route(String tabKey, String query) {
                SearchParams params = new SearchParams();
                params.setQuery(query);
                params.setTabKey(tabKey);
                navigator.navigateToSearch(params);
            }

            @Override
            public void openTab(String tab, int position) {
                navigator.navigateToInnerHotWord(tab, hotWord);
            }
        });
    }
}
