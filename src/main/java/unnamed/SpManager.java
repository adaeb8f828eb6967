package unnamed;

/**
 * Key-value store of the decision service cache. Note the (value, key) order of the setters.
 */
public class SpManager {
    private static final String SP = "DecisionHubServerCache";
    private static final SpManager INSTANCE = new SpManager();

    public static SpManager getInstance() {
        return INSTANCE;
    }

    public long getLong(String key) {
        return SharedPrefsUtil.getLong(SP, key, 0L);
    }

    public void putLong(long value, String key) {
        SharedPrefsUtil.putLong(SP, key, value);
    }

    public String getString(String key) {
        return SharedPrefsUtil.getString(SP, key, "");
    }

    public void putString(String value, String key) {
        SharedPrefsUtil.putString(SP, key, value);
    }
}
