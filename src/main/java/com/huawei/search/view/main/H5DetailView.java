/*
 * Hosts a web page in a vertical LinearLayout and swaps overlay views for no network, loading,
 * unstable network and empty results over it. Construction inflates the layout and the web stub,
 * then installs two client objects and configures the WebView settings. loadUrl either shows the
 * no-network view or shows the loading overlay and arms a 10 s timeout message. The inner
 * WebViewClient and WebChromeClient share progressBar, loadingView, errorOccurred and
 * timeoutHandler with the outer view to end that loading cycle. Fullscreen video needs a decor
 * view supplied through setDecorView. Scroll, title and fullscreen events go to listeners set by
 * the caller.
 */
package com.huawei.search.view.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.view.CustomWebView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.SchemeLauncher;
import unnamed.ViewStateListener;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;

public class H5DetailView extends LinearLayout implements View.OnClickListener, ViewStateListener,
        CustomWebView.ScrollChangeListener {
    private static final String TAG = "H5DetailView";

    /**
     * Only message id the timeout handler reacts to. loadUrl sends it delayed. Page finish at 80%
     * or more, progress reaching 100, a no-network load and destroyWebView remove it.
     */
    private static final int MSG_TIMEOUT = 0;

    /**
     * Milliseconds that onPageFinished waits, by posting on decorView, before it injects the image
     * click script.
     */
    private static final int INJECT_JAVASCRIPT_DELAY_TIME = 175;

    /**
     * Milliseconds a load may run before the unstable-network view replaces the loading overlay.
     */
    private static final int LOADING_TIMEOUT_TIME = 10000;

    /**
     * Divisor setMarginTop uses twice: once for half the screen height and once for half the
     * view's measured height.
     */
    private static final int HALF_DIVIDER = 2;

    private static final int PERCENT_COMPLETE = 100;

    /**
     * WebView progress runs 0 to 100. At or above this value, onPageFinished stops ignoring calls
     * and onProgressChanged hides the progress bar.
     */
    private static final int PERCENT_LOADED = 80;

    /**
     * At or above this progress, onProgressChanged hides the loading overlay while the page keeps
     * loading.
     */
    private static final int PERCENT_QUIT_LOADING = 30;

    /**
     * Two-second window in shouldOverrideUrlLoading. It drops non-http navigations that come too
     * soon after the last navigation, and it drops .apk downloads that come too soon after a
     * failed deep link.
     */
    private static final long INTERVAL_OF_NAV = 2000;

    /**
     * One shared params object, used both for the video view inside its container and for the
     * container inside decorView.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private FrameLayout customViewContainer;

    /**
     * Non-null only while a fullscreen video is shown. showCustomView and hideCustomView use it as
     * the "fullscreen active" flag.
     */
    private View customView;

    private FullscreenListener orientationListener;

    private WebTitleListener webTitleListener;

    private Context context;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the view, so the timeout
     * runs on the UI thread. Returning true marks the message as handled.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                // Runs only when no completion signal removed the message within
                // LOADING_TIMEOUT_TIME.
                showNetNotStableViews();
            }
            return true;
        }
    });

    private CustomWebView webView;
    private ProgressBar progressBar;
    private RelativeLayout webLayout;
    private RelativeLayout parentLayout;
    private View noNetworkView;
    private View loadingView;
    private View emptyView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout decorView;

    private WebScrollChangeListener webScrollListener;

    /**
     * Set by applyErrorPageSettings and read once by the next qualifying onPageFinished, which
     * then hides the web content rather than the overlays and clears the flag.
     */
    private boolean errorOccurred;

    /**
     * Timestamp in ms of the last http navigation, deep link failure or apk download. It drives
     * the INTERVAL_OF_NAV throttle.
     */
    private long lastNavigationTime;

    /**
     * True after a non-http URL could not be opened. An http or https page navigation clears it.
     */
    private boolean deepLinkFailed;

    /**
     * Each constructor stores the context before initViews, because initViews and the overlay
     * methods return early when context is null.
     */
    public H5DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public H5DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public H5DetailView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Sets a top margin that centres the view's midpoint halfway down the screen, after
     * subtracting a dimension and the status bar. measure(0, 0) uses UNSPECIFIED specs, so the
     * view gets its natural height before it is laid out. Example: screen 2000, dimension 100,
     * status bar 80, view 200 gives 1000 - 100 - 80 - 100 = 720. A result of 0 or less leaves the
     * margin unchanged.
     */
    private void setMarginTop(View view) {
        view.measure(0, 0);
        int marginTop = ChildAccountUtils.getScreenHeight() / HALF_DIVIDER
                - DisplayUtils.getDimension(2131166123)
                - DisplayUtils.getStatusBarHeight(context) - view.getMeasuredHeight() / HALF_DIVIDER;
        if (marginTop > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The parent layout decides the params class. Only LinearLayout and RelativeLayout
            // params are handled; any other kind is just logged.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).topMargin = marginTop;
            } else if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = marginTop;
            } else {
                Logger.info(TAG, "setMarginTop failed");
            }
        }
    }

    /**
     * Replaces any existing params with MATCH_PARENT in both directions, so the overlay fills
     * parentLayout once it is added.
     */
    private void setViewMatchParent(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Inflates the no-network overlay on the first call only, wires its button to onClick, and
     * adds it to parentLayout. Later calls just change visibility. Calling hideStateViews first
     * keeps at most one overlay visible.
     */
    private void showNoNetworkViews() {
        Logger.info(TAG, "showNoNetWorkViews");
        if (context == null) {
            Logger.info(TAG, "showNoNetWorkViews context is null");
            return;
        }
        if (noNetworkView == null) {
            noNetworkView = inflate(context, 2131558509, null);
            View button = noNetworkView.findViewById(2131362146);
            button.setOnClickListener(this);
            setViewMatchParent(noNetworkView);
            // parentLayout is looked up again here in case initViews did not set it.
            if (parentLayout == null) {
                parentLayout = findViewById(R.id.parent);
            }
            LinearLayout layout = noNetworkView.findViewById(2131362145);
            setMarginTop(layout);
            parentLayout.addView(noNetworkView);
        }
        hideStateViews();
        noNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from the timeout handler. It reuses the loading overlay, inflating it if needed, and
     * sets its text to the h5_loading string on every call.
     */
    private void showNetNotStableViews() {
        Logger.info(TAG, "showNetNotStableViews");
        if (context == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = inflate(context, 2131558577, null);
            setViewMatchParent(loadingView);
            if (parentLayout == null) {
                parentLayout = findViewById(R.id.parent);
            }
            parentLayout.addView(loadingView);
        }
        // Sets the text on each call, whether the overlay was just inflated or already existed.
        TextView textView = loadingView.findViewById(2131362346);
        String message = getResources().getString(R.string.h5_loading);
        textView.setText(message);
        hideStateViews();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * On first inflation it centres the circular progress bar with setMarginTop.
     * onConfigurationChanged later repeats that centring while the overlay is visible.
     */
    private void showLoadingViews() {
        Logger.info(TAG, "showLoadingStateViews");
        if (context == null) {
            Logger.info(TAG, "showLoadingStateViews context is null");
            return;
        }
        if (loadingView == null) {
            loadingView = inflate(context, 2131558577, null);
            setViewMatchParent(loadingView);
            if (parentLayout == null) {
                parentLayout = findViewById(R.id.parent);
            }
            HwProgressBar progressBar = loadingView.findViewById(com.bumptech.glide.R.id.progress_circular);
            setMarginTop(progressBar);
            parentLayout.addView(loadingView);
        }
        hideStateViews();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every overlay that has been inflated; ones still null are skipped. Callers then make a
     * single overlay visible.
     */
    private void hideStateViews() {
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the web layers. The progress bar reappears only when progress is not 100, so a
     * finished page does not show a full bar again.
     */
    public void showContentViews() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            if (context != null) {
                webView.setBackgroundColor(context.getColor(2131099729));
            }
        }
        if (progressBar != null && progressBar.getProgress() != PERCENT_COMPLETE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (parentLayout != null) {
            parentLayout.setVisibility(View.VISIBLE);
        }
        if (webLayout != null) {
            webLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when there is no history or the WebView is gone, so the caller can run its own
     * back handling.
     */
    public boolean goBackInWebView() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Removes the pending timeout first so the handler cannot touch overlays afterwards. The
     * WebView is detached from its parent before it is destroyed. Setting the field to null makes
     * every later null check skip WebView work.
     */
    public void destroyWebView() {
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the no-network button is handled. FLAG_ACTIVITY_NEW_TASK lets the settings screen
        // start from a context that may not be an Activity.
        if (view.getId() == 2131362146) {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DeviceUtil.startActivitySafely(getContext(), intent);
        }
    }

    /**
     * Screen height changes on rotation, so each visible overlay gets its centring margin
     * recalculated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG, "onConfigurationChanged");
        if (noNetworkView != null && noNetworkView.getVisibility() == View.VISIBLE) {
            LinearLayout layout = noNetworkView.findViewById(2131362145);
            setMarginTop(layout);
        }
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            HwProgressBar progressBar = loadingView.findViewById(com.bumptech.glide.R.id.progress_circular);
            setMarginTop(progressBar);
        }
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            LinearLayout layout = emptyView.findViewById(2131362144);
            setMarginTop(layout);
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (webScrollListener != null) {
            webScrollListener.onWebScrolled(scrollY, oldScrollY);
        }
    }

    /**
     * Required for fullscreen video, since showCustomView refuses without it. It is also the view
     * onPageFinished posts the image script injection on.
     */
    public void setDecorView(FrameLayout decorView) {
        this.decorView = decorView;
    }

    public void setOrientationSetListener(FullscreenListener orientationSetListener) {
        this.orientationListener = orientationSetListener;
    }

    public void setWebReceivedTitleListener(WebTitleListener webTitleListener) {
        this.webTitleListener = webTitleListener;
    }

    public void setWebScrollChangeListener(WebScrollChangeListener listener) {
        this.webScrollListener = listener;
    }

    /**
     * The order matters: the layout must be inflated into this view before the stub it contains
     * can be found and inflated. A null context leaves webView null, so the public methods do
     * nothing to a WebView.
     */
    private void initViews() {
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(2131558689, this);
        parentLayout = findViewById(R.id.parent);
        setOrientation(VERTICAL);
        inflateWebStub();
    }

    private void configureWebSettings() {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        // A fixed 100% text zoom keeps the system font scale from resizing the page text.
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Zoom is allowed by gesture, but the on-screen zoom buttons are hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // setForceDark exists only from API 29, so older versions keep the page's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (DisplayUtils.isDarkMode(getContext())) {
                Logger.info(TAG, "force dark on");
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                Logger.info(TAG, "force dark off");
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            Logger.info(TAG, "<Q, does not support dark mode");
        }
    }

    /**
     * A ViewStub can be inflated only once. After that its id no longer resolves, so this block is
     * skipped.
     */
    private void inflateWebStub() {
        ViewStub viewStub = findViewById(2131362828);
        if (viewStub != null) {
            View inflated = viewStub.inflate();
            webLayout = inflated.findViewById(2131362825);
            webView = inflated.findViewById(2131362827);
            progressBar = inflated.findViewById(2131362826);
            // 添加滚动监听
            webView.setOnScrollChangeListener(this);
        }
        // Runs even when the stub was missing. Both calls return early while webView is null.
        setWebClients();
        configureWebSettings();
    }

    private void setWebClients() {
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new H5DetailWebChromeClient());
        webView.setWebViewClient(new H5DetailWebViewClient());
    }

    /**
     * An empty URL is only logged. Offline, the web content is hidden behind the no-network view.
     * Online, the loading overlay shows, the load starts, and the 10 s timeout restarts.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "url is empty");
            return;
        }
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            Logger.info(TAG, "loadUrl no net");
            // Clears a timer left by an earlier load so it cannot later cover the no-network view
            // with the unstable-network view.
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            hideWebContent();
            showNoNetworkViews();
        } else {
            hideStateViews();
            showLoadingViews();
            if (webView != null) {
                if (progressBar != null) {
                    // Resets the bar to 0 so showContentViews makes it visible again for the new
                    // load.
                    progressBar.setProgress(0);
                }
                if (HwSearchApp.getInstance() != null) {
                    HwSearchApp.getInstance().setFlag(false);
                }
                webView.loadUrl(url);
            }
            if (timeoutHandler != null) {
                // Removing before sending keeps exactly one timeout pending, so each load gets a
                // fresh 10 s window.
                timeoutHandler.removeMessages(MSG_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, LOADING_TIMEOUT_TIME);
            }
            // The web layers become visible while the loading overlay is still shown.
            // onProgressChanged hides the overlay at 30%, or onPageFinished hides it.
            showContentViews();
        }
    }

    public void hideWebContent() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (webLayout != null) {
            webLayout.setVisibility(View.GONE);
        }
        if (parentLayout != null) {
            // Gives parentLayout a solid colour so the overlay that follows is not drawn over the
            // hidden web content.
            parentLayout.setBackgroundColor(getResources().getColor(2131099726));
        }
    }

    /**
     * Inflated and centred on first use only, like the other overlays. Its text is set once to the
     * h5_empty string.
     */
    private void showEmptyView() {
        if (context == null) {
            return;
        }
        if (emptyView == null) {
            emptyView = inflate(context, 2131558508, null);
            TextView mEmptyText = emptyView.findViewById(com.bumptech.glide.R.id.content);
            mEmptyText.setText(getResources().getString(R.string.h5_empty));
            setViewMatchParent(emptyView);
            if (parentLayout == null) {
                parentLayout = findViewById(R.id.parent);
            }
            LinearLayout layout = emptyView.findViewById(2131362144);
            setMarginTop(layout);
            parentLayout.addView(emptyView);
        }
        hideStateViews();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for error handling: hides the page, then shows the empty overlay.
     */
    public void showEmptyState() {
        hideWebContent();
        showEmptyView();
    }

    /**
     * 网页打开视频时，视频页面显示全屏
     *
     * @param view     视频页面
     * @param callback 回调函数
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second fullscreen request, or one without a decorView, is refused. The WebView is told
        // at once that the view is hidden, so its player does not stay in fullscreen state.
        if (customView != null || decorView == null) {
            callback.onCustomViewHidden();
            return;
        }
        if (orientationListener != null) {
            orientationListener.onFullscreenEnter();
        }
        // The container is black and takes every touch, so nothing under it reacts while the video
        // covers the screen.
        customViewContainer = new H5DetailView.FullscreenContainer(getContext());
        customViewContainer.addView(view, FULL_SCREEN_PARAMS);
        decorView.addView(customViewContainer, FULL_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    /**
     * Does nothing unless a fullscreen view is active. It notifies the listener, removes the
     * container, and calls the stored callback so the WebView restores its inline player.
     */
    private void hideCustomView() {
        if (customView == null || decorView == null) {
            return;
        }
        if (orientationListener != null) {
            orientationListener.onFullscreenExit();
        }
        if (customViewContainer != null) {
            decorView.removeView(customViewContainer);
            customViewContainer = null;
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        customView = null;
    }

    /**
     * The script gives each img one click handler, which clears the current text selection. A
     * property stored on the element stops repeated injections from registering the handler twice.
     * Any exception is only logged.
     */
    private void injectImageClickHandler() {
        try {
            webView.loadUrl("javascript: " + "(function() {" + "var images = document.getElementsByTagName(\"img\");"
                    + "for (var i = 0; i < images.length; i++){"
                    + "if (!images[i].hiSearchH5DetailClickHandler) " + "{"
                    + "images[i].hiSearchH5DetailClickHandler = () => {"
                    + "window.getSelection ? window.getSelection().removeAllRanges() : document" + ".selection.empty();}"
                    + "}images[i].addEventListener(\"click\", images[i].hiSearchH5DetailClickHandler)}" + "})()");
        } catch (Exception exception) {
            Logger.error(TAG, "LoadUrl click Image Exception");
        }
    }

    /**
     * Guards the delayed post from onPageFinished, because the WebView may have been destroyed
     * during the delay.
     */
    private void injectImageClickHandlerIfReady() {
        if (webView == null) {
            Logger.info(TAG, "return in illegal state");
            return;
        }
        injectImageClickHandler();
    }

    /**
     * Receives vertical scroll positions forwarded from onScrollChanged.
     */
    public interface WebScrollChangeListener {
        /**
         * 当网页滚动时调用此方法
         *
         * @param newTop 当前纵向滚动位置
         * @param oldTop 之前的纵向滚动位置
         */
        void onWebScrolled(int newTop, int oldTop);
    }

    /**
     * Told when a web video enters or leaves fullscreen, before the container is added and before
     * it is removed.
     */
    public interface FullscreenListener {
        /**
         * 进入全屏时调用此方法
         */
        void onFullscreenEnter();

        /**
         * 离开全屏时调用此方法
         */
        void onFullscreenExit();
    }

    public interface WebTitleListener {
        /**
         * 标题变化时调用此方法
         *
         * @param title 新标题
         */
        void onTitleChanged(String title);

        /**
         * Called right after onTitleChanged with the WebView's current URL.
         */
        void onUrlChanged(String url);
    }

    /**
     * Black full-screen holder for a web video, added to decorView by showCustomView.
     */
    static class FullscreenContainer extends FrameLayout {
        FullscreenContainer(Context context) {
            super(context);
            if (context == null) {
                return;
            }
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes every touch that reaches the container itself.
            return true;
        }
    }

    /**
     * Ends the loading cycle on page finish, maps load errors to the empty state, and routes
     * navigations. It shares errorOccurred and the throttle fields with the outer view.
     */
    class H5DetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info(TAG, "Client onPageFinished");
            // A null view counts as progress 0, so it is ignored like any early finish.
            int progress;
            if (view == null) {
                progress = 0;
            } else {
                progress = view.getProgress();
            }
            // Below 80% the call changes nothing, and the overlay and timeout stay. For example,
            // progress 60 returns here and progress 85 continues.
            if (progress < PERCENT_LOADED) {
                Logger.info(TAG, "Client onPageFinished progress=" + progress);
                return;
            }
            timeoutHandler.removeMessages(MSG_TIMEOUT);
            // After an error, the web content is hidden so the empty overlay stays the only thing
            // shown. The flag is cleared for the next load.
            if (!errorOccurred) {
                hideStateViews();
            } else {
                hideWebContent();
                errorOccurred = false;
            }
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
                progressBar.setProgress(PERCENT_COMPLETE);
            } else {
                Logger.error(TAG, "Client onPageFinished mProgressBar == null");
            }
            // Injection is skipped entirely when no decorView was set.
            if (decorView != null) {
                decorView.postDelayed(H5DetailView.this::injectImageClickHandlerIfReady,
                        INJECT_JAVASCRIPT_DELAY_TIME);
            }
        }

        /**
         * Only main-frame failures switch to the empty state; failed subresources are just logged.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (error != null) {
                Logger.error(TAG, "onReceivedError");
            }
            // 对于主页面发生错误，按照onReceivedError(WebView view, int errorCode, String description, String failingUrl)进行处理
            if (request != null && request.isForMainFrame()) {
                applyErrorPageSettings(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            applyErrorPageSettings(view);
        }

        /**
         * Adjusts the WebView settings, hides the bar, marks the error and shows the empty
         * overlay. It uses the WebView passed in rather than the field.
         */
        private void applyErrorPageSettings(WebView view) {
            WebSettings webSettings = view.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSavePassword(false);
            // 设置WebView是否需要手势才能播放媒体文件,false为不需要
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // Read by the next qualifying onPageFinished, which then hides the web content instead
            // of the overlays.
            errorOccurred = true;
            showEmptyState();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (errorResponse != null) {
                Logger.error(TAG, "onReceivedHttpError");
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 不继续加载
            handler.cancel();
            // After cancelling, the SSL failure gets the same empty state as any other load error.
            applyErrorPageSettings(view);
            if (error != null) {
                Logger.error(TAG, "onReceivedSslError");
            }
        }

        /**
         * Returning true tells WebView the app has handled the lost renderer. Only a renderer that
         * did not crash is removed and destroyed, through the same container id used for
         * webLayout. Afterwards webView is null and all later WebView work is skipped.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // 安卓8.0以上， 如果出现渲染过程终止将导致应用崩溃。此处加以处理，防止应用闪退
            if (!detail.didCrash()) {
                if (webView != null) {
                    ViewGroup viewGroup = findViewById(2131362825);
                    viewGroup.removeView(webView);
                    webView.destroy();
                    webView = null;
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl() == null) {
                Logger.info(TAG, "request.getUrl() is null");
                return true;
            }
            String url = request.getUrl().toString();
            String scheme = request.getUrl().getScheme();
            long current = System.currentTimeMillis();
            if (!TextUtils.isEmpty(scheme) && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https"))) {
                if (url.endsWith(".apk")) {
                    if (!deepLinkFailed
                            || (deepLinkFailed && current - lastNavigationTime >= INTERVAL_OF_NAV)) {
                        ChildAccountUtils.downloadApk(context, url, true);
                        lastNavigationTime = current;
                    }
                    return true;
                } else {
                    lastNavigationTime = current;
                    deepLinkFailed = false;
                    return false;
                }
            } else {
                // lastNavigationTime also moves on http navigations, so a custom-scheme link
                // within 2 s of any navigation is consumed with no effect.
                if (current - lastNavigationTime < INTERVAL_OF_NAV) {
                    return true;
                }
                DeepLink deepLink = new DeepLink();
                deepLink.setUrl(url);
                deepLink.setMinVersion(0L);
                deepLink.setFromWebView(true);
                if (!DisplayUtils.openDeepLink(getContext(), deepLink)) {
                    SchemeLauncher.handleUnsupportedScheme(context, scheme);
                    // Records the failure time, so an .apk download in the next 2 s is skipped.
                    lastNavigationTime = current;
                    deepLinkFailed = true;
                }
                return true;
            }
        }
    }

    /**
     * Forwards fullscreen requests, progress, and title changes to the outer view and its
     * listeners.
     */
    public class H5DetailWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.info(TAG, "H5DetailWebChromeClient onProgressChanged newProgress=" + newProgress);
            if (progressBar == null) {
                Logger.error(TAG, "H5DetailWebChromeClient and mProgressBar is null");
                return;
            }
            progressBar.setProgress(newProgress);
            if (newProgress == PERCENT_COMPLETE) {
                timeoutHandler.removeMessages(MSG_TIMEOUT);
                progressBar.setVisibility(GONE);
            } else {
                if (newProgress >= PERCENT_QUIT_LOADING && loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (newProgress >= PERCENT_LOADED) {
                    progressBar.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webTitleListener != null) {
                webTitleListener.onTitleChanged(title);
                webTitleListener.onUrlChanged(view.getUrl());
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(frameLayoutParams);
            return frameLayout;
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
    }
}
