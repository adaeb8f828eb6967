/*
 * Looks up a stored table of link prefixes and app packages and, for a scheme found in it, opens
 * that package's detail page in the app market. The table is read as JSON text from its own
 * preferences file on every lookup, and openLinkApp needs both the market app installed and an
 * exact prefix match.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.weblibrary.bean.LinkAppRelation;

import java.util.ArrayList;
import java.util.List;

public class LinkAppUtil2 {
    private static final String TAG = "LinkAppUtil";

    private static final int DEEPLINK_DEFA_SIZE = 6;

    private static final String DEEPLINK_DICTIS_SP_NAME = "deepLinkDictionaries";

    private static final String DEEPLINK_DICTIS_LIST_KEY = "deepLinkDictionariesList";

    private static final String APP_MARKET_PKG_NAME = "com.huawei.appmarket";

    /**
     * Returns an empty list when the context or preferences are unavailable. A parse failure keeps
     * the empty list. The result may still be null if the parser returns null.
     */
    public static List<LinkAppRelation> getDeepLinkDictionaries() {
        // The capacity of 6 is only an initial size hint; this list is what comes back when the
        // stored text is empty or fails to parse.
        List<LinkAppRelation> deepLinkList = new ArrayList<>(DEEPLINK_DEFA_SIZE);
        if (AppConfig3.getInstance().getContext() == null) {
            WebViewLog.error(TAG, "getDeepLinkDictionaries appContext is null");
            return new ArrayList<>(0);
        }
        SharedPreferences prefs = SharedPrefsUtil.getSharedPreferences(DEEPLINK_DICTIS_SP_NAME);
        if (prefs == null) {
            return new ArrayList<>(0);
        }

        // A missing key yields the text "0", which is not empty and so still goes to the parser.
        String strdeepLinkList = prefs.getString(DEEPLINK_DICTIS_LIST_KEY, String.valueOf(0));
        if (!TextUtils.isEmpty(strdeepLinkList)) {
            try {
                deepLinkList = TaskJsonUtil.fromJson(strdeepLinkList, List.class, LinkAppRelation.class);
            } catch (Exception e) {
                WebViewLog.error(TAG, "getDeepLinkDictionaries Exception");
            }
        }
        return deepLinkList;
    }

    /**
     * 打开第三方app
     *
     * @param context context
     * @param scheme scheme头
     * @return true 打开成功； false 打开失败
     */
    public static boolean openLinkApp(Context context, String scheme) {
        List<LinkAppRelation> linkAppRelationList = getDeepLinkDictionaries();
        if (linkAppRelationList == null || linkAppRelationList.size() == 0) {
            return false;
        }
        String packetName = "";
        for (LinkAppRelation appRelations : linkAppRelationList) {
            if (appRelations == null) {
                continue;
            }
            String linkPrefix = appRelations.getLinkPrefix();
            // The comparison is exact and case-sensitive, not a prefix test; the first matching
            // entry wins, and null entries have been skipped.
            if (!TextUtils.isEmpty(linkPrefix) && linkPrefix.equals(scheme)) {
                packetName = appRelations.getAppPackage();
                break;
            }
        }
        // Either check gives false here: no market app, or no entry for the scheme. Otherwise the
        // result is whatever opening the detail page reports.
        if (!WebUtilities.isApkInstalled(context, APP_MARKET_PKG_NAME) || TextUtils.isEmpty(packetName)) {
            return false;
        }

        return WebUtilities.openAppDetailInMarket(context, packetName);
    }
}
