/*
 * Holds a title and a subtitle string; only the plain string setters store values, while the
 * resource-id, enabled and hint setters do nothing.
 */
package unnamed;

public class TextLabels {
    public String title;
    public String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitleResId(int resId) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEnabled(boolean b) {

    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitleResId(int resId) {
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHint(String s) {
    }
}
