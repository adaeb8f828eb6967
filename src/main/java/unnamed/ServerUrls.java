package unnamed;

import com.huawei.search.net.grs.grsclients.clients.TmsGrsClient;

/**
 * Base URLs of the agreement (TMS) service, as resolved by GRS: ROOT for requests, COMMONAPI for
 * the common API. The test environment resolves through the same GRS settings.
 */
public final class ServerUrls {
    private ServerUrls() {
    }

    public static String getTmsUrl() {
        return TmsGrsClient.getInstance().getGrsUrlByKey("ROOT");
    }

    public static String getTmsCommonUrl() {
        return TmsGrsClient.getInstance().getGrsUrlByKey("COMMONAPI");
    }

    public static String getTestTmsUrl() {
        return getTmsUrl();
    }

    public static String getTestTmsCommonUrl() {
        return getTmsCommonUrl();
    }
}
