package unnamed;

import android.app.SearchableInfo;

/**
 * Names the type of a system searchable's content, as SystemAppMapper's categories name them ("setting", "email",
 * "video"...): the card type ComprehensiveDataManager gives its suggestion package, or null when that type is none
 * of those categories (apps and contacts, which the card views show by their own item views).
 */
public final class SearchableInfoUtil {
    private SearchableInfoUtil() {
    }

    public static String getSourceName(SearchableInfo info) {
        String type = ComprehensiveDataManager.getCardType(info.getSuggestPackage());
        return SystemAppMapper.getCategory(type) == -1 ? null : type;
    }

    public static String getSourceType(SearchableInfo info) {
        return getSourceName(info);
    }
}
