/*
 * Shows search results as one live web page inside a WebView that is rebuilt for each search.
 * setSource2 picks the first WebUrlItem from a single result group and passes its URL to loadUrl.
 * loadUrl calls createWebView to rebuild the progress bar and WebView, then starts the page load
 * and a 10-second timeout message. The WebView and Chrome clients drive the progress bar, cancel
 * that timeout, and turn load failures into the empty-view error state. Link taps inside the page
 * are not followed in place but handed to openUrl, which launches an app, a browser or the store.
 */
package com.huawei.search.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.search.data.history.SearchHistoryHelper;
import com.huawei.search.logging.SearchLog.SearchLogger;
import com.huawei.search.util.BrowserResolver;
import com.huawei.search.utils.CommonUtils;
import com.huawei.search.utils.LayoutUtils;
import com.huawei.search.utils.ScreenUtils;
import com.huawei.search.model.AppLaunchInfo;
import com.huawei.search.model.ResultGroup;
import com.huawei.search.model.card.SearchCardData;
import com.huawei.search.model.card.WebUrlItem;
import com.huawei.search.ui.views.web.BottomWebView;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import unnamed.ShoppingWhiteListConfig;

public class BaiduSearchView extends SearchResultView {
    private ProgressBar progressBar;

    private BottomWebView bottomWebView;


   // Shows the error page when loading does not progress in time
   Handler timeoutHandler = new Handler(){
       // Message what 0 is the only code handled; loadUrl posts it and hide, onPageFinished and
       // the progress callback remove it. The no-argument Handler binds to the looper of the
       // thread that builds this view.
       @Override
       public void handleMessage(Message msg) {
           switch (msg.what) {
               case 0:
                   BaiduSearchView.this.showErrorPage();
                   break;
               default:
                   break;
           }
           super.handleMessage(msg);
       }
   };
    public BaiduSearchView(Context context) {
        super(context);
        this.context = context;
    }

    public BaiduSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The superclass call runs first: it stores the keyword, prunes empty groups and clears the
     * empty view when groups remain.
     */
    @Override
    public void setSource2(String query, List<ResultGroup> resultGroups, int type, boolean isCache, boolean emptyHotword) {
        super.setSource2(query, resultGroups , type, isCache, emptyHotword);
        // Type 0 results are only recorded by the superclass; no page is loaded for them.
        if(type == 0){
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB  don't set result for instant search");
            return;
        }

        if(!CommonUtils.isNetworkAvailable(context,false)){
            setEmptyViewState(4);
            return;
        }

        // Items are read only when exactly one group survives pruning; with two or more groups the
        // list stays empty and state 3 is shown. For [group with items (card, WebUrlItem)] the
        // loop skips the card, loads the URL and returns with state 5. State 5 is set even for an
        // empty URL, since loadUrl then only logs.
        if(resultGroups != null && resultGroups.size() > 0){
            String url = "";
            List<SearchCardData> items = new ArrayList<SearchCardData>();
            if(resultGroups.size() == 1) {
                ResultGroup group = resultGroups.get(0);
                items = group.getItems();
            }
            int size = items.size();
            for (int i = 0; i < size; i++) {
                SearchCardData item = items.get(i);
                if(item instanceof WebUrlItem){
                    WebUrlItem urlItem = (WebUrlItem) item;
                    url = urlItem.getUrl();
                    long t1 = System.currentTimeMillis();
                    loadUrl(url);
                    long t2 = System.currentTimeMillis();
                    SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB loadUrl cost time and TIME_TAG =" + (t2 - t1));
                    setEmptyViewState(5);
                    return;
                }

            }
            setEmptyViewState(3);
        }else{
            setEmptyViewState(3);
        }
    }

    @Override
    public void setMeidator(SearchMediator mediator) {
        super.setMeidator(mediator);
    }

    @Override
    protected void initViews() {
        super.initViews();
        removeAllViews();
        android.view.View.inflate(getContext(), R.layout.search_web_view, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mediator != null) {
                    SearchHistoryHelper helper = ((DropSearchView)mediator).getSearchHistoryHelper();
                    if(helper != null)
                    {
                        SearchLogger.debug("BaiduSearchView","SEARCH_HISITORY  dispatchTouchEvent saveSearchHistory");
                        helper.saveSearchHistory();
                    }
                }

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void reset() {
        super.setSource2("", null, 0, false, false);
    }

    @Override
    public void hide() {
        SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB  BaiduSearchView hide in");
        if(timeoutHandler != null){
            timeoutHandler.removeMessages(0);
        }
        if(bottomWebView != null){
            bottomWebView.removeAllViews();
            bottomWebView.destroy();
            bottomWebView = null;
        }
        if(progressBar != null){
            progressBar = null;
        }

        super.hide();
    }

    @Override
    public int getCategory() {
        return 1;
    }

    /**
     * The timeout is restarted even when createWebView could not build a WebView, so a failed
     * build still shows the error page after 10 seconds. Any earlier pending timeout is removed
     * first, leaving at most one queued.
     */
    private void loadUrl(String url) {
            if(TextUtils.isEmpty(url)){
                SearchLogger.warn("BaiduSearchView","SOU_GOU_WEB url is empty");
            }else{
                createWebView();
                if(bottomWebView != null){
                    bottomWebView.loadUrl(url);
                }
                if(timeoutHandler != null){
                    timeoutHandler.removeMessages(0);
                    timeoutHandler.sendEmptyMessageDelayed(0,10*1000);
                }

                if(bottomWebView != null){
                    // Minimum height is reset to 0 while loading; onPageFinished raises it again
                    // once the page is in.
                    bottomWebView.setMinimumHeight(0);
                }
            }
    }

    /**
     * Any earlier bar and WebView are removed and the WebView destroyed before new ones are made,
     * so the parent holds at most one of each. The bar is a horizontal ProgressBar 4 pixels high
     * across the full width. Clients and settings are applied after both views are added and
     * before loadUrl starts the load.
     */
    private void createWebView() {
        RelativeLayout oldParent = (RelativeLayout)findViewById(R.id.parent);
        if (progressBar != null) {
            oldParent.removeView(progressBar);
        }
        if (bottomWebView != null) {
            oldParent.removeView(bottomWebView);
            bottomWebView.removeAllViews();
            bottomWebView.destroy();
            bottomWebView = null;
        }
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 4));
        progressBar.setBackgroundColor(getResources().getColor(R.color.white));

        try {
            // When the view's context uses device-protected storage, the WebView is built on a
            // credential-protected context instead. Any exception while building leaves
            // bottomWebView null, and nothing is added to the parent.
            if(context.isDeviceProtectedStorage()){
                Context ce = getCredentialProtectedContext(context);
                bottomWebView = new BottomWebView(ce);
                SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB  webview 1");
            }else{
                bottomWebView = new BottomWebView(context);
                SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB  webview 0");
            }

        } catch (Exception ex) {
            SearchLogger.error("BaiduSearchView", "SOU_GOU_WEB  fail to create webview exception: ", ex);
            bottomWebView = null;
        }
        if( bottomWebView != null) {
            RelativeLayout parent = (RelativeLayout)findViewById(R.id.parent);
            parent.addView(progressBar);
            parent.addView(bottomWebView);

            // Vertical padding comes from the padding of the transparent background drawable;
            // horizontal padding is 4dp on each side.
            int margin = CommonUtils.getDrawablePadding(context,R.drawable.bg_transparent);
            SearchLogger.debug("BaiduSearchView", "initView paddingHeight " + margin);
            int paddingCard = getResources().getDimensionPixelSize(R.dimen.ui_4_dp);
            parent.setPadding(paddingCard, margin, paddingCard, margin);
            configureWebClients();
            configureWebSettings();
        }else{
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB initView ");
        }
    }

    private void configureWebClients() {
        if( bottomWebView != null) {
            // Below API 17 these three interfaces are removed from the WebView before any page
            // loads.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                bottomWebView.removeJavascriptInterface("accessibility");
                bottomWebView.removeJavascriptInterface("accessibilityTraversal");
                bottomWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            }

            bottomWebView.setWebChromeClient(new ProgressChromeClient());

            bottomWebView.setWebViewClient(new SearchWebViewClient());
        }
    }

    /**
     * Images load at once from KitKat on; on older versions they stay off until onPageFinished
     * turns them on. JavaScript, script-opened windows, DOM storage and pinch zoom with hidden
     * zoom buttons are on, and file access is off.
     */
    private void configureWebSettings() {
        if( bottomWebView != null) {
            WebSettings webSetting = bottomWebView.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSetting.setLoadsImagesAutomatically(true);
            } else {
                webSetting.setLoadsImagesAutomatically(false);
            }

            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setAllowFileAccess(false);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setSupportZoom(true);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setDisplayZoomControls(false);
            webSetting.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSetting.setSavePassword(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(WebSettings.LOAD_NORMAL);
            }
            // The bridge is registered under the name JSAPI, which page scripts use to reach
            // openAppFromJS. The accessibility interfaces are removed here on every API level.
            bottomWebView.addJavascriptInterface(new JsApiBridge(), "JSAPI");
            bottomWebView.removeJavascriptInterface("accessibility");
            bottomWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public class SearchWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB SearchWebViewClient onPageStarted");
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }else{
                SearchLogger.warn("BaiduSearchView","SOU_GOU_WEB SearchWebViewClient mProgressBar == null");
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB SearchWebViewClient onPageFinished");
            // A finished page cancels the timeout, so the error page is not shown afterwards.
            timeoutHandler.removeMessages(0);
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }else{
                SearchLogger.warn("BaiduSearchView","SOU_GOU_WEB SearchWebViewClient onPageFinished is not settings");
            }

            if(progressBar != null){
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(100);
            }else{
                SearchLogger.warn("BaiduSearchView","SOU_GOU_WEB SearchWebViewClient onPageFinished mProgressBar == null");
            }
            // After loading, the WebView fills its parent and gets a minimum height of screen
            // height minus two 48dp bars and 4dp. For example, a 2340 px screen at density 3 gives
            // 2340 - 2*144 - 12 = 2040 px.
            ViewGroup.LayoutParams params = bottomWebView.getLayoutParams();
            if(params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }else{
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            bottomWebView.setLayoutParams(params);

            int height = ScreenUtils.getScreenHeight();
            int dimen48 = getResources().getDimensionPixelSize(R.dimen.ui_48_dp);
            int result = (height - 2 * dimen48);
            int dimen4 = getResources().getDimensionPixelSize(R.dimen.ui_4_dp);
            result = result - dimen4;
            bottomWebView.setMinimumHeight(result);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB WebResourceRequest shouldOverrideUrlLoading");
            String url = request.getUrl().toString();
            openUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB shouldOverrideUrlLoading");
            openUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view);
        }

        /**
         * Any certificate error cancels that load, so such a page never displays.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request != null) {
                if (request.isForMainFrame()) {
                    handleLoadError(view);
                }
                super.onReceivedError(view, request, error);
            }
        }

        /**
         * Reapplies the page settings, registers the bridge again, hides the progress bar if it is
         * visible, then switches to the error state through showErrorPage.
         */
        private void handleLoadError(WebView view) {
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB  onReceivedError");
            WebSettings webSetting = view.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setSupportZoom(true);
            webSetting.setDisplayZoomControls(false);
            webSetting.setUseWideViewPort(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setMixedContentMode(WebSettings.LOAD_NORMAL);

            webSetting.setDomStorageEnabled(true);
            webSetting.setSavePassword(false);
            webSetting.setMediaPlaybackRequiresUserGesture(false);

            if (bottomWebView != null) {
                bottomWebView.addJavascriptInterface(new JsApiBridge(), "JSAPI");
                bottomWebView.removeJavascriptInterface("accessibility");
                bottomWebView.removeJavascriptInterface("accessibilityTraversal");
            }else{
                SearchLogger.debug("BaiduSearchView", "SOU_GOU_WEB m:processError mBottomWebView is null");
            }

            if (progressBar != null) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            showErrorPage();
        }

    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB  SearchWebChromeClient onProgressChanged newProgress=" + newProgress);
            if (progressBar != null) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if(newProgress > 80)
                    {
                        timeoutHandler.removeMessages(0);
                    }
                    progressBar.setProgress(newProgress);
                }
            }else{
                SearchLogger.warn("BaiduSearchView","SOU_GOU_WEB  SearchWebChromeClient and null == mProgressBar");
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private class JsApiBridge {
        public JsApiBridge() {
        }

        @JavascriptInterface
        public void openAppFromJS(String intentUri,String uri, String subPackage, String category) {
            if (!new ShoppingWhiteListConfig().isInShoppingWhiteList(new SafeGetUrl(bottomWebView).getUrlMethod())) {
                return;
            }
            SearchLogger.debug("BaiduSearchView", "m:openAppFromJS called");
            AppLaunchInfo launchInfo = new AppLaunchInfo();
            launchInfo.setCategory(category);
            launchInfo.setIntentUri(intentUri);
            launchInfo.setUri(uri);
            launchInfo.setSubPackage(subPackage);
            CommonUtils.openApp(context,launchInfo);
        }

    }

    /**
     * Error pages use empty-view state 3, the same state as an empty result.
     */
    public void showErrorPage(){
        SearchLogger.debug("BaiduSearchView","SOU_GOU_WEB showErrorPage");
        setEmptyViewState(3);
    }

    /**
     * The app intent from BrowserResolver wins. Without one, an ACTION_VIEW intent for the URL
     * goes to the preferred browser, then to the default browser package if installed, or else
     * becomes a store page for that package. Any exception, such as no matching activity, is
     * logged and dropped.
     */
    private void openUrl(final String url) {
        try {
            Context context = getContext();
            if(context == null || TextUtils.isEmpty(url)) {
                return;
            }
            BrowserResolver resolver = new BrowserResolver(context);
            Intent implicitIntent = resolver.getAppIntent(context,url);
            if(implicitIntent != null) {
                implicitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonUtils.startActivitySafely(context,implicitIntent);
            }else{
                implicitIntent = new Intent(Intent.ACTION_VIEW);
                implicitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(url);
                implicitIntent.setData(uri);

                String preBrowserPackage = resolver.getPreferredBrowser(implicitIntent);
                SearchLogger.debug("BaiduSearchView", "SOU_GOU_WEB prefered browser:" + preBrowserPackage);
                if (!TextUtils.isEmpty(preBrowserPackage)) {
                    //Use our prefered browser
                    implicitIntent.setPackage(preBrowserPackage);
                } else {
                    if (resolver.isPackageInstalled(getDefaultBrowserPackage())) {
                        //Use the default browser
                        implicitIntent.setPackage(getDefaultBrowserPackage());
                    } else {
                        //Go to store to download the default browser
                        implicitIntent.setData(Uri.parse("market://details?id=" + getDefaultBrowserPackage()));
                    }
                }
                context.startActivity(implicitIntent);
            }

        } catch (Exception e) {
            SearchLogger.warn("BaiduSearchView", "SOU_GOU_WEB  open store exception! e: " + e.getMessage());
        }
    }

    private String getDefaultBrowserPackage() {
        // Chooses between two fixed system browser package names based on
        // CommonUtils.isChromePreferred().
        return CommonUtils.isChromePreferred() ? "com.android.chrome" : "com.android.browser";
    }

    /**
     * A privileged action that sets the accessible flag on a reflected member;
     * getCredentialProtectedContext uses it to call createCredentialProtectedStorageContext.
     */
    public static class SetAccessibleAction implements PrivilegedAction<Object> {

        private AccessibleObject mAccessibleObject;

        private boolean mAccessible;

        public SetAccessibleAction(AccessibleObject ao, boolean accessible) {
            mAccessibleObject = ao;
            mAccessible = accessible;
        }

        @Override
        public Object run() {
            mAccessibleObject.setAccessible(mAccessible);
            return null;
        }
    }

    // Obtains a credential-protected storage context through reflection
    private static Context getCredentialProtectedContext(Context context) {
        // The method is found by name through reflection, made accessible and called on the given
        // context. Any failure is logged and returns null, which createWebView then passes to
        // BottomWebView.
        try {
            {
                Method method = context.getClass()
                        .getMethod("createCredentialProtectedStorageContext");
                AccessController.doPrivileged(new SetAccessibleAction(method, true));
                return (Context) method.invoke(context);
            }
        } catch (NoSuchMethodException e) {
            SearchLogger.error("BaiduSearchView","NoSuchMethodException createCredentialProtectedStorageContext error!");
            return null;
        } catch (IllegalAccessException e) {
            SearchLogger.error("BaiduSearchView","IllegalAccessException createCredentialProtectedStorageContext error!");
            return null;
        } catch (Exception e) {
            SearchLogger.error("BaiduSearchView","InvocationTargetException createCredentialProtectedStorageContext error! " + e.getMessage());
            return null;
        }
    }

    @Override
    public void updatePadding(boolean isVoicePanel) {
        // The isVoicePanel flag is not used. Landscape takes its bottom padding from LayoutUtils
        // for the current orientation; portrait uses 4dp. Left, top and right padding are always
        // 0.
        boolean landscape = !ScreenUtils.isPortrait(context) ? true : false;
        int padding4X = getResources().getDimensionPixelSize(R.dimen.ui_4_dp);
        if(landscape) {
            this.setPadding(0, 0, 0,LayoutUtils.getBottomPadding(context, getResources().getConfiguration().orientation));
        } else {
            this.setPadding(0, 0, 0, padding4X);
        }
    }
}
