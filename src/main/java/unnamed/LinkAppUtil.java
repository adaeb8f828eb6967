/*
 * Stores a list of LinkAppRelation entries as JSON, plus a version string, in the
 * "deepLinkDictionaries" SharedPreferences, and uses that list to decide whether a selected type
 * may open a deep link. openDeepLink and launchLinkedApp each re-read and re-parse the stored list
 * and look for the first entry whose link prefix equals the select type. If the deep link cannot
 * be opened, the fallback opens the app market detail page for that entry's package.
 * saveDeepLinkDictionaries writes both keys, which the two getters read back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.LinkAppRelation;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONException;

/**
 * Deep link dictionary tool
 */
public class LinkAppUtil {
    /**
     * Get the deep linked dictionary
     *
     * @return Deep Relation List
     */
    public static List<LinkAppRelation> getDeepLinkDictionaries() {
        // Returned as is when parsing throws, so in that case callers see an empty list rather
        // than null.
        List<LinkAppRelation> linkAppsList = new ArrayList<>(6);
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.logErrorMessage("LinkAppUtil", "getDeepLinkDictionaries appContext is null");
            return new ArrayList<>(0);
        }

        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("deepLinkDictionaries");
        if (sharedPreferences == null) {
            return new ArrayList<>(0);
        }
        // A missing key yields the string "0", which is non-empty and is still passed to
        // JsonUtil.fromJson; whatever that returns, including null, is returned.
        String linkAppsStr = sharedPreferences.getString("deepLinkDictionariesList", String.valueOf(0));
        if (!TextUtils.isEmpty(linkAppsStr)) {
            try {
                linkAppsList = JsonUtil.fromJson(linkAppsStr, List.class, LinkAppRelation.class);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("LinkAppUtil", "getDeepLinkDictionaries Exception");
            }
        }
        return linkAppsList;
    }

    /**
     * Trying to open a deep link
     *
     * @param context context
     * @param deepLinkUrl Deep link
     * @param selectType Select type
     */
    public static void openDeepLink(Context context, DeepLink deepLinkUrl, String selectType) {
        List<LinkAppRelation> linkAppsList = getDeepLinkDictionaries();
        if (linkAppsList == null || linkAppsList.size() == 0) {
            return;
        }
        boolean launchDeeplink = false;
        for (LinkAppRelation linkAppRelation : linkAppsList) {
            if (linkAppRelation == null) {
                continue;
            }
            String mLinkPrefix = linkAppRelation.getLinkPrefix();
            // Exact, case-sensitive match, so a null selectType never matches.
            if (!TextUtils.isEmpty(mLinkPrefix) && mLinkPrefix.equals(selectType)) {
                launchDeeplink = true;
                break;
            }
        }

        if (launchDeeplink) {
            // The market fallback runs only when the type was found in the dictionary but
            // UiUtil.openDeepLink reported failure.
            if (!UiUtil.openDeepLink(context, deepLinkUrl)) {
                launchLinkedApp(context, selectType);
            }
        }
    }

    /**
     * Save the deep link dictionary and its version to SP
     *
     * @param list deep link relations
     * @param value dictionary version
     */
    public static void saveDeepLinkDictionaries(List<LinkAppRelation> list, String value) {
        if (list == null) {
            return;
        }
        try {
            // Serialized before the context check, so a JSONException is caught even when nothing
            // would be saved; other exceptions propagate to the caller.
            String listJson = JsonUtil.toJson(list);
            if (HwSearchApp.getInstance() == null) {
                HiSearchLog.logErrorMessage("LinkAppUtil", "saveDeepLinkDictionaries appContext is null");
                return;
            }

            SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("deepLinkDictionaries");
            if (sharedPreferences == null) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor == null) {
                return;
            }
            // Both keys are written through one editor; apply writes them asynchronously and
            // reports no failure.
            editor.putString("deepLinkDictionariesList", listJson);
            editor.putString("deepLinkDictionariesVersion", value);
            editor.apply();
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage("LinkAppUtil", "BeSelect JSONException");
        }
    }

    /**
     * Open the app market page of the app linked to the select type
     *
     * @param context context
     * @param selectType Select type
     * @return whether the app market page was opened
     */
    public static boolean launchLinkedApp(Context context, String selectType) {
        List<LinkAppRelation> linkAppsList = getDeepLinkDictionaries();
        if (linkAppsList == null || linkAppsList.size() == 0) {
            return false;
        }
        String packageName = "";
        for (LinkAppRelation linkAppRelation : linkAppsList) {
            if (linkAppRelation == null) {
                continue;
            }
            String mLinkPrefix = linkAppRelation.getLinkPrefix();
            if (!TextUtils.isEmpty(mLinkPrefix) && mLinkPrefix.equals(selectType)) {
                packageName = linkAppRelation.getAppPackage();
                break;
            }
        }

        // Returns false without trying when the market app is not installed or no entry matched,
        // which leaves packageName empty.
        if (!PackageUtil.isAppInstalled("com.huawei.appmarket")
                || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return Open3rdUtil.openAppMarketDetailPage(context, packageName);
    }

    /**
     * Get the deep link dictionary version number
     *
     * @return version number, empty if the app context is missing
     */
    public static String getDeepLinkDictionariesVersion() {
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.logErrorMessage("LinkAppUtil", "getDeepLinkDictionariesVersion appContext is null");
            return "";
        }

        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences("deepLinkDictionaries");
        if (sharedPreferences == null) {
            return "";
        }
        // Defaults to "0" when no dictionary has been saved; an empty string instead means the app
        // context or the preferences were missing.
        return sharedPreferences.getString("deepLinkDictionariesVersion", "0");
    }
}
