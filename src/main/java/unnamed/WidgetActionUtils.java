/*
 * Turns widget action configurations into launches and reports which kind of launch happened.
 * handleActions picks the action list, routes child mode through a verification screen, and tries
 * each action via parseAction until one returns something other than -1. parseAction dispatches on
 * the action type to app, deep-link, web, detail-page or search-tab launchers, most of which end
 * in launchUrl. The static mActions and mLastQuery are filled when verification is required and
 * reused as fallbacks on a later call; clearCache empties them.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.search.component.download.DownloadManager;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.activity.KidsModeVerificationActivity;
import com.huawei.search.utils.action.SearchTabBean;

import java.util.List;
import java.util.Optional;

/**
* 挂件动作工具类：解析配置，生成跳转目标
*/
public class WidgetActionUtils {

	private static final String TAG = "WidgetActionUtils";

	/**
	 * Action list saved while child-mode verification is pending; handleActions uses it when
	 * called with an empty list.
	 */
	public static List<ActionInfo> mActions;

	/**
	 * Query saved alongside mActions; used when a later call's query is empty.
	 */
	public static String mLastQuery;

	/**
	* Launch a URL and return the type of launch if successful, or -1 otherwise.
	*/
	public static int launchUrl(Context context, int type, String url) {
		// Null and empty URLs fail before any intent is built.
		if (TextUtils.isEmpty(url)) {
			HiSearchLog.logErrorMessage(TAG, "url is null!");
			return -1;
		}
		final Uri uri = Uri.parse(url);
		final Intent i = new Intent(Intent.ACTION_VIEW, uri);
		// If no activity resolves the VIEW intent, every branch below is skipped, including
		// fast-app and browser launches.
		List<ResolveInfo> appInfoList = context.getPackageManager().queryIntentActivities(i,
			PackageManager.MATCH_DEFAULT_ONLY);
		if (appInfoList.isEmpty()) {
			return -1;
		}
		if (url.startsWith("hap://") || url.startsWith("hwfastapp://")) {
			return Open3rdUtil.openFastAppWithDefaultOption(url) ? 2 : -1;
		} else if (UrlValidator.isValidUrl(url)) {
			return Open3rdUtil.openDefaultBrowser(url) ? 3 : -1;
		} else {
			// NEW_TASK lets the launch start from a context that is not an Activity, and
			// CLEAR_TASK empties that task first.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			return Open3rdUtil.openActivityByOption(context, i, Open3rdUtil.getDefaultDisplayOptions())
				? type : -1;
		}
	}

	/**
	 * Returns the launch type with the action that succeeded. It returns null when there are no
	 * actions, when child mode redirects to verification, or when no action launched.
	 */
	public static Pair<Integer, ActionInfo> handleActions(Context context, List<ActionInfo> actions,
		String query, int widgetStyle) {
		List<ActionInfo> actionList = actions;
		if (CollectionUtils2.isEmpty2(actionList)) {
			if (CollectionUtils2.isEmpty2(mActions)) {
				return null;
			} else {
				actionList = mActions;
			}
		}
		// In child mode, only tab actions run directly; others wait for verification
		if (ChildModeUtil.isChildMode() && !isTabAction(actionList)) {
			// Saving the list and query lets a later call with an empty list and query replay them
			// through the fallbacks.
			mActions = actionList;
			mLastQuery = query;
			openVerification(context, widgetStyle);
			return null;
		}
		// An empty query falls back to the saved one, which may itself be null.
		String queryString = TextUtils.isEmpty(query) ? mLastQuery : query;
		// The first action that does not return -1 wins and later ones are not tried. Types 3 and
		// 4 with an http URL always return 3, so they always stop the loop.
		for (ActionInfo actionInfo : actionList) {
			int type = parseAction(context, actionInfo, queryString);
			if (type != -1) {
				HiSearchLog.logError(TAG, "handleActionInfo", "deep link url:" + actionInfo.getUrl());
				return new Pair<>(type, actionInfo);
			}
		}
		return null;
	}

	public static String buildWidgetUrl(Context context, SearchTabBean tabBean) {
		// Returns null without a tab key, which makes launchUrl return -1.
		if (TextUtils.isEmpty(tabBean.getTabKey())) {
			return null;
		}
		final String category = resolveTabCategory(context, tabBean.getTabKey());
		return buildSearchDeepLink(tabBean, category, "widget");
	}

	/**
	 * Maps a tab key to a search category. Type 2 passes the key through. Types 3, 4 and 5 need
	 * both the category and a particular installed app, else "all". Type 7 gives "all" when the
	 * device or region check passes, else the key. Any other type keeps the key only if its
	 * category is available. Example: a type 5 key with the category available but no media app
	 * gives "all".
	 */
	public static String resolveTabCategory(Context context, String tabKey) {
		int tabKeyType = CategoryUtils.findCategoryByTabKey(tabKey);
		switch (tabKeyType) {
			case 2:
				return tabKey;
			case 3:
				boolean hasApkGallery = PackageUtil.isPackageInstalled("com.huawei.appmarket");
				return (CategoryUtils.hasCategory(tabKeyType) && hasApkGallery) ? "appgallery" : "all";
			case 4:
				return (CategoryUtils.hasCategory(tabKeyType) && Utilities.isHimovieInstalled()) ? "video" : "all";
			case 5:
				return (CategoryUtils.hasCategory(tabKeyType) && CategoryUtils.isMediaAppInstalled())
					? "music" : "all";
			case 7:
				return (PackageUtil.isDeviceSupported() || DeviceUtil5.isRegionSupported()) ? "all" : tabKey;
		}
		return CategoryUtils.hasCategory(tabKeyType) ? tabKey : "all";
	}

	public static String buildSearchUrl(Context context, String tabKey, String query) {
		if (TextUtils.isEmpty(tabKey)) {
			return null;
		}
		final String category = resolveTabCategory(context, tabKey);
		// The query is URL-encoded before the page key is generated with the "widget" source.
		return PageKeyGenerator.generateKey(StringUtils.urlEncode(query), category, "widget").toString();
	}

	public static String buildSearchDeepLink(SearchTabBean searchInfo, String type, String source) {
		// An empty query, type or source becomes an empty parameter, and a null extra info becomes
		// "".
		final String queryInfo = TextUtils.isEmpty(searchInfo.getQuery()) ? ""
			: StringUtils.urlEncode(searchInfo.getQuery());
		return "search://com.huawei.search/search?w=" + queryInfo + "&action=" + (
			TextUtils.isEmpty(type) ? "" : type) + "&source=" + (
			TextUtils.isEmpty(source) ? "" : source) + "&extra_info=" + Optional.ofNullable(
			searchInfo.getExtraInfo()).orElse("");
	}

	public static void clearCache() {
		mActions = null;
		mLastQuery = null;
	}

	/**
	 * Passes request code 2012 and the widget style as extras; the options bundle is null when
	 * DeviceUtil5 supplies no options.
	 */
	public static void openVerification(Context context, int widgetStyle) {
		Intent intent = new Intent();
		intent.setClass(context, KidsModeVerificationActivity.class);
		intent.putExtra("key_request_code", 2012);
		intent.putExtra("key_request_value", widgetStyle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityOptions activityOptions = DeviceUtil5.getActivityOptions();
		Open3rdUtil.openActivityWithBundle(context, intent,
			activityOptions == null ? null : activityOptions.toBundle(), false);
	}

	public static boolean isTabAction(List<ActionInfo> list) {
		// Only the first element decides the result, and get(0) throws on an empty list. A tab
		// action means type 0 with a non-empty tab key.
		ActionInfo actionInfo = list.get(0);
		if (actionInfo == null) {
			return false;
		}
		return actionInfo.getType() == 0 && !TextUtils.isEmpty(actionInfo.getTabKey());
	}

	/**
	 * A null action or null type gives -1; the type then selects a launcher, and unknown types
	 * give -1.
	 */
	public static int parseAction(Context context, ActionInfo actionInfo, String query) {
		if (actionInfo == null) {
			return -1;
		}
		Integer type = actionInfo.getType();
		HiSearchLog.logErrorMessage(TAG, "parseAction type:" + type);
		if (type == null) {
			return -1;
		}
		String url = actionInfo.getUrl();
		switch (type) {
			case 1:
				// app
				HotSearchReporter.recordJumpApp(actionInfo.getPackageName());
				// The app jump is recorded before the launch is attempted, whatever its outcome.
				return launchAction(context, actionInfo, url);
			case 2:
				// fast app or plain deep link
				return launchUrl(context, type, url);
			case 3:
				// http url
				return launchHttpUrl(context, ActionChecker.normalizeUrl(url), query);
			case 4:
				// hot search detail page
				openSearchDetail(context, query);
				// Reports 3 even when openSearchDetail returns early on a null context.
				return 3;
			case 0:
				// search tab
				int tabType = Optional.ofNullable(actionInfo.getTabKey()).filter(
					tabKey -> !TextUtils.isEmpty(actionInfo.getTabKey())).map(
					CategoryUtils::findCategoryByTabKey).orElse(1);
				// A shopping tab whose category is available launches with the action's own
				// trimmed query string. Every other tab uses the query passed in.
				if ("shopping".equalsIgnoreCase(actionInfo.getTabKey()) && CategoryUtils.hasCategory(
					tabType)) {
					return launchTabBean(context,
						SearchTabBean.builder().setTabType(tabType).setQuery(Optional.ofNullable(
							actionInfo.getQueryString()).map(String::trim).orElse("")).setTabKey(
							actionInfo.getTabKey()).setExtraInfo(actionInfo.getExtraInfo()));
				} else {
					return launchTabAction(context, actionInfo.getTabKey(), query);
				}
			default:
				return -1;
		}
	}

	/**
	 * The hot-word event is recorded only when a URL was built; the launch is attempted with type
	 * 0 either way.
	 */
	public static int launchTabBean(Context context, SearchTabBean bean) {
		String widgetUrl = buildWidgetUrl(context, bean);
		if (!TextUtils.isEmpty(widgetUrl)) {
			ServiceRegistry.getEventModule().recordEvent(bean.getQuery(), "out_hot_word");
		}
		return launchUrl(context, 0, widgetUrl);
	}

	public static int launchHttpUrl(Context context, String url, String query) {
		// An empty URL, or one not starting with "http", goes through launchUrl with type 1.
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return launchUrl(context, 1, url);
		}
		Uri uri = Uri.parse(url);
		if (VideoUtils.isVideoLiveUri(uri)) {
			ServiceRegistry.getEventModule().recordEvent(query, "out_hot_word");
			VideoUtils.openUri(context, uri, "0", null);
		} else {
			openH5Page(context, url, String.valueOf(0));
		}
		// Both web paths report 3 without confirming that a screen opened.
		return 3;
	}

	/**
	 * Options that target display 0 for the launched activity.
	 */
	public static Bundle makeDisplayOptions() {
		ActivityOptions options = ActivityOptions.makeBasic();
		options.setLaunchDisplayId(0);
		return options.toBundle();
	}

	public static void openSearchDetail(Context context, String keyWords) {
		if (context == null) {
			HiSearchLog.logInfo(TAG, "searchH5DetailUrl context is null", new Object[0]);
			return;
		}
		// Opens the detail page for the keywords with widget query source and route "0". CLEAR_TOP
		// reuses an existing instance in the task.
		Intent intent = new Intent(context, H5DetailSdkActivity.class).putExtra("search_content",
			keyWords).putExtra("route", String.valueOf(0)).putExtra(
			"home_enter_inner_key", "2").putExtra("query_source",
			QueryType.TYPE_WIDGET.getValue()).setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Open3rdUtil.openActivityWithBundle(context, intent, makeDisplayOptions(), false);
		// Set only after the open call; a null context returns before reaching it.
		DeviceUtil5.setLaunchFlag(true);
	}

	/**
	 * Returns -1 when the action names a package that DownloadManager does not report as
	 * downloading. With no package name, or while it is downloading, the URL is launched with type
	 * 1.
	 */
	public static int launchAction(Context context, ActionInfo actionInfo, String url) {
		String packageName = actionInfo.getPackageName();
		if (!DownloadManager.isDownloading(context, actionInfo.getPackageName())
			&& packageName != null && !packageName.isEmpty()) {
			return -1;
		}
		return launchUrl(context, 1, url);
	}

	public static int launchTabAction(Context context, String tabKey, String query) {
		String searchUrl = buildSearchUrl(context, tabKey, query);
		// Records the hot-word event only when a search URL could be built.
		if (!TextUtils.isEmpty(searchUrl)) {
			ServiceRegistry.getEventModule().recordEvent(query, "out_hot_word");
		}
		return launchUrl(context, 0, searchUrl);
	}

	/**
	 * Opens the URL in the H5 detail activity with the current page code, route and widget query
	 * source. Unlike openSearchDetail, it clears the task rather than its top.
	 */
	public static void openH5Page(Context context, String baseUrl, String routePage) {
		if (context == null) {
			HiSearchLog.logInfo(TAG, "openH5Page context is null", new Object[0]);
			return;
		}
		Intent intent = new Intent(context, H5DetailSdkActivity.class);
		intent.putExtra("news_source", ActionLinkUtil.getCurrentPageCode());
		intent.putExtra("detail_url", baseUrl);
		intent.putExtra("route", routePage);
		intent.putExtra("query_source", QueryType.TYPE_WIDGET.getValue());
		intent.putExtra("home_enter_inner_key", "2");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Open3rdUtil.openActivityWithBundle(context, intent, makeDisplayOptions(), false);
		DeviceUtil5.setLaunchFlag(true);
	}
}
