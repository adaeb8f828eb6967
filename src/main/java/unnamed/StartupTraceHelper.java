package unnamed;

import android.content.Intent;

import com.huawei.search.model.StartupInfo;

/**
 * Writes each handled start of the home page to the log: its source, app id and intent action.
 */
public class StartupTraceHelper {
    public static void traceStartup(StartupInfo startupInfo, Intent intent) {
        HiSearchLog.logInfo("StartupTrace", "source:%s, appId:%s, action:%s",
            startupInfo == null ? null : startupInfo.getSource(),
            startupInfo == null ? null : startupInfo.getAppId(), intent == null ? null : intent.getAction());
    }
}
