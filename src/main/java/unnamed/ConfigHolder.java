/*
 * Holds one shared AppConfig for the process; setConfig keeps only the first non-null value and
 * ignores later calls.
 */
package unnamed;

public class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public AppConfig config;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        if (this.config == null) {
            this.config = config;
        }
    }
}
