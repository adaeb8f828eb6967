// Stand-in for the HMS GRS static API: answers like GrsClient (URLs from the "grs.*" system properties).
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public final class GrsApi {
    private GrsApi() {
    }

    public static int grsSdkInit(Context context, GrsBaseInfo info) {
        return 0;
    }

    public static void ayncGetGrsUrl(String service, String key, IQueryUrlCallBack callBack) {
        GrsClient.answer(service, key, callBack);
    }
}
