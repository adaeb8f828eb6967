package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.search.application.HwSearchApp;

/**
 * Suggestion entry. By default it has no subtext, is always visible, and names its app with a
 * fixed string resource.
 */
public interface BoxSuggestion {
    abstract Drawable getIcon();

    abstract String getPackageName();

    abstract String getTitle();

    default String getSubtext() {
        return "";
    }

    abstract boolean isInstalled();

    default boolean isVisible() {
        return true;
    }

    abstract String getAction();

    default String getAppName() {
        return HwSearchApp.getInstance().getString(2131821347);
    }
}
