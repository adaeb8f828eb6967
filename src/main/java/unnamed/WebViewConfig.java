/*
 * Holds the settings a web view screen is built from. These cover the page url and type, client
 * and callback objects, and switches for JavaScript, DOM storage, zoom, navigation, loading tips
 * and progress. It also carries the fold layout used with a news list. Setters return the same
 * instance so calls chain, for example new
 * WebViewConfig().setUrl(u).setAllowJs(true).setNewsMode(true). Fields are public and unchecked,
 * so callers may also assign them directly.
 */
package unnamed;

import com.huawei.weblibrary.webview.BaseWebChromeClient;

/**
 * WebView可配置参数类
 *
 */
public class WebViewConfig {
    /**
     * Defaults to 0 when setType is never called.
     */
    public int type = 0;

    public String url;

    /**
     * This field, chromeClient, allowZoomState and loadFailed have no setters here, so they are
     * only changed by direct assignment.
     */
    public android.webkit.WebViewClient webViewClient;

    public BaseWebChromeClient chromeClient;

    public WebViewCallback callback;

    public WebViewListener jsBridge;

    public boolean allowNavigation;

    public boolean allowZoom;

    public boolean allowZoomState;

    public boolean loadFailed;

    public boolean needLoadingTip;

    /**
     * No range check is applied, and it stays 0 until setMaxCount is called.
     */
    public int maxCount;

    public boolean showProgress;

    public boolean allowJs;

    public int getMaxCount() {
        return maxCount;
    }

    public WebViewConfig setType(int type) {
        this.type = type;
        return this;
    }

    public WebViewConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewConfig setCallback(WebViewCallback callback) {
        this.callback = callback;
        return this;
    }

    public WebViewConfig setJsBridge(WebViewListener jsBridge) {
        this.jsBridge = jsBridge;
        return this;
    }

    public WebViewConfig setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public WebViewConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public boolean isAllowZoom() {
        return allowZoomState;
    }

    public WebViewConfig setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
        return this;
    }

    /**
     * Reports loadFailed, which only changes through direct assignment.
     */
    public boolean isLoadFailed() {
        return loadFailed;
    }

    public WebViewConfig setAllowNavigation(boolean allowNavigation) {
        this.allowNavigation = allowNavigation;
        return this;
    }

    public boolean isNeedLoadingTip() {
        return needLoadingTip;
    }

    /**
     * Like the other setters, it returns this so further settings can chain on the same object.
     */
    public WebViewConfig setNeedLoadingTip(boolean needLoadingTip) {
        this.needLoadingTip = needLoadingTip;
        return this;
    }

    public WebViewConfig setAllowJs(boolean allowJs) {
        this.allowJs = allowJs;
        return this;
    }

    public boolean allowDomStorage;
    /**
     * A free-form channel label stored through setChannel, with no getter here.
     */
    public String channel;
    /** Share of the screen the page keeps above the news list; 0 lets the page fill it. */
    public int foldRatio;
    /** True when a news list is shown under the page. */
    public boolean newsMode;

    public WebViewConfig setAllowDomStorage(boolean allowDomStorage) {
        this.allowDomStorage = allowDomStorage;
        return this;
    }

    public boolean isAllowDomStorage() {
        return allowDomStorage;
    }

    public WebViewConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Stored as given with no bounds check.
     */
    public WebViewConfig setFoldRatio(int foldRatio) {
        this.foldRatio = foldRatio;
        return this;
    }

    public int getFoldRatio() {
        return foldRatio;
    }

    public WebViewConfig setNewsMode(boolean newsMode) {
        this.newsMode = newsMode;
        return this;
    }

    public boolean isNewsMode() {
        return newsMode;
    }
}
