/*
 * Turns an app search result into a launch action and an icon. startActivity first records a click
 * for some query types. It then opens the page that isCanGoToDetailPage or isCanGoToHomePage
 * allows, or else falls back to an intent built from the suggestion's intent data. Both page
 * checks need the query to match one of the package's configured aliases and the installed version
 * to pass the minimum-version comparison. The detail check also stores today's time, so it allows
 * a package only once per day. Package name and service links extend the base equals and hashCode.
 */
package com.huawei.search.model.suggestion;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.model.server.ServiceLink;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;
import com.huawei.search.utils.UiUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.AppSortManager;
import unnamed.BitmapCodec;
import unnamed.CategoryUtils;
import unnamed.ChildModeUtil;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.Open3rdUtil;
import unnamed.PackageUrlUtils;
import unnamed.PackageUtil;
import unnamed.TimeUtil;
import unnamed.VendorPackageNames;

@Keep
public class AppSuggestionData extends SuggestionData {
    public static final int ALIAS_PART_SAME_NAME = 2;
    public static final int ALIAS_SAME_NAME = 2;
    public static final int HASH_CODE_PRIME = 31;
    /**
     * startActivity stores one of the three launch codes ("0" detail URL, "1" home page, "2"
     * default launch) as a view tag, so callers can tell which path ran.
     */
    public static final String LAUNCH_DEFAULT_PAGE = "2";
    public static final String LAUNCH_DETAIL_URL = "0";
    /**
     * Same value as the literal key that startActivity passes to view.setTag.
     */
    public static final int LAUNCH_MODE_KEY = 2131361942;
    public static final String LAUNCH_HOME_PAGE = "1";
    /**
     * SAME_NAME, PART_SAME_NAME and OTHER_NAME have the values 0, 1 and 3 that startActivity
     * checks on mAppQueryType before it inserts a click record.
     */
    public static final int OTHER_NAME = 3;
    public static final int PART_SAME_NAME = 1;
    public static final int SAME_NAME = 0;
    public static final String TAG = "AppSuggestionData";
    /**
     * The default is 3, so a suggestion whose query type is never set still counts as a click in
     * startActivity.
     */
    public int mAppQueryType = 3;
    public long mClickTime;
    public String mDetailPageUrl;
    public String mHomePageUrl;
    public int mIndex = -1;
    public boolean mIsExpandDeepLink;
    public boolean mIsInAliasesForPageUrl;
    public boolean mIsLastClick;
    public String mMiniVersion;
    public String mPackageName;
    public SEADInfo serviceLinkSeadInfo;
    /**
     * Part of equals and hashCode, next to mPackageName.
     */
    public List<ServiceLink> mServiceLinks;

    /**
     * Constructor function of Apps suggestion data.
     */
    public AppSuggestionData(SearchableInfo searchableInfo) {
        super(searchableInfo);
    }

    /**
     * Copies the base fields and the package name into a new instance that is built on the given
     * source. App-specific fields such as the page URLs, mMiniVersion and mServiceLinks keep their
     * defaults until their setters are called.
     */
    public static AppSuggestionData fromSuggestionData(SearchableInfo sourceFromDataPro, SuggestionData originSuggestionData) {
        AppSuggestionData appSuggestionData = new AppSuggestionData(sourceFromDataPro);
        appSuggestionData.mFormat = originSuggestionData.getSuggestionFormat();
        appSuggestionData.mText1 = originSuggestionData.getSuggestionText1();
        appSuggestionData.mText2 = originSuggestionData.getSuggestionText2();
        appSuggestionData.mText2Url = originSuggestionData.getSuggestionText2Url();
        appSuggestionData.mIcon1 = originSuggestionData.getSuggestionIcon1();
        appSuggestionData.mIcon2 = originSuggestionData.getSuggestionIcon2();
        appSuggestionData.mShortcutId = originSuggestionData.getShortcutId();
        appSuggestionData.mIsSpinnerWhileRefreshing = originSuggestionData.isSpinnerWhileRefreshing();
        appSuggestionData.mIntentAction = originSuggestionData.getSuggestionIntentAction();
        appSuggestionData.mIntentData = originSuggestionData.getSuggestionIntentDataString();
        appSuggestionData.mIntentExtraData = originSuggestionData.getIntentExtraData();
        appSuggestionData.mSuggestionQuery = originSuggestionData.getSuggestionQuery();
        appSuggestionData.mText3 = originSuggestionData.getSuggestionText3();
        appSuggestionData.mText4 = originSuggestionData.getSuggestionText4();
        appSuggestionData.mText5 = originSuggestionData.getSuggestionText5();
        appSuggestionData.mPackageName = originSuggestionData.getPackageName();
        appSuggestionData.mIconData = originSuggestionData.getSuggestionIconData();
        appSuggestionData.mBase64Icon = originSuggestionData.getBase64Icon();
        return appSuggestionData;
    }

    /**
     * Used only by startActivity. A true result writes the current time into preferences, so a
     * second call on the same day returns false for the same package.
     */
    private boolean isCanGoToDetailPage(Context context) {
        if (ChildModeUtil.isChildMode()) {
            return false;
        }
        // An empty package name or an unusable detail URL rejects the detail page at once, before
        // any alias or version check.
        if (!TextUtils.isEmpty(mPackageName) && UiUtil.isUrlAvailable(context, mDetailPageUrl)) {
            if (!isInAliasesForPageUrl()) {
                HiSearchLog.info(TAG, "not InAliasesForPageUrl");
                return false;
            }
            // A negative comparison result rejects the page. Zero or positive passes.
            long verCode = PackageUtil.compareWithMinVersion(mPackageName, mMiniVersion);
            if (verCode < 0) {
                return false;
            }
            long currentTime = System.currentTimeMillis();
            long cacheTime = DeviceUtil5.getLastAliasTime(context, mPackageName).longValue();
            // the detail page is opened at most once per period
            if (TimeUtil.isSameDay(currentTime, cacheTime)) {
                return false;
            }
            // The time is saved only after every other check passes, under the package name in the
            // "AliasConfig" preferences, and it is what getLastAliasTime reads on later calls.
            DeviceUtil5.putPreference(context, mPackageName, Long.valueOf(currentTime), "AliasConfig");
            return true;
        }
        return false;
    }

    /**
     * Checks whether the current query is one of the aliases mapped to mPackageName. An empty
     * query, a missing map or an empty alias list each give false.
     */
    private boolean isInAliasesForPageUrl() {
        String query = getSuggestionQuery();
        if (TextUtils.isEmpty(query)) {
            HiSearchLog.info(TAG, "query is null");
            return false;
        }
        HashMap<String, List<String>> appAliasesForPageUrlMap = PackageUrlUtils.getAppAliasesForPageUrlMap();
        if (appAliasesForPageUrlMap == null) {
            HiSearchLog.info(TAG, "AppAliasesForPageUrlMap is null");
            return false;
        }
        // A package with no entry gives null, which the isEmpty check below treats as having no
        // aliases.
        List<String> appAliasesForPageUrl = appAliasesForPageUrlMap.getOrDefault(mPackageName, null);
        if (DeviceUtil5.isEmpty(appAliasesForPageUrl)) {
            HiSearchLog.info(TAG, "AppAliasesForPageUrl is null");
            return false;
        }
        for (String appAliasesForPageUrlStr : appAliasesForPageUrl) {
            // Only the alias is trimmed. For example, the alias " Maps " matches the query "maps",
            // but it does not match "maps ".
            if (appAliasesForPageUrlStr != null && appAliasesForPageUrlStr.trim().equalsIgnoreCase(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two null lists are equal. A null list never equals a non-null one, and otherwise List.equals
     * compares the lists element by element.
     */
    private boolean isServiceLinkEqual(AppSuggestionData suggestionData) {
        List<ServiceLink> serviceLinkDate = suggestionData.getServiceLinks();
        if (mServiceLinks == null) {
            if (serviceLinkDate != null) {
                return false;
            }
        } else if (!mServiceLinks.equals(serviceLinkDate)) {
            return false;
        }
        return true;
    }

    private void moveActivityToBack() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity != null) {
            // Passing true moves the whole task to the back even when the current activity is not
            // the task's root.
            activity.moveTaskToBack(true);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AppSuggestionData)) {
            return false;
        }
        AppSuggestionData otherSuggestionData = (AppSuggestionData) obj;
        String packageName = otherSuggestionData.getPackageName();
        // These two checks make package names equal only when both are null or both hold the same
        // string.
        if (mPackageName != null && !mPackageName.equals(packageName)) {
            return false;
        }
        if (packageName != null && !packageName.equals(mPackageName)) {
            return false;
        }
        if (!isServiceLinkEqual(otherSuggestionData)) {
            return false;
        }
        // The base class comparison runs last, after the cheaper app-specific checks.
        return super.equals(obj);
    }

    public int getAppQueryType() {
        return mAppQueryType;
    }

    public long getClickTime() {
        return mClickTime;
    }

    public String getDetailPageUrl() {
        return mDetailPageUrl;
    }

    public String getHomePageUrl() {
        return mHomePageUrl;
    }

    /**
     * Get Icon.
     *
     * @param context search context
     * @return Drawable
     */
    @Override
    public Drawable getIcon1Drawable(Context context) {
        byte[] imageBytes = getSuggestionIconData();
        // When icon bytes exist but fail to decode, the code skips the installed app icon and goes
        // straight to the base class icon.
        if (imageBytes != null && imageBytes.length > 0) {
            Bitmap bitmap = BitmapCodec.decodeBitmap(imageBytes);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        } else {
            Drawable iconDrawable = PackageUtil.getAppIcon(mPackageName);
            if (iconDrawable != null) {
                return iconDrawable;
            }
        }
        return super.getIcon1Drawable(context);
    }

    /**
     * Recomputes the alias match from the current query on every call.
     */
    public boolean getInAliasesForPageUrl() {
        return isInAliasesForPageUrl();
    }

    public int getIndex() {
        return mIndex;
    }

    public String getMiniVersion() {
        return mMiniVersion;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * get serviceLinkSeadInfo.
     *
     * @return SEADInfo
     */
    public SEADInfo getServiceLinkSeadInfo() {
        return serviceLinkSeadInfo;
    }

    /**
     * get service links.
     *
     * @return the list of service links
     */
    public List<ServiceLink> getServiceLinks() {
        return mServiceLinks;
    }

    @Override
    public String getSuggestionQuery() {
        return mSuggestionQuery;
    }

    @Override
    public String getSuggestionText1() {
        return mText1;
    }

    @Override
    public int hashCode() {
        // Example: if the base hash is 1 and both fields are null, the result is 31*1+0 = 31, then
        // 31*31+0 = 961.
        final int initialValue = 31;
        int result = super.hashCode();
        result = initialValue * result + ((mPackageName == null) ? 0 : mPackageName.hashCode());
        result = initialValue * result + ((mServiceLinks == null) ? 0 : mServiceLinks.hashCode());
        return result;
    }

    /**
     * Same gates as the detail page check, except there is no once-per-day limit and nothing is
     * written to preferences.
     */
    public boolean isCanGoToHomePage(Context context) {
        if (ChildModeUtil.isChildMode()) {
            return false;
        }
        if (!TextUtils.isEmpty(mPackageName) && UiUtil.isUrlAvailable(context, mHomePageUrl)) {
            if (!isInAliasesForPageUrl()) {
                HiSearchLog.info(TAG, "not InAliasesForPageUrl");
                return false;
            }
            long verCode = PackageUtil.compareWithMinVersion(mPackageName, mMiniVersion);
            return verCode >= 0;
        }
        return false;
    }

    public boolean isExpandDeepLink() {
        return mIsExpandDeepLink;
    }

    public boolean isLastClick() {
        return mIsLastClick;
    }

    @Override
    public boolean isTitle() {
        return false;
    }

    public void setAppQueryType(int appQueryType) {
        this.mAppQueryType = appQueryType;
    }

    public void setClickTime(long clickTime) {
        this.mClickTime = clickTime;
    }

    public void setDetailPageUrl(String detailPageUrl) {
        this.mDetailPageUrl = detailPageUrl;
    }

    public void setExpandDeepLink(boolean expandDeepLink) {
        this.mIsExpandDeepLink = expandDeepLink;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.mHomePageUrl = homePageUrl;
    }

    public void setInAliasesForPageUrl(boolean inAliasesForPageUrl) {
        this.mIsInAliasesForPageUrl = inAliasesForPageUrl;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setLastClick(boolean lastClick) {
        this.mIsLastClick = lastClick;
    }

    public void setMiniVersion(String miniVersion) {
        this.mMiniVersion = miniVersion;
    }

    @Override
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    /**
     * set serviceLinkSeadInfo.
     *
     * @param sEADInfo  SEADInfo
     */
    public void setServiceLinkSeadInfo(SEADInfo sEADInfo) {
        this.serviceLinkSeadInfo = sEADInfo;
    }

    /**
     * set service links.
     *
     * @param appLinks  the list of applinks
     */
    public void setServiceLinks(List<ServiceLink> appLinks) {
        this.mServiceLinks = appLinks;
    }

    /**
     * startActivity.
     *
     * @param context context
     * @param view view
     */
    @Override
    public void startActivity(Context context, View view) {
        // Query type 2 skips the click record. Types 0, 1 and 3, including the default, are
        // recorded under the current category region.
        if (mAppQueryType == 0 || mAppQueryType == 1 || mAppQueryType == 3) {
            AppSortManager.getInstance().insertClickRecord(CategoryUtils.getCategoryRegion(), mPackageName);
        }
        String launchPage;
        // The detail page is tried first. If it is rejected, for example because it was already
        // opened today, the home page check runs next.
        if (isCanGoToDetailPage(context)) {
            UiUtil.prepareLaunch(context, view);
            Open3rdUtil.openActivityByUri(context, mDetailPageUrl);
            launchPage = LAUNCH_DETAIL_URL;
        } else if (isCanGoToHomePage(context)) {
            UiUtil.prepareLaunch(context, view);
            Open3rdUtil.openActivityByUri(context, mHomePageUrl);
            launchPage = LAUNCH_HOME_PAGE;
        } else {
            Intent intent = new Intent();
            String suggestionIntentData = getSuggestionIntentDataString();
            if (TextUtils.isEmpty(suggestionIntentData)) {
                // When the suggestion carries no intent data, the local app searcher supplies it
                // from the package name and the title text.
                suggestionIntentData = LocalAppSearcher.getInstance().getSuggestIntentData(mPackageName, getSuggestionText1());
            }
            launchPage = LAUNCH_DEFAULT_PAGE;
            // In PC mode, and only when the source's action equals the searchAppsClickAction
            // constant, a dedicated PC click action replaces it. Otherwise the source's own action
            // is used.
            if (DeviceUtil5.isPcMode() && TextUtils.equals(mSource.getSuggestIntentAction(), VendorPackageNames.searchAppsClickAction)) {
                intent.setAction("com.huawei.android.launcher.PC_SEARCH_APPS_CLICK");
            } else {
                intent.setAction(mSource.getSuggestIntentAction());
                // For this one package, the current task is sent to the back before the launch.
                if ("com.huawei.intelligent".equals(getPackageName())) {
                    moveActivityToBack();
                }
            }
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, suggestionIntentData);
            UiUtil.prepareLaunch(context, view);
            // If no intent data is found even after the lookup, the app is launched by package
            // name and the built intent is not used.
            if (TextUtils.isEmpty(suggestionIntentData)) {
                PackageUtil.launchApp(getPackageName());
            } else {
                Open3rdUtil.openActivityDefault(context, intent);
            }
        }
        // Every branch sets launchPage, so the view is always tagged with the path that ran.
        view.setTag(2131361942, launchPage);
    }
}
