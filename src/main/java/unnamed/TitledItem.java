/*
 * Holds an int code, a label and a URL; the two-argument constructor sets code and label, and the
 * URL only through setUrl.
 */
package unnamed;

public class TitledItem {
    public int code;
    public String label;
    public String url;

    public TitledItem() {
    }

    public TitledItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
