/*
 * Opens a web page in a browser that supports Custom Tabs, choosing which installed browser
 * package to target. openCustomTab builds the tab intent with a title and toolbar colour, using
 * the session from getSession. It then asks getPackageNameToUse for a package, and only when one
 * is found does it pin the intent to that package and launch it from the application context.
 * Package choice resolves a probe URL read from resources and keeps the resolving browsers that
 * also expose the Custom Tabs service action. It then picks among those by the rules listed on
 * getPackageNameToUse. A single lazily created instance is shared through getInstance.
 */
package com.huawei.hms.searchopenness.seadhub.module.web;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.searchopenness.seadhub.R;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.module.CommonDataManager;
import com.huawei.hms.searchopenness.seadhub.module.appinstall.PackageManagerUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentNameSource;
import unnamed.Converter5;
import unnamed.BrowserTabIntent;

/**
 * 卡片用于访问CCT的helper类
 */
public class CustomTabHelper {
    public static final String TAG = "CustomTabsHelper";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * threads that skip the lock.
     */
    public static volatile CustomTabHelper instance;
    /**
     * This constant and the next three give the preference order used when several capable
     * browsers exist and the default browser is not chosen.
     */
    public static final String STABLE_PACKAGE = "com.android.chrome";
    public static final String BETA_PACKAGE = "com.chrome.beta";// trace:ignore
    public static final String DEV_PACKAGE = "com.chrome.dev";// trace:ignore
    public static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";
    /**
     * getSession builds a session only while this is non-null.
     */
    public Converter5 customTabsClient;
    /**
     * Cached session; getSession resets it to null whenever customTabsClient is null.
     */
    public ComponentNameSource customTabsSession;

    public static CustomTabHelper getInstance() {
        if (instance == null) {
            synchronized (CustomTabHelper.class) {
                if (instance == null) {
                    instance = new CustomTabHelper();
                }
            }
        }
        return instance;
    }
    /**
     * Returns true only after launchUrl is reached without an IllegalArgumentException. Returns
     * false when no package is found (null or empty) or the launch throws that exception; other
     * exceptions propagate.
     */
    public boolean openCustomTab(Uri webPageUri) {
        BrowserTabIntent.Builder builder = new BrowserTabIntent.Builder(getSession());
        builder.setShowTitle(true);
        builder.setToolbarColor();
        BrowserTabIntent customTabsIntent = builder.build();

        String packageName = getPackageNameToUse();
        // Providing the package name makes the custom tab open in the chosen browser
        // even when multiple exist.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is required because the launch uses the application
                // context rather than an Activity, and Android refuses such a start without it.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.intent.setPackage(packageName);

                customTabsIntent.launchUrl(
                        CommonDataManager.getInstance().getAppContext(),
                        webPageUri);
                return true;
            } catch (IllegalArgumentException e) {
                Logger.i(TAG, e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The session is created from customTabsClient with convert(null) at most once while a client
     * is present, and reused afterwards.
     */
    public ComponentNameSource getSession() {
        if (customTabsClient == null) {
            customTabsSession = null;
        } else if (customTabsSession == null) {
            customTabsSession = customTabsClient.convert(null);
        }
        return customTabsSession;
    }

    /**
     * 确定使用的包名
     * CCTH：Check for a specialized handler(系统定义了专门的handler)
     * CCTD：Check if the default is capable of CCT（默认浏览器具备支持CCT的能力）
     * CCT: Find CCT-capable packages（找出支持CCT的package）
     * CCT: For a single package, return it（单一包，直接返回）
     * CCT: For multiple packages, check if the default is capable of CCT（多包情况，判断默认浏览器是否支持CCT）
     * CCT: If not, check for Chrome, Beta, Dev, Local（默认浏览器不支持CCT，检查chrome系列）
     * CCTM：Check if is capable of CCT（判断是否具备CCT的能力）
     *
     * @return package name
     */
    private String getPackageNameToUse() {
        // Starts empty, so a missing probe URL or a caught IllegalArgumentException yields "",
        // which openCustomTab treats as no browser.
        String packageNameToUse = "";
        try {
            String cctUrl = CommonDataManager.getInstance()
                    .getAppContext().getString(R.string.cct_resolve_url);
            if (TextUtils.isEmpty(cctUrl)) {
                return "";
            }
            // The handler resolved for this probe intent is taken as the default browser; its
            // package is null when nothing resolves.
            Intent viewIntentNoDefault = new Intent(Intent.ACTION_VIEW, Uri.parse(cctUrl));
            ResolveInfo defaultHandler =  PackageManagerUtil.instance()
                     .getResolveInfo(viewIntentNoDefault, 0, false);
            String defaultBrowserPackage = (defaultHandler != null)
                    ? defaultHandler.activityInfo.packageName : null;

            packageNameToUse = getCCTBrowserPkgName(viewIntentNoDefault, defaultBrowserPackage);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "getPackageNameToUse err:" + e.getMessage());
        }

        return packageNameToUse;
    }

    /**
     * May return null when no capable package exists; the caller's isEmpty check treats that like
     * "". Example: capable packages [BETA_PACKAGE, x] with default x and no specialized handler
     * give x; if the default were not capable, BETA_PACKAGE would be chosen.
     */
    private String getCCTBrowserPkgName(Intent viewIntentNoDefault, String defaultBrowserPackage) {
        List<ResolveInfo> resolvedActivityList =
                 PackageManagerUtil.instance().getResolveInfos(viewIntentNoDefault,
                        PackageManager.MATCH_ALL);

        //CCT: Find CCT-capable packages（找出支持CCT的package）
        List<String> cctCapablePackageList = new ArrayList<>();
        // Each package that handles the view intent is kept only if it also resolves the Custom
        // Tabs service action within that same package.
        for (ResolveInfo info : resolvedActivityList) {
            SafeIntent cctIntent = new SafeIntent(new Intent());
            cctIntent.setAction("android.support.customtabs.action.CustomTabsService");
            cctIntent.setPackage(info.activityInfo.packageName);
            if (PackageManagerUtil.instance()
                    .getResolveInfo(cctIntent, 0, true) != null) {
                cctCapablePackageList.add(info.activityInfo.packageName);
            }
        }
        //CCT: For a single package, return it（单一包，直接返回）
        String packageNameToUse;
        if (cctCapablePackageList.isEmpty()) {
            packageNameToUse = null;
        } else if (cctCapablePackageList.size() == 1) {
            packageNameToUse = cctCapablePackageList.get(0);
        } else {
            //CCTD：If the default browser supporting cct(判断默认的browser是否支持)
            if (!TextUtils.isEmpty(defaultBrowserPackage)
                    && !hasSpecializedHandlerIntents(viewIntentNoDefault)
                    && cctCapablePackageList.contains(defaultBrowserPackage)) {
                // Reached only with two or more capable packages, a non-empty default that is
                // among them, and no specialized handler for the probe intent.
                packageNameToUse = defaultBrowserPackage;
            }
            //CCT: For multiple packages, check if the default is capable of CCT
            //CCT: If not, check for Chrome, Beta, Dev, Local（默认browser不支持,查找Chrome of List）
            else if (cctCapablePackageList.contains(STABLE_PACKAGE)) {
                packageNameToUse = STABLE_PACKAGE;
            } else if (cctCapablePackageList.contains(BETA_PACKAGE)) {
                packageNameToUse = BETA_PACKAGE;
            } else if (cctCapablePackageList.contains(DEV_PACKAGE)) {
                packageNameToUse = DEV_PACKAGE;
            } else if (cctCapablePackageList.contains(LOCAL_PACKAGE)) {
                packageNameToUse = LOCAL_PACKAGE;
            } else {
                // With no known Chrome package present, the first capable package in resolution
                // order is used.
                packageNameToUse = (cctCapablePackageList.size() >= 1)
                        ? cctCapablePackageList.get(0) : "";
            }

        }

        return packageNameToUse;
    }

    /**
     * Checks if there's a specialized handler like the Youtube app installed for the intent.
     */
    private boolean hasSpecializedHandlerIntents(Intent intent) {
        // A RuntimeException from the package query is logged and treated as "no specialized
        // handler", which lets the default browser still be chosen.
        try {
            //CCTH：Check for a specialized handler（系统定义了专门的handler）

            // 解析得到满足filter的APP
            List<ResolveInfo> resolvedActivities = PackageManagerUtil.instance()
                    .getResolveInfos(intent, PackageManager.GET_RESOLVED_FILTER);

            // 可满足filter 的APP列表为空
            if (resolvedActivities == null || resolvedActivities.size() == 0) {
                return false;
            }

            //可满足filter的APP列表遍历获取
            for (ResolveInfo info : resolvedActivities) {
                IntentFilter filter = info.filter;
                if (filter == null) {
                    continue;
                }
                // Filters that lack either data authorities or data paths are skipped, so only a
                // filter naming both, with a non-null activityInfo, counts as specialized.
                if (filter.countDataAuthorities() == 0 ||
                        filter.countDataPaths() == 0) {
                    continue;
                }
                if (info.activityInfo == null) {
                    continue;
                }
                return true;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Runtime exception while getting specialized handlers");
        }
        //CCTH:无专门的handler
        return false;
    }
}
