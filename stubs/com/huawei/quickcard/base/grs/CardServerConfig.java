// Stand-in for the QuickCard engine's card-server settings: kept for the engine, which fetches no card here.
package com.huawei.quickcard.base.grs;

public final class CardServerConfig {
    private static volatile int mode;
    private static volatile String serverCountry = "";
    private static volatile String url = "";
    private static volatile boolean networkAccess;

    private CardServerConfig() {
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static String getServerCountry() {
        return serverCountry;
    }

    public static void setServiceCountry(String value) {
        serverCountry = value;
    }

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String value) {
        url = value;
    }

    public static void setNetworkAccess(boolean enable) {
        networkAccess = enable;
    }
}
