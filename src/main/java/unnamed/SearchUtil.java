package unnamed;

import android.content.Context;

/** Opening ad links and the large-screen layout rules of the search cards. */
public class SearchUtil {
    public static void openInnerWebPage(Context context, String url, String title) {
        DeviceUtil5.openWebAddress(context, url, true);
    }

    /** Opens the link in a browser tab; openType is the card's h5 open type, not used for tabs. */
    public static void openCustomTab(String url, String openType) {
        DeviceUtil5.openCustomTab(url);
    }

    /** On tablets and foldables the card spans the pane and draws without inner padding. */
    public static boolean needRemovePadding() {
        return DeviceManagerUtils.isTablet() || DeviceManagerUtils.isTahiti();
    }

    /** On tablets and foldables the card width follows configuration changes. */
    public static boolean needRefreshOnConfigChange() {
        return DeviceManagerUtils.isTablet() || DeviceManagerUtils.isTahiti();
    }
}
