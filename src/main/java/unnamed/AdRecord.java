/*
 * Mutable bean for one ad entry: title, target url, package name, label and a Long timestamp, all
 * public fields that the getters and setters also read and write. Build it empty and fill it
 * through setters, or pass all five values to the full constructor, whose order is timestamp,
 * title, package name, label, url.
 */
package unnamed;

public class AdRecord {
    public String title;
    public String url;
    public String packageName;
    public String label;
    public Long timestamp;

    public String getLabel() {
        return label;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public AdRecord() {
    }

    public AdRecord(Long timestamp, String title, String packageName, String label, String url) {
        this.timestamp = timestamp;
        this.title = title;
        this.packageName = packageName;
        this.label = label;
        this.url = url;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
