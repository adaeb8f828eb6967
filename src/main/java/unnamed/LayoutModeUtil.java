package unnamed;

import com.huawei.search.utils.UiUtil;

/**
 * Layout-mode checks for feed cards.
 */
public final class LayoutModeUtil {
    private LayoutModeUtil() {
    }

    /** Wide screens give the centre image of a three-image card equal margins on both sides. */
    public static boolean useEqualImageMargins() {
        return UiUtil.isWideScreen();
    }
}
