package unnamed;

/**
 * One search click: the query typed and the package names of the app opened from its results.
 * The record is kept in this holder's own fields.
 */
public class ClickHistoryItem extends ManagedObjectHolder {
    private String keyword;

    private String timestamp;

    private String appName;

    private String type;

    private String extra;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getQuery() {
        return keyword;
    }

    public String getPackageNames() {
        return appName;
    }
}
