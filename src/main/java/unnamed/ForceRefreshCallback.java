/*
 * Reacts to each batch of API change logs by signalling the force-refresh manager with the level-3
 * mask.
 */
package unnamed;

import com.huawei.search.forcerefresh.model.ApiChangeLog;

import java.util.List;

public class ForceRefreshCallback implements ApiChangeLogCallback {
    @Override
    public void onChangeLogs(List<ApiChangeLog> list) {
        // The list's contents are ignored, so even an empty batch triggers the same refresh.
        refresh();
    }

    public void refresh() {
        ForceRefreshManager.getInstance().onSaveComplete(RefreshTimeUtil.levelToMask(3));
    }
}
