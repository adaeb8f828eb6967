/*
 * Shows a single web page inside a dock channel, loading a URL passed in the fragment arguments
 * into a WebView that has a progress bar and an error panel beside it. During setup the views are
 * looked up and the root container is padded above the navigation bar and dock. The two web
 * clients and the settings are installed and the target URL is recorded. Loading starts from
 * loadDefaultUrl or loadUrl, which show the error panel instead when the network is down. Both
 * clients drive the shared progress bar. The page client switches to the error panel on main-page
 * failures and never lets the WebView follow a tapped link itself, handing it to a browser, a deep
 * link or a linked app instead. When the render process dies, the WebView is destroyed and
 * mWebView is cleared, which is why most methods check it for null.
 */
package unnamed;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.hms.ads.jsb.JsbConfig;
import com.huawei.hms.ads.jsb.PPSJsBridge;
import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.JavaScriptUtils;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.CustomWebView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class DockerWebFragment extends BaseChannelFragment<SearchPresenter> implements DockerView {
    private static final String TAG = "DockerWebFragment";

    /**
     * URL to load. onViewCreated sets it from the "docker_web_url" argument, and loadDefaultUrl
     * reads the arguments again if it is still empty.
     */
    public String mUrl;

    /**
     * Display WebView content
     */
    public CustomWebView mWebView;

    /**
     * Display loading progress
     */
    public ProgressBar mProgressBar;

    /**
     * Display loading fail page
     */
    public View mErrorView;

    /**
     * Root layout whose bottom padding updatePadding sets so the content clears the navigation bar
     * and the dock.
     */
    public RelativeLayout mContainer;
    /**
     * Parts of the error panel that showErrorState restyles; it touches them only when mErrorView
     * was found.
     */
    public ImageView mIconView;
    public TextView mTitleView;
    public HwButton mActionButton;

    /**
     * Channel fragment instance
     *
     * @param category   Category
     * @param webUrl Url of web page
     * @return Channel fragment
     */
    public static DockerWebFragment newInstance(String category, String webUrl) {
        DockerWebFragment fragment = new DockerWebFragment();
        Bundle bundle = new Bundle();
        // The category goes under "docker_button_key", while "docker_web_url" is the key
        // getTargetUrl later reads the URL back from.
        bundle.putString("docker_button_key", category);
        bundle.putString("docker_web_url", webUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Goes back through the page history first, so Back only reaches the base handling once
        // the WebView has no earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Hides the page and shows the error panel, with isConnected choosing the variant. A connected
     * device gets the warning icon and the load-fail text, while an offline one gets the
     * empty-attention icon and the network-error text.
     */
    public final void showErrorState(boolean isConnected) {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            mIconView.setImageResource(isConnected ? R.drawable.ic_warning : R.drawable.empty_attention);
            mTitleView.setTextColor(ColorUtils2.getColor(mErrorView.getContext(), R.color.colorTextSecondary));
            mTitleView.setText(getResources().getString(isConnected ? R.string.load_fail : R.string.error_network));
            mActionButton.setTextColor(ColorUtils2.getColor(mErrorView.getContext(), R.color.color_white));
            mActionButton.setBackgroundResource(R.drawable.hwsearch_hwbutton_primary);
        }
    }

    /**
     * Feeds loading progress into the shared progress bar and hides the bar at 100. onPageFinished
     * also completes and hides it, so the bar disappears even if 100 is never reported here.
     */
    public class SearchWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            HiSearchLog.logInfo(TAG, "SearchWebChromeClient onProgressChanged newProgress="
                    + newProgress);

            if (mProgressBar != null) {
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        return null;
    }

    /**
     * Reports this fragment as visible each time it is called; initViews calls it after the views
     * are found.
     */
    @Override
    public void updateExposureState() {
        notifyVisibilityChanged(true, this);
    }

    /**
     * Does nothing while mWebView is null; otherwise it installs both clients, hides the selection
     * menu and applies the settings.
     */
    public final void setupWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.setWebChromeClient(new SearchWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setHideSelectionMenu(true);
        configureWebSettings();
    }

    public class CustomWebViewClient extends WebViewClient {
        /**
         * Receives the value returned by the meta-tag script. On Android Q and later, a result
         * containing "1" keeps forced darkening off. A result of "not_set", or an empty or null
         * one, leaves the settings unchanged.
         */
        public final void applyForceDark(final String result, WebView webView) {
            if (webView != null && !TextUtils.isEmpty(result) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && result.contains("1")) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }

        /**
         * Tries the URL as a deep link with a minimum version of 0 first. If that fails, any type
         * other than 2 hands the scheme to the linked-app launcher and still reports success. Type
         * 2 returns false so the caller can fall back to its backup URL.
         */
        public final boolean handleDeepLink(String scheme, String url, int hiSearchType) {
            DeepLink deepLink = new DeepLink();
            deepLink.setUrl(url);
            deepLink.setMinVersion(0L);
            if (UiUtil.openDeepLink(getContext(), deepLink)) {
                return true;
            }
            if (hiSearchType != 2) {
                LinkAppUtil.launchLinkedApp(mContext, scheme);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            HiSearchLog.logInfo(TAG, "CustomWebViewClient onPageFinished");

            // A null WebView counts as progress 0, so the early return below also covers it before
            // anything is dereferenced.
            int progress = webView == null ? 0 : webView.getProgress();
            // Finish reports below 80 percent are ignored. For example, progress 60 is logged and
            // returns, skipping the dark-mode check and leaving the progress bar as it is.
            if (progress < 80) {
                HiSearchLog.logInfo(TAG, "CustomWebViewClient onPageFinished progress=" + progress);
                return;
            }
            // The script prefers the displayMode meta over the hw-force-dark-mode meta and returns
            // 'not_set' when neither exists; its result goes to applyForceDark.
            String script = "(function () {"
                    + "var metas = document.getElementsByTagName('meta');"
                    + "var forceDarkModeMeta = metas['hw-force-dark-mode'];"
                    + "var colorSchemeMeta = metas['displayMode'];"
                    + "if(colorSchemeMeta!=undefined){"
                    + "   return colorSchemeMeta.content;"
                    + "} else if (forceDarkModeMeta!=undefined){"
                    + "   return forceDarkModeMeta.content;"
                    + "} else { return 'not_set';} "
                    + "})()";

            String encodedJs = JavaScriptUtils.encodeUrl(script);
            webView.evaluateJavascript(encodedJs, result ->
                            applyForceDark(result, webView)
                    );
            // Completes and hides the bar here as well, in case onProgressChanged never reported
            // 100.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(100);
            } else {
                HiSearchLog.logErrorMessage(TAG, "Client onPageFinished mProgressBar == null");
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest
                request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources such as images are ignored. Only a failed main page switches to
            // the error panel, and the current network state picks which variant is shown.
            if (request == null || !request.isForMainFrame()) {
                return;
            }
            boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
            showErrorState(isConnected);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest
                request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // The same main-frame rule as onReceivedError applies, so an HTTP error status on the
            // page itself also shows the error panel.
            if (request == null || !request.isForMainFrame()) {
                return;
            }
            boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
            showErrorState(isConnected);
        }

        @Override
        public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            // Detaches and destroys the dead WebView, and clears mWebView when it is that same
            // view so later calls see null rather than a destroyed view. Returning true tells the
            // system the app has handled the loss, so the app is not terminated.
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
            }
            if (mWebView == view) {
                mWebView = null;
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            HiSearchLog.logInfo(TAG, "CustomWebViewClient shouldOverrideUrlLoading");

            // Every path in this method returns true, so the WebView never loads a tapped link
            // itself. When the fast-double-click check with 500 reports true, the tap is dropped.
            if (Utilities.isFastDoubleClick(500)) {
                return true;
            }
            Uri uri = request.getUrl();
            if (uri == null) {
                return true;
            }
            String scheme = uri.getScheme();
            String url = uri.toString();
            // The hisearchType and hisearchUrl query parameters decide the fallback for schemes
            // other than http and https.
            String hiSearchType = DeviceUtil.getQueryParameter(uri, "hisearchType");
            String backupUrl = DeviceUtil.getQueryParameter(uri, "hisearchUrl");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(scheme)) {
                return true;
            }

            // Stays -1 when the type is absent or not a number. For example, "abc" is logged and
            // then treated like any type other than 2.
            int hiSearchTypeId = -1;
            try {
                if (!TextUtils.isEmpty(hiSearchType)) {
                    hiSearchTypeId = Integer.parseInt(hiSearchType);
                }
            } catch (NumberFormatException e) {
                HiSearchLog.logErrorMessage(TAG, "loadDeepLink throw NumberFormatException");
            }
            // URLs that the deep-link checker accepts are consumed here without being opened.
            if (DeepLinkChecker.isDeepLink(url)) {
                return true;
            }
            if (TextUtils.equals(scheme, "http")
                    || TextUtils.equals(scheme, "https")) {
                // Web links ending in .apk go to the external browser. Other http and https links
                // go to DeviceUtil.openUrl with an empty third argument.
                if (url.endsWith(".apk")) {
                    Open3rdUtil.openUrlByBrowser(getContext(), url);
                    return true;
                }
                DeviceUtil.openUrl(getContext(), uri.toString(), "");
            } else if (!handleDeepLink(scheme, url, hiSearchTypeId)){
                if (hiSearchTypeId == 2
                        && !TextUtils.isEmpty(backupUrl)) {
                    DeviceUtil.openUrl(getContext(), backupUrl, "");
                }
            }
            return true;
        }
    }

    /**
     * Enables JavaScript, DOM storage, a wide viewport and pinch zoom without on-screen controls,
     * and fixes text zoom at 100 percent. File and content access are blocked, and mixed content
     * follows the compatibility mode.
     */
    public final void configureWebSettings() {
        if (mWebView == null) {
            return;
        }
        WebSettings webSettings = mWebView.getSettings();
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
        webSettings.setAllowContentAccess(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // The JS bridge is initialised with user info enabled each time the settings are
        // configured.
        JsbConfig jsbConfig = new JsbConfig.Builder()
                .enableUserInfo(true)
                .build();
        PPSJsBridge.init(jsbConfig);

        // Forced darkening starts off on Android Q and later, and applyForceDark can only turn it
        // off again, never on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
        }
    }

    /**
     * Returns null when the fragment has no arguments; otherwise it returns whatever newInstance
     * stored, which may itself be null.
     */
    public final String getTargetUrl() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            HiSearchLog.logErrorMessage(TAG, "getTargetTab bundle is null");
            return null;
        }
        return bundle.getString("docker_web_url");
    }

    /**
     * Resets the progress bar to 0 and makes it visible before deciding what to show. When
     * offline, the network-error panel replaces the page and nothing is requested. Otherwise the
     * page is shown and the URL is loaded, with the dark-theme parameter added in night mode.
     */
    public final void loadUrl(String url) {
        if (mWebView == null) {
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
        }
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            showErrorState(false);
        } else {
            showWebView();
            mWebView.loadUrl(appendDarkTheme(url));
        }
    }

    /**
     * The inverse of showErrorState: the page becomes visible and the error panel is removed from
     * layout.
     */
    public final void showWebView() {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * load default url
     */
    public void loadDefaultUrl() {
        // Falls back to the argument URL only when mUrl is empty, so a URL that is already set is
        // reused.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getTargetUrl();
        }
        loadUrl(mUrl);
    }

    /**
     * Padding changes only while the dock is showing; otherwise the existing padding is kept. The
     * navigation bar height counts only when the bar is shown, and it is measured for the current
     * orientation.
     */
    public final void updatePadding() {
        if (mContainer == null) {
            return;
        }
        int hwNavigationHeight = UiUtil.isNavBarShown() ? DeviceUtil.getNavigationBarHeight(getContext(),
                getResources().getConfiguration().orientation) : 0;
        if (getDockManager().isShowing()) {
            getDockManager().getContainer().post(() -> {
                // The navigation height is fixed when this is called, but the dock height is read
                // when the posted task runs. For example, 48 + 24 gives a bottom padding of 72.
                int bottomPadding = hwNavigationHeight + getDockManager().getCardPosition();
                mContainer.setPadding(0, 0, 0, bottomPadding);
            });
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Every view comes from the layout named by getLayoutId, and the error panel's children
        // are found by ids inside that same layout.
        mContainer = view.findViewById(R.id.root_container_relative);
        mProgressBar = view.findViewById(R.id.pb_progress);
        mWebView = view.findViewById(R.id.webview);
        mErrorView = view.findViewById(R.id.load_fail_lay);
        mIconView = view.findViewById(R.id.icon);
        mTitleView = view.findViewById(R.id.content);
        mActionButton = view.findViewById(R.id.button_negative);
        mWebView.setIsHideKeyBoardOnTouch(true);
        updatePadding();
        updateExposureState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation affects the navigation bar height, so the padding is recomputed on every
        // configuration change.
        updatePadding();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clients and settings are installed before mUrl is read, and no loading starts here;
        // that waits for loadUrl or loadDefaultUrl.
        setupWebView();
        mUrl = getTargetUrl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.docker_webview;
    }

    /**
     * Null or empty URLs pass through unchanged, and outside night mode the URL is returned
     * exactly as given.
     */
    public final String appendDarkTheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (UiUtil.isNightMode(HwSearchApp.getInstance())) {
            // The parameter is appended with '&', or with '?' when there is no query. For example,
            // "?a=1" becomes "?a=1&theme=dark".
            url = DeepLinkChecker.appendQuery(url, "theme=dark");
        }
        return url;
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }
}
