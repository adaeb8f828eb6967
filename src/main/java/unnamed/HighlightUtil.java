package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;

/**
 * Card titles for the suggestion cards' headers.
 */
public final class HighlightUtil {
    private HighlightUtil() {
    }

    /** The card's title, or defaultTitle when there is no card or its title is empty. */
    public static String getHighlightTitle(SearchCardInfo cardInfo, String defaultTitle) {
        return cardInfo == null || TextUtils.isEmpty(cardInfo.getTitle()) ? defaultTitle : cardInfo.getTitle();
    }
}
