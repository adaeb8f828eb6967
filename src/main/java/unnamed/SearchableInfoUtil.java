package unnamed;

import android.app.SearchableInfo;

/**
 * Names the source of a system searchable (its suggestion package, remapped like SystemAppMapper).
 */
public final class SearchableInfoUtil {
    private SearchableInfoUtil() {
    }

    public static String getSourceName(SearchableInfo info) {
        String pkg = info.getSuggestPackage();
        String mapped = pkg == null ? null : SystemAppMapper.packageRemap.get(pkg);
        return mapped != null ? mapped : pkg;
    }

    public static String getSourceType(SearchableInfo info) {
        return getSourceName(info);
    }
}
