package unnamed;

import android.util.Log;

import com.huawei.search.model.report.ActionClickValueInfo;
import com.huawei.search.model.server.ActionInfo;

import java.util.List;

/**
 * Clicks on result boxes and hot words. Reports are only logged, nothing is sent; the action form
 * also takes the click (see HotWordUtil.startAction) and tells whether an action was taken.
 */
public final class ClickReporter {
    private static final String TAG = "ClickReporter";

    private ClickReporter() {
    }

    public static void report(String module, ActionClickValueInfo info, String query) {
        Log.i(TAG, "action click in " + module);
    }

    public static boolean report(List<ActionInfo> actions, String name, String query, ClickCallback callback) {
        return HotWordUtil.startAction(actions, name, query, callback) >= 0;
    }

    public static void report(String url, String name, String tabKey, int source) {
        HotWordUtil.reportClickUrl(url, name, tabKey, source);
    }
}
