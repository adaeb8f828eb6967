package unnamed;

/**
 * Use of one app in a time window: type 1 counts launches, type 2 sums use time; value is the
 * count or the time. Stored as JSON, so it keeps a no-argument constructor.
 */
public class AppUseRecord {
    public String packageName;

    public int type;

    public int value;

    public AppUseRecord() {
    }

    public AppUseRecord(String packageName, int type, int value) {
        this.packageName = packageName;
        this.type = type;
        this.value = value;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
