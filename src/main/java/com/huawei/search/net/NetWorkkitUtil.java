package com.huawei.search.net;

import unnamed.HiSearchLog;

/**
 * Start-up hook of the network layer. The REST clients are built on demand by BaseNetManager, so
 * nothing has to be prepared here.
 */
public class NetWorkkitUtil {
    public static void initRestClient() {
        HiSearchLog.logInfo("NetWorkkitUtil", "rest clients are built on demand");
    }
}
