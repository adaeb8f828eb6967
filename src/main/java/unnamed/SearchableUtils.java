package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

/**
 * What the search scope list takes from the system's searchable apps.
 */
public final class SearchableUtils {
    private SearchableUtils() {
    }

    /** No package has a title resource of its own here, so the loaded app label is kept (-1). */
    public static int getAppNameResId(String packageName) {
        return -1;
    }

    /** A searchable without an authority, or one of this app itself, is not listed. */
    public static boolean isExcludedAuthority(String authority) {
        if (TextUtils.isEmpty(authority)) {
            return true;
        }
        HwSearchApp app = HwSearchApp.getAppContext();
        return app != null && authority.startsWith(app.getPackageName());
    }

    /** The package a suggestion provider stands for; empty for none. */
    public static String mapSuggestPackage(String suggestPackage) {
        return suggestPackage == null ? "" : suggestPackage.trim();
    }
}
