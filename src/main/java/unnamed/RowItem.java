/*
 * Mutable holder for one selectable list row: label, key, summary, icon and a selection flag, each
 * with a plain getter and setter that check nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class RowItem {
    /**
     * The label is a CharSequence, so styled text fits, while summary is a plain String.
     */
    public CharSequence label;
    public String key;
    public String summary;
    public Drawable icon;
    /**
     * False until setSelected is called.
     */
    public boolean selected;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getKey() {
        return key;
    }
}
