/*
 * Shows one web page in a WebView, with a title taken from the starting intent that
 * openAdRecommendation builds from a title and a URL. onCreate reads the extras and calls
 * loadContent, which shows a spinner, sets up the WebView with PageClient and loads the URL. With
 * no network, loadContent instead hides everything and shows an error page whose button opens the
 * network settings. PageClient hides the spinner when the page finishes, sends links the page
 * tries to follow to an outside browser instead of loading them, and drops the WebView if its
 * render process dies. onDestroy releases the WebView.
 */
package com.huawei.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.weblibrary.view.SearchWebView;

import java.lang.ref.WeakReference;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.Open3rdUtil;
import unnamed.Utilities;

/**
 * 包装了WebView
 *
 */
public class CustomWebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TITLE_KEY = "title_key";

    private static final String URL_KEY = "url_key";

    public String url;

    public String title;

    public SearchWebView webView;

    public ViewGroup loadingContainer;

    public ViewGroup contentContainer;

    public boolean darkMode;

    public View errorView;

    public HwButton retryButton;

    public LinearLayout retryLayout;

    /**
     * Holds the activity only through a WeakReference, so a WebView that outlives the activity
     * does not keep it in memory. Each callback checks for a cleared reference first.
     */
    public static class PageClient extends WebViewClient {
        public WeakReference<CustomWebViewActivity> activityRef;

        public PageClient(CustomWebViewActivity activity) {
            activityRef = new WeakReference<CustomWebViewActivity>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CustomWebViewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (getLoadingContainer(activity) != null) {
                getLoadingContainer(activity).setVisibility(View.GONE);
            }
            if (getWebView(activity) != null) {
                getWebView(activity).setVisibility(View.VISIBLE);
            }
        }

        /**
         * Always returns true, so navigation the page asks for never happens inside the WebView. A
         * link opens in the browser unless the URL is null or Utilities.isRapidClick500ms()
         * reports a rapid repeat, in which case the link is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            CustomWebViewActivity activity = activityRef.get();
            if (activity == null) {
                return true;
            }
            if (request.getUrl() == null) {
                HiSearchLog.logErrorMessage("CustomWebViewActivity", "###shouldOverrideUrlLoading url is null");
                return true;
            }

            if (Utilities.isRapidClick500ms()) {
                return true;
            }
            Open3rdUtil.openUrlByBrowser(activity, request.getUrl().toString());
            return true;
        }

        /**
         * Returning true tells the WebView that the app has dealt with the lost renderer, so the
         * app process is not ended. The dead WebView is removed and destroyed first, since it
         * cannot be used again.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            CustomWebViewActivity activity = activityRef.get();
            if (activity == null) {
                return true;
            }
            clearWebView(activity);

            // didCrash() returning false means the system ended the renderer to reclaim memory.
            String reason = !detail.didCrash()
                    ? "onRenderProcessGone system being low on memory"
                    : "onRenderProcessGone render process crashed";
            HiSearchLog.logErrorMessage("CustomWebViewActivity", reason);

            return true;
        }

        /**
         * Takes the WebView out of its content_layout parent before destroying it, then clears the
         * activity's field so that later null checks, including the one in onDestroy, skip it.
         */
        public final void clearWebView(CustomWebViewActivity activity) {
            if (getWebView(activity) == null) {
                return;
            }
            ((ViewGroup)activity.findViewById(R.id.content_layout)).removeView(getWebView(activity));
            getWebView(activity).destroy();
            setWebView(activity, null);
        }
    }

    /**
     * Static accessors that let the static PageClient reach the activity's fields.
     */
    public static ViewGroup getLoadingContainer(CustomWebViewActivity activity) {
        return activity.loadingContainer;
    }

    public static SearchWebView getWebView(CustomWebViewActivity activity) {
        return activity.webView;
    }

    public static SearchWebView setWebView(CustomWebViewActivity activity, SearchWebView webView) {
        activity.webView = webView;
        return webView;
    }

    public static void openAdRecommendation(Context context, String title, String url) {
        if (context == null) {
            HiSearchLog.logErrorMessage("CustomWebViewActivity", "openAdRecommendation context is null !");
            return;
        }

        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, url);
        // The NEW_TASK flag is set only when Utilities.isLegacySdkRange() is true; otherwise the
        // intent starts in the caller's task.
        if (Utilities.isLegacySdkRange()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Open3rdUtil.openLocalActivityByAnim(context, intent,
            DeviceUtil5.getTransitionAnim(), android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.initWindowStyle(this);
        setContentView(2131558432);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        title = safeIntent.getStringExtra(TITLE_KEY);
        url = safeIntent.getStringExtra(URL_KEY);
        setActionBarTitle(title);

        // Runs after the extras are read because it passes url to the WebView.
        loadContent();
    }

    public final void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // 启动 WebView 原生黑暗模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark exists only from Android Q on; on older versions the page keeps its own
            // colours.
            settings.setForceDark(darkMode ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }

        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);

        settings.setTextZoom(UiUtil.getTextZoom());
        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);
    }

    public final void loadContent() {
        // Computed before configureWebSettings, which reads it to choose the force-dark setting.
        darkMode = UiUtil.isNightMode(this) || UiUtil.isPowerSaveThemeOn(this);
        loadingContainer = findViewById(R.id.loading);
        showLoading();

        webView = findViewById(R.id.web_view);
        configureWebSettings(webView);
        // The client is set before loadUrl so that the first page's finish event already hides the
        // spinner.
        webView.setWebViewClient(new PageClient(this));

        contentContainer = findViewById(2131362377);
        if (!Utilities.isNetworkConnected(this)) {
            HiSearchLog.logInfo("CustomWebViewActivity", "###privacy no net");
            // Hides the WebView, spinner and content area. showErrorView then makes only the
            // content area visible again, now holding the error page.
            hideViews();
            showErrorView();
            return;
        }
        webView.loadUrl(url);
    }

    public final void hideViews() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
    }

    public final void showErrorView() {
        // 无网络时页面
        if (errorView == null) {
            errorView = View.inflate(this, 2131558444, null);

            retryButton = errorView.findViewById(R.id.ad_dialog_negative_button);
            retryLayout = errorView.findViewById(R.id.retry_layout);
            setMarginTop(retryLayout);
            retryButton.setOnClickListener(this);
            fillParent(errorView);
            if (contentContainer != null) {
                contentContainer.addView(errorView);
            }
        }
        loadingContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    public final void showLoading() {
        // Adds another progress view on each call; loadContent calls it once.
        View loadingView = View.inflate(this, 2131559138, null);
        HwProgressBar progressBar = loadingView.findViewById(R.id.loading_progress);
        progressBar.setVisibility(View.VISIBLE);
        loadingContainer.addView(loadingView);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    public void fillParent(View view) {
        if (view != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void setMarginTop(View view) {
        if (view == null) {
            return;
        }
        // Measuring with 0 for both specs asks for the view's unconstrained size, which
        // getMeasuredHeight then returns.
        view.measure(0, 0);
        final int navigateBarHeight = UiUtil.getDimensionPixelSize(2131166446);
        final int actionBarHeight = UiUtil.getActionBarHeight((Context) this);
        // Centres the block vertically in the space left below the bars. With a 2340 px screen, a
        // 126 px navigation bar, a 168 px action bar and a 600 px block, the top margin becomes
        // (2340 - 126 - 168 - 600) / 2 = 723 px.
        int space = (DeviceUtil5.getScreenHeight() - navigateBarHeight -
                actionBarHeight - view.getMeasuredHeight()) / 2;
        // No margin is set when the block does not fit, and only a RelativeLayout parent's params
        // can take it.
        if (space > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)params).topMargin = space;
            } else {
                HiSearchLog.logErrorMessage("CustomWebViewActivity", "setMarginTop failed");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ad_dialog_negative_button) {
            Open3rdUtil.openNetSettings(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Items other than the up arrow return false without reaching the base class.
        return false;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Child views are removed before destroy(), and the field is nulled so nothing touches
            // the destroyed WebView. All of this runs before super.onDestroy().
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
