package unnamed;

/**
 * One key and value of the backup store.
 */
public class BackupEntry {
    private final String key;
    private final String value;

    public BackupEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
