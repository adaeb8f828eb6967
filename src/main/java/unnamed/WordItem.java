/*
 * Mutable record for a word entry holding a type, title, URL, icon and selection flag, with no
 * checks on any of them.
 */
package unnamed;

public class WordItem {
    /**
     * A plain int with no range enforced here. Any value can be set through the constructor or
     * setType.
     */
    public int type;

    public String title;

    public String url;

    public String icon;

    public boolean selected;

    /**
     * The constructor does not take a URL, so url stays null and getUrl returns null until setUrl
     * is called.
     */
    public WordItem(int type, String title, String icon, boolean selected) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }
}
