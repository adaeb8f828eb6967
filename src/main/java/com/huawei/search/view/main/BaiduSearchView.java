/*
 * Shows web search results by loading a result URL into an embedded WebView inside a padded card,
 * falling back to the parent class's empty, no-network or default-state views. showSearchResult
 * picks the first web item's URL and hands it to loadUrl, which shows the WebView and progress bar
 * and arms a ten-second timeout message on timeoutHandler. The WebView and chrome clients track
 * the load: progress above 80, a finished page or hiding the view cancels the timeout, while the
 * timeout or a main-frame load error routes to showErrorPage, which resets the views. Links tapped
 * in the page go to ConfigUtils.openUrl instead of loading in place, and a JavaScript bridge named
 * JSAPI lets pages that pass a whitelist check open apps.
 */
package com.huawei.search.view.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.manager.CommonManager;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.history.SearchHistory.SearchHistoryHelper;
import com.huawei.search.log.LogUtil;
import com.huawei.search.utils.ActivityUtil;
import com.huawei.search.utils.AppOpenHelper;
import com.huawei.search.utils.ConfigUtils;
import com.huawei.search.model.AppLinkInfo;
import com.huawei.search.model.SearchItem;
import com.huawei.search.model.SearchResult;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShoppingWhiteListConfig;

public class BaiduSearchView extends SearchResultView {
    private static final String TAG = "BaiduSearchView";

    // Message id for the page load timeout
    private static final int LOAD_TIME_OUT = 0;

    /**
     * Delay before LOAD_TIME_OUT fires, in milliseconds: 10000 ms is ten seconds after loadUrl
     * starts a load.
     */
    private static final long TIMEOUT_DURATION = 10000L;

    /**
     * Views looked up from the inflated layout in initWebView; they stay null until setupView
     * runs, so each use checks for null.
     */
    private WebView bottomWebView;
    private RelativeLayout parentLayout;
    private ProgressBar progressBar;
    /**
     * Built with the Handler constructor that takes no Looper, so it binds to the Looper of the
     * thread that creates the view and runs showErrorPage there. loadUrl posts LOAD_TIME_OUT;
     * onPageFinished, progress above 80 and onHide remove it, so the error page appears only if
     * none of these happens within TIMEOUT_DURATION.
     */
    Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case LOAD_TIME_OUT:
                    showErrorPage();
                    break;
                default:

            }
            // Returning true marks every message as handled, including unknown ids, which are
            // ignored.
            return true;
        }
    });

    public BaiduSearchView(Context context) {
        super(context);
        this.context = context;
    }

    public BaiduSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void showSearchResult(String searchWords, SearchResult result) {
        super.showSearchResult(searchWords, result);
        List<SearchItem> items = result.getItems();

        // A source of 0, as built by showEmptySearch, stops here after the base class has handled
        // the result, and no page is loaded.
        if (result.getSource() == 0) {
            LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "don't set result for instant search");
        } else {
            if (!AppOpenHelper.isNetworkAvailable(context, false)) {
                resetViews();
                showNoNetworkViews();
            } else if ((null == items) || (items.size() <= 0)) {
                resetViews();
                showEmptyViews();
            } else {
                // Sub items are read only from a result with exactly one item; with two or more
                // items this list stays empty, the loop runs zero times and the empty views are
                // shown.
                List<com.huawei.search.model.item.SearchItem> subItems = new ArrayList<com.huawei.search.model.item.SearchItem>(10);
                if (items.size() == 1) {
                    subItems = items.get(0).getSubItems();
                }
                int subItemCount = subItems.size();
                // Only the first WebSearchItem is loaded, and the early return skips the empty
                // views below; if no sub item is a WebSearchItem the loop ends and the empty views
                // appear.
                for (int i = 0; i < subItemCount; i++) {
                    com.huawei.search.model.item.SearchItem item = subItems.get(i);
                    if (item instanceof com.huawei.search.model.item.WebSearchItem) {
                        com.huawei.search.model.item.WebSearchItem webSearchItem = (com.huawei.search.model.item.WebSearchItem) item;
                        long time = System.currentTimeMillis();
                        loadUrl(webSearchItem.getUrl());
                        LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB loadUrl cost time and TIME_TAG =" + (System.currentTimeMillis() - time));
                        return;
                    }
                }
                resetViews();
                showEmptyViews();
            }
        }
    }

    /**
     * Hides the web view and progress bar, gives the card its translucent background and drops the
     * padding to 0; the parent layout's visibility is left as it is, and loadUrl restores the 4 dp
     * padding on the next load.
     */
    public void resetViews() {
        if (bottomWebView != null) {
            bottomWebView.setVisibility(GONE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }

        if (parentLayout != null) {
            parentLayout.setBackgroundColor(getResources().getColor(R.color.color_background_translucent));
        }

        setWebParentPadding(0);
    }

    @Override
    protected void setupView() {
        // Inflation has to come before initWebView, which finds the web view, progress bar and
        // parent layout by id inside this layout.
        inflate(getContext(), R.layout.search_web_view, this);
        super.setupView();
        initWebView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only observes the event: each action still reaches super.dispatchTouchEvent at the end,
        // so touches are never consumed here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (searchView != null) {
                    searchView.onUserTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
                // On lift, history is saved only when the empty layout is hidden and the search
                // view is a DropSearchViewImpl that returns a helper; any other search view type
                // leaves helper null and nothing is saved.
                boolean emptyLayoutVisible = isEmptyLayoutVisible();
                LogUtil.SearchLogger.info(TAG, "m:" + "dispatchTouchEvent emptyLayoutVisible =" + emptyLayoutVisible);
                if ((searchView != null) && !emptyLayoutVisible) {
                    SearchHistoryHelper helper = null;
                    if (searchView instanceof DropSearchViewImpl) {
                        helper = ((DropSearchViewImpl) searchView).getSearchHistoryHelper();
                    }
                    if (helper != null) {
                        LogUtil.SearchLogger.info(TAG, "SEARCH_HISITORY " + "dispatchTouchEvent saveSearchHistory");
                        helper.save();
                    }
                }
                break;
            default:
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showEmptySearch() {
        // Calls super.showSearchResult directly, bypassing this class's override, so this source-0
        // result never reaches the network check or the URL loading path.
        SearchResult result = new SearchResult();
        result.setSource(0);
        result.setInstant(false);
        result.setVisible(false);
        super.showSearchResult("", result);
    }

    @Override
    public void onHide() {
        LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "BaiduSearchView hide in");
        // Removing the pending timeout keeps showErrorPage from running after the view has been
        // hidden.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(LOAD_TIME_OUT);
        }
        super.onHide();
    }

    @Override
    public int getCategory() {
        return 2;
    }

    /**
     * An empty or null URL returns before any view changes or any timeout is posted.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.SearchLogger.warn(TAG, "SOU_GOU_WEB " + "url is empty");
            return;
        }
        prepareLoad();

        if (null != bottomWebView) {
            bottomWebView.setVisibility(VISIBLE);
        }

        if (null != progressBar) {
            progressBar.setVisibility(VISIBLE);
        }

        // If resources are null the method returns here, after the web view and progress bar are
        // already visible but before the URL is loaded or the timeout is posted.
        if (null != parentLayout) {
            final Resources resource = getResources();
            if (null == resource) {
                LogUtil.SearchLogger.warn(TAG, "loadUrl resource is null");
                return;
            }
            int dimenP_4Dp = resource.getDimensionPixelSize(R.dimen.ui_4_dp);
            setWebParentPadding(dimenP_4Dp);
            parentLayout.setVisibility(VISIBLE);
            parentLayout.setBackground(resource.getDrawable(R.drawable.card_bg_web));

        }

        if (bottomWebView != null) {
            HwSearchApp.getInstance().setLoading(false);
            bottomWebView.loadUrl(url);
        }

        // Clearing any pending timeout first means only the latest load is timed: a second call
        // within ten seconds restarts the full 10000 ms window.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(LOAD_TIME_OUT);
            timeoutHandler.sendEmptyMessageDelayed(LOAD_TIME_OUT, TIMEOUT_DURATION);
        }
    }

    private void initWebView() {
        LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "initWebView");
        // The casts assume the layout's parent, web_view and web_progress ids are a
        // RelativeLayout, a WebView and a ProgressBar.
        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        bottomWebView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);

        setupWebClients();
        configureWebSettings();
    }

    public WebView getBottomWebView() {
        return bottomWebView;
    }

    private void setupWebClients() {
        if (bottomWebView != null) {
            bottomWebView.setWebChromeClient(new SearchWebChromeClient());
            bottomWebView.setWebViewClient(new SearchWebViewClient());
        }
    }

    /**
     * Text zoom is fixed at 100 percent; wide viewport with overview mode fits the page width to
     * the view, and pinch zoom is allowed while the on-screen zoom buttons stay hidden.
     */
    private void configureWebSettings() {
        if (bottomWebView != null) {
            WebSettings webSettings = bottomWebView.getSettings();
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setTextZoom(100);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // WebSettings.setForceDark exists only from Android Q (API 29), so older releases skip
            // it; on Q and later the page follows the app's dark mode in both directions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ActivityUtil.isDarkMode(context)) {
                    LogUtil.SearchLogger.info(TAG, "force dark on");
                    webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
                } else {
                    LogUtil.SearchLogger.info(TAG, "force dark off");
                    webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
                }
            } else {
                LogUtil.SearchLogger.info(TAG, "<Q, does not support dark mode");
            }
            // Pages reach JsBridge as the global object JSAPI, for example
            // JSAPI.openAppFromJS(...); the two accessibility interface names are then removed
            // from the web view.
            bottomWebView.addJavascriptInterface(new JsBridge(), "JSAPI");
            bottomWebView.removeJavascriptInterface("accessibility");
            bottomWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * Also the target of the timeout message and of handleLoadError; it does not cancel a pending
     * timeout itself.
     */
    public void showErrorPage() {
        LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "showErrorPage");
        resetViews();
        showEmptyViews();
    }

    @Override
    public void showDefaultStateViews() {
        resetViews();
        super.showDefaultStateViews();
        LogUtil.SearchLogger.info(TAG, "showDefaultStateViews");
        // After the base class builds the default state, the icon and text are swapped for
        // web-search ones; any missing piece ends the method with the base class's content left in
        // place.
        if (null == defaultStateView) {
            LogUtil.SearchLogger.warn(TAG, "showNoNetWorkViews mDefaultStateUi is null");
            return;
        }
        final ImageView icon = (ImageView) defaultStateView.findViewById(R.id.icon);
        final TextView text = (TextView) defaultStateView.findViewById(R.id.text);
        if (null == icon || null == text) {
            LogUtil.SearchLogger.warn(TAG, "showNoNetWorkViews icon or text is null");
            return;
        }
        final Resources resources = getResources();
        if (null == resources) {
            LogUtil.SearchLogger.warn(TAG, "showDefaultStateViews resources");
            return;
        }
        icon.setImageDrawable(resources.getDrawable(R.drawable.ic_wangye));
        text.setText(resources.getString(R.string.search_web));
    }

    @Override
    protected void showBlankState() {
        super.showBlankState();
        if (bottomWebView != null) {
            bottomWebView.setVisibility(GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (parentLayout != null) {
            parentLayout.setVisibility(VISIBLE);
            parentLayout.setBackgroundColor(getResources().getColor(R.color.color_background_translucent));
        }
    }

    /**
     * Drives the load lifecycle: a finished page clears the timeout, main-frame errors show the
     * error page, and navigation never happens inside this web view.
     */
    public class SearchWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "SearchWebViewClient onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "SearchWebViewClient onPageFinished");
            // The timeout is cleared here as well, for pages whose progress callbacks never pass
            // 80 before finishing.
            timeoutHandler.removeMessages(LOAD_TIME_OUT);
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
                progressBar.setProgress(100);
            } else {
                LogUtil.SearchLogger.warn(TAG, "SOU_GOU_WEB " + "SearchWebViewClient onPageFinished mProgressBar == null");
            }
            CommonManager.getInstance().refresh();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB WebResourceRequest shouldOverrideUrlLoading");
            ConfigUtils.openUrl(getContext(), request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB shouldOverrideUrlLoading");
            ConfigUtils.openUrl(getContext(), url);
            return true;
        }

        /**
         * Every call to this overload goes to handleLoadError, with no check of which resource
         * failed.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request == null) {
                return;
            }
            // Main request is different from other resource sub-requests.
            if (request.isForMainFrame()) {
                handleLoadError(view);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load instead of proceeding with it.
            handler.cancel();
        }

        /**
         * Reapplies WebSettings and the JSAPI bridge to the failing view, then hides the progress
         * bar and switches to the error page through showErrorPage.
         */
        private void handleLoadError(WebView view) {
            LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "onReceivedError");
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setDomStorageEnabled(true);
            settings.setSavePassword(false);
            settings.setMediaPlaybackRequiresUserGesture(false);

            if (null != bottomWebView) {
                bottomWebView.addJavascriptInterface(new JsBridge(), "JSAPI");
                bottomWebView.removeJavascriptInterface("accessibility");
                bottomWebView.removeJavascriptInterface("accessibilityTraversal");
            } else {
                LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB m:processError mBottomWebView is null");
            }

            if (progressBar != null
                    && progressBar.getVisibility() == VISIBLE) {
                progressBar.setVisibility(GONE);
            }
            showErrorPage();
        }
    }

    /**
     * Mirrors load progress onto the progress bar and uses it as a second way to cancel the
     * timeout.
     */
    private class SearchWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.SearchLogger.info(TAG, "SOU_GOU_WEB " + "SearchWebChromeClient onProgressChanged newProgress=" + newProgress);
            if (progressBar != null) {
                // At 100 the bar is only hidden; below 100 its value is updated, and above 80 the
                // timeout is dropped, so progress 85 shows 85 and the timer will no longer show
                // the error page, while 60 leaves the timer running.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (newProgress > 80) {
                        timeoutHandler.removeMessages(LOAD_TIME_OUT);
                    }
                    progressBar.setProgress(newProgress);
                }
            } else {
                LogUtil.SearchLogger.warn(TAG, "SOU_GOU_WEB " + "SearchWebChromeClient and mProgressBar is null");
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Object exposed to page scripts under the name JSAPI.
     */
    private class JsBridge {
        @JavascriptInterface
        public void openAppFromJS(String packageName,
                                  String titleName,
                                  String action,
                                  String actionSession) {
            // Reads the URL of the currently loaded page through SafeGetUrl and returns unless
            // isInShoppingWhiteList accepts it, so pages that fail that check cannot open apps.
            if (!new ShoppingWhiteListConfig().isInShoppingWhiteList(new SafeGetUrl(bottomWebView).getUrlMethod())) {
                return;
            }
            LogUtil.SearchLogger.info(TAG, "m:" + "openAppFromJS called");
            final AppLinkInfo appLinkInfo = new AppLinkInfo();
            // The actionSession argument becomes the link's URI; the other three arguments fill
            // the package name, title and action.
            appLinkInfo.setUri(actionSession);
            appLinkInfo.setPackageName(packageName);
            appLinkInfo.setTitle(titleName);
            appLinkInfo.setAction(action);
            AppOpenHelper.openApp(context, appLinkInfo);
        }
    }

    /**
     * Applies the same padding on all four sides: 0 from resetViews, the ui_4_dp dimension from
     * loadUrl.
     */
    private void setWebParentPadding(int padding) {
        if (parentLayout != null) {
            parentLayout.setPadding(padding, padding, padding, padding);
        }
    }
}
