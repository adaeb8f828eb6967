package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One app row of the search scope list: its package, title and icon, and whether it is the last
 * row (drawn without a divider).
 */
public class ScopeItem {
    private String packageName;
    private CharSequence title;
    private Drawable icon;
    private boolean lastItem;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }
}
