package unnamed;

import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.NameConfig;

import java.util.List;

/**
 * Hot search tab helpers for the tab fragment; the rows of a tab are its hot words.
 */
public final class HotSearchTabUtil {
    private HotSearchTabUtil() {
    }

    public static int getColumnCount(HotSearchTab tab) {
        return HotWordUtil.getTabCount(tab);
    }

    public static String getTabKey(HotSearchTab tab) {
        return HotWordUtil.getTabKey(tab);
    }

    public static String getTabName(List<NameConfig> names) {
        return HotWordUtil.getTabName(names);
    }
}
