package unnamed;

import com.huawei.search.model.server.ActionInfo;

import java.util.List;

/**
 * Runs a hot word's actions for a click and gives the URL of the one taken.
 */
public final class ActionUrlHelper {
    private ActionUrlHelper() {
    }

    /** Runs the first action that can run (see HotWordUtil.startAction); its URL, or null when none ran. */
    public static String buildActionUrl(List<ActionInfo> actions, String hotWord, String listName, ClickCallback callback) {
        int index = HotWordUtil.startAction(actions, hotWord, listName, callback);
        return index >= 0 ? actions.get(index).getUrl() : null;
    }
}
