/*
 * Builds and drives one embedded web page for a WebComponentView host. init constructs a vertical
 * nested container holding the collapsible web view, a hidden news list and a swipe-up foot, then
 * applies the config's settings and clients. PageClient moves loadState and forwards page events
 * to the config's jsBridge listener, and isLoading, isBusy and isLoadFailed read that same state.
 * init has to run first: the load and navigation calls check webView for null and skip their work
 * without it. destroy empties the host and nulls the views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.utils.UiUtil;
import com.huawei.weblibrary.R;
import com.huawei.weblibrary.bean.WebViewPopupWhiteInfo;
import com.huawei.weblibrary.component.WebComponentView;
import com.huawei.weblibrary.webview.CustomWebView;
import com.huawei.weblibrary.webview.NestCustomWebView;
import com.huawei.weblibrary.webview.NestScrollableContainer;
import com.huawei.weblibrary.webview.NestscrollCollapseWeb;

import java.util.Map;

/**
 * Drives one WebComponentView: builds the nested container (collapsible web view over the news
 * list), loads pages, reports page events to the config's callback and listener, and answers the
 * page state. Load state: 0 idle, 1 loading, -1 failed, -2 loaded.
 */
public class WebComponentApi {
    private static final String TAG = "WebComponentApi";
    private final WebComponentView host;
    /**
     * Starts as a default config so listener lookups and getNestConfig have a config object before
     * init replaces it.
     */
    private WebViewConfig config = new WebViewConfig();
    private NestScrollableContainer container;
    private NestscrollCollapseWeb collapseWeb;
    private CustomWebView webView;
    private RecyclerView recyclerView;
    private WebNestViewHandler nestHandler;
    /**
     * Stays 0 until a page starts; PageClient and the load methods set 1 (loading), -2 (loaded)
     * and -1 (failed), and setLoadState can store any value.
     */
    private int loadState;
    private boolean realTimeVoiceEnabled;

    public WebComponentApi(WebComponentView host) {
        this.host = host;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(WebViewConfig config) {
        // A null config falls back to defaults, so the settings below always have a config to
        // read.
        this.config = config == null ? new WebViewConfig() : config;
        container = new NestScrollableContainer(host.getContext());
        container.setId(R.id.nested_container);
        container.setOrientation(LinearLayout.VERTICAL);
        collapseWeb = new NestscrollCollapseWeb(host.getContext());
        collapseWeb.setId(R.id.nestScrollWeb);
        webView = new NestCustomWebView(host.getContext());
        webView.setId(R.id.web_custom_view);
        // The web view fills its collapsible wrapper, while the wrapper takes WRAP_CONTENT height
        // in the vertical container.
        collapseWeb.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(collapseWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        collapseWeb.setTag("nest_scrollable_webview");
        recyclerView = new RecyclerView(host.getContext());
        recyclerView.setId(R.id.news_recyclerview);
        // Hidden until something shows it; the container's children are, in order, the web
        // wrapper, this news list and the foot.
        recyclerView.setVisibility(View.GONE);
        container.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(buildFoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        host.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Created only once the view tree is in place; setAdapter and onResume skip the handler
        // while it is null.
        nestHandler = new WebNestViewHandler(this, host);

        WebSettings settings = webView.getSettings();
        // addJavascriptInterface checks the same allowJs flag, so bridges are added only when
        // scripts can run.
        settings.setJavaScriptEnabled(this.config.allowJs);
        settings.setDomStorageEnabled(this.config.isAllowDomStorage());
        settings.setSupportZoom(this.config.isAllowZoom());
        // Both zoom gestures and the built-in zoom controls follow allowZoom.
        settings.setBuiltInZoomControls(this.config.isAllowZoom());
        webView.setDataReportCallback(this.config.callback);
        webView.setOnScrollChangeListener(host);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The listener is read anew on every event, so one set on the config after init is
                // still reached.
                if (getListener() != null) {
                    getListener().onTitleSet(title);
                }
            }
        });
    }

    /** The foot under the news list, with the swipe-up hint the container updates. */
    private RelativeLayout buildFoot() {
        RelativeLayout foot = new RelativeLayout(host.getContext());
        foot.setTag("nest_scrollable_foot");
        LinearLayout swipeUp = new LinearLayout(host.getContext());
        swipeUp.setId(R.id.ll_swipe_up_layout);
        swipeUp.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(host.getContext());
        image.setId(R.id.iv_swipe_up_img);
        TextView text = new TextView(host.getContext());
        text.setId(R.id.tv_swipe_up_des);
        swipeUp.addView(image);
        swipeUp.addView(text);
        // The swipe-up column, image above text, spans the foot's width.
        foot.addView(swipeUp, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return foot;
    }

    /** Forwards page events to the listener; any URL the listener intercepts stays unloaded. */
    private final class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set before the listener is told, so isLoading is already true inside onLoadStart.
            loadState = 1;
            if (getListener() != null) {
                getListener().onLoadStart();
                getListener().onUrlChanged(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a load still in progress becomes loaded (-2); a failed load (-1) keeps its
            // failure even when this callback arrives after the error.
            if (loadState == 1) {
                loadState = -2;
            }
            if (getListener() != null) {
                getListener().onPageFinish();
                getListener().onUrlLoaded(url);
            }
            // Each white-list entry whose domain occurs in the finished URL shows its popup
            // through the config callback, so several matching entries show several popups; a URL
            // ending in /news/1 matches the domain "news".
            for (WebViewPopupWhiteInfo info : host.popupWhiteInfos) {
                if (config.callback != null && url != null && info.getUrlDomain() != null
                        && url.contains(info.getUrlDomain())) {
                    config.callback.showPopup(info);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame errors count; a failed image or script request leaves loadState and
            // the listener untouched.
            if (request.isForMainFrame()) {
                loadState = -1;
                if (getListener() != null) {
                    getListener().onReceivedError(error.getErrorCode());
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true stops the WebView from loading the URL; with no listener it returns
            // false and every URL loads. shouldInterceptUri is asked only when
            // shouldOverrideRequest returns false.
            WebViewListener listener = getListener();
            return listener != null && (listener.shouldOverrideRequest(view, request)
                    || listener.shouldInterceptUri(request.getUrl()));
        }
    }

    private WebViewListener getListener() {
        // The listener is the config's jsBridge, so a new config passed to init also brings a new
        // listener.
        return config.jsBridge;
    }

    public WebViewConfig getNestConfig() {
        return config;
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public View getContentView() {
        return collapseWeb;
    }

    /**
     * Returns the host view itself, not the nested container.
     */
    public RelativeLayout getWebContainer() {
        return host;
    }

    public NestScrollableContainer getNewsContainer() {
        return container;
    }

    /**
     * The same object as getRecyclerView, typed as a ViewGroup.
     */
    public ViewGroup getNewsView() {
        return recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T> void setAdapter(BaseRecyclerAdapter<T> adapter) {
        if (nestHandler != null) {
            nestHandler.setAdapterData(adapter);
        }
    }

    public String getCurrentUrl() {
        // Null before init and after destroy.
        return webView == null ? null : webView.getUrl();
    }

    /**
     * Loads only when the URL check passed ("pass"); any other result is treated as a failed load.
     */
    public void loadUrlWithHeaders(String url, Map<String, String> headers, String checkResult) {
        if (webView == null) {
            WebViewLog.error(TAG, "loadUrlWithHeaders webView is null");
            return;
        }
        // Only an exact "pass" loads; null or any other string marks the load failed and reports
        // error code -1 to the listener.
        if (!"pass".equals(checkResult)) {
            loadState = -1;
            if (getListener() != null) {
                getListener().onReceivedError(-1);
            }
            return;
        }
        // Posted to the web view's queue; the inner null check covers a destroy that happens
        // before the post runs.
        webView.post(() -> {
            if (webView != null) {
                webView.loadUrl(url, headers);
            }
        });
    }

    public void loadUrl(String url, String checkResult) {
        // Loads with an empty header map and passes the check result on unchanged.
        loadUrlWithHeaders(url, new java.util.HashMap<>(), checkResult);
    }

    public void addJavascriptInterface(Object bridge, String name) {
        // With JavaScript disabled in the config the bridge is not added and nothing is reported.
        if (webView != null && config.allowJs) {
            webView.addJavascriptInterface(bridge, name);
        }
    }

    public void evaluateJavascript(String script) {
        if (webView != null) {
            // Passes no result callback, so the script's return value is discarded.
            webView.evaluateJavascript(script, null);
        }
    }

    public boolean isLoading() {
        return loadState == 1;
    }

    public boolean isLoadFailed() {
        return loadState == -1;
    }

    public void setLoadState(int state) {
        loadState = state;
    }

    /** The page counts as busy while it loads, so the container leaves touches to the web view. */
    public boolean isBusy() {
        // Busy exactly while loadState is 1.
        return isLoading();
    }

    /** Without the news list under the page, the web view scrolls on its own. */
    public boolean isNativeScroll() {
        return !config.isNewsMode();
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public void reload() {
        if (webView != null) {
            // Marks loading at once, so isLoading is true before onPageStarted arrives.
            loadState = 1;
            webView.reload();
        }
    }

    public void setWebVisible(boolean visible) {
        // GONE, so the hidden host takes no layout space.
        host.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Keeps the page bottom above the screen edge while the app bar is only partly collapsed. */
    public void onAppBarOffsetChanged(int offset, int appBarHeight) {
        if (container != null) {
            // Bottom padding is appBarHeight minus offset, never negative: height 200 with offset
            // 50 gives 150, and offset 250 gives 0.
            container.setPadding(0, 0, 0, Math.max(0, appBarHeight - offset));
        }
    }

    /** Darkens third-party pages in night mode; the app's own pages ("self established") theme themselves. */
    public void applyDisplayConfig(Activity activity, boolean selfEstablish) {
        if (webView == null || activity == null) {
            return;
        }
        // Dark only when the activity is in night mode and the page is not self-established; any
        // other case sets FORCE_DARK_OFF.
        boolean dark = UiUtil.isNightMode(activity) && !selfEstablish;
        webView.getSettings().setForceDark(dark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
    }

    public void setRealTimeVoiceEnabled(boolean enabled) {
        realTimeVoiceEnabled = enabled;
    }

    /** The search box took focus: the page text selection menu is closed. */
    public void onSearchFocus() {
        if (webView != null) {
            // Closes the page's open action mode, such as a text selection menu.
            webView.finishActionMode();
        }
    }

    public void onResume() {
        if (webView != null) {
            // Undoes the onPause made in onStop, then tells the nest handler.
            webView.onResume();
        }
        if (nestHandler != null) {
            nestHandler.onWebResume();
        }
    }

    public void onStop() {
        if (webView != null) {
            // The web view is paused on stop, not on pause.
            webView.onPause();
        }
    }

    public void destroy() {
        // The listener hears of the destruction first, while the web view still exists.
        if (getListener() != null) {
            getListener().onWebViewDestroy();
        }
        if (nestHandler != null) {
            nestHandler.destroy();
            nestHandler = null;
        }
        // The views leave the host before the web view is destroyed.
        host.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        // Nulled so that later load, navigation and lifecycle calls stop at their null checks;
        // collapseWeb and config are kept.
        webView = null;
        recyclerView = null;
        container = null;
    }
}
