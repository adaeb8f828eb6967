package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.search.application.HwSearchApp;

/**
 * Suggestion entry. By default it has no subtext, is always visible, and names its app with a
 * fixed string resource.
 */
public interface BoxSuggestion {
    abstract Drawable getIconDrawable();

    abstract String getPackageName();

    abstract String getTitle();

    default String getSubtext() {
        return "";
    }

    /** An app box shows its app title and name; a tool box shows content, description and a copy button. */
    default boolean isApp() {
        return false;
    }

    default String getAppTitle() {
        return getTitle();
    }

    /** Card type sent with clicks and exposures. */
    abstract String getCt();

    /** The result line, which the copy button copies. */
    abstract String getContent();

    abstract String getDescription();

    /** Whether the server data is complete enough to show the box. */
    abstract boolean isValid();

    default boolean isVisible() {
        return true;
    }

    abstract String getAction();

    default String getAppName() {
        return HwSearchApp.getInstance().getString(2131821347);
    }
}
