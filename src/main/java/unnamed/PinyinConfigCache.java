package unnamed;

/** The saved polyphone rule list of app names (text lines); null until one is saved. */
public class PinyinConfigCache {
    private static final String SP = "app_sort_config";
    private static final String KEY = "polyphone_rule_list";

    public static String getConfig() {
        return SharedPrefsUtil.getString(SP, KEY, null);
    }

    public static void saveConfig(String config) {
        SharedPrefsUtil.putString(SP, KEY, config);
    }
}
