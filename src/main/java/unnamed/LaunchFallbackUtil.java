package unnamed;

import android.content.Context;

import com.huawei.search.model.report.ActionClickValueInfo;

/**
 * What a tool card does when it has no app to open: it searches the web for the query, and the
 * click is reported as a web recall.
 */
public class LaunchFallbackUtil {
    public static void handleLaunchFailure(Context context, String query, ActionClickValueInfo info) {
        DeviceUtil5.openWebSearch(context, query);
        info.setRecallType("web");
    }
}
