package unnamed;

/**
 * Server addresses and client keys of the app's configuration. Every base URL is the one service
 * address setting "grs.url" (the system property the GRS stand-in also answers from), so no
 * address is fixed in code; a key is the setting "appconfig.&lt;key&gt;", empty when not set.
 */
public class AppConfig4 {
    static String server() {
        return System.getProperty("grs.url", "");
    }

    public static String getConfigValue(String key) {
        return System.getProperty("appconfig." + key, "");
    }

    public static String getValue(String key) {
        return getConfigValue(key);
    }

    public static String getBaseUrl() {
        return server();
    }

    public static String getSearchBaseUrl() {
        return server();
    }

    public static String getShoppingBaseUrl() {
        return server();
    }

    public static String getRenderBaseUrl() {
        return server();
    }

    public static String getDefaultServerUrl() {
        return server();
    }

    public static String getDefaultGrsUrl() {
        return server();
    }

    public static String getDefaultHiBoardUrl() {
        return server();
    }

    public static String getAlternativeHiBoardUrl() {
        return server();
    }

    /** Host of a partner's answer pages; only compared with loaded urls, never called. */
    public static String getZhihuHost() {
        return "www.zhihu.com";
    }

    public static String getSyncKey() {
        return "search_data_sync";
    }
}
