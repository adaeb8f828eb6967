package unnamed;

/** The saved app-ranking white list (JSON text); null until one is saved. */
public class WhiteListConfigCache {
    private static final String SP = "app_sort_config";
    private static final String KEY = "rank_white_list";

    public static String getConfig() {
        return SharedPrefsUtil.getString(SP, KEY, null);
    }

    public static void saveConfig(String config) {
        SharedPrefsUtil.putString(SP, KEY, config);
    }
}
