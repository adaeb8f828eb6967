/*
 * Declares the callbacks a hot search view's owner implements: state and query changes, action
 * clicks and lists, text updates, context readiness, hot words and resource ids. The nested
 * SearchEventListener separately receives state, item and hot-word events.
 */
package unnamed;

import android.content.Context;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotWord;

import java.util.List;

/**
 * Hot search view callbacks.
 */
public interface SearchViewCallback {
    void notifyStateChanged(int key);
    void onQueryChanged(int result, String tabKey);
    void onActionClicked(int type, String packageName, String identifier, List<ActionInfo> actions, String name);
    void onActionList(int type, List<ActionInfo> actions, String someValue);
    void onTextUpdated(int type, String text);
    void onContextReady(Context context);
    void onHotWordsLoaded(List<ActionInfo> icons, String title, String label, int priority);
    void onIdsLoaded(int[] resIds);

    interface SearchEventListener {

        void onEvent(int state);
        void onItem(int count, HotSearchState hotWord);
        void onHotWord(int count, HotWord hotWord);
    }
}
