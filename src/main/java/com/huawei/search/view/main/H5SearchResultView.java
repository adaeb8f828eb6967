package com.huawei.search.view.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.ads.jsb.JsbConfig;
import com.huawei.hms.ads.jsb.PPSJsBridge;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.NestedScrollingWebView;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;

import unnamed.BitmapCodec;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager;
import unnamed.ConsentManager;
import unnamed.DeepLinkChecker;
import unnamed.DeviceFeatures;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HeaderUtil;
import unnamed.HexCodec2;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.IconCache;
import unnamed.InternetSuggestion;
import unnamed.LinkAppUtil;
import unnamed.MaintainReporterManager;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.QueryType;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;
import unnamed.SearchLocationManager;
import unnamed.SecretUtil;
import unnamed.ShoppingWhiteListConfig;
import unnamed.SystemPropertyKeys;
import unnamed.AdConfigChecker;
import unnamed.CategoryUtils;
import unnamed.ChannelInfoProvider;
import unnamed.Utilities;
import unnamed.UserSession;
import unnamed.VideoUtils;
import unnamed.WebViewSettingsUtil;

/**
 * 继承SearchResultView，基于H5实现的结果页面
 **/

@SuppressLint({"NewApi"})
public class H5SearchResultView extends SearchResultView implements UserSession {
    private static final String TAG = "H5SearchResultView";

    // Gson target type for h5Param; a LinkedHashMap keeps the JSON key order, so buildUrl appends
    // the extra parameters in the order they were written.
    public static final Type mapType = new TypeToken<LinkedHashMap<String, String>>() {
    }.getType();

    // Static, so it is shared by every instance; updateToolbarVisibility sets it true when the
    // loaded URL's fragment asks to hide the search bar and false otherwise.
    public static boolean searchBarHidden = false;

    // Created in initSettings on each WebView setup and destroyed in loadTabData.
    public PPSJsBridge jsBridge;

    /**
     * 搜索结果的父布局
     **/
    public RelativeLayout parentLayout2;

    /**
     * 加载进度条
     **/
    public ProgressBar progressBar;

    /**
     * 内嵌web页面
     **/
    public NestedScrollingWebView webView;

    // Wraps the current WebView; it is built in initSettings, rebuilt in handleReceivedError, and
    // passed to HeaderUtil.buildHeaders for loads that are not overseas.
    public SafeGetUrl safeGetUrl;

    // Found inside the inflated web content; releaseResources and releaseWebView look up the same
    // h5_content id to detach the WebView.
    public FrameLayout webContainer;

    // JSON object of extra query parameters; buildUrl appends its non-empty pairs once and then
    // sets it to null, so only the next URL built gets them.
    public String h5Param;

    /**
     * 搜索词
     **/
    public String searchQuery;

    /**
     * 反馈页面信息bean
     **/
    public FeedbackPageInfo feedbackPageInfo;

    // Display name of the tab for the current category, set by getTabConfig; it ends the
    // default-view title and is sent with URL override reports.
    public String tabParam = "";

    // Set just before loadSearchUrl and read in onPageFinished so reportWebShow can measure from
    // the start of the load.
    public long loadStartTime;

    // Recorded only on the non-overseas path of loadSearchUrl; a tapped URL equal to it is handed
    // back to the WebView instead of being opened elsewhere.
    public String loadedUrl;

    // Set true by each WebResourceRequest URL override and cleared in onPageFinished; a page that
    // finishes with no override since the last finish turns on setRequestDisallowIntercept.
    public boolean urlLoading = false;

    // Set from the category's tab config; it picks the no-result image and default icon, stops the
    // dark flag for "music", and hides the progress bar for an empty key or "h5_apps".
    public String tabKey = "";

    /**
     * 是否需要搜索
     **/
    public boolean needSearch = true;

    /**
     * 加载超时处理，超时后显示错误页
     **/
    public final Handler timeoutHandler = new Handler(message -> {
        // What 0 is the load timeout posted by loadSearchUrl; it is removed when progress reaches
        // 80, when onPageFinished sees progress of at least 80, and in hideNoNetworkLayout.
        if (message.what == 0) {
            showErrorPage();
        }
        // Every message is reported as handled, including ones with other what values, which are
        // ignored.
        return true;
    });

    // Consulted in loadSearchUrl: a URL on its force-dark-off list keeps FORCE_DARK_OFF even in
    // night mode.
    public final ShoppingWhiteListConfig darkModeFilter;

    // Both constructors store the context and create the dark mode filter, so darkModeFilter is
    // never null.
    public H5SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        darkModeFilter = new ShoppingWhiteListConfig();
    }

    public H5SearchResultView(Context context, ResultPresenter presenter) {
        super(context, presenter);
        this.context = context;
        darkModeFilter = new ShoppingWhiteListConfig();
    }

    /**
     * 支持子标签的H5卡片category、tabkey标识策略
     **/
    public static String getTabKeyForCategory(int chip, int category) {
        // Returns "" when no tab matches the category. With a tab key of "news", chip 0 gives
        // "news-instant", while chip 2 or the parse-failure value -1 gives "news".
        String tabKey = "";
        ResultTabConfig tab = CategoryUtils.findTabByCategory(category);
        if (tab != null) {
            tabKey = tab.getTabKey();
            // chip为0时追加"-instant"后缀
            if (chip == 0) {
                tabKey = tabKey + "-instant";
            }
        }
        return tabKey;
    }

    /**
     * 获取标签名称
     **/
    public static String getTabParam(H5SearchResultView H5SearchResultView) {
        // These static accessors let the inner client classes reach the outer fields through
        // H5SearchResultView.this.
        return H5SearchResultView.tabParam;
    }

    /**
     * 通过intent打开deeplink
     **/
    public static boolean openDeepLink(H5SearchResultView H5SearchResultView, String scheme, String url, int chip) {
        return H5SearchResultView.openDeepLink(scheme, url, chip);
    }

    /**
     * 设置url加载标志
     **/
    public static boolean setUrlLoading(H5SearchResultView H5SearchResultView, boolean urlLoading) {
        // Returns the value just stored, so a caller can use the assignment result.
        H5SearchResultView.urlLoading = urlLoading;
        return H5SearchResultView.urlLoading;
    }

    /**
     * 获取url加载标志
     **/
    public static boolean isUrlLoading(H5SearchResultView H5SearchResultView) {
        return H5SearchResultView.urlLoading;
    }

    /**
     * 设置webview
     **/
    public static NestedScrollingWebView setWebView(H5SearchResultView H5SearchResultView,
            NestedScrollingWebView webView) {
        // Passing null clears the field; releaseWebView assigns the returned null back to webView.
        H5SearchResultView.webView = webView;
        return H5SearchResultView.webView;
    }

    /**
     * 设置SafeGetUrl
     **/
    public static SafeGetUrl setSafeGetUrl(H5SearchResultView H5SearchResultView, SafeGetUrl safeGetUrl) {
        H5SearchResultView.safeGetUrl = safeGetUrl;
        return safeGetUrl;
    }

    /**
     * 获取WebView
     **/
    public static NestedScrollingWebView getWebView(H5SearchResultView H5SearchResultView) {
        return H5SearchResultView.webView;
    }

    /**
     * 获取超时处理
     **/
    public static Handler getTimeoutHandler(H5SearchResultView H5SearchResultView) {
        return H5SearchResultView.timeoutHandler;
    }

    /**
     * 获取Progressbar
     **/
    public static ProgressBar getProgressBar(H5SearchResultView H5SearchResultView) {
        return H5SearchResultView.progressBar;
    }

    /**
     * 获取加载初始时间
     **/
    public static long getLoadStartTime(H5SearchResultView H5SearchResultView) {
        return H5SearchResultView.loadStartTime;
    }

    /**
     * 获取加载的url
     **/
    public static String getLoadedUrl(H5SearchResultView H5SearchResultView) {
        return H5SearchResultView.loadedUrl;
    }

    /**
     * 获取反馈页面信息bean
     **/
    public static FeedbackPageInfo getFeedbackInfo(H5SearchResultView H5SearchResultView) {
        // Delegates to the lazy getter, so the bean is built on first use.
        return H5SearchResultView.getFeedbackPageInfoBean();
    }

    /**
     * 获取反馈页面信息bean
     **/
    private FeedbackPageInfo getFeedbackPageInfoBean() {
        // Built once and cached: the tab key is captured on first use, so a later category change
        // does not update an existing bean. The source page key is fixed to "4".
        if (feedbackPageInfo == null) {
            feedbackPageInfo = new FeedbackPageInfo();
            feedbackPageInfo.setTabKey(getTabKey());
            feedbackPageInfo.setSourcePageKey("4");
        }
        return feedbackPageInfo;
    }

    /**
     * 获取空页面图片id
     **/
    private int getImageId() {
        // Maps the tab key to a drawable resource id for the no-result image; any other key,
        // including the empty initial one, gets the last id.
        if ("vmall".equals(getTabKey())) {
            return 2131232295;
        }
        if ("appsH5".equals(getTabKey())) {
            return 2131231780;
        }
        if ("videosH5".equals(getTabKey())) {
            return 2131231787;
        }
        if ("musicH5".equals(getTabKey())) {
            return 2131231784;
        }
        return 2131231790;
    }

    // When no tab matches the category, tabParam and tabKey keep their previous values, which
    // start as "".
    private void getTabConfig() {
        // 根据当前分类读取tab配置信息
        ResultTabConfig tab = CategoryUtils.findTabByCategory(getCategory());
        if (tab != null) {
            tabParam = CategoryUtils.getTabDisplayName(tab);
            tabKey = tab.getTabKey();
        }
    }

    /**
     * 针对H5，状态为默认的处理
     **/
    @Override
    public void ensureDefaultView() {
        // The web views are hidden before the base default view is shown, so stale web content
        // does not stay on top of it.
        hideWebViews();
        super.ensureDefaultView();
        HiSearchLog.logInfo(TAG, "showDefaultStateViews");
    }

    // Tab selection needs no extra work in this view; the override does nothing.
    @Override
    public void onTabSelected() {
    }

    @Override
    public void showLoadingState() {
        super.showLoadingState();
        // With scale enabled the WebView stays visible during loading; otherwise it is hidden so
        // only the loading state shows.
        if (webView != null && !DeviceUtil5.isScaleEnabled()) {
            webView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        // The parent layout is made visible with the loading background color, which hideWebViews
        // later swaps for another color.
        if (parentLayout2 != null) {
            parentLayout2.setVisibility(VISIBLE);
            parentLayout2.setBackgroundColor(getResources().getColor(2131099763));
        }
    }

    /**
     * 更新默认状态页的图标与文案
     **/
    @Override
    public void onAddIconClick() {
        // Chooses the default-view icon and title. A white-listed presenter selects one base icon,
        // otherwise another; on special devices the "news" tab and the "shopping" tab (any case)
        // override it. The child-time case uses its own title and icon pair and returns before the
        // tab-based title is built.
        super.onAddIconClick();
        if (defaultView == null) {
            HiSearchLog.logErrorMessage(TAG, "updateDefaultIconData mDefaultStateUi is null");
            return;
        }
        int iconResId = (resultPresenter != null && resultPresenter.isWhiteListed())
                ? 2131231899
                : 2131232294;
        if (DeviceUtil3.isSpecialDevice()) {
            if ("news".equals(getTabKey())) {
                iconResId = 2131231786;
            } else if ("shopping".equalsIgnoreCase(getTabKey())) {
                iconResId = 2131231789;
            }
        }
        if (HmsAccountLogic.isChildUsingTime()) {
            String title = context.getString(2131820680);
            int curIconResId = (resultPresenter != null && resultPresenter.isWhiteListed())
                    ? 2131231762
                    : 2131231763;
            defaultView.updateIconView(curIconResId, title,
                    resultPresenter != null && resultPresenter.isWhiteListed());
            return;
        }
        // The title is a resource string followed by the tab display name, so an empty tabParam
        // leaves just the resource text.
        String title = context.getString(2131821599) + tabParam;
        defaultView.updateIconView(iconResId, title, resultPresenter != null && resultPresenter.isWhiteListed());
    }

    // Needs webView already inflated by initWebView. It is called on each loadSearchUrl, so the JS
    // bridge init, a new jsBridge and a new SafeGetUrl are created for every load.
    public final void initSettings() {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        // The user agent is extended only when DeviceFeatures reports the disabled feature.
        if (DeviceFeatures.isDisabledFeature()) {
            WebViewSettingsUtil.appendUserAgent(webView, webSettings);
        }
        webSettings.setLoadsImagesAutomatically(true);
        // Text zoom follows the system font scale percentage.
        webSettings.setTextZoom(UiUtil.getFontScalePercent());
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持javascript脚本执行
        webSettings.setJavaScriptEnabled(true);
        // 支持javascript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用手机定位
        webSettings.setGeolocationEnabled(true);
        // 禁用文件访问
        webSettings.setAllowFileAccess(false);
        // Default caching: cached content is used when valid, otherwise the network.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用内置缩放控件和手势
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 不显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 支持DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(false);
        // 2代表MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.setMixedContentMode(2);
        // 自动播放支持
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 初始化PPSJsBridge
        PPSJsBridge.init(new JsbConfig.Builder().enableUserInfo(true).build());
        jsBridge = new PPSJsBridge(webView);
        safeGetUrl = new SafeGetUrl(webView);
        // 移除系统的无障碍接口
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 绑定客户端及其他webview相关配置
     **/
    public final void bindClients() {
        // Both clients are bound to the current WebView; the WebViewClient keeps only a weak
        // reference to this view.
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new SearchWebChromeClient());
        webView.setWebViewClient(new ResultWebViewClient(this));
        webView.setHideSelectionMenu(true);
    }

    // 构建额外的请求头信息
    public final Map<String, String> buildExtraHeaders() {
        // Six header entries are added; the map grows past its initial capacity as needed. The
        // tracking flag becomes "1" or "0". loadSearchUrl sends these only for overseas URLs that
        // isUrlAllowed accepts.
        Map<String, String> params = new HashMap<>(2);
        params.put("x-ps-oaid", DeviceUtil3.getOaid());
        params.put("x-ps-gaid", DeviceUtil3.getGaid());
        params.put("personalAdFlag", DeviceUtil3.getPersonalAdFlag());
        params.put("isTrackingEnabled", (DeviceUtil3.isTrackingEnabled() ? "1" : "0"));
        params.put("deviceInfo", Utilities.getDeviceInfoJson());
        params.put("personalRecommendFlag", DeviceUtil3.getPersonalRecommendFlag());
        return params;
    }

    /** Takes the web view out of the page and destroys it; used when a custom tab is dropped. */
    public void releaseResources() {
        // After this, webView is null, so the methods that null-check it skip their WebView work
        // until initWebView finds a view again.
        if (webView == null) {
            return;
        }
        // The parent is looked up by id rather than through getParent; if it is not found, the
        // WebView is still destroyed.
        ViewGroup parent = findViewById(R.id.h5_content);
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        webView = null;
    }

    /**
     * 隐藏浏览器界面
     **/
    public void hideWebViews() {
        // Each view is null-checked, so this is usable before initWebView; the parent layout stays
        // visible with a different background color.
        if (webView != null) {
            webView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (webContainer != null) {
            webContainer.setVisibility(GONE);
        }
        if (parentLayout2 != null) {
            parentLayout2.setBackgroundColor(getResources().getColor(2131100437));
        }
    }

    /**
     * 初始化Webview
     **/
    public final void initWebView() {
        HiSearchLog.logInfo(TAG, "initWebView");
        // The outer layout is found again on each call, since loadSearchUrl calls initWebView for
        // every load.
        parentLayout2 = (RelativeLayout) findViewById(R.id.parent);
        if (!CategoryUtils.isEditMode()) {
            // Outside edit mode the parent is clipped to a rounded rectangle; the radius is read
            // from a dimension resource each time the outline is computed.
            parentLayout2.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    float cornerRadius = getResources().getDimension(2131165301);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            parentLayout2.setClipToOutline(true);
        }
        // The stub is inflated only while it can still be found; otherwise the fields keep the
        // views found earlier.
        ViewStub webViewStub = (ViewStub) findViewById(R.id.web_content);
        if (webViewStub != null) {
            View webContentView = webViewStub.inflate();
            webContainer = webContentView.findViewById(R.id.h5_content);
            webView = webContentView.findViewById(R.id.web_view);
            progressBar = webContentView.findViewById(R.id.progress_bar);
        }
        // Clients are bound before settings; both return early when no WebView was found.
        bindClients();
        initSettings();
    }

    /**
     * 构建url
     **/
    public final String buildUrl(String mUrl, String query, String extraInfo) {
        // Fills the ${...} placeholders of the URL template, then appends theme, session id,
        // overseas extras and any h5Param pairs. Returns "" for an empty template. Example: with
        // scale enabled, a system font scale of 1.0 and scale code 530, fontScale becomes 0.6;
        // code 560 gives 0.65, any other code 0.55.
        if (TextUtils.isEmpty(mUrl)) {
            return "";
        }
        float fontScale = getResources().getConfiguration().fontScale;
        if (DeviceUtil5.isScaleEnabled()) {
            float fontFraction;
            int scaleCode = DeviceUtil5.getScaleCode();
            if (scaleCode == 560) {
                fontFraction = 0.65f;
            } else if (scaleCode == 530) {
                fontFraction = 0.6f;
            } else {
                fontFraction = 0.55f;
            }
            fontScale = fontScale * fontFraction;
            HiSearchLog.logInfo(TAG, "configUrl fontScale = " + fontScale
                    + ", fontFraction = " + fontFraction);
        }
        String serviceRegion;
        String systemLanguage;
        // Overseas, the region and the locale string are lower-cased; elsewhere the raw region and
        // the language code are used.
        if (Utilities.isOverseas()) {
            serviceRegion = DeviceUtil5.getServiceRegion().toLowerCase(Locale.ROOT);
            systemLanguage = Utilities.getLocaleString().toLowerCase(Locale.ROOT);
        } else {
            serviceRegion = DeviceUtil5.getServiceRegion();
            systemLanguage = Utilities.getLanguageCode();
        }
        // The darkMode placeholder is true only in night or power-save theme and only when the tab
        // key is not "music".
        boolean isForceDarkDisplayType = getTabKey().equals("music");
        boolean isNightMode = UiUtil.isNightMode(getContext())
                || UiUtil.isPowerSaveThemeOn(getContext());
        String cityCode = getCityCode();
        String cpCode = getCpCode();
        // The query is encoded by ChannelInfoProvider before substitution; null city and CP codes
        // become empty strings, and personalizedAd becomes "1" or "0".
        String destFileName = mUrl.replaceAll("\\$\\{query\\}", ChannelInfoProvider.encodeQuery(query))
                .replaceAll("\\$\\{darkMode\\}", String.valueOf(isNightMode && !isForceDarkDisplayType))
                .replaceAll("\\$\\{fontScale\\}", String.valueOf(fontScale))
                .replaceAll("\\$\\{deviceName\\}", Build.MODEL.toUpperCase(Locale.ROOT))
                .replaceAll("\\$\\{systemVersion\\}", Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty))
                .replaceAll("\\$\\{serviceRegion\\}", serviceRegion)
                .replaceAll("\\$\\{language\\}", systemLanguage)
                .replaceAll("\\$\\{isHarmonyOS\\}", String.valueOf(DeviceUtil3.isHarmonyOs()))
                .replaceAll("\\$\\{personalizedAd\\}", ConfigManager.getInstance().isPersonalizedAdEnabled() ? "1" :
                        "0").replaceAll("\\$\\{cityCode\\}", cityCode == null ? "" : cityCode)
                .replaceAll("\\$\\{cpCode\\}", cpCode == null ? "" : cpCode)
                .replaceAll("\\$\\{appv\\}", PackageUtil.getAppVersion());
        StringBuilder destFileBuilder = new StringBuilder(destFileName);
        // "&theme=dark" is appended in night mode only, not in power-save theme, and also for the
        // music tab whose darkMode placeholder stays false.
        if (isNightMode) {
            String THEME = "&theme=dark";
            destFileBuilder.append(THEME);
        }
        // A fresh random 16-byte session id is appended as hex on every build; isSameHistoryPage
        // relies on this "&sid" marker.
        destFileBuilder.append("&sid=").append(HexCodec2.encodeHexString(SecretUtil.randomBytes(16), false));
        if (Utilities.isOverseas()) {
            String extraValue = Optional.ofNullable(extraInfo).orElse("");
            // The three overseas placeholders are filled after the sid is appended.
            // quoteReplacement makes any '$' or '\' in the extra info literal; a null extraInfo
            // becomes "".
            destFileBuilder = new StringBuilder(destFileBuilder.toString()
                    .replaceAll("\\$\\{locale\\}", systemLanguage)
                    .replaceAll("\\$\\{sregion\\}", serviceRegion)
                    .replaceAll("\\$\\{extra_info\\}", Matcher.quoteReplacement(extraValue)));
            HiSearchLog.logVerbose(TAG, "replaceExtraInfo:" + extraValue);
        }
        // 拼装额外的h5参数
        if (!TextUtils.isEmpty(h5Param)) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            try {
                // On malformed JSON the error is logged and the empty map created above is
                // iterated instead.
                map = new Gson().fromJson(h5Param, mapType);
            } catch (JsonSyntaxException e) {
                HiSearchLog.logErrorMessage(TAG, "configUrl JsonSyntaxException");
            }
            // Pairs are appended in JSON order and as given; an empty key or value is skipped.
            // Example: {"a":"1","b":""} adds only "&a=1".
            for (String key : map.keySet()) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(map.get(key))) {
                    destFileBuilder.append("&").append(key).append("=").append(
                            map.get(key));
                }
            }
            // h5参数只使用一次
            h5Param = null;
        }
        // The consent value is read only for the log line; it does not change the URL.
        int adStatus = ConsentManager.getConsentValue(HwSearchApp.getInstance(),
                "consent_key");
        HiSearchLog.logVerbose(TAG, "configUrl 7 Personalized adv %d", adStatus);
        return destFileBuilder.toString();
    }

    @Override
    public void logout() {
        // Navigates the WebView back one page; isLoggedIn is the matching check of whether a back
        // step is possible.
        if (webView == null) {
            HiSearchLog.logErrorMessage(TAG, "goBack view is null");
            return;
        }
        webView.goBack();
    }

    @Override
    public void updateSearchResult(String query, SearchResultPack resultPack) {
        // The query is stored before any early return, so touches can still save it to the
        // suggestion cache even when no page loads.
        super.updateSearchResult(query, resultPack);
        searchQuery = query;
        if (resultPack == null) {
            return;
        }
        List<SearchCardInfo> searchCardInfos = resultPack.getSearchCardInfos();
        // Search type 0 is the instant search case; no page is loaded for it.
        if (resultPack.getSearchType() == 0) {
            HiSearchLog.logInfo(TAG, "don't set result for instant search");
            return;
        }
        // 无网络更新检查
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            hideWebViews();
            showNoNetworkView();
            return;
        } else if (CollectionUtils2.isEmpty2(searchCardInfos)) {
            hideWebViews();
            showNetNotStableView();
            return;
        }
        HiSearchLog.logInfo(TAG, "networkConnected,searchCardInfos not null");
        setResultViewAppBarEnableSlide(true);
        List<Suggestion> suggestions = new ArrayList<>(10);
        // 只有一张卡片时取其建议列表
        if (searchCardInfos.size() == 1) {
            SearchCardInfo sc = searchCardInfos.get(0);
            if (sc != null) {
                suggestions = sc.getSuggestionList();
            }
        }
        // 存在空，返回
        if (suggestions == null) {
            return;
        }
        // 上报卡片
        ReporterManager.getInstance().reportCards(searchCardInfos);
        // Only the first internet suggestion is used; its first text is the URL template passed to
        // loadSearchUrl.
        for (Suggestion suggestion : suggestions) {
            if (suggestion instanceof InternetSuggestion) {
                InternetSuggestion internetSuggestion = (InternetSuggestion) suggestion;
                loadStartTime = System.currentTimeMillis();
                // 加载搜索结果页
                loadSearchUrl(internetSuggestion.getSuggestionText1(), query, resultPack.getExtraInfo());
                // This duration covers only the synchronous loadSearchUrl call, not the page load,
                // which reportWebShow measures later from loadStartTime.
                long curTime = System.currentTimeMillis();
                HiSearchLog.logInfo(TAG,
                        "loadUrl cost time and TIME_TAG =" + (curTime - loadStartTime));
                break;
            }
        }
    }

    @Override
    public void login(String newUserId, String oldUserId) {
    }

    @Override
    public void updateTheme(boolean isNightModeEnable, boolean isPadScreenStatus) {
        super.updateTheme(isNightModeEnable, isPadScreenStatus);
    }

    public final boolean isSameHistoryPage(WebHistoryItem currentUrl, WebHistoryItem previousUrl) {
        // Two history entries count as the same search page when both URLs contain "&sid" and
        // split into the same number of '&' parts. Example: "p?q=a&theme=dark&sid=1" and
        // "p?q=b&theme=dark&sid=2" both give 3 parts, so they match; a missing entry, an empty URL
        // or a URL without "&sid" gives false.
        if (currentUrl == null || previousUrl == null) {
            return false;
        }
        String curUrl = currentUrl.getUrl();
        String preUrl = previousUrl.getUrl();
        if (TextUtils.isEmpty(curUrl) || TextUtils.isEmpty(preUrl)) {
            return false;
        }
        if (!curUrl.contains("&sid") || !preUrl.contains("&sid")) {
            return false;
        }
        String[] curSplitSid = curUrl.split("&");
        String[] preSplitSid = preUrl.split("&");
        return curSplitSid.length == preSplitSid.length ? true : false;
    }

    public final boolean openDeepLink(String scheme, String url, int chip) {
        // A deep link is tried first with a minimum version of 0. If it fails and chip is not 2,
        // the linked app is launched by scheme and true is returned whatever that launch does;
        // only chip 2 returns false, which lets the caller fall back to hisearchUrl.
        DeepLink deepLink = new DeepLink();
        deepLink.setUrl(url);
        deepLink.setMinVersion(0L);
        if (UiUtil.openDeepLink(getContext(), deepLink)) {
            return true;
        } else if (chip != 2) {
            LinkAppUtil.launchLinkedApp(context, scheme);
            return true;
        }
        return false;
    }

    /**
     * 标签非应用标签
     **/
    public final boolean isNotAppsTab() {
        // An empty tab key or "h5_apps" (any case) gives false; showWebView then keeps the
        // progress bar hidden.
        if (TextUtils.isEmpty(tabKey) || tabKey.equalsIgnoreCase("h5_apps")) {
            return false;
        }
        return true;
    }

    /**
     * 加载url
     **/
    public final void loadSearchUrl(String mUrl, String query, String extraInfo) {
        // Order: hide the state views, set up the WebView, reset progress, choose force dark, load
        // with headers, arm the timeout, show the web view. The trimmed URL is used for the dark
        // mode check and the non-overseas load; the overseas path uses the untrimmed template.
        if (TextUtils.isEmpty(mUrl)) {
            HiSearchLog.logErrorMessage(TAG, "loadUrl url is empty");
            return;
        }
        String url = (TextUtils.isEmpty(mUrl) ? "" : mUrl.trim());
        hideAllStateViews();
        initWebView();
        if (webView != null) {
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            HwSearchApp.getInstance().setShouldClearCache(false);
            WebSettings webSettings = webView.getSettings();
            // Force dark exists from Android Q. It is turned on only in night mode for URLs not on
            // the filter's list; applyForceDark can later turn it off from the page's meta tags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 处理普通H5跟夜间模式H5的区别,调用系统强制夜间模式接口
                if (UiUtil.isNightMode(context) && !darkModeFilter.isInForceDarkOffWhiteList(url)) {
                    HiSearchLog.logInfo(TAG, "force dark on");
                    webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    HiSearchLog.logInfo(TAG, "force dark off");
                    webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
                }
            }
            // 海外版本仅对允许的url携带额外请求头
            if (Utilities.isOverseas()) {
                // Overseas, extra device headers are sent only for URLs that isUrlAllowed accepts,
                // and loadedUrl is not updated on this path.
                boolean isAllowed = isUrlAllowed(mUrl);
                if (isAllowed) {
                    Map<String, String> headers = buildExtraHeaders();
                    webView.loadUrl(buildUrl(mUrl, query, extraInfo), headers);
                } else {
                    webView.loadUrl(buildUrl(mUrl, query, extraInfo));
                }
            } else {
                // The built URL is kept in loadedUrl so a tap on the same URL later is loaded by
                // the WebView itself.
                loadedUrl = buildUrl(url, query, extraInfo);
                webView.loadUrl(loadedUrl, HeaderUtil.buildHeaders(safeGetUrl, false));
            }
        }
        if (timeoutHandler != null) {
            // The old timeout is removed before a new 10000 ms one is posted, so at most one
            // timeout is pending per view.
            timeoutHandler.removeMessages(0);
            timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
        }
        // Runs even when no WebView was found; showWebView null-checks each view.
        showWebView();
    }

    @Override
    public boolean isLoggedIn() {
        if (webView == null) {
            HiSearchLog.logErrorMessage(TAG, "canGoBack view is null");
            return false;
        }
        // Index 0 means there is no earlier entry, so the same-page check is skipped and canGoBack
        // decides alone.
        int currentIndex = webView.copyBackForwardList().getCurrentIndex();
        if (currentIndex > 0) {
            WebHistoryItem currentHistoryItem = webView.copyBackForwardList().getCurrentItem();
            WebHistoryItem forwardHistoryItem = webView.copyBackForwardList().getItemAtIndex(currentIndex - 1);
            // When the current and previous entries look like two loads of the search page, false
            // is returned, so a back step does not land on an earlier copy of the results.
            if (isSameHistoryPage(currentHistoryItem, forwardHistoryItem)) {
                return false;
            }
        }
        return webView.canGoBack();
    }

    /**
     * 展示错误界面
     */
    public void showErrorPage() {
        HiSearchLog.logInfo(TAG, "showErrorPage");
        // The web views are hidden before the unstable-network view is shown, so the failed page
        // does not show through.
        hideWebViews();
        showNetNotStableView();
    }

    /**
     * 显示web view界面
     **/
    public void showWebView() {
        if (webView != null) {
            webView.setVisibility(VISIBLE);
            if (context != null) {
                // A fixed background color from resources is set whenever a context is present.
                webView.setBackgroundColor(context.getColor(2131099771));
            }
        }
        // The bar is shown only while loading is not complete and the tab is not an apps tab or
        // empty, so a finished page does not bring it back.
        if (progressBar != null && progressBar.getProgress() != 100 && isNotAppsTab()) {
            progressBar.setVisibility(VISIBLE);
        }
        if (parentLayout2 != null) {
            // With no resources this returns before making the web container visible.
            if (getResources() == null) {
                HiSearchLog.logErrorMessage(TAG, "loadUrl resource is null");
                return;
            }
            parentLayout2.setVisibility(VISIBLE);
        }
        if (webContainer != null) {
            webContainer.setVisibility(VISIBLE);
        }
    }

    public boolean isUrlAllowed(String url) {
        // With ads disabled every URL is accepted; otherwise AdConfigChecker decides by the URL.
        if (DeviceUtil3.isAdDisabled()) {
            // 禁广告时当做可用处理
            return true;
        } else {
            return AdConfigChecker.getInstance().isAdUrl(url);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move events hide the keyboard; an up event saves the current query to the
        // suggestion cache unless the empty layout is shown or there is no presenter. Every event
        // is then passed on, so children still get it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                UiUtil.hideInputMethod(context, this);
                break;
            case MotionEvent.ACTION_UP:
                boolean emptyLayoutVisible = isEmptyLayoutShown();
                HiSearchLog.logInfo(TAG, "dispatchTouchEvent emptyLayoutVisible =" + emptyLayoutVisible);
                if (resultPresenter != null && !emptyLayoutVisible) {
                    HiSearchLog.logInfo(TAG, "dispatchTouchEvent saveSearchHistory");
                    saveSuggestionCache(searchQuery);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                UiUtil.hideInputMethod(context, this);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loadTabData() {
        // Tears the WebView down: it is detached from its parent, loading stops, JavaScript is
        // disabled and the "JSAPI" interface removed before history is cleared and the view
        // destroyed; the JS bridge is destroyed too.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeJavascriptInterface("JSAPI");
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        if (jsBridge != null) {
            jsBridge.destroy();
        }
    }

    /**
     * 获取tab对应的分类codecategory
     **/
    @Override
    public int getCategory() {
        // Returns the category field, which setCategory stores through the base class.
        return category;
    }

    /**
     * getIsNeedSearch
     **/
    @Override
    public boolean getIsNeedSearch() {
        HiSearchLog.logInfo(TAG, "getIsNeedSearch " + needSearch);
        return needSearch;
    }

    /**
     * getTabKey
     **/
    public String getTabKey() {
        return tabKey;
    }

    /**
     * 隐藏时移除超时消息
     */
    @Override
    public void hideNoNetworkLayout() {
        // The pending timeout is removed first, so the error page cannot appear after this layout
        // is hidden; setIsNeedSearch also goes through here.
        HiSearchLog.logInfo(TAG, "hide in");
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
        }
        super.hideNoNetworkLayout();
    }

    @Override
    public void onAppBarChanged(boolean onScreenOff) {
        super.onAppBarChanged(onScreenOff);
    }

    /**
     * 控制前后台ui及数据刷新操作
     *
     * @param isVisible true前台，false后台
     */
    @Override
    public void handleVisibilityChange(boolean isVisible) {
        // Tells the page about visibility by loading a javascript: URL. Example: isVisible true
        // sends javascript:cus.handleMessage({"method":"onResume"}), false sends "onPause". Any
        // exception is logged and ignored.
        super.handleVisibilityChange(isVisible);
        if (webView == null) {
            return;
        }
        String status = "onPause";
        if (isVisible) {
            status = "onResume";
        }
        try {
            // 分发onResume，onpause事件
            String REQUEST_STR_TMP = "javascript:cus.handleMessage({\"method\":\"";
            String REQUEST_STR_TMP_END = "\"})";
            webView.loadUrl(REQUEST_STR_TMP + status + REQUEST_STR_TMP_END);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "LoadUrl javascript:cus.handleMessage() error");
        }
    }

    /**
     * initViews
     **/
    @Override
    public void initViews() {
        // The view's layout is inflated into this view before the base initialisation runs.
        LinearLayout.inflate(getContext(), 2131559040, this);
        super.initViews();
    }

    /**
     * showNoResultViews
     **/
    @Override
    public void showNoResultView(boolean onTabScreen) {
        // After the base view is shown, its text and image are replaced; the image comes from
        // getImageId by tab key, and a missing text view leaves the image unchanged.
        super.showNoResultView(onTabScreen);
        HiSearchLog.logInfo(TAG, "showNoResultViews");
        if (noResultView == null) {
            HiSearchLog.logErrorMessage(TAG, "showNoResultViews mNoResultStateUi is null");
            return;
        }
        TextView mainText = noResultView.findViewById(R.id.text);
        if (mainText == null) {
            return;
        }
        mainText.setText(getResources().getString(2131821375));
        ImageView mainImage = noResultView.findViewById(R.id.image);
        Resources resource = getResources();
        if (resource != null && mainImage != null) {
            mainImage.setImageDrawable(resource.getDrawable(getImageId()));
        }
    }

    @Override
    public void setCategory(int category) {
        // The base class stores the category before getTabConfig reads it back through getCategory
        // to refresh tabParam and tabKey.
        super.setCategory(category);
        this.getTabConfig();
    }

    /**
     * setH5Param
     **/
    public void setH5Param(String tabParam) {
        // Stored for the next buildUrl, which appends its pairs once and then clears it.
        this.h5Param = tabParam;
    }

    /**
     * setIsNeedSearch
     **/
    @Override
    public void setIsNeedSearch(boolean isNeedSearch) {
        // Besides storing the flag, this hides the no-network layout, which also removes any
        // pending load timeout.
        HiSearchLog.logInfo(TAG, "setIsNeedSearch " + isNeedSearch);
        this.needSearch = isNeedSearch;
        this.hideNoNetworkLayout();
    }

    /**
     * WebChromeClient扩展类
     **/
    public class SearchWebChromeClient extends WebChromeClient {
        /**
         * 通知主机应用程序更新其进度。
         *
         * @param view        WebView
         * @param newProgress int
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Mirrors progress into the bar. From 80 on the timeout is removed, and at 100 the bar
            // is hidden too. Example: 85 removes the timeout but leaves the bar visible at 85; 50
            // leaves the timeout armed.
            HiSearchLog.logInfo(TAG, "SearchWebChromeClient onProgressChanged newProgress=" + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    timeoutHandler.removeMessages(0);
                    progressBar.setVisibility(GONE);
                } else {
                    // 前端加载到80时就可以把超时信息取消了
                    if (newProgress >= 80) {
                        timeoutHandler.removeMessages(0);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * 接收网页标题
         *
         * @param view WebView
         * @param s    String
         */
        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
        }

        /**
         * onGeolocationPermissionsShowPrompt
         *
         * @param origin   origin
         * @param callback callback
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            // The base handling runs first, then the location manager shows a permission dialog
            // over the home activity with permissionTipsView, and the callback receives the user's
            // choice.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            SearchLocationManager.getSharedInstance().showGeolocationPermissionDialog(
                    HwSearchApp.getInstance().getHomeActivity(),
                    origin,
                    permissionTipsView,
                    callback
            );
        }
    }

    /**
     * Client客户端扩展类
     **/
    public class ResultWebViewClient extends WebViewClient {
        /**
         * Only interceptResource checks it; the other callbacks reach the outer view through
         * H5SearchResultView.this.
         */
        public final WeakReference<H5SearchResultView> weakReference;

        /**
         * Last HTTP status and last load error code; both are sent in reportWebShow and are not
         * reset between loads, so a value can carry over to a later page.
         */
        public int httpStatusCode;
        public int errorCode;

        /**
         * ResultWebViewClient
         **/
        public ResultWebViewClient(H5SearchResultView H5SearchResultView) {
            weakReference = new WeakReference<>(H5SearchResultView);
        }

        /**
         * WebResourceRequest request
         **/
        public WebResourceResponse interceptResource(WebResourceRequest request) {
            if (weakReference.get() == null) {
                return null;
            }
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                InputStream is = null;
                try {
                    Suggestion results = IconCache.getSuggestionByUrl(url);
                    if (results == null) {
                        return null;
                    }
                    byte[] b = getSuggestionBytes(results);
                    is = new ByteArrayInputStream(b);
                    return new WebResourceResponse("application/octet-stream", "utf-8", is);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(TAG,
                            "getWebResourceResponse shouldInterceptRequest load resource error");
                    return null;
                } finally {
                    // Closing a ByteArrayInputStream has no effect in Java, so the response can
                    // still read the bytes afterwards.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            HiSearchLog.logErrorMessage(TAG, "IOException");
                        }
                    }
                }
            } else {
                HiSearchLog.logErrorMessage(TAG,
                        "getWebResourceResponse request or get url is null.");
                return null;
            }
        }

        /**
         * 记录HTTP错误的状态码
         *
         * @param view             WebView
         * @param webResourceRequest   WebResourceRequest
         * @param webResourceResponse WebResourceResponse
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest,
                WebResourceResponse webResourceResponse) {
            // Records the status of any failing request, not only the main page, and keeps it
            // until the next HTTP error.
            super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
            if (webResourceResponse != null) {
                httpStatusCode = webResourceResponse.getStatusCode();
            }
        }

        /**
         * SSL错误时取消加载
         *
         * @param webView    WebView
         * @param sslHandler handler
         * @param sslError   sslError
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslHandler, SslError sslError) {
            // Any SSL error cancels the request; the load is never allowed to proceed.
            sslHandler.cancel();
        }

        /**
         * report a url load request
         *
         * @param webView WebView
         * @param s       String
         */
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            HiSearchLog.logInfo(TAG, "Client onPageStarted");
        }

        @Override
        public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            // The dead WebView is released first, and returning true tells the system the app has
            // handled the loss, so the destroyed view must not be used again; webView is null
            // afterwards until initWebView finds a view.
            releaseWebView();
            if (!detail.didCrash()) {
                // 进程因系统内存不足而被系统杀死
                HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone system being low on memory");
            } else {
                // 渲染进程崩溃
                HiSearchLog.logErrorMessage(TAG, "onRenderProcessGone render process crashed");
            }
            // 返回true，不会导致应用程序崩溃
            return true;
        }

        public final void releaseWebView() {
            if (webView == null) {
                return;
            }
            ViewGroup parent = findViewById(R.id.h5_content);
            // Detaches the WebView from the h5_content container before destroying it, then clears
            // the field through setWebView.
            parent.removeView(webView);
            webView.destroy();
            webView = setWebView(H5SearchResultView.this, null);
        }

        /**
         * Notify the host application that a page has finished loading.
         *
         * @param view WebView
         * @param url  String
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            HiSearchLog.logInfo(TAG, "Client onPageFinished");
            // No URL override since the last finish means the load came from loadSearchUrl, so the
            // WebView is told to keep its touch events; the flag is then cleared for the next
            // load.
            if (!isUrlLoading(H5SearchResultView.this) && webView != null) {
                webView.setRequestDisallowIntercept(true);
            }
            H5SearchResultView.setUrlLoading(H5SearchResultView.this, false);
            // A null view counts as progress 0. Below 80 this returns early, leaving the timeout
            // armed, the bar visible and nothing reported; past this point the view is non-null.
            int progress = (view == null) ? 0 : view.getProgress();
            if (progress < 80) {
                HiSearchLog.logInfo(TAG, "Client onPageFinished progress=" + progress);
                return;
            } else {
                H5SearchResultView.getTimeoutHandler(H5SearchResultView.this).removeMessages(0);
            }
            // The script returns the displayMode meta content, else the hw-force-dark-mode meta
            // content, else 'not_set'; applyForceDark gets that result as a JSON-encoded string.
            view.evaluateJavascript("(function () {var metas = document.getElementsByTagName('meta');var forceDarkModeMeta = metas['hw-force-dark-mode'];var colorSchemeMeta = metas['displayMode'];if(colorSchemeMeta!=undefined){   return colorSchemeMeta.content;} else if (forceDarkModeMeta!=undefined){   return forceDarkModeMeta.content;} else { return 'not_set';} })()",
                    value -> applyForceDark(value, view));
            // The bar is hidden and set to 100, so a later showWebView does not show it again for
            // this page.
            if (H5SearchResultView.getProgressBar(H5SearchResultView.this) != null) {
                H5SearchResultView.getProgressBar(H5SearchResultView.this).setVisibility(GONE);
                H5SearchResultView.getProgressBar(H5SearchResultView.this).setProgress(100);
            } else {
                HiSearchLog.logErrorMessage(TAG, "Client onPageFinished mProgressBar == null");
            }
            String channelInfo = ChannelInfoProvider.getChannelInfo();
            ReporterManager.getInstance().reportPageFinished(channelInfo, url);
            MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
            // Reports display time from loadStartTime along with the last error code, HTTP status
            // and a new trace id.
            MaintainReporterManager.getInstance().reportWebShow(
                    H5SearchResultView.getLoadStartTime(H5SearchResultView.this), errorCode, httpStatusCode,
                    MaintainReporterManager.generateTraceId()
            );
            // Both the URL that finished and the view's current URL are passed, since the current
            // URL decides the bar when the finished URL has no fragment.
            updateToolbarVisibility(url, view.getUrl());
        }

        @SuppressLint("NewApi")
        public final void applyForceDark(String value, WebView view) {
            // value未获取到,返回
            if ((view == null) || (TextUtils.isEmpty(value)) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                return;
            }
            // 页面meta含"1"时关闭强制深色
            if (value.contains("1")) {
                view.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }

        public final void updateToolbarVisibility(String url, String viewUrl) {
            // 根据url的锚点决定是否显示搜索框
            if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            String fragment = uri.getFragment();
            if (!TextUtils.isEmpty(fragment) && (fragment.indexOf("showbar=false") != -1)) {
                searchBarHidden = true;
                resultPresenter.updateFragmentState(false);
            } else if (!TextUtils.isEmpty(fragment)) {
                // Only the part before the first ':' is compared, and a value after a colon is
                // required.
                String tagParam = fragment.split(":")[0];
                String[] fragSplit = fragment.split(":");
                if (fragSplit.length > 1 && ("imgid".equals(tagParam) || "commonhash".equals(tagParam))) {
                    searchBarHidden = true;
                    resultPresenter.updateFragmentState(false);
                } else {
                    searchBarHidden = false;
                    resultPresenter.updateFragmentState(true);
                }
            } else {
                if (TextUtils.isEmpty(viewUrl) || "about:blank".equals(viewUrl)) {
                    searchBarHidden = false;
                    resultPresenter.updateFragmentState(true);
                } else {
                    Uri viewUri = Uri.parse(viewUrl);
                    String viewFrag = viewUri.getFragment();
                    if (!TextUtils.isEmpty(viewFrag) && (viewFrag.indexOf("showbar=false") != -1)) {
                        searchBarHidden = true;
                        resultPresenter.updateFragmentState(false);
                    } else {
                        searchBarHidden = false;
                        resultPresenter.updateFragmentState(true);
                    }
                }
            }
        }

        /**
         * Give the host application a chance to take control when a URL is about to be loaded in the current WebView.
         *
         * @param webView WebView
         * @param string  String
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String string) {
            // Every URL is opened outside this WebView as an H5 query type after the override is
            // reported, and true stops the WebView from loading it. Devices that call the
            // WebResourceRequest overload use that overload instead.
            HiSearchLog.logInfo(TAG, "shouldOverrideUrlLoading");
            ReporterManager.getInstance().reportUrlOverride(H5SearchResultView.getTabParam(H5SearchResultView.this));
            DeviceUtil5.openExternalUrl(getContext(), string, QueryType.TYPE_H5.getValue());
            return true;
        }

        /**
         * Give the host application a chance to take control when a URL is about to be loaded in the current WebView.<br>
         * 如果返回 true 则 WebView 不加载该 Url。
         *
         * @param webView             WebView
         * @param webResourceRequest WebResourceRequest
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            HiSearchLog.logInfo(TAG, "WebResourceRequest shouldOverrideUrlLoading");
            boolean isAddClickCategory = true;
            // Marks that a tap-driven navigation is in progress before any early return, so
            // onPageFinished will not call setRequestDisallowIntercept after it.
            H5SearchResultView.setUrlLoading(H5SearchResultView.this, isAddClickCategory);
            // A second tap within 500 ms is swallowed: true blocks the load and nothing is opened
            // or reported.
            if (Utilities.isFastDoubleClick(500)) {
                return isAddClickCategory;
            }
            Uri uri = webResourceRequest.getUrl();
            if (uri == null) {
                return isAddClickCategory;
            }
            String scheme = uri.getScheme();
            String url = uri.toString();
            // 获取hisearchType与hisearchUrl参数
            String hisearchTab = DeviceUtil5.getQueryParam(uri, "hisearchType");
            String loadUrl = DeviceUtil5.getQueryParam(uri, "hisearchUrl");
            // A URL or scheme that is empty gets no handling and no reports, but the load is still
            // blocked by the final return.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(scheme)) {
                // Chip标志位解析失败时保持-1
                int chip = -1;
                try {
                    if (!TextUtils.isEmpty(hisearchTab)) {
                        chip = Integer.parseInt(hisearchTab);
                    }
                } catch (NumberFormatException numberFormatException) {
                    HiSearchLog.logErrorMessage(TAG, "loadDeepLink throw NumberFormatException");
                }
                // 特殊链接直接拦截
                if (DeepLinkChecker.isSpecialLink(url)) {
                    return isAddClickCategory;
                }
                if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                    // An http or https URL ending in ".apk" goes to the browser for download and
                    // returns without reports.
                    int index = url.endsWith(".apk") ? 1 : 0;
                    if (index != 0) {
                        // Apk下载启动指定浏览器
                        Open3rdUtil.openUrlByBrowser(getContext(), url);
                        return isAddClickCategory;
                    } else {
                        // 与当前加载的url相同时交给WebView加载
                        if (url.equals(H5SearchResultView.getLoadedUrl(H5SearchResultView.this))) {
                            return false;
                        }
                        // app内置跳转
                        VideoUtils.openUri(getContext(), uri,
                                H5SearchResultView.getTabKeyForCategory(chip, CategoryUtils.getCurrentPageType()),
                                H5SearchResultView.getFeedbackInfo(H5SearchResultView.this)
                        );
                    }
                } else {
                    // 跳转第三方Apk
                    int isSuccess = openDeepLink(H5SearchResultView.this, scheme, url, chip) ? 1 : 0;
                    // deeplink打开失败且chip为2时，打开hisearchUrl
                    if (isSuccess == 0 && chip == 2 && !TextUtils.isEmpty(loadUrl)) {
                        DeviceUtil5.openExternalUrl(getContext(), loadUrl, QueryType.TYPE_H5.getValue());
                    }
                }
                // 上报分类点击
                ReporterManager.getInstance().reportCategoryClick(
                        String.valueOf(getCategory()));
                LinkedHashMap<String, String> map = new LinkedHashMap<>(10);
                map.put("type", "web");
                map.put("query", CategoryUtils.getCategoryRegion());
                MaintainReporterManager.getInstance().reportBehavior(map);
            }
            // Apart from the same-URL case, true is returned so the WebView never loads the tapped
            // URL itself.
            return isAddClickCategory;
        }

        /**
         * 拦截资源请求
         *
         * @param webView             WebView
         * @param webResourceRequest WebResourceRequest
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // fileimage协议的图标从本地建议数据返回
            if (webResourceRequest.getUrl().toString().startsWith("fileimage://")) {
                WebResourceResponse webResourceResponse = interceptResource(webResourceRequest);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            }
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        /**
         * 主框架加载出错时显示错误页
         **/
        @Override
        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The error code is recorded for any failing request, but the error page is shown only
            // for main-frame failures; a null request skips both the error page and the base call.
            if (error != null) {
                errorCode = error.getErrorCode();
            }
            if (request != null) {
                if (request.isForMainFrame()) {
                    handleReceivedError(view);
                }
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older callback reports page-level failures, so every call records the code and
            // shows the error page.
            this.errorCode = errorCode;
            handleReceivedError(view);
        }

        /**
         * Settings are applied to the failing view, mostly as in initSettings plus text
         * autosizing; the SafeGetUrl is rebuilt and the accessibility interfaces removed on the
         * outer webView field. The visible bar is hidden before the error page replaces the web
         * views.
         */
        public final void handleReceivedError(WebView view) {
            HiSearchLog.logInfo(TAG, "onReceivedError");
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setMixedContentMode(2);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            if (H5SearchResultView.getWebView(H5SearchResultView.this) != null) {
                setSafeGetUrl(H5SearchResultView.this,
                        new SafeGetUrl(H5SearchResultView.getWebView(H5SearchResultView.this)));
                H5SearchResultView.getWebView(H5SearchResultView.this).removeJavascriptInterface("accessibility");
                H5SearchResultView.getWebView(H5SearchResultView.this)
                        .removeJavascriptInterface("accessibilityTraversal");
            }
            if (H5SearchResultView.getProgressBar(H5SearchResultView.this) != null
                    && H5SearchResultView.getProgressBar(H5SearchResultView.this).getVisibility() == VISIBLE) {
                H5SearchResultView.getProgressBar(H5SearchResultView.this).setVisibility(GONE);
            }
            showErrorPage();
        }

        public final byte[] getSuggestionBytes(Suggestion results) {
            byte[] b;
            // Stored icon bytes are used when present and non-empty; otherwise the suggestion's
            // icon drawable is converted to a bitmap and encoded to bytes.
            if (results.getSuggestionIconData() != null && results.getSuggestionIconData().length > 0) {
                b = results.getSuggestionIconData();
            } else {
                b = BitmapCodec.bytesFromBitmap(BitmapCodec.bitmapFromDrawable(results.getIcon1Drawable(context)));
            }
            return b;
        }
    }
}
