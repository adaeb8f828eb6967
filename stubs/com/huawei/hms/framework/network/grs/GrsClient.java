// Stand-in for the HMS GRS (route service) client. There is no route server here: the base URL of a service
// is the system property "grs.<service>.<key>", else "grs.url" (set by the tests and the start runner to the
// loopback stand-in server); "" (and onCallBackFail) when neither is set.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {
    /** Error code given to onCallBackFail when no URL is configured. */
    static final int NO_URL = -1;

    public GrsClient(Context context, GrsBaseInfo info) {
    }

    static String url(String service, String key) {
        return System.getProperty("grs." + service + "." + key, System.getProperty("grs.url", ""));
    }

    static void answer(String service, String key, IQueryUrlCallBack callBack) {
        String url = url(service, key);
        if (callBack == null) {
            return;
        }
        if (url.isEmpty()) {
            callBack.onCallBackFail(NO_URL);
        } else {
            callBack.onCallBackSuccess(url);
        }
    }

    public String synGetGrsUrl(String service, String key) {
        return url(service, key);
    }

    public void ayncGetGrsUrl(String service, String key, IQueryUrlCallBack callBack) {
        answer(service, key, callBack);
    }
}
