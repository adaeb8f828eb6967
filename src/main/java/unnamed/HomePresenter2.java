/*
 * Presents the search home screen. It turns launch intents into StartupInfo and routes deep links,
 * search queries, news, H5 and short-video links to the attached SearchView. It also keeps the
 * toolbar and keyboard in step with account mode, privacy consent and channel config.
 * initFromIntent and handleNewIntent feed parseIntent, which traces and reports the launch, then
 * reaches processIntent through dispatchIntent, and from there handleDeepLink or parseEnterPage.
 * mStartupInfo and mStartIntent hold the current launch for refreshPage and saveState, while
 * hasConfigChanged compares cached snapshots with fresh values and overwrites them. The account
 * listener lives from attachView to detach, and the child account monitor from onStartPage to
 * onStop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.nb.searchmanager.analyzer.MoreWordsAnalyzerForOnline;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.SearchWord;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.load.ChannelConfig;
import com.huawei.search.model.server.newsugg.AppSugg;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.tms.TmsManagerHelper;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;
import com.huawei.search.ui.main.home.bean.MediaInfo;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.nlu.NluUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter2 extends BasePresenter<SearchView> implements CardRequestListener {
	private static final String TAG = "HomePresenter";

	/**
	 * Launch info for the page now shown. parseEnterPage, restoreState and updateStartupInfo
	 * replace it, and handleWebSearch and clearStartupInfo edit it in place. refreshPage and
	 * reportSearchEnter do nothing when it is null.
	 */
	public StartupInfo mStartupInfo;
	/**
	 * Intent behind mStartupInfo. saveState stores it under key_intent_data and restoreState reads
	 * it back. processIntent prefers it over the incoming intent when it re-parses without the
	 * enter page.
	 */
	public Intent mStartIntent;
	/**
	 * Last ChannelConfig returned by applyStartupInfo. hasConfigChanged compares it with a fresh
	 * one through Objects.equals to decide whether the toolbar needs an update.
	 */
	public ChannelConfig mChannelConfig;
	/**
	 * Taken once from ServiceRegistry.getLogModule(). It supplies config staleness and the
	 * enter-page-home and basic-version flags, and receives each new StartupInfo.
	 */
	public final LoadConfigProvider mConfigManager;

	/**
	 * Cached privacy-consent flag. It starts true until refreshStatus, restoreState or
	 * hasConfigChanged stores the real value, so the next hasConfigChanged sees any change.
	 */
	public boolean mPrivacyStatus = true;
	/**
	 * Last value of isChildUsingTime(). onChildAccountChanged only refreshes the page when a new
	 * value differs from it.
	 */
	public boolean mIsLastChildAccount;
	/**
	 * Last DeviceUtil5.isFullMode() result. onAccountModeChanged resets input and start info when
	 * it goes from true to false.
	 */
	public boolean mIsInnerMode;
	/**
	 * PersonalizedHomePageManager update time seen at the last hasConfigChanged. Any difference
	 * forces a refresh.
	 */
	public long mLastConfigUpdateTime;
	/**
	 * Set at the end of onStartPage and cleared in onStop. The account listener only re-checks
	 * child account state while it is set, and onStartPage starts the net data request only while
	 * it is still clear.
	 */
	public boolean mIsInit;
	/**
	 * Lets the first account callback re-initialise push even when the account does not look
	 * changed.
	 */
	public boolean mIsFirstLogin = true;
	/**
	 * Account from the previous listener callback, compared by isAccountChanged.
	 */
	public HuaweiAccount mLastAccount;
	public String mLastAccountId;

	/**
	 * Description of the first news-detail link handled. A later news-detail link with the same
	 * description and app id 5 or 6 returns true without being shown again.
	 */
	public String sChildAccountId;

	/**
	 * Account listener that attachView adds and detach removes. The constructor builds it because
	 * its lambda uses instance state.
	 */
	public final ConfigListener mExitChildAccountListener;

	/**
	 * Method-reference listener that onStartPage registers with ChildAccountMonitor and onStop
	 * unregisters.
	 */
	public final ChildAccountMonitor.Listener mExitChildAccountListener0 = this::onChildAccountChanged;

	public HomePresenter2() {
		// On each account update it re-checks child state, but only after onStartPage and in full
		// mode. It then lets a non-null view show its dialog. Overseas and in full mode, it
		// re-initialises push on the first callback or after an account switch. The account is
		// stored last so that isAccountChanged compares against the previous one.
		this.mExitChildAccountListener = (isChildAccount, account) -> {
			HiSearchLog.logVerbose(TAG, "Hms Account update, isLastChildAccount:%s, isCurrentChildAccount:%s", mIsLastChildAccount, isChildAccount);
			if (mIsInit && DeviceUtil5.isFullMode()) {
				onChildAccountChanged(isChildAccount);
			}
			if (null != this.view) {
				this.view.showDialog(account);
			}
			if (Utilities.isOverseas() && DeviceUtil5.isFullMode()) {
				if (mIsFirstLogin || isAccountChanged(account)) {
					PushStatusUtils.initPush();
					mIsFirstLogin = false;
				}
			}
			mLastAccount = account;
			mLastAccountId = HuaweiAccount.getAccountId();
		};
		mConfigManager = ServiceRegistry.getLogModule();
	}

	@Override
	public void detach() {
		// Unregisters the listener added in attachView so that account updates stop arriving after
		// detach.
		HmsAccountLogic.getInstance().removeListener(mExitChildAccountListener);
		super.detach();
	}

	/**
	 * Deferred start-up work. It signs in silently and sets up device helpers and the GrsUtil
	 * client on the calling thread. Service binding, NLU, sorting and dictionary setup are pushed
	 * to IO tasks. In full mode it also runs update checks, config reporting, net data requests,
	 * preloading and location.
	 */
	public void delayInit(Context context) {
		HmsAccountLogic.getInstance().signInSilently();
		DeviceUtil.init();
		ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
		threadPoolManager.executeIo(() -> {
			HiSearchLog.logInfo(TAG, "bind decision and dis service");
			HwSearchApp hwSearchApp = HwSearchApp.getInstance();
			DecisionServiceHelper.bindService(hwSearchApp);
			DisServiceHelper.bindService(hwSearchApp);
			RecommendInfoProvider.init();
			PackageUrlUtils.preload();
		});

		// The full-mode flag is read once and captured by the IO tasks below, so they all see the
		// same value even if the mode changes while they run.
		boolean isChildAccount = DeviceUtil5.isFullMode();
		// 初始化GRS
		GrsUtil.setGrsClient(0, isChildAccount);

		// Download, engine, ODMF and shopping setup run only in full mode. NLU, app sort, category
		// dictionary and analyzer setup run either way.
		threadPoolManager.executeIo(() -> {
			if (isChildAccount) {
				DownloadManager.getInstance().queryAllTasks();
				FastEngineLauncher.scheduleFastEngineInit();
				OdmfManager.initOdmfAsync();
				ShoppingWhiteListConfig.ensureLoaded();
				if (Utilities.isOverseas()) {
					PredictSuggestedMapping.init();
				}
			}
			// init nlu
			NluUtils.getInstance().init(context);
			AppSortManager.getInstance().initAll();
			AllCategoryDataUtil.initDict();
			MoreWordsAnalyzerForOnline.getInstance();
		});

		threadPoolManager.executeIo(() -> SearchScopeUtil.refreshScopeData(false));

		// Update check, config and TMS requests, data init, network fetch, preloading and location
		// start only in full mode.
		if (isChildAccount) {
			UpdateManagerFactory.checkUpdate();

			requestCommonConfig();
			TmsManagerHelper.requestCommonApi();

			DataInitializer.init(context);
			HttpHelper.startNetDataRequest(context);

			AppSugg instance = AppSugg.getInstance();
			String appSugg = JSON.toJSONString(instance);
			SearchPreloadManager.getInstance().preloadData();
			requestLocation(context);

		}

		// Click histories are loaded synchronously on the calling thread, unlike the IO tasks
		// above.
		AllCategoryDataUtil.loadClickHistory();
		ThirdAppClickSort.loadClickHistory();

		AppSugg instance = AppSugg.getInstance();
		String appSugg = JSON.toJSONString(instance);

		if (isChildAccount) {
			threadPoolManager.executeIo(() -> SearchHubNetHandler.getInstance().updateShortCut());
		}

		// Local app search content is queued last, on the IO pool.
		ThreadPoolManager.getInstance().executeIo(() ->
				LocalAppSearcher.getInstance().initAppSearchContent());
		HiSearchLog.logInfo(TAG, "delayInit finish");
	}

	/**
	 * A new intent is parsed with isColdStart true. parseIntent therefore marks it hidden and
	 * drops it when PageKeyGenerator.isDuplicateLaunch reports a repeat.
	 */
	public void handleNewIntent(Intent data, int launchTyp) {
		parseIntent(data, launchTyp, true);
		AppSessionTracker.onBackground();
	}

	/**
	 * Only updates the stored start info when hasState is true. A null intent is logged and
	 * ignored.
	 */
	public void handleIntent(Intent data, int createSource, boolean hasState) {
		if (data == null) {
			HiSearchLog.logErrorMessage(TAG, "onConfigurationChanged error, intent is null");
			return;
		}
		if (hasState) {
			updateStartupInfo(data, createSource);
		}
	}

	/**
	 * Short-video and H5 deep links in supported full mode wait for the view's data result. The
	 * enter page is parsed only when the result code is RESULT_OK; otherwise the stored
	 * intent and info are re-parsed.
	 */
	public final void dispatchIntent(Intent intent, StartupInfo startupInfo) {
		// Links that need no wait go straight to processIntent with the enter page parsed.
		if (!shouldHandleInner(startupInfo)) {
			processIntent(intent, startupInfo, true);
			return;
		}
		view.addDataObserver(result -> {
			processIntent(intent, startupInfo, result.getResultCode() == Activity.RESULT_OK);
		});
	}

	/**
	 * When shouldParseEnterPage is true, a deep link that handleDeepLink takes hides the search
	 * home, and anything else is parsed as a startup page. When it is false, the stored intent and
	 * info are re-parsed, falling back to the arguments when they are null, and handleEnterPage is
	 * skipped.
	 */
	public final void processIntent(Intent intent, StartupInfo startupInfo, boolean shouldParseEnterPage) {
		HiSearchLog.logVerbose(TAG, "handleIntent, intent:%s", intent);
		if (shouldParseEnterPage) {
			if (this.handleDeepLink(startupInfo)) {
				view.hideSearchHome();
			} else {
				this.parseEnterPage(intent, startupInfo, true);
			}
			return;
		}

		Intent activityIntent = this.mStartIntent;
		if (activityIntent == null) {
			activityIntent = intent;
		}

		StartupInfo currentStartInfo = this.mStartupInfo;
		if (currentStartInfo == null) {
			currentStartInfo = startupInfo;
		}

		this.parseEnterPage(activityIntent, currentStartInfo, false);
	}

	/**
	 * A restored bundle rebuilds state from the saved intent and skips intent parsing. A fresh
	 * start caches the status flags before initServices and parseIntent, so hasConfigChanged later
	 * compares against them.
	 */
	public void initFromIntent(Bundle savedInstanceState, Intent intent, int launchSource) {
		if (this.restoreState(savedInstanceState, launchSource)) {
			AppSessionTracker.onBackground();
		} else {
			this.refreshStatus();

			this.initServices(DeviceUtil5.isFullMode());
			this.parseIntent(intent, launchSource, false);
			AppSessionTracker.onBackground();
		}
	}

	/**
	 * Returns false only for a null bundle. Otherwise the saved intent, or null when the
	 * parcelable is not an Intent, is re-parsed into mStartupInfo and the config. The saved
	 * masking and home flags then drive the keyboard and toolbar, and the home flag is forced
	 * false when the mode is not NORMAL.
	 */
	public final boolean restoreState(Bundle savedInstanceState, int launchSource) {
		if (savedInstanceState == null) {
			return false;
		}
		SafeBundle bundle = new SafeBundle(savedInstanceState);
		Parcelable parcelable = bundle.getParcelable("key_intent_data");
		Intent intent = null;
		if (parcelable instanceof Intent) {
			intent = (Intent) parcelable;
		}
		this.mStartIntent = intent;
		this.mStartupInfo = PageKeyGenerator.parseStartupInfo(this.mStartIntent, launchSource);
		this.mChannelConfig = mConfigManager.applyStartupInfo(this.mStartupInfo);
		this.mPrivacyStatus = ConfigManager.getInstance().isPrivacyAgreed();
		boolean isMasking = bundle.getBoolean("key_is_masking_bg");
		boolean isShowHome = bundle.getBoolean("key_current_show_home");
		AppType appTyp = ServiceRegistry.getLogModule().getMode();
		if (appTyp != AppType.NORMAL) {
			isShowHome = false;
		}
		HiSearchLog.logVerbose(TAG, "restoreState, enterType:%s, isShowHome:%s. isMasking:%s", this.mStartupInfo.getAppId(), isShowHome, isMasking);
		this.view.setKeyboardVisible(isMasking);
		this.view.setToolbarState(isShowHome, false, false);
		return true;
	}

	/**
	 * Writes the three keys that restoreState reads back. A null mStartIntent is stored as null
	 * and comes back as a null intent.
	 */
	public void saveState(Bundle outState, boolean isShowHomePage, boolean isMasking) {
		outState.putBoolean("key_is_masking_bg", isMasking);
		outState.putBoolean("key_current_show_home", isShowHomePage);
		outState.putParcelable("key_intent_data", mStartIntent);
	}

	/**
	 * Pairs with detach, which removes the same listener.
	 */
	@Override
	public void attachView(SearchView searchView) {
		super.attachView(searchView);
		HmsAccountLogic.getInstance().addListener(mExitChildAccountListener);

	}

	/**
	 * Acts on deep links only. The /search path opens a result through handleSearchInfo, and
	 * otherwise a query link puts its URL into the search box. Anything else is ignored.
	 */
	public final void dispatchStartup(StartupInfo startupInfo) {
		if (!PageKeyGenerator.isDeepLink(startupInfo)) {
			return;
		}
		String name = startupInfo.getName();
		if ("/search".equals(name)) {
			handleSearchInfo(startupInfo);
			return;
		}

		if (PageKeyGenerator.isQueryLink(startupInfo)) {
			view.setQueryText(startupInfo.getUrl());
			return;
		}
	}


	/**
	 * Selected links report source push with an empty page. Otherwise app id "2" reports widget,
	 * with page_desktop for web view entries and page_search for the rest, and every other id
	 * reports deeplink with an empty page. For example, appId "2" with isWebView false gives
	 * (widget, "", page_search).
	 */
	public final void reportEnterSource(StartupInfo startupInfo, boolean isWebView) {
		String appId = startupInfo.getAppId();
		if (startupInfo.isSelected()) {
			ReporterManager.getInstance().setSearchInfo("push", "", "");
			return;
		}
		String sourType = "2".equals(appId) ? "widget" : "deeplink";
		String pageId = "";
		if ("2".equals(appId)) {
			if (isWebView) {
				pageId = "page_desktop";
			} else {
				pageId = "page_search";
			}
		}
		ReporterManager.getInstance().setSearchInfo(sourType, "", pageId);
	}


	/**
	 * Builds {module: name, status: "1" or "0"}. A JSON error is only logged, and the object is
	 * returned with whatever was put into it.
	 */
	public final JSONObject buildReportObject(String paramsName, boolean isOpen) {
		JSONObject object = new JSONObject();
		try {
			object.put("module", paramsName);
			object.put("status", isOpen ? "1" : "0");
		} catch (JSONException e) {
			HiSearchLog.logInfo(TAG, "buildReportObject json exception");
		}
		return object;
	}

	/**
	 * Reports the consent switches only when TimeUtil.isWithinInterval says the stored
	 * LastTimeRequestCommonConfig time is outside the interval. A missing stored time reads as 0.
	 */
	public final void requestCommonConfig() {
		long lastRequestCommonConfig = SharedPrefsUtil.getLong("HotDataCommonInfo", "LastTimeRequestCommonConfig", 0);
		if (!TimeUtil.isWithinInterval(System.currentTimeMillis(), lastRequestCommonConfig)) {
			// Switch values are read on the IO thread, so the report reflects their state when the
			// task runs, not when it was queued.
			ThreadPoolManager.getInstance().executeIo(() -> {
				ConfigManager config = ConfigManager.getInstance();
				boolean knlgUpAgrd = config.isKnowledgeUpdateAgreed();
				boolean baiduAgrd = config.isBaiduAgreed();
				boolean udbAgrd = config.isUdbAgreed();
				boolean detketAgrd = config.isDetectAgreed();
				boolean childModAgrd = config.isChildModeAgreed();
				boolean lbsAgrd = config.isLbsAgreed();
				boolean insSearchAllowed = config.isInstantSearchAllowed();
				boolean bluePrAgrd = config.isBlueprintAgreed();
				boolean couPrAgrd = config.isCouponAgreed();
				boolean baiAdsAllow = config.isBaiduAdsAllowed();
				boolean olReAgrd = config.isOnlineRecommendAgreed();
				boolean openHwBoardAgrd = config.isOpenHwBoardAgreed();
				boolean hwNewsAdEnabled = config.isHwNewsAdEnabled();

				// Fifteen entries numbered 1 to 15 go into one JSON array. The array is serialised
				// as a string under the content key.
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
				JSONArray content = new JSONArray();
				JSONObject params1 = buildReportObject("1", knlgUpAgrd);
				JSONObject params2 = buildReportObject("2", baiduAgrd);
				JSONObject params3 = buildReportObject("3", udbAgrd);
				JSONObject params4 = buildReportObject("4", detketAgrd);
				JSONObject params5 = buildReportObject("5", childModAgrd);
				JSONObject params6 = buildReportObject("6", lbsAgrd);
				JSONObject params7 = buildReportObject("7", insSearchAllowed);
				JSONObject params8 = buildReportObject("8", bluePrAgrd);
				JSONObject params9 = buildReportObject("9", couPrAgrd);
				JSONObject params10 = buildReportObject("10", baiAdsAllow);
				JSONObject params11 = buildReportObject("11", bluePrAgrd);
				JSONObject params12 = buildReportObject("12", olReAgrd);
				JSONObject params13 = buildReportObject("13", openHwBoardAgrd);
				JSONObject params14 = buildReportObject("14", insSearchAllowed);
				JSONObject params15 = buildReportObject("15", hwNewsAdEnabled);
				content.put(params1);
				content.put(params2);
				content.put(params3);
				content.put(params4);
				content.put(params5);
				content.put(params6);
				content.put(params7);
				content.put(params8);
				content.put(params9);
				content.put(params10);
				content.put(params11);
				content.put(params12);
				content.put(params13);
				content.put(params14);
				content.put(params15);
				map.put("content", content.toString());
				ReporterManager.getInstance().reportCommonConfig(map);
			});
		}
	}

	/**
	 * Refreshes the location only when Utilities.isOverseas() is false. Any exception is logged
	 * and swallowed so that delayInit carries on.
	 */
	public final void requestLocation(Context context) {
		if (!Utilities.isOverseas()) {
			try {
				SearchLocationManager.getSharedInstance().refreshLocation(context);
			} catch (Exception e) {
				HiSearchLog.logErrorMessage(TAG, "delayInit requestLocation error");
			}
		}
	}

	/**
	 * Replaces mStartupInfo from the intent and reapplies it to the config. Unlike restoreState it
	 * does not store the returned ChannelConfig, so the next hasConfigChanged compares against the
	 * older snapshot.
	 */
	public final void updateStartupInfo(Intent intent, int launchSource) {
		if (intent == null) {
			return;
		}
		this.mStartupInfo = PageKeyGenerator.parseStartupInfo(intent, launchSource);
		this.mConfigManager.applyStartupInfo(this.mStartupInfo);
		this.view.dismissKeyboard();
	}

	/**
	 * When the child-time state differs from the cached one, it shows the search home if the
	 * network dialog is showing and the new state is child, and otherwise re-parses the current
	 * page. The cache is only updated on the refresh path, through parseEnterPage and
	 * hasConfigChanged. Every call that does not return early ends by marking the network dialog
	 * as showing.
	 */
	public final void onChildAccountChanged(boolean isChildAccount) {
		if (mIsLastChildAccount != isChildAccount) {
			if (NetworkDialogHelper.getInstance().isShowing() && isChildAccount) {
				this.view.showSearchHome();
				return;
			}
			refreshPage();
		}
		NetworkDialogHelper.getInstance().setShowing(true);
	}


	/**
	 * Runs on each page start. In full mode it starts a force refresh once its interval has
	 * elapsed. When the caller's isChildAccount is false, it resets the GrsUtil client and account
	 * mode, and in full mode repeats the start-up requests and re-checks child-time state. It then
	 * registers the monitor, retries sign-in and reports the search entry.
	 */
	public void onStartPage(boolean isChildAccount, Context context) {
		boolean isChild = DeviceUtil5.isFullMode();
		if (isChild && ForceRefreshManager.getInstance().isRequestIntervalElapsed()) {
			ForceRefreshManager.getInstance().recordEnterHomeRequestTime();
			ForceRefreshManager.getInstance().startForceRefreshRequest(2);
		}
		AppSessionTracker.onForeground();
		if (!isChildAccount) {
			GrsUtil.setGrsClient(0, isChild);
			onAccountModeChanged(isChild);
		}
		if (!isChildAccount && isChild) {
			DownloadManager.getInstance().queryAllTasks();
			UpdateManagerFactory.checkUpdate();
			requestCommonConfig();
			if (!mIsInit) {
				HttpHelper.startNetDataRequest(context);
			}
			SearchPreloadManager.getInstance().preloadData();

			onChildAccountChanged(HmsAccountLogic.isChildUsingTime());
		}
		if (isChild && Utilities.isOverseas()) {
			SeadHubManager.initSeadHub((tmp) -> {
				HiSearchLog.logInfo(TAG, "SeadHubManager init");
			});
		}
		mIsInit = true;
		ChildAccountMonitor.getInstance().register(mExitChildAccountListener0);
		HmsAccountLogic.getInstance().retrySignIn();
		reportSearchEnter();
	}

	/**
	 * Clears mIsInit so that account callbacks stop refreshing the page. It also marks the config
	 * as updated and unregisters the monitor from onStartPage.
	 */
	public void onStop() {
		mIsInit = false;
		mConfigManager.markUpdated();
		ChildAccountMonitor.getInstance().unregister();
	}

	/**
	 * Returns true only when the intent carries inner startup info and a non-empty truncated web
	 * search query. In that case the query is saved to history as h5 and shown as a result. Before
	 * that, non-NORMAL inner info overwrites sign, region, name, app id and URI of mStartupInfo
	 * and the intent's data. These edits stay even when false is returned.
	 */
	public final boolean handleWebSearch(Intent intent) {
		if (intent == null) {
			return false;
		}
		if (!PageKeyGenerator.hasInnerStartupInfo(intent)) {
			return false;
		}

		StartupInfo webStartupInfo = intent.getParcelableExtra("home_key_inner_startup_info");

		if (PageKeyGenerator.getAppType(webStartupInfo) != AppType.NORMAL) {
			this.mStartupInfo.setSign(webStartupInfo.getSign());
			this.mStartupInfo.setRegion(webStartupInfo.getRegion());
			this.mStartupInfo.setName(webStartupInfo.getName());
			this.mStartupInfo.setAppId(webStartupInfo.getAppId());
			this.mStartupInfo.setUri(webStartupInfo.getUri());
			intent.setData(mStartupInfo.getUri());
			intent.removeExtra("home_enter_inner_key");
		}

		if (webStartupInfo != null) {
			// The icon URL is copied when present. Otherwise large icon links set it to "0" and
			// small icon links to "1".
			if (!TextUtils.isEmpty(webStartupInfo.getIconUrl())) {
				this.mStartupInfo.setIconUrl(webStartupInfo.getIconUrl());
			} else if (PageKeyGenerator.isLargeIconLink(webStartupInfo)) {
				this.mStartupInfo.setIconUrl("0");
			} else if (PageKeyGenerator.isSmallIconLink(webStartupInfo)) {
				this.mStartupInfo.setIconUrl("1");
			}

			// Open-news links also copy URI, name, extra, subtitle, type and tag onto the current
			// start info.
			if (PageKeyGenerator.isOpenNewsLink(webStartupInfo)) {
				HiSearchLog.logInfo(TAG, "opennews path is support!!");
				this.mStartupInfo.setUri(webStartupInfo.getUri());
				this.mStartupInfo.setName(webStartupInfo.getName());
				this.mStartupInfo.setExtra(webStartupInfo.getExtra());
				this.mStartupInfo.setSubtitle(webStartupInfo.getSubtitle());
				this.mStartupInfo.setType(webStartupInfo.getType());
				this.mStartupInfo.setTag(webStartupInfo.getTag());
			}
		}

		String query = StringUtils.truncate(intent.getStringExtra("home_key_web_search_content"));
		if (!TextUtils.isEmpty(query)) {
			ServiceRegistry.getSearchHistoryModule().addRecord(query, "h5");
			ReporterManager.getInstance().setSearchInfo("home", "", "page_home");
			view.showSearchResult(2, query, "h5", null);
			return true;
		}
		return false;
	}

	/**
	 * Returns false without reporting when the URL is empty. Otherwise it reports a web view entry
	 * and, overseas, logs a click for top links with package name "106". It then shows the result
	 * with the category from the cover URL, push or deepLink as the source, and the Base64-decoded
	 * summary.
	 */
	public final boolean handleSearchInfo(StartupInfo startupInfo) {
		String url = startupInfo.getUrl();
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		reportEnterSource(startupInfo, true);

		String coverUrl = startupInfo.getCoverUrl();

		if (Utilities.isOverseas()) {
			if (startupInfo.isTop() && "106".equals(startupInfo.getPackageName())) {
				CardExposureReporter.getInstance().report("hiboard_click");
			}
		}
		boolean isSelected = startupInfo.isSelected();
		view.showSearchResult(PageKeyGenerator.getCategoryId(coverUrl), url,
				isSelected ? "push" : "deepLink", new String(SafeBase64.decode(startupInfo.getSummary(), 2)));
		return true;
	}

	/**
	 * Always returns true. It searches the URL as a word with the category from the cover URL and
	 * reports a non-web-view entry.
	 */
	public final boolean handleStartPage(StartupInfo startupInfo) {
		SearchParams params = new SearchParams();
		params.setSearchWord(SearchWord.fromWord(startupInfo.getUrl(), 2));
		params.setCategoryId(PageKeyGenerator.getCategoryId(startupInfo.getCoverUrl()));
		reportEnterSource(startupInfo, false);
		view.search(params, true);
		return true;
	}

	/**
	 * 处理ShortVideo跳转
	 */
	public final boolean handleVideoLink(StartupInfo startupInfo) {
		// The description, not the link URI, is parsed as the deep link passed to the view. The
		// URI is only used to record the app start.
		if (!PageKeyGenerator.isShortVideoLink(startupInfo)) {
			return false;
		}
		Uri uri = Uri.parse(startupInfo.getDescription());

		view.handleDeepLink(uri, null);

		AppSessionTracker.onAppStart("ShortVideoPageActivity", startupInfo.getUri());
		return true;
	}

	/**
	 * 处理h5跳转
	 */
	public final boolean handleH5Link(StartupInfo startupInfo) {
		if (!PageKeyGenerator.isH5Link(startupInfo)) {
			return false;
		}
		// The target is built from the version field. An encoding error returns false, so
		// handleDeepLink then tries handleVideoLink.
		try {
			String targetUrl = SearchUrlBuilder.build(startupInfo.getVersion());

			view.searchWithQuery(targetUrl, startupInfo.getColor(), null);
			AppSessionTracker.onAppStart("H5DetailsActivity", startupInfo.getUri());
		} catch (UnsupportedEncodingException e) {
			HiSearchLog.logErrorMessage(TAG, "parseH5DeepLink error, not support url");
			return false;
		}
		return true;
	}

	/**
	 * 处理opennews跳转：资讯详情、h5资讯和资讯视频
	 */
	public final boolean handleOpenNews(StartupInfo startupInfo) {
		// A news-detail link needs a description. A repeat of the stored description with app id 5
		// or 6 returns true with nothing shown. Only type "1" shows a push result, and it returns
		// isHidden, which parseIntent set from isColdStart. Any other type returns false.
		if (PageKeyGenerator.isNewsDetailLink(startupInfo)) {
			if (TextUtils.isEmpty(startupInfo.getDescription())) {
				return false;
			}
			if (TextUtils.equals(sChildAccountId, startupInfo.getDescription())
					&& ("6".equals(startupInfo.getAppId()) || "5".equals(startupInfo.getAppId()))) {
				return true;
			}
			if (TextUtils.isEmpty(sChildAccountId)) {
				sChildAccountId = startupInfo.getDescription();
			}
			view.applyStartupInfo(startupInfo);
			HiSearchLog.logInfo(TAG, "bgType: " + startupInfo.getType());
			if (startupInfo.getType().equals("1")) {
				ReporterManager.getInstance().setSearchInfo("push", "", "");
				view.showSearchResult(PageKeyGenerator.getCategoryId(startupInfo.getCategory()),
						startupInfo.getUrl(), "push", new String(SafeBase64.decode(startupInfo.getSummary(), 2)));
				return startupInfo.isHidden();
			}
			return false;
		}
		// H5 and video news links behave like handleH5Link and handleVideoLink, but they pass the
		// StartupInfo on to the view.
		if (PageKeyGenerator.isNewsH5Link(startupInfo)) {
			try {
				String targetUrl = SearchUrlBuilder.build(startupInfo.getDescription());
				view.searchWithQuery(targetUrl, startupInfo.getColor(), startupInfo);
				AppSessionTracker.onAppStart("H5DetailsActivity", startupInfo.getUri());
				return true;
			} catch (UnsupportedEncodingException e) {
				HiSearchLog.logErrorMessage(TAG, "parseH5DeepLink error, not support url");
				return false;
			}
		}
		if (PageKeyGenerator.isNewsVideoLink(startupInfo)) {
			Uri uri = Uri.parse(startupInfo.getDescription());
			view.handleDeepLink(uri, startupInfo);
			AppSessionTracker.onAppStart("ShortVideoPageActivity", startupInfo.getUri());
			return true;
		}
		return false;
	}

	/**
	 * Returns false while child-using time is active, outside full mode, or for non-deep links.
	 * Otherwise it tries open-news, then H5, then short-video handling, and returns whether one of
	 * them took the link.
	 */
	public final boolean handleDeepLink(StartupInfo startupInfo) {
		if (HmsAccountLogic.isChildUsingTime()) {
			return false;
		}
		boolean isChildMod = DeviceUtil5.isFullMode();
		if (!isChildMod) {
			return false;
		}
		if (!PageKeyGenerator.isDeepLink(startupInfo)) {
			return false;
		}
		if (PageKeyGenerator.isOpenNewsLink(startupInfo)) {
			return handleOpenNews(startupInfo);
		}
		if (handleH5Link(startupInfo)) {
			return true;
		}
		return handleVideoLink(startupInfo);
	}

	/**
	 * 是否需要先等待页面结果再处理跳转
	 *
	 * @param startupInfo 启动信息
	 * @return true: 短视频或h5跳转
	 */
	public final boolean shouldHandleInner(StartupInfo startupInfo) {
		if (!PageKeyGenerator.isDeepLink(startupInfo)) {
			return false;
		}
		boolean isChildMod = DeviceUtil5.isFullMode();
		if (!isChildMod) {
			return false;
		}
		// ChildModeUtil.isSupported also gates the wait, so on unsupported devices links are
		// processed at once.
		if (!ChildModeUtil.isSupported()) {
			return false;
		}
		return PageKeyGenerator.isShortVideoLink(startupInfo) || PageKeyGenerator.isH5Link(startupInfo);
	}

	/**
	 * Does nothing unless the view reports loading. Leaving inner mode, with true cached and false
	 * passed in, clears input and start info, refreshes feature flags and shows the home toolbar.
	 * In every loading case the new mode is cached.
	 */
	public final void onAccountModeChanged(boolean isChildAccount) {
		if (!view.isLoading()) {
			return;
		}
		if (mIsInnerMode && !isChildAccount) {
			this.view.clearInput();
			clearStartupInfo();
			mConfigManager.refreshFeatureFlag();
			this.view.setKeyboardVisible(mConfigManager.isBasicVersion());
			this.view.setToolbarState(true, false, true);
		}
		mIsInnerMode = isChildAccount;
	}

	/**
	 * The parsed info is marked hidden according to isColdStart. With isColdStart true, a
	 * duplicate launch stops here before any tracing or reporting.
	 */
	public final void parseIntent(Intent intent, int launchSource, boolean isColdStart) {
		StartupInfo startupInfo = PageKeyGenerator.parseStartupInfo(intent, launchSource);
		startupInfo.setHidden(isColdStart);
		if (isColdStart) {
			boolean isFinished = PageKeyGenerator.isDuplicateLaunch(startupInfo);
			if (isFinished) {
				return;
			}
		}
		StartupTraceHelper.traceStartup(startupInfo, intent);
		reportPushClick(startupInfo);
		// Deep links outside full mode go through view.removeDataObserver with a callback. The
		// callback finishes the view for non-NORMAL app types that are still outside full mode,
		// and otherwise dispatches as usual.
		if (needsLoginRedirect(startupInfo)) {
			view.removeDataObserver(dataResult -> {
				if (PageKeyGenerator.getAppType(startupInfo) != AppType.NORMAL
						&& !DeviceUtil5.isFullMode()) {
					view.finish();
				} else {
					dispatchIntent(intent, startupInfo);
				}
			});
			return;
		}
		dispatchIntent(intent, startupInfo);
	}

	/**
	 * True only for deep links while DeviceUtil5.isFullMode() is false.
	 */
	public final boolean needsLoginRedirect(StartupInfo startupInfo) {
		if (!PageKeyGenerator.isDeepLink(startupInfo)) {
			return false;
		}
		return !DeviceUtil5.isFullMode();
	}

	/**
	 * Only selected links with a URI report. The push flag is "1" when PushTaskID is present and
	 * "0" when it is empty or missing, and a search entry with mode 1 is reported as well.
	 */
	public final void reportPushClick(StartupInfo startupInfo) {
		Uri uri = startupInfo.getUri();
		if (uri == null) {
			HiSearchLog.logErrorMessage(TAG, "reportPushNoticeClick deeplinkUri is null");
			return;
		}

		String pushTaskId = DeviceUtil5.getQueryParameter(uri, "PushTaskID");
		if (startupInfo.isSelected()) {
			ReporterManager.getInstance().reportPushNoticeClick(pushTaskId, uri.toString(), TextUtils.isEmpty(pushTaskId) ? "0" : "1");
			ReporterManager.getInstance().reportSearchEnter(PageKeyGenerator.getEnterSource(), 1, startupInfo.getUrl());
		}
	}

	/**
	 * Clears input and re-parses the stored page without the startup-page step. A null
	 * mStartupInfo is logged and skipped, while a null mStartIntent is passed through.
	 */
	public void refreshPage() {
		if (mStartupInfo == null) {
			HiSearchLog.logErrorMessage(TAG, "onChildAccount error, startupInfo is null");
			return;
		}
		HiSearchLog.logVerbose(TAG, "onChildAccount, refreshPage");
		this.view.clearInput();
		parseEnterPage(mStartIntent, mStartupInfo, false);
	}

	/**
	 * The old app type is read before the fields are replaced. hasConfigChanged runs before any
	 * early return, so its cached snapshots always advance. After the web-search check, the cards
	 * refresh, the keyboard follows the basic-version flag, and a startup page may be taken by
	 * handleEnterPage. Otherwise the toolbar follows the enter-home config, and refreshes when the
	 * config is stale or changed.
	 */
	public final void parseEnterPage(Intent intent, StartupInfo startupInfo, boolean isStartupPage) {
		AppType oldEnterType = PageKeyGenerator.getAppType(this.mStartupInfo);

		this.mStartIntent = intent;
		this.mStartupInfo = startupInfo;
		boolean isOverTime = mConfigManager.isConfigStale();
		boolean isUpdate = hasConfigChanged();
		// Staleness alone also counts as an update.
		isUpdate = isOverTime | isUpdate;

		HiSearchLog.logVerbose(TAG, "parseEnterPage,enterType:%s, isOverTime:%s, configData isChanged:%s", mStartupInfo.getAppId(), isOverTime, isUpdate);
		if (handleWebSearch(intent)) {
			return;
		}
		this.view.refreshCards();
		this.view.setKeyboardVisible(mConfigManager.isBasicVersion());

		if (isStartupPage && handleEnterPage(this.mStartupInfo)) {
			return;
		}
		// Input is cleared when the config is stale or the previous page came from a non-NORMAL
		// app type.
		if (isOverTime || oldEnterType != AppType.NORMAL) {
			this.view.clearInput();
		}
		boolean enterHome = mConfigManager.isEnterPageHome();
		if (!enterHome && "2".equals(mStartupInfo.getAppId())) {
			ReporterManager.getInstance().setSearchInfo("widget", "", "page_search");
		}
		this.view.setToolbarState(enterHome, mStartupInfo.isLocked(), isUpdate);
	}

	public final void reportSearchEnter() {
		if (mStartupInfo == null) {
			HiSearchLog.logVerbose(TAG, "reportSearchEnter2001", "report error, mStartupInfo is null");
			return;
		}
		// A null view counts as not in search mode.
		boolean isInSearchMode = view != null && view.isInSearchMode();

		int enterMode;
		// Mode 1 applies to the /search path or when the view is in search mode. Otherwise it is 0
		// when the config enters the home page and 2 when it does not. For example, a widget
		// launch with enter-home off reports 2.
		if ("/search".equals(mStartupInfo.getName()) || isInSearchMode) {
			enterMode = 1;
		} else {
			enterMode = mConfigManager.isEnterPageHome() ? 0 : 2;
		}
		String url = mStartupInfo.getUrl();
		ReporterManager.getInstance().reportSearchEnter(PageKeyGenerator.getEnterSource(), enterMode, url);
	}

	/**
	 * Only deep links in full mode proceed, and they clear input first. /asr, when supported,
	 * scrolls to the top, and /search is handled even during child-using time, after which
	 * child-using time stops the rest. A non-NORMAL mode searches with media info, and only then
	 * are /startpage and query links tried.
	 */
	public final boolean handleEnterPage(StartupInfo startupInfo) {
		// 1.process deeplink or internal url
		if (!PageKeyGenerator.isDeepLink(startupInfo)) {
			return false;
		}
		boolean isChildMode = DeviceUtil5.isFullMode();

		if (!isChildMode) {
			return false;
		}
		this.view.clearInput();
		String name = startupInfo.getName();
		if (DeviceFlagUtils.isAsrSupported() && "/asr".equals(name)) {
			view.scrollToTop();
			return true;
		}
		if ("/search".equals(name)) {
			return handleSearchInfo(startupInfo);
		}
		if (HmsAccountLogic.isChildUsingTime()) {
			return false;
		}
		AppType appType = ServiceRegistry.getLogModule().getMode();
		if (appType != AppType.NORMAL) {
			ReporterManager.getInstance().reportSign(startupInfo.getSign());
			return handleNormalSearch(startupInfo, appType);
		}
		if ("/startpage".equals(name)) {
			return handleStartPage(startupInfo);
		}
		if (PageKeyGenerator.isQueryLink(startupInfo)) {
			return handleSearchWord(startupInfo);
		}
		return false;
	}

	/**
	 * Returns false when the config enters the home page, leaving parseEnterPage to set the
	 * toolbar. Otherwise it searches the URL as a word.
	 */
	public final boolean handleSearchWord(StartupInfo startupInfo) {
		if (mConfigManager.isEnterPageHome()) {
			return false;
		}
		SearchParams params = new SearchParams();
		params.setSearchWord(SearchWord.fromWord(startupInfo.getUrl(), 2));
		reportEnterSource(startupInfo, false);
		view.search(params, true);
		return true;
	}

	/**
	 * 处理正常搜索
	 */
	public final boolean handleNormalSearch(StartupInfo startupInfo, AppType appType) {
		// Always returns true. The URL becomes the query, the cover URL the tab key, and the mode
		// with the link's region forms the media info.
		SearchParams params = new SearchParams();
		params.setQuery(startupInfo.getUrl());
		params.setTabKey(startupInfo.getCoverUrl());
		params.setMediaInfo(new MediaInfo(appType, startupInfo.getRegion()));
		view.search(params, true);
		return true;
	}

	/**
	 * Only in a non-NORMAL mode, it resets mStartupInfo to app id "8" with no sign, region, name
	 * or URI and reapplies it. mStartupInfo must be set beforehand.
	 */
	public final void clearStartupInfo() {
		if (ServiceRegistry.getLogModule().getMode() != AppType.NORMAL) {
			mStartupInfo.setAppId("8");
			mStartupInfo.setSign(null);
			mStartupInfo.setRegion(null);
			mStartupInfo.setName(null);
			mStartupInfo.setUri((Uri) null);
			mConfigManager.applyStartupInfo(mStartupInfo);
		}
	}

	/**
	 * With no previous account, any non-null account counts as a change. Otherwise a null account,
	 * or a current getAccountId() that differs from mLastAccountId, does. The id comes from the
	 * static getter, not from the argument.
	 */
	public final boolean isAccountChanged(HuaweiAccount account) {
		if (mLastAccount == null) {
			return account != null;
		}
		return account == null
				|| !TextUtils.equals(mLastAccountId, HuaweiAccount.getAccountId());
	}

	/**
	 * ODMF is initialised only in full mode. The hot app cache is cleared on the calc pool and
	 * category data is enabled either way.
	 */
	public final void initServices(boolean isChildAccount) {
		if (isChildAccount) {
			OdmfManager.initOdmfAsync();
		}
		ThreadPoolManager.getInstance().executeCalc(HotAppManager::clearHotAppCache);
		AllCategoryDataUtil.setEnabled(true);
	}

	/**
	 * Compares fresh values with the cached ones and then overwrites the cache, so a second call
	 * with nothing new returns false. For example, if privacy was cached true and is now false,
	 * this call returns true and stores false. The next call then returns false unless something
	 * else changed.
	 */
	public final boolean hasConfigChanged() {
		ChannelConfig curConfig = mConfigManager.applyStartupInfo(mStartupInfo);
		boolean isChildAccount = DeviceUtil5.isFullMode();
		boolean isTargetPrivacy = ConfigManager.getInstance().isPrivacyAgreed();
		boolean isLastChildAccount = HmsAccountLogic.isChildUsingTime();
		long lastConfigUpdateTime = PersonalizedHomePageManager.getUpdateTime();
		boolean hasConfigChanged = (mPrivacyStatus != isTargetPrivacy) || (mIsLastChildAccount != isLastChildAccount) || (isChildAccount != mIsInnerMode);
		boolean isNeedRefresh = !Objects.equals(mChannelConfig, curConfig) || hasConfigChanged || lastConfigUpdateTime != mLastConfigUpdateTime;
		mChannelConfig = curConfig;
		mPrivacyStatus = isTargetPrivacy;
		mIsLastChildAccount = isLastChildAccount;
		mIsInnerMode = isChildAccount;
		mLastConfigUpdateTime = lastConfigUpdateTime;
		return isNeedRefresh;
	}

	/**
	 * Seeds the caches that hasConfigChanged compares, without touching mChannelConfig or the
	 * stored update time.
	 */
	public final void refreshStatus() {
		mIsInnerMode = DeviceUtil5.isFullMode();
		mIsLastChildAccount = HmsAccountLogic.isChildUsingTime();
		mPrivacyStatus = ConfigManager.getInstance().isPrivacyAgreed();
	}
}
