/*
 * Builds intents for browsers, other apps, settings screens, fast apps, deep links and this app's
 * own screens, then starts them and reports the outcome as a boolean or a log line instead of
 * throwing. Most launches end in openActivityChecked or openPackingActivity, which either open a
 * floating window or apply a slide-animation options bundle, and then in openActivityWithBundle,
 * which starts the activity and records DeviceUtil5's pc-close flag. URI-string paths parse the
 * string into an intent, clear its selector, reject unexported components of this app and check
 * that a resolver exists before starting. The only shared state lives outside the class: the
 * application singleton and the pc-close flag, which many successful launches set to true.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.api.bean.req.HbmIntent;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.dialog.PrivacyUpdateDialog;
import com.huawei.search.ui.dialog.ShowDialogTipsActivity;
import com.huawei.search.ui.guide.HiSearchGuideActivity;
import com.huawei.search.ui.guide.PcHiSearchGuideActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import androidx.core.app.ActivityOptionsCompat;

/**
 * 隐式打开第三方页面
 *
 */
public class Open3rdUtil {
    private static final String TAG = "Open3rdUtil";

    /**
     * Starts from basic options. When DeviceUtil5 disallows external displays, the launch is
     * pinned to display 0, the platform's default display; otherwise the system picks the display.
     */
    public static ActivityOptions getDefaultDisplayOptions() {
        HiSearchLog.i(TAG, "getDefaultDisplayOptions");
        ActivityOptions options = ActivityOptions.makeBasic();
        if (!DeviceUtil3.isExternalDisplayAllowed()) {
            options.setLaunchDisplayId(0);
        }
        return options;
    }

    /**
     * A string that UrlValidator accepts as a URL becomes a VIEW intent with that URL as data; any
     * other string becomes a WEB_SEARCH intent with the text in the "query" extra. The matching
     * handlers are then narrowed to one package, with the default browser offered as the preferred
     * choice. A component is pinned only when both a package and its activity are known; otherwise
     * the intent stays implicit and the system resolves it.
     */
    public static Intent buildBrowseIntent(PackageManager pm, String query) {
        Intent browserIntent;
        String pkg = null;
        String defaultAct = null;
        if (UrlValidator.isUrl(query)) {
            browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(query));
        } else {
            browserIntent = new Intent(Intent.ACTION_WEB_SEARCH);
            browserIntent.putExtra("query", query);
        }

        // The returned map is used as package name to activity class name, as the setClassName
        // call below shows.
        Map<String, String> packageMap = UrlValidator.queryActivities(pm,
            browserIntent);
        if (!CollectionUtils2.isEmpty(packageMap)) {
            String defaultBrowser = UrlValidator.getDefaultBrowserPackage(pm);
            // the system resolver is not a usable default browser
            pkg = UrlValidator.choosePackage(packageMap.keySet(),
                "com.huawei.android.internal.app".equals(defaultBrowser) ? null : defaultBrowser);
            if (!TextUtils.isEmpty(pkg)) {
                // getOrDefault with a null default means a chosen package that is missing from the
                // map leaves defaultAct null, so no component is pinned.
                defaultAct = packageMap.getOrDefault(pkg, null);
            }
        }
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(defaultAct)) {
            browserIntent.setClassName(pkg, defaultAct);
        }
        // setFlags replaces every flag set before. NEW_TASK is required because openDefaultBrowser
        // starts this intent from the application context, which is not an Activity.
        browserIntent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return browserIntent;
    }

    /**
     * Creates a slide-in-from-right, slide-out-to-left animation. In PC mode with a positive PC
     * display id, the launch is also sent to that display. A null return makes openPackingActivity
     * abort the launch.
     */
    public static Bundle getOptionsBundle(Context context) {
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context,
            R.anim.slide_right_in, R.anim.slide_left_out);
        if (options == null) {
            HiSearchLog.e(TAG, "getOptionsBundle options is null");
            return null;
        }
        if (DeviceUtil5.isPcMode() && DeviceUtil5.getPcDisplayId() > 0) {
            options.setLaunchDisplayId(DeviceUtil5.getPcDisplayId());
        }
        return options.toBundle();
    }

    /**
     * Start HiSearch guide activity
     *
     * @param context source
     * @param bundle service option param
     * @param isFromGuide is from guide
     * @param region country code
     */
    public static void startHiSearchGuideActivity(Context context, Bundle bundle,
        boolean isFromGuide, String region) {
        // The guide extras are set after the caller's bundle is merged, so region_country and
        // is_from_guide override any keys of the same name in that bundle.
        if (context == null) {
            HiSearchLog.e(TAG, "startHiSearchGuideActivity context is null");
            return;
        }
        Intent intent = new Intent();
        // The PC guide carries pc_close_activity=false, which openActivityWithBundle reads in its
        // finally block. For example, the from-guide path goes through openLocalActivity,
        // openPackingActivity and openActivityWithBundle with a default of true, and this extra
        // turns the recorded flag into false.
        if (DeviceUtil5.isPcMode()) {
            intent.setClass(context, PcHiSearchGuideActivity.class);
            intent.putExtra("pc_close_activity", false);
        } else {
            intent.setClass(context, HiSearchGuideActivity.class);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("region_country", region);
        intent.putExtra("is_from_guide", isFromGuide);
        // The from-guide path replaces the flags with NEW_TASK|CLEAR_TASK and uses the slide
        // animation. The other path uses DeviceUtil5's activity options and then sets the pc-close
        // flag.
        if (isFromGuide) {
            openLocalActivity(context, intent);
        } else {
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // is_from_widget can only arrive through the caller's bundle merged above. When it
                // is present, the guide clears its task and stays out of the recents list.
                if (intent.getBooleanExtra("is_from_widget", false)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                }
                openActivityByOption(context, intent, DeviceUtil5.getActivityOptions());
                // The pc-close flag is set to true whatever boolean openActivityByOption returns.
                DeviceUtil5.setPcCloseActivity(true);
            } catch (Exception e) {
                HiSearchLog.e(TAG, "m:startHiSearchGuideActivity Exception");
            }
        }
    }

    /**
     * Open h5 detail activity from web
     *
     * @param context context
     * @param curNewsModel h5 news detail info
     * @param newsUrl news url
     * @param position global position
     * @param channel channel info
     */
    public static void openH5Detail(Context context, NewsModel curNewsModel,
        String newsUrl, int position, SearchChannel channel) {
        // A null context or an empty URL ends the call before any intent is built.
        if (context == null || TextUtils.isEmpty(newsUrl)) {
            HiSearchLog.i(TAG,
                "openH5Detail context or newsUrl is null");
            return;
        }

        Intent intent = new Intent(context, H5DetailSdkActivity.class);
        intent.putExtra("detail_url", newsUrl);
        intent.putExtra("news_position", position);
        intent.putExtra("news_source", ActionLinkUtil.getCurrentPageCode());
        String sourcePage = ConfigRepository.getSourcePage();
        String tab = ConfigRepository.getTab(sourcePage);
        // For example, source page "home" and tab "news" give the key "home-news". When the tab is
        // null, string concatenation produces "home-null".
        String sourcePageKey = sourcePage + "-" + tab;
        intent.putExtra("query_source",
            QueryType.TYPE_ZIXUN.getValue());
        intent.putExtra("source_page_key", sourcePageKey);
        intent.putExtra("tab", tab);
        // An empty Optional still writes the key, with a null Bundle value, so the detail screen
        // finds the key present but empty.
        final Optional<Bundle> modelBundle = NewsUtil.modelToBundle(curNewsModel);
        intent.putExtra("news_model_bundle_key", modelBundle.orElse(null));
        intent.putExtra("home_enter_inner_key",
            ServiceRegistry.getLogModule().getChannelKey());
        intent.putExtra("newsEntryFromRecommendItem", false);

        // key_channel is added only when a channel is given, so receivers must handle its absence.
        if (channel != null) {
            intent.putExtra("key_channel", channel.getChannelKey());
        }
        openActivityByOption(context, intent, DeviceUtil5.getActivityOptions());
        DeviceUtil5.setPcCloseActivity(true);
    }

    /**
     * Open hivision.
     *
     * @param packageName Scanner package name
     * @param className Scanner class name
     * @param scannerOption default scanner of hivision
     */
    public static void openScannerActivity(Context context, String packageName,
        String className,
        int scannerOption) {
        // Missing arguments return silently. No log is written and no fallback is tried.
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return;
        }
        HiSearchLog.i(TAG,
            "start HiVision intent to the code scanner activity.");
        Intent intent = new Intent();
        // Set packageName and className of HiVision
        intent.setComponent(new ComponentName(packageName, className));
        // Which mode to start will pass
        intent.putExtra("defaultOption", scannerOption);
        // The package name of HiSearch will pass
        intent.putExtra("packageName", context.getPackageName());
        // openActivityForUri replaces the flags with NEW_TASK|CLEAR_TASK before starting.
        openActivityForUri(context, intent);
    }

    /**
     * 隐私声明或引导页面
     */
    public static void openPrivacyOrGuide(Context context, boolean isFromGuide, String from) {
        if (context == null) {
            HiSearchLog.e(TAG,
                "openPrivacyOrGuideAct context is null");
            return;
        }
        // The service region drives both the privacy check and the region_country extra passed on
        // to whichever screen opens.
        String region = GrsUtil.getServiceRegion(context);

        // When a privacy update is due for this region type, the update dialog opens instead of
        // the guide, and from is not forwarded to it.
        if (DeviceUtil5.needsPrivacyUpdate(DeviceUtil5.toRegionType(region))) {
            startPrivacyUpdateDialog(context, isFromGuide, region);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", from);
            startHiSearchGuideActivity(context, bundle, isFromGuide, region);
        }
    }

    /**
     * Removes FLAG_ACTIVITY_NEW_TASK when the target class belongs to the given package.
     *
     * @param intent intent
     * @param oldPackageName old PackageName
     */
    public static void clearNewTaskFlag(Intent intent, String oldPackageName) {
        // Only explicit intents are touched, because the class name comes from the component.
        // openPackingActivity passes the app's own package name here.
        if (intent == null || intent.getComponent() == null || TextUtils.isEmpty(oldPackageName)) {
            return;
        }
        String newClassName = intent.getComponent().getClassName();
        // This is a plain prefix test on the class name. For example, package "com.a.b" and class
        // "com.a.b.Main" match, so NEW_TASK is removed. Without NEW_TASK, a CLEAR_TASK set earlier
        // by openActivityChecked has no effect on the platform, so the app's own screens open in
        // the current task.
        boolean isRestartActivity =
            !TextUtils.isEmpty(newClassName) && newClassName.startsWith(oldPackageName);
        if (isRestartActivity) {
            intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * open hbm activity.
     *
     * @param hwSearchApp application context.
     * @param hbmUrl url of the hbm page.
     */
    public static void openHbmActivity(HwSearchApp hwSearchApp, String hbmUrl) {
        // The home activity is captured before the asynchronous check, and both start calls below
        // use it as their launching activity.
        Activity topActivity = hwSearchApp.getHomeActivity();
        if (topActivity == null) {
            HiSearchLog.e(TAG,
                "clickToJump activity is null");
            return;
        }
        // A null check result ends the flow silently. When the agreement is not yet enabled, the
        // page is opened from the enable callback only when enabling succeeded.
        HbmSdkService.getInstance().getHbmAgreementState(checkResult -> {
            if (checkResult == null) {
                return;
            }
            try {
                // When the check result is positive, the deep link is parsed and started at once;
                // otherwise enabling is requested first.
                if (checkResult.getResult()) {
                    HbmIntent hbmIntent = HbmSdkService.getInstance()
                        .parseHbmDeepLink(hbmUrl);
                    HbmSdkService.getInstance().startHbmActivity(topActivity,
                        hbmIntent);
                } else {
                    HbmSdkService.getInstance().enableHbmAgreement(result -> {
                        // A missing result, a missing code or any code other than CODE_SUCCESS
                        // ends the flow without starting a page.
                        if (result == null || result.getHbmCode() == null
                                || result.getHbmCode().getCode() != HbmCode.CODE_SUCCESS) {
                            return;
                        }
                        HbmIntent intent =
                            HbmSdkService
                                .getInstance().parseHbmDeepLink(hbmUrl);
                        HbmSdkService.getInstance()
                            .startHbmActivity(topActivity, intent);
                    });
                }
            } catch (ActivityNotFoundException e) {
                HiSearchLog.e(TAG,
                    "openHbmActivity ActivityNotFoundException");
            }
        });
    }

    /**
     * open Uri In Package
     *
     * @param uri Uri
     * @param mContext context
     * @param pkg pkg
     */
    public static void openUriInPackage(String uri, Context mContext, String pkg) {
        // Resolution uses MATCH_DEFAULT_ONLY, the same filter the platform applies to implicit
        // starts. With no handler at all, the method returns without starting anything.
        Uri data = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, data);
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().
            queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.isEmpty()) {
            return;
        }
        // The first handler whose package equals pkg becomes an explicit target. When no handler
        // matches, the implicit VIEW intent built above is started, so another app may open the
        // link.
        for (ResolveInfo info : resolveInfos) {
            if (TextUtils.equals(info.activityInfo.packageName, pkg)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(data);
                intent.setComponent(new ComponentName(pkg,
                    info.activityInfo.name));
                break;
            }
        }

        openActivityForUri(mContext, intent);
    }

    /**
     * 根据packagename打开一个RPK
     *
     * @param packageName 包名
     * @param launchOption 启动option
     */
    public static void openFastAppByPkg(String packageName, FastSDKEngine.LaunchOption launchOption) {
        // A missing package or launch option stops the launch before any deep link is built.
        if (TextUtils.isEmpty(packageName) || launchOption == null) {
            HiSearchLog.e(TAG,
                "openRpkByPkg params one of null");
            return;
        }
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.e(TAG,
                "openRpkByPkg hwSearchApp is null");
            return;
        }
        StringBuilder intent = new StringBuilder(16);
        intent.append("hwfastapp://").append(packageName)
            .append("/?___PARAM_LAUNCH_FLAG___=clearTask");
        int result =
            FastSDKEngine.launchFastAppByDeeplink(hwSearchApp, intent.toString(), launchOption);
        // Only -1 is handled: it starts the engine download and retries the same deep link once
        // the download reports 0. Every other result, success or failure, is left unchecked here.
        if (result == -1) {
            String fastEngine = hwSearchApp.getResources().getString(R.string.fast_sdk_engine);
            try {
                FastSDKEngine.downloadEngine(hwSearchApp, fastEngine, errorCode -> {
                    if (errorCode == 0) {
                        HiSearchLog.i(TAG,
                            "openRpkByPkg Download completed. Open fast app deeplink.");
                        FastSDKEngine
                            .launchFastAppByDeeplink(hwSearchApp, intent.toString(),
                                launchOption);
                        // The pc-close flag is set only on the retry path; a direct launch does
                        // not touch it.
                        DeviceUtil5.setPcCloseActivity(true);
                    }
                });
            } catch (ActivityNotFoundException e) {
                HiSearchLog.e(TAG,
                    "openRpkByPkg Download error activity not found");
            }

        }
    }

    /**
     * 跳转Activity并且有结果
     *
     * @param context 上下文
     * @param intent 意图
     * @param requestCode 请求码
     * @return true | false
     */
    public static boolean openActivityForResult(Activity context, Intent intent,
        int requestCode) {
        // Same as the options variant with null options, so the start uses no custom animation or
        // display.
        return openActivityForResultWithOptions(context, intent, requestCode, null);
    }

    /**
     * Needs an Activity because results go back to the calling activity. Any exception thrown by
     * the start, including a missing activity, is logged and reported as false.
     */
    public static boolean openActivityForResultWithOptions(Activity context, Intent intent,
        int requestCode, ActivityOptions options) {
        HiSearchLog.i(TAG,
            "openActivityForResult");
        if (intent == null || context == null) {
            HiSearchLog.e(TAG,
                "openActivityForResult intent or activity is null");
            return false;
        }
        try {
            if (options != null) {
                context.startActivityForResult(intent, requestCode, options.toBundle());
            } else {
                context.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (Exception e) {
            HiSearchLog.e(TAG,
                "openActivityForResult Exception");
        }
        return false;
    }

    /**
     * 不检查Activity是否存在，直接启动
     *
     * @param context 上下文
     * @param intent 意图
     * @return true | false
     */
    public static boolean openActivityForUri(Context context, Intent intent) {
        HiSearchLog.i(TAG,
            "openActivityForUriData");
        // setFlags replaces flags set before by any caller. openPackingActivityDefault then
        // applies the slide animation with no floating window, and own-package targets lose
        // NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return openPackingActivityDefault(context, intent);
    }

    /**
     * openLocalActivityByAnim
     *
     * @param context 上下文
     * @param intent 意图
     * @return true | false
     */
    public static boolean openLocalActivityByAnim(Context context, Intent intent, int inAnim,
        int outAnim) {
        HiSearchLog.i(TAG,
            "openLocalActivityByAnim");
        if (context == null) {
            HiSearchLog.e(TAG,
                "openLocalActivityByAnim context is null");
            return false;
        }
        // The compat animation bundle replaces getOptionsBundle, so no PC display id is applied.
        // With isPackageOpen false, the pc-close flag follows the intent's pc_close_activity
        // extra, which defaults to false.
        return openActivityWithBundle(context, intent,
            ActivityOptionsCompat.makeCustomAnimation(context, inAnim, outAnim).toBundle(), false);
    }

    /**
     * openActivityByOption
     *
     * @param context 上下文
     * @param intent 意图
     * @param options 选项
     * @return true | false
     */
    public static boolean openActivityByOption(Context context, Intent intent,
        ActivityOptions options) {
        HiSearchLog.i(TAG,
            "openActivityByOption");
        if (context == null || intent == null) {
            HiSearchLog.e(TAG,
                "openActivityByOption context or intent is null");
            return false;
        }
        // The platform rejects an activity start from a non-Activity context unless NEW_TASK is
        // set, so the flag is added and the flags already on the intent are kept.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Every exception, including a missing activity or a bad options bundle, is logged and
            // reported as false.
            if (options != null) {
                context.startActivity(intent, options.toBundle());
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            HiSearchLog.e(TAG,
                "openActivityByOption Exception");
        }
        return false;
    }

    /**
     * openActivityWithBundle
     *
     * @param context 上下文
     * @param intent 意图
     * @param bundle 捆包
     * @param isPackageOpen 是不是openPackage
     * @return true | false
     */
    public static boolean openActivityWithBundle(Context context, Intent intent, Bundle bundle,
        boolean isPackageOpen) {
        HiSearchLog.i(TAG,
            "openActivityWithBundle");
        try {
            // Starting goes through ColorUtils2.startActivity with the given options bundle.
            ColorUtils2.startActivity(context, intent, bundle);
            return true;
        } catch (ActivityNotFoundException e) {
            HiSearchLog.e(TAG,
                "openActivityWithBundle activity not found.");
            return false;
        } catch (Exception e) {
            HiSearchLog.e(TAG,
                "openActivityWithBundle activity exception.");
            return false;
        } finally {
            // The finally block runs on success and on failure. The recorded value is the intent's
            // pc_close_activity extra, or isPackageOpen when that extra is absent. Example:
            // openPackingActivity passes true, so the flag becomes true even after a failed start
            // unless the intent carries pc_close_activity=false.
            DeviceUtil5
                .setPcCloseActivity(intent.getBooleanExtra("pc_close_activity", isPackageOpen));
        }
    }

    /**
     * openActivityChecked
     *
     * @param context 上下文
     * @param intent 意图
     */
    public static boolean openActivityChecked(Context context, Intent intent,
        boolean isPackageOpen) {
        // Replaces every earlier flag with NEW_TASK|CLEAR_TASK and then adds IntentUtil's extra
        // flags. isPackageOpen is passed on as isPackage, so it also chooses the floating-window
        // path.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentUtil
            .applyExtraFlags(intent, IntentUtil.EXTRA_FLAGS);
        return openPackingActivity(context, intent, isPackageOpen);
    }

    /** Starts the intent with the given flags added. */
    public static boolean openActivityWithFlags(Context context, Intent intent, int flags) {
        // addFlags ORs the given flags into the existing ones, unlike the setFlags-based helpers
        // in this class. Null options mean no animation.
        intent.addFlags(flags);
        return openActivityByOption(context, intent, null);
    }

    /**
     * openActivityByUri
     *
     * @param context 上下文
     * @param url url
     * @return true | false
     */
    public static boolean openActivityByUri(Context context, String url) {
        HiSearchLog.i(TAG,
            "openActivityByUri");
        // With an empty package, any string that UrlValidator accepts as a URL goes straight to
        // the default browser; everything else is parsed as an intent.
        return openActivityByUriInPackage(context, url, "", false);
    }

    /**
     * openActivityForSuggest
     *
     * @param context 上下文
     * @param uri uri
     * @param searchSource source value of search actions
     * @return true | false
     */
    public static boolean openActivityForSuggest(Context context, String uri, int searchSource) {
        HiSearchLog.i(TAG,
            "openActivityForSuggest");
        if (context == null || TextUtils.isEmpty(uri)) {
            HiSearchLog.e(TAG,
                "openActivityForSuggest context or intent is null");
            return false;
        }
        // The search source is passed to the parser, so the same URI can produce differently
        // tagged intents.
        Intent fromIntent = DeviceUtil5.parseIntent(uri, searchSource);
        if (fromIntent == null) {
            HiSearchLog.e(TAG,
                "openActivityForSuggest fromIntent is null");
            return false;
        }
        // Clearing the selector makes resolution and the export check below use this intent's own
        // component and filters.
        fromIntent.setSelector(null);
        if (!isExportedOrExternalComponent(context, fromIntent)) {
            HiSearchLog.e(TAG,
                "openActivityForSuggest component is not exported");
            return false;
        }
        PackageManager pkgMng = context.getPackageManager();
        if (pkgMng != null) {
            final List<ResolveInfo> apps =
                pkgMng.queryIntentActivities(fromIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // No handler returns false without a toast. The toast below is reached only when the
            // start throws or no package manager is available.
            if (CollectionUtils2.isEmpty2(apps)) {
                return false;
            }
            try {
                // A false result from openActivityForUri is returned as is, with no toast.
                return openActivityForUri(context, fromIntent);
            } catch (Exception e) {
                HiSearchLog.e(TAG,
                    "openActivityForSuggest Exception");
            }
        }
        // Intents aimed at the SIM toolkit package get a dedicated notice; all others get the
        // generic not-found message.
        boolean isSTK =
            "com.android.stk"
                .equalsIgnoreCase(fromIntent.getComponent().getPackageName());
        UiUtil.showToast(context, context.getString(
            isSTK ? R.string.process_stk_app_notice : R.string.process_app_not_fount), 0);
        return false;
    }

    /**
     * openActivityByUriAndPackage
     *
     * @param context 上下文
     * @param uri uri
     * @param pkg 包名
     * @return true | false
     */
    public static boolean openActivityByUriAndPackage(Context context, String uri, String pkg) {
        // The package restricts resolution, so a URL with a package is parsed as an intent instead
        // of going to the browser.
        return openActivityByUriInPackage(context, uri, pkg, false);
    }

    /**
     * openActivityByAndroidAppIntent
     *
     * @param context 上下文
     * @param intentUri uri
     * @param pkg 包名
     * @param options opt
     * @param isClickSuggest 是不是ClickSuggest
     * @return true | false
     */

    // CHECKSTYLE:OFF
    public static boolean openActivityByAndroidAppIntent(Context context, String intentUri,
        String pkg, Bundle options, boolean isClickSuggest) {
        if (TextUtils.isEmpty(intentUri)) {
            return false;
        }
        // Undoes HTML escaping of ampersands, so query parameters split correctly both here and in
        // openAppLink, which gets this decoded string.
        intentUri = intentUri.replace("&amp;", "&");
        int intentIndex = intentUri.indexOf("#Intent;");
        String halfUri = intentUri.substring(0, intentIndex);
        String schemeUri = intentUri.substring(intentIndex);
        if (halfUri.contains("://")) {
            Uri uri = Uri.parse(halfUri);
            if (uri.getPathSegments().size() < 1) {
                halfUri = uri.toString() + '/';
            }
            halfUri = halfUri.replace("://", "/");
        }
        String pkgStr = TextUtils.isEmpty(pkg) ? "" : pkg + "/";
        // The entire intent would be android-app://[pkg]/[scheme]/[data]#Intent;...;end
        String intentString = "android-app://" + pkgStr + halfUri + schemeUri;
        Intent intent;
        try {
            // An unparsable result ends the call with false, and no launcher fallback is tried.
            intent = Intent.parseUri(intentString, Intent.URI_ANDROID_APP_SCHEME);
        } catch (URISyntaxException e) {
            HiSearchLog.e(TAG,
                "openActivityByAndroidAppIntent catch URISyntaxException.");
            return false;
        }
        intent.setSelector(null);
        if (!isExportedOrExternalComponent(context, intent)) {
            HiSearchLog.e(TAG,
                "openActivityByAndroidAppIntent component is not exported.");
            return false;
        }
        // For VIEW intents an app-link match is tried first, with the caller's pkg, because the
        // ;package= override only happens further down. On success, the android-app intent is not
        // started.
        boolean isAppLink = intent.getAction().equals(Intent.ACTION_VIEW);
        if (isAppLink && openAppLink(HwSearchApp.getInstance(), pkg, intentUri,
            isClickSuggest)) {
            return true;
        }

        // When the platform prepares an intent for start, it copies an EXTRA_STREAM into clip data
        // and adds URI-grant flags only when no clip data is present. A placeholder plain-text
        // clip stops that copy.
        if (intent.getClipData() == null) {
            intent.setClipData(ClipData.newPlainText("avoid intent migrateExtraStreamToClipData add "
                + "flags", "anything"));
        }
        int pkgIndex = intentUri.indexOf(";package=", intentIndex);
        if (pkgIndex >= 0) {
            // 9 is the length of ";package=", searched in the intent suffix only. For
            // "...;package=com.example;end" this yields "com.example", which overrides the
            // caller's pkg for setPackage and for the launcher fallback below.
            int firstIndex = pkgIndex + 9;
            int lastIndex = intentUri.indexOf(";", firstIndex);
            pkg = intentUri.substring(firstIndex, lastIndex);
        }
        if (!TextUtils.isEmpty(pkg)) {
            try {
                intent.setPackage(pkg);
            } catch (IllegalArgumentException e) {
                HiSearchLog.e(TAG,
                    "IllegalArgumentException in openActivityByAndroidAppIntent");
            }
        }
        // The caller's options bundle is merged as extras, not used as activity options.
        intent.putExtras(options);
        // isClickSuggest chooses the floating-window path in openPackingActivity when that mode is
        // enabled.
        boolean result = openActivityChecked(context, intent, isClickSuggest);
        if (!result) {
            // A failed start falls back to the package's launcher activity, but the returned value
            // still reports the first attempt.
            openActivityByPackageName(pkg);
        }
        return result;
    }
    // CHECKSTYLE:ON

    /**
     * openActivityByUriInPackage
     *
     * @param context 上下文
     * @param uri url
     * @param pkg 包名
     * @param isPackegeOpen 是不是openPackege
     * @return true | false
     */
    public static boolean openActivityByUriInPackage(Context context, String uri, String pkg,
        boolean isPackegeOpen) {
        HiSearchLog.i(TAG,
            "openActivityByUri packageName");
        // An empty package with a URL string goes to the default browser, and the parsed-intent
        // path is skipped.
        if (TextUtils.isEmpty(pkg) && UrlValidator.isUrl(uri)) {
            return openDefaultBrowser(uri);
        }

        Intent intent = DeviceUtil5
            .parseIntent(uri, 1);
        if (intent == null) {
            HiSearchLog.e(TAG,
                "openActivityByUri intent is null");
            return false;
        }
        // Clearing the selector keeps the export check and the setPackage call below on this
        // intent rather than on a selector.
        intent.setSelector(null);
        // The export check returns true for a null context, so the null-context test below is
        // still needed before the package manager is used.
        if (!isExportedOrExternalComponent(context, intent)) {
            HiSearchLog.e(TAG,
                "openActivityByUri component is not exported");
            return false;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        // Restricting to pkg means only that package's activities count in the resolver query
        // below.
        if (!TextUtils.isEmpty(pkg)) {
            try {
                safeIntent.setPackage(pkg);
            } catch (IllegalArgumentException e) {
                HiSearchLog.e(TAG,
                    "IllegalArgumentException in openActivityByUri");
            }
        }
        if (context == null) {
            HiSearchLog.e(TAG,
                "openActivityByUri context is null");
            return false;
        }
        PackageManager pkgMng = context.getPackageManager();
        if (pkgMng == null) {
            HiSearchLog.e(TAG,
                "openActivityByUri pkgMng is null");
            return false;
        }
        final List<ResolveInfo> apps =
            pkgMng.queryIntentActivities(safeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty resolver list means nothing can handle the intent, so the call returns false
        // before any start is tried.
        if (CollectionUtils2.isEmpty2(apps)) {
            HiSearchLog.e(TAG,
                "openActivityByUri pkgMng is null");
            return false;
        }
        // The wrapped intent is started, so the package restriction set above applies to the
        // launch.
        return openActivityChecked(context, safeIntent, isPackegeOpen);
    }

    /**
     * openActivityByPackageName
     *
     * @param packageName 包名
     * @return true | false
     */
    public static boolean openActivityByPackageName(String packageName) {
        // Starts the package's launcher entry from the application context. A null launch intent,
        // meaning no launcher activity, returns false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            return false;
        }

        Intent intent = hwSearchApp.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // openActivityDefault replaces the launch intent's flags with NEW_TASK|CLEAR_TASK.
        return openActivityDefault(hwSearchApp, intent);
    }

    /**
     * openHiVision
     *
     * @param hiVisionOption 选项游戏卡
     */
    public static void openHiVision(int hiVisionOption) {
        HwSearchApp appContext = HwSearchApp.getInstance();
        if (appContext == null) {
            HiSearchLog.e(TAG, "openHiVision appContext null ");
            return;
        }
        // The click is reported only in the non-overseas case; the scanner opens in both cases.
        if (!Utilities.isOverseas()) {
            ReporterManager.getInstance().reportHiVisionClick();
        }
        openScannerActivity(appContext, "com.huawei.scanner",
            "com.huawei.scanner.view.ScannerActivity", hiVisionOption);
    }

    /**
     * openNetSettings
     *
     * @param context 上下文
     */
    public static void openNetSettings(Context context) {
        HiSearchLog.i(TAG,
            "openNetSettings");
        // Opens the airplane-mode settings screen. openPackingActivityDefault keeps these flags,
        // and since the intent has no component, clearNewTaskFlag leaves NEW_TASK in place.
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openPackingActivityDefault(context, intent);
    }

    /**
     * startPrivacyUpdateDialog
     *
     * @param context 上下文
     * @param isFromGuide 是不是GuideAct
     * @param region 区域
     */
    public static void startPrivacyUpdateDialog(Context context, boolean isFromGuide,
        String region) {
        if (context == null) {
            HiSearchLog.e(TAG,
                "startPrivacyUpdateDialog context is null");
            return;
        }
        // Tells the application not to clear its cache before the dialog opens; this runs even if
        // the dialog then fails to start.
        HwSearchApp.getInstance().setShouldClearCache(false);
        Intent intent = new Intent(context, PrivacyUpdateDialog.class);
        intent.putExtra("region_country", region);
        intent.putExtra("is_from_guide", isFromGuide);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openLocalActivity(context, intent);
    }

    /**
     * Passes false, so the launch never takes the floating-window path and uses the
     * slide-animation bundle.
     */
    public static boolean openActivityDefault(Context context, Intent intent) {
        return openActivityChecked(context, intent, false);
    }

    public static boolean openPackingActivity(Context context, Intent intent, boolean isPackage) {
        HiSearchLog.i(TAG,
            "startPackingActivity");
        if (context == null || intent == null) {
            HiSearchLog.e(TAG,
                "startPackingActivity params is null");
            return false;
        }
        // for multi windows
        if (isPackage && WindowModeCompat.isMultiWindowOptimizationEnabled()) {
            HwSearchApp hwSearchApp = HwSearchApp.getInstance();
            Activity topActivity = hwSearchApp.getTopActivity();
            return openActivityWithMultiWindowMode(topActivity, intent);
        }

        Bundle optionsBundle = getOptionsBundle(context);
        if (optionsBundle == null) {
            HiSearchLog.e(TAG,
                "startPackingActivity bundle is null");
            return false;
        }
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            return openActivityWithBundle(context, intent, optionsBundle, true);
        } else {
            // Removes NEW_TASK only for targets in this app's own package, so internal screens
            // stay in the current task while other apps get a new one.
            clearNewTaskFlag(intent, application.getPackageName());

            // isPackageOpen true makes the pc-close flag default to true unless the intent carries
            // pc_close_activity.
            return openActivityWithBundle(context, intent, optionsBundle, true);
        }
    }

    /**
     * openAppMarketDetailPage
     *
     * @param context 上下文
     * @param packageName 包名
     * @return true | false
     */
    public static boolean openAppMarketDetailPage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            HiSearchLog.e(TAG,
                "openAppMarketDetailPage packageName isEmpty");
            return false;
        }
        HiSearchLog.i(TAG,
            "openAppMarketDetailPage");
        // An action intent restricted to the app-market package, with the target app passed in
        // APP_PACKAGENAME.
        Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
        intent.putExtra("APP_PACKAGENAME", packageName);
        try {
            intent.setPackage("com.huawei.appmarket");
        } catch (IllegalArgumentException e) {
            HiSearchLog.e(TAG,
                "IllegalArgumentException in openAppMarketDetailPage");
        }
        return openActivityDefault(context, intent);
    }

    /**
     * openAppDownloadPage
     *
     * @param context 上下文
     * @param packageName 包名
     * @param downloadUrl url
     * @return true | false
     */
    public static boolean openAppDownloadPage(Context context, String packageName,
        String downloadUrl) {
        HiSearchLog.i(TAG,
            "openAppDownloadPage");
        // Uses the market detail page when the market package is installed; otherwise downloadUrl
        // opens in a browser.
        if (PackageUtil.isPackageInstalled("com.huawei.appmarket")) {
            return openAppMarketDetailPage(context, packageName);
        } else {
            return openUrlByBrowser(context, downloadUrl);
        }

    }

    /**
     * openAppLink
     *
     * @param context 上下文
     * @param packgeName 包名
     * @param uriString uri 字符串
     * @param isPackageOpen 是不是OpenPackege
     * @return true | false
     */
    public static boolean openAppLink(Context context, String packgeName, String uriString,
        boolean isPackageOpen) {
        HiSearchLog.i(TAG,
            "openAppLink");
        if (context == null || TextUtils.isEmpty(packgeName) || TextUtils.isEmpty(uriString)) {
            HiSearchLog.e(TAG,
                "openAppLink params isEmpty.");
            return false;
        }
        try {
            Uri uri = Uri.parse(uriString);
            // resolveAppLinkActivity picks which activity of packgeName can handle the URI; null
            // means no match and the call returns false.
            ActivityInfo activityInfo = PackageUtil.resolveAppLinkActivity(packgeName, uri);
            if (activityInfo == null) {
                HiSearchLog.e(TAG,
                    "openAppLink activityInfo is null.");
                return false;
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The resolved activity becomes an explicit target, so no chooser appears.
                intent.setClassName(activityInfo.packageName, activityInfo.name);
                // Returns true once an activity is resolved and started; the floating-window
                // path returns its own result.
                if (isPackageOpen) {
                    return openActivityWithMultiWindowMode(context, intent);
                } else {
                    // Any exception from this start, including a missing activity, reaches the
                    // catch below and returns false.
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            HiSearchLog.e(TAG,
                "openAppLink Exception.");
        }
        return false;
    }

    public static boolean openDefaultBrowser(String query) {
        HiSearchLog.i(TAG,
            "openDefaultBrowser");
        if (TextUtils.isEmpty(query)) {
            HiSearchLog.e(TAG,
                "openDefaultBrowser query is null");
            return false;
        }

        // Starts from the application context, which is why buildBrowseIntent sets NEW_TASK.
        Application hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.e(TAG,
                "openDefaultBrowser hwSearchApp is null");
            return false;
        }
        PackageManager pm = hwSearchApp.getPackageManager();
        if (pm == null) {
            HiSearchLog.e(TAG,
                "openDefaultBrowser pm is null");
            return false;
        }
        Intent browserIntent = buildBrowseIntent(pm, query);
        try {
            hwSearchApp.startActivity(browserIntent);
            return true;
        } catch (Exception e) {
            HiSearchLog.e(TAG,
                "openDefaultBrowser Exception");
        }
        return false;
    }

    /**
     * 启动一个RPK
     *
     * @param deeplink 启动入口
     * @param launchOption 启动option
     * @return true 启动成功 false 启动失败
     */
    public static boolean openFastAppByUrl(String deeplink, FastSDKEngine.LaunchOption launchOption) {
        // The deep link is used as given; nothing is appended to it, unlike openFastAppByPkg.
        if (TextUtils.isEmpty(deeplink) || launchOption == null) {
            HiSearchLog.e(TAG,
                "openRpkByUrl params one of null");
            return false;
        }

        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.e(TAG,
                "openRpkByUrl hwSearchApp is null");
            return false;
        }
        int result = FastSDKEngine.launchFastAppByDeeplink(hwSearchApp, deeplink, launchOption);
        // -1 starts an engine download with an empty callback, so nothing is retried and false is
        // returned. -2 is logged as a parameter error. Any other value counts as success: for
        // example, 0 sets the pc-close flag and returns true.
        if (result == -1) {
            try {
                String fastEngine = hwSearchApp.getResources().getString(R.string.fast_sdk_engine);
                FastSDKEngine.downloadEngine(hwSearchApp, fastEngine, errorCode -> { });
                HiSearchLog.e(TAG,
                    "openRpkByUrl error, fast sdk not install");
            } catch (ActivityNotFoundException e) {
                HiSearchLog.e(TAG,
                    "openRpkByUrl error");
            }
            return false;
        } else if (result != -2) {
            DeviceUtil5.setPcCloseActivity(true);
            return true;
        } else {
            HiSearchLog.e(TAG,
                "openRpkByUrl parameter error");
            return false;
        }
    }

    /**
     * openNotificationSetting
     *
     * @param context 上下文
     */
    public static void openNotificationSetting(Context context) {
        HiSearchLog.i(TAG,
            "openNotificationSetting");
        if (context == null) {
            HiSearchLog.e(TAG,
                "openNotificationSetting context is null");
            return;
        }

        Intent intent = new Intent();
        // Above API 28, the notification-channel settings action is used, with the app's package
        // name and its uid in the "channelid" extra. On API 28 and below, the app-details settings
        // screen is opened through a package: URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent.setAction(VendorPackageNames.notificationChannelSettingsAction);
            intent.putExtra("packageName", context.getPackageName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("channelid",
                context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HiSearchLog.e(TAG,
                "openNotificationSetting startActivity ActivityNotFoundException");
        } catch (Exception e) {
            HiSearchLog.e(TAG,
                "openNotificationSetting startActivity Exception");
        }
    }

    /**
     * 根据PackageName Open一个RPK。
     *
     * @param packageName 启动的PackageName
     */
    public static void openRpk(String packageName) {
        HiSearchLog.i(TAG,
            "openRpk");
        // A fresh option with latestNeed set to false, handed to the package-name deep-link
        // launcher.
        FastSDKEngine.LaunchOption launchOption = new FastSDKEngine.LaunchOption();
        launchOption.setLatestNeed(false);
        openFastAppByPkg(packageName, launchOption);
    }

    /**
     * openActivityWithMultiWindowMode
     *
     * @param context 上下文
     * @param intent 意图
     * @return true | false
     */
    public static boolean openActivityWithMultiWindowMode(Context context, Intent intent) {
        if (context == null || intent == null) {
            HiSearchLog.e(TAG,
                "openActivityWithMultiWindowMode params is null");
            return false;
        }
        try {
            // Only NoSuchMethodError and ActivityNotFoundException are caught here; any other
            // exception from the start reaches the caller. openAppLink handles such exceptions
            // with its own catch.
            ActivityOptions options = ActivityOptions.makeBasic();
            // Asks WindowModeCompat to put floating windowing mode into the options before the
            // start.
            WindowModeCompat
                .setLaunchWindowingMode(options, WindowModeCompat.WINDOW_MODE_FLOATING, context);
            ColorUtils2.startActivity(context, intent, options.toBundle());
            return true;
        } catch (NoSuchMethodError noSuchMethodError) {
            HiSearchLog.e(TAG,
                "openActivityWithMultiWindowMode NoSuchMethodError.");
        } catch (ActivityNotFoundException e) {
            HiSearchLog.e(TAG,
                "openActivityWithMultiWindowMode ActivityNotFoundException.");
        }
        return false;
    }

    /**
     * openAppMarketOrBrowser
     *
     * @param context 上下文
     * @param url url
     * @return true | false
     */
    public static boolean openAppMarketOrBrowser(Context context, String url) {
        HiSearchLog.i(TAG,
            "openAppMarketOrBrowser");
        // With the market installed, the URL goes through openActivityByUri, which still sends URL
        // strings with an empty package to the default browser. So only non-URL strings such as
        // intent URIs reach the market there.
        if (PackageUtil.isPackageInstalled("com.huawei.appmarket")) {
            return Open3rdUtil.openActivityByUri(context, url);
        } else {
            return Open3rdUtil.openUrlByBrowser(context, url);
        }

    }

    /**
     * openAppLinkSimple
     *
     * @param context 上下文
     * @param pkg 包名
     * @param uriString uri字符串
     * @return true | false
     */
    public static boolean openAppLinkSimple(Context context, String pkg, String uriString) {
        return openAppLink(context, pkg, uriString, false);
    }

    /**
     * openCall
     *
     * @param context 上下文
     * @param number 号码
     */
    public static void openDialer(Context context, String number) {
        HiSearchLog.i(TAG,
            "openCall");
        if (TextUtils.isEmpty(number) || context == null) {
            return;
        }
        // fromParts encodes the number as the tel: scheme-specific part. ACTION_DIAL fills in the
        // dialer without placing a call.
        Uri url = Uri.fromParts("tel", number, null);
        Intent intent = new Intent(Intent.ACTION_DIAL, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HiSearchLog.e(TAG,
                "openCall startActivity ActivityNotFoundException");
        } catch (Exception e) {
            HiSearchLog.e(TAG,
                "openCall startActivity Exception");
        }
    }

    public static void openRpkWithDefaultOption(String packageName) {
        HiSearchLog.i(TAG,
            "openRpkByLaunchOption");
        // Same as openRpk but takes its options from FastEngineLauncher instead of a fresh option.
        openFastAppByPkg(packageName, FastEngineLauncher.createLaunchOption());
    }

    /**
     * openLocalActivity
     *
     * @param context 上下文
     * @param intent 意图
     * @return true | false
     */
    public static boolean openLocalActivity(Context context, Intent intent) {
        HiSearchLog.i(TAG,
            "openLocalActivity");
        // Shares the openActivityForUri path, so the intent's flags become NEW_TASK|CLEAR_TASK and
        // the slide animation applies.
        return openActivityForUri(context, intent);
    }

    /**
     * Opens an hbm deep link, or else the app link.
     *
     * @param context 上下文
     * @param pkg 包名
     * @param uriString uri字符串
     * @return true | false
     */
    public static boolean openAppLinkOrHbm(Context context, String pkg, String uriString) {
        // Strings starting with "hmscoreapp:" return true at once, because openHbmActivity
        // finishes asynchronously and its outcome is not reported back.
        if (uriString != null && uriString.startsWith("hmscoreapp:")) {
            openHbmActivity(HwSearchApp.getInstance(), uriString);
            return true;
        }
        return openAppLinkSimple(context, pkg, uriString);
    }

    /**
     * openLocalActivityPacking
     *
     * @param context 上下文
     * @param intent 意图
     * @return true | false
     */
    public static boolean openLocalActivityPacking(Context context, Intent intent) {
        HiSearchLog.i(TAG,
            "openLocalActivityPacking");
        // Unlike openLocalActivity, keeps the caller's flags and only adjusts NEW_TASK for
        // own-package targets.
        return openPackingActivityDefault(context, intent);
    }

    /**
     * openUrlByBrowser
     *
     * @param context 上下文
     * @param url url
     * @return true | false
     */
    public static boolean openUrlByBrowser(Context context, String url) {
        HiSearchLog.i(TAG,
            "openUrlByBrowser");
        if (context == null) {
            HiSearchLog.e(TAG,
                "openUrlByBrowser context is null");
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            HiSearchLog.e(TAG,
                "openUrlByBrowser url is isEmpty");
            return false;
        }

        // The first attempt is the default-browser path; the later stages run only when it returns
        // false.
        if (openDefaultBrowser(url)) {
            return true;
        }

        BrowserResolver browserResolver = BrowserResolver.getInstance();
        Intent genericIntent = browserResolver.buildBrowserIntent(context, url);
        // The generic browser intent is used only when PackageUtil reports support and
        // BrowserResolver could build one.
        if (PackageUtil
            .supportsGenericBrowser(context) && genericIntent != null) {
            boolean result;
            boolean cloudAccepted = PrivacyClickSpan.isAccepted();
            // Once the cloud privacy terms are accepted, the generic browser opens with
            // DeviceUtil5's options and sets the pc-close flag. Otherwise it goes through
            // openActivityDefault, which replaces the flags with NEW_TASK|CLEAR_TASK.
            if (cloudAccepted) {
                genericIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                result = openActivityByOption(context, genericIntent, DeviceUtil5.getActivityOptions());
                DeviceUtil5.setPcCloseActivity(true);
            } else {
                genericIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                result = openActivityDefault(context, genericIntent);
            }
            return result;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setData(Uri.parse(url));
        final String defaultBrowser = browserResolver.getDefaultBrowserPackage(browserIntent);

        try {
            // A known default browser package narrows the VIEW intent. Without one, the intent is
            // retargeted at the local tips activity, which keeps the URL as its data.
            if (!TextUtils.isEmpty(defaultBrowser)) {
                browserIntent.setPackage(defaultBrowser);
            } else {
                browserIntent.setClass(context, ShowDialogTipsActivity.class);
            }
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            HiSearchLog.e(TAG,
                "error is IllegalArgumentException or ActivityNotFoundException");
        }
        return openPackingActivityDefault(context, browserIntent);
    }

    /**
     * 根据deeplink启动一个RPK。
     *
     * @param deeplink 启动的入口
     * @return true 启动成功 false 启动失败
     */
    public static boolean openFastAppWithDefaultOption(String deeplink) {
        HiSearchLog.i(TAG,
            "openRpkByUrlLaunchOption");
        // Same launcher as openFastAppByUrl, with options from FastEngineLauncher.
        return openFastAppByUrl(deeplink, FastEngineLauncher.createLaunchOption());
    }

    public static boolean openPackingActivityDefault(Context context, Intent intent) {
        // Passes false, so the launch never takes the floating-window path.
        return openPackingActivity(context, intent, false);
    }

    private static boolean isExportedOrExternalComponent(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        // A null context, an implicit intent or a component in another package passes; the package
        // manager enforces exporting for other apps when they are started.
        if (context == null || component == null
            || !TextUtils.equals(component.getPackageName(), context.getPackageName())) {
            return true;
        }
        try {
            // For this app's own components, the manifest exported attribute decides. For example,
            // an internal activity with exported=false fails, so a URI string cannot open it. An
            // unknown component also fails.
            return context.getPackageManager().getActivityInfo(component, 0).exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
