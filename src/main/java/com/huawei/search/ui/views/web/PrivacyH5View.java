/*
 * Hosts a privacy web page in a JavaScript-enabled web view, with file access, content access,
 * universal file URL access and geolocation turned off. Construction runs initSettings, which
 * creates one PrivacyJsBridge for page scripts under two names and installs PrivacyWebViewClient.
 * That client takes over every link the page follows. URLs matching known resources open in-app
 * screens or deep links. Other URLs are reported as clicks and handed to a browser. Click reports
 * carry fromApp, which setIsFromApp keeps in step with the bridge.
 */
package com.huawei.search.ui.views.web;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.search.R;
import com.huawei.search.ui.activity.ConsentDspActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.webview.SafeGetUrl;
import com.huawei.weblibrary.view.SearchWebView;

import java.lang.ref.WeakReference;

import unnamed.DeviceUtil5;
import unnamed.ClickType;
import unnamed.HiSearchLog;
import unnamed.LanguageUtil;
import unnamed.Open3rdUtil;
import unnamed.PrivacyJsBridge;
import unnamed.ReporterManager;
import unnamed.Utilities;

/**
 * WebView for privacy H5 page.
 *
 */
public class PrivacyH5View extends SearchWebView {
    private static final String TAG = "PrivacyH5View";
    /**
     * Held so the nested client can resolve string resources and launch activities; initWebView
     * skips all setup when it is null.
     */
    public Context context;
    /**
     * Created only in initSettings, so it stays null when the view is built with a null context.
     */
    public PrivacyJsBridge jsBridge;
    /**
     * Passed with each click report; true until setIsFromApp changes it.
     */
    public boolean fromApp = true;

    /**
     * Each constructor stores the context before initWebView, since setup reads it.
     */
    public PrivacyH5View(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }

    public PrivacyH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public PrivacyH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView();
    }

    public final void initWebView() {
        if (context == null) {
            return;
        }
        initSettings();
    }

    /**
     * Detaches the chrome client and download listener before destroy; the view must not be used
     * afterwards.
     */
    public void destroyView() {
        HiSearchLog.logInfo(TAG, "onDestroy");
        this.setWebChromeClient(null);
        this.setDownloadListener(null);
        this.destroy();
    }

    public final void initSettings() {
        WebSettings settings = this.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // setTextZoom takes a percentage, where 100 means unscaled text.
        settings.setTextZoom(UiUtil.getFontScalePercent());
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);
        this.setPadding(0, 0, 0, 0);
        // The same bridge instance is registered twice, so page scripts reach it as either
        // checkMore or agrattr.
        SafeGetUrl getUrl = new SafeGetUrl(this);
        jsBridge = new PrivacyJsBridge(context, getUrl);
        this.addJavascriptInterface(jsBridge, "checkMore");
        this.addJavascriptInterface(jsBridge, "agrattr");
        this.setWebViewClient(new PrivacyWebViewClient(this));
    }

    /**
     * Keeps the view's flag and the bridge's copy in agreement; requires initSettings to have run,
     * or jsBridge is null here.
     */
    public void setIsFromApp(boolean info) {
        fromApp = info;
        jsBridge.setFromApp(info);
    }

    /**
     * Inner class: besides viewRef it reads the enclosing view's context and fromApp fields
     * directly.
     */
    public class PrivacyWebViewClient extends WebViewClient {
        public final WeakReference<PrivacyH5View> viewRef;

        public PrivacyWebViewClient(PrivacyH5View view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Returning true tells the WebView framework the loss is handled, so the app process is
         * not killed; a view whose renderer is gone cannot be reused, hence it is detached and
         * destroyed first.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            detachAndDestroy();
            String tag = "onRenderProcessGone ";
            // didCrash is false when the system ended the renderer to reclaim memory, and true
            // when the renderer crashed.
            if (!detail.didCrash()) {
                tag += "system being low on memory";
            } else {
                tag += "render process crashed";
            }
            HiSearchLog.logErrorMessage(TAG, tag);
            return true;
        }

        /**
         * Does nothing if the reference is cleared or the view has no ViewGroup parent; destroy
         * runs only after removal from that parent.
         */
        public final void detachAndDestroy() {
            PrivacyH5View view = viewRef.get();
            if (view == null) {
                return;
            }

            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(view);
                view.destroy();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every exit returns true, so the WebView itself never loads the link; a missing
            // context or URL, or a tap flagged as rapid by Utilities, consumes it with no further
            // action.
            if (context == null) {
                HiSearchLog.logErrorMessage(TAG, "###mContext is null");
                return true;
            }
            if (request.getUrl() == null) {
                HiSearchLog.logErrorMessage(TAG, "###privacy url is null");
                return true;
            }
            if (Utilities.isRapidClick500ms()) {
                return true;
            }
            String url = request.getUrl().toString();
            ReporterManager reporter;

            // Exact, case-insensitive matches against four string resources are checked first.
            // Each opens an in-app target or deep link and reports a click type. The first three
            // return before the browser step.
            if (context.getString(R.string.hiai_service_user_agree).equalsIgnoreCase(url)) {
                LanguageUtil.openDeepLink(context, context.getString(R.string.hiai_service_user_agree));
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_THREE.getValue(), fromApp);
                return true;
            } else if (context.getString(R.string.ai_personalization_info_policy)
                    .equalsIgnoreCase(url)) {
                LanguageUtil.openDeepLink(context, context.getString(R.string.ai_personalization_info_policy));
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_FOUR.getValue(), fromApp);
                return true;
            } else if (context.getString(R.string.ad_dsp_list).equalsIgnoreCase(url)) {
                HiSearchLog.logInfo(TAG, "### go to ad dsp list");
                Open3rdUtil.openActivityByOption(context, new Intent(context, ConsentDspActivity.class),
                        DeviceUtil5.getActivityOptions());
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_THREE.getValue(), fromApp);
                return true;
            } else if (context.getString(R.string.search_setting).equalsIgnoreCase(url)) {
                Open3rdUtil.openLocalActivity(context, new Intent(context, SettingActivity.class));
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_FIVE.getValue(), fromApp);
                url = "";
            } else if (url.contains("privacy-questions")) {
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_SEVEN.getValue(), fromApp);
            } else if (url.contains("PrivacyTool")) {
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_SIX.getValue(), fromApp);
            } else if (url.contains("privacy-policy")) {
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_EIGHT.getValue(), fromApp);
            } else if (url.contains("contenttag=di")) {
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_NINE.getValue(), fromApp);
            } else if (url.contains("child-policy")) {
                reporter = ReporterManager.getInstance();
                reporter.reportClick(ClickType.TYPE_CLICK_TEN.getValue(), fromApp);
            }

            Open3rdUtil.openUrlByBrowser(context, url);
            return true;
        }
    }
}
