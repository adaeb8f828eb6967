/*
 * Hosts a web form in a WebView for reporting a piece of content, whose title and id arrive as
 * intent extras from start(). onCreate reads those extras and the page address, then initViews
 * sets up the loading view, configures the WebView and either shows the network error or calls
 * loadPage. loadPage arms a ten-second timeout on the main-thread handler; the inner clients
 * cancel it when the page finishes or reaches full progress, or swap in the error view on a
 * main-frame error, while showingError decides whether a finished page is revealed. The page's
 * file picker runs through onShowFileChooser, an optional storage permission request and
 * onActivityResult, which answer the pending filePathCallback and clear it. ComplainJsInterface
 * gives page script the content data only when the page is served over https from pageUrl's host.
 */
package com.huawei.search.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.news.model.ComplainAddInfo;
import com.huawei.search.ui.dialog.ShowDialogPermissionActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.webview.SafeGetUrl;
import com.huawei.secure.android.common.webview.UriUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.weblibrary.view.SearchWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;

import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.DeviceFeatures;
import unnamed.JsonUtil;
import unnamed.LanguageUtil;
import unnamed.StringUtils;
import unnamed.WebUtils;
import unnamed.PermissionUtils;
import unnamed.Open3rdUtil;
import unnamed.PermissionManager;
import unnamed.Utilities;
import unnamed.HiSearchLog;
import unnamed.DeepLinkChecker;
import unnamed.CastUtils;

public class H5ComplaintActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the scene id in the JSON built by complainAddInfo; NEWS_INFORMATION_VALUE below is
     * the sub-scene id and COMPLAIN_APP_ID the app id in the same object.
     */
    private static final String CLICK_VALUE = "2";

    private static final String NEWS_INFORMATION_VALUE = "3";

    private static final String COMPLAIN_APP_ID = "YOUR_COMPLAIN_APP_ID";

    /**
     * Used both as intent extra keys read in onCreate and as keys of the additional-context map;
     * start() writes the same literal strings.
     */
    private static final String CONTENT_TITLE = "contentTitle";

    private static final String CONTENT_ID = "contentId";

    private static final String TAG = "H5ComplaintActivity";

    private static final int WHAT_TIMEOUT = 1000;

    /**
     * Ten seconds after loadPage starts, the pending message swaps in the timeout notice unless a
     * finished or fully progressed page removes it first.
     */
    private static final long LOAD_TIMEOUT_MILLIS = 10000L;

    /**
     * Matched in onActivityResult; REQUEST_CODE_PERMISSION below is matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 101;

    private static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * Progress value at which ComplaintChromeClient cancels the timeout.
     */
    private static final int PROGRESS_DONE = 100;

    private View errorView;

    private LinearLayout errorContentLayout;

    private ViewGroup errorContainer;

    /**
     * Pending answer for the page's file chooser. ComplaintChromeClient stores it, and
     * onActivityResult, onPermissionResult or onFileChooserRequested (when no picker opens) answer
     * it and set it back to null so it is not answered twice.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private HwButton retryButton;

    private SearchWebView webView;

    /**
     * Computed in initViews before configureWebView reads it.
     */
    private boolean forceDarkEnabled;

    /**
     * Inflated lazily, once, by showLoadingView and added to loadingContainer.
     */
    private View loadingView;

    private ViewGroup loadingContainer;

    /**
     * Set by showError and cleared by loadPage; onPageFinished reads it so a page that finishes
     * after an error stays hidden.
     */
    private boolean showingError;

    private String contentTitle;

    private String contentId;
    /**
     * Base address from DeviceFeatures; also the host reference that the JavaScript bridge
     * compares the current page against.
     */
    private String pageUrl;

    /**
     * Runs on the main looper so the timeout can touch views directly; any message other than
     * WHAT_TIMEOUT is ignored.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != WHAT_TIMEOUT) {
                return;
            }
            showLoadingTimeout();
        }
    };

    /**
     * A null context only logs and returns.
     */
    public static void start(Context context, String contentTitle, String contentId) {
        if (context == null) {
            HiSearchLog.warn(TAG, "openAdRecommendation context is null !");
            return;
        }
        Intent intent = new Intent(context, H5ComplaintActivity.class);
        intent.putExtra("contentTitle", contentTitle);
        intent.putExtra("contentId", contentId);
        if (Utilities.shouldUseNewTask()) {
            // 在新的 task 中启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Open3rdUtil.openActivityByOption(context, intent, DeviceUtil5.getLaunchOptions());
    }

    /**
     * With no launching intent it returns right after setting the layout, so no extras, title,
     * pageUrl or views are set and nothing loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.initWindow(this);
        setContentView(2131558432);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        contentTitle = safeIntent.getStringExtra(CONTENT_TITLE);
        contentId = safeIntent.getStringExtra(CONTENT_ID);

        setActionBarTitle(StringUtils.getAppString(2131820690));
        // Must be set before initViews, because loadPage reads it through getLocalizedUrl.
        pageUrl = DeviceFeatures.getComplaintUrl();
        initViews();
    }

    /**
     * Only the loading progress bar or error content that is currently visible is re-laid out for
     * the new configuration; hidden ones are left alone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // load
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            CastUtils.updateLayout(getLoadingProgressBar());
        }

        // error
        if (errorContentLayout != null && errorContentLayout.getVisibility() == View.VISIBLE) {
            CastUtils.updateLayout(errorContentLayout);
        }
    }

    /**
     * Any cancel, other result code or other request code passes null, which WebView treats as no
     * file chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filePathCallback == null) {
            HiSearchLog.warn(TAG, "onActivityResult filePathCallback is null");
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (data != null) {
                String dataStr = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // A multi-select ClipData yields one Uri per item, but when the intent also
                // carries a data string, that single Uri replaces the clip list.
                if (dataStr != null) {
                    results = new Uri[] {Uri.parse(dataStr)};
                }
            }
        } else {
            HiSearchLog.info(TAG, "resultCode not ok or not choose file request");
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its grant result are handled, and only for
        // REQUEST_CODE_PERMISSION; empty arrays are ignored.
        if (grantResults.length > 0 && permissions.length > 0 && requestCode == REQUEST_CODE_PERMISSION) {
            onPermissionResult(this, permissions[0], grantResults[0]);
        }
    }

    @Override
    public void onClick(View v) {
        // The first case matches the id errorContainer is looked up with, so a tap on the error
        // area reloads; the second matches retryButton's id and opens network settings.
        switch (v.getId()) {
            case 2131362377:
                // 点击错误页重新加载
                if (!Utilities.isNetworkConnected(this)) {
                    return;
                }
                hideContainers();
                showLoadingView();
                // about:blank clears the failed page first; loadPage is posted to the WebView's
                // queue so it runs after that request, restarting the timeout and resetting
                // showingError.
                Optional.of(webView).ifPresent(view -> {
                    view.loadUrl("about:blank");
                    view.post(this::loadPage);
                });
                break;
            case 2131362042:
                // 错误页按钮
                Open3rdUtil.openNetSettings(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * The pending timeout is removed before teardown so handleMessage cannot run against destroyed
     * views; the WebView is destroyed and nulled before super.
     */
    @Override
    public void onDestroy() {
        timeoutHandler.removeMessages(WHAT_TIMEOUT);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Makes the view fill its parent; showError applies it to the error view before adding it to
     * errorContainer.
     */
    public void setFullLayoutParams(View rootView) {
        if (rootView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Must run after forceDarkEnabled is set, since force dark on API 29 and above follows it.
     */
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.setForceDark(forceDarkEnabled ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }


        // 是否支持文件访问
        webSettings.setAllowFileAccess(true);

        // 是否支持内容访问
        webSettings.setAllowContentAccess(true);

        // 是否允许file url中的JavaScript访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 是否允许从file:url访问（包括iframe标签）
        webSettings.setAllowFileAccessFromFileURLs(false);

        // 设置默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed 100 percent zoom keeps system font scaling from resizing the page text.
        webSettings.setTextZoom(100);
        // 是否启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 设置默认禁用访问地理位置
        webSettings.setGeolocationEnabled(false);

        // Built from the activity's webView field; when called from initViews it is the same
        // object as the parameter. Its URL is what complainAddInfo checks before answering.
        SafeGetUrl safeUrl = new SafeGetUrl(this.webView);
        webView.addJavascriptInterface(new ComplainJsInterface(safeUrl), "complainJSInterface");
        // 禁止保存视图状态
        webView.setSaveEnabled(false);
    }

    /**
     * An empty pageUrl yields an empty string. An address already containing "lang=" is used as
     * is; otherwise the language is lower-cased, so "EN" becomes lang=en, and
     * DeepLinkChecker.appendQuery adds it.
     */
    private String getLocalizedUrl() {
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }
        if (pageUrl.contains("lang=")) {
            return pageUrl;
        }
        String lang = LanguageUtil.getLanguage2().toLowerCase(Locale.ROOT);
        return DeepLinkChecker.appendQuery(pageUrl, "lang=" + lang);
    }

    /**
     * Needs loadingView already inflated. The DeviceUtil3.isHarmonyOs() check picks which progress
     * bar id to look up, and the bar is made visible before it is returned.
     */
    private ProgressBar getLoadingProgressBar() {
        ProgressBar loadingProgress;
        if (DeviceUtil3.isHarmonyOs()) {
            loadingProgress = loadingView.findViewById(2131363311);
        } else {
            loadingProgress = loadingView.findViewById(R.id.progress_circular);
        }
        loadingProgress.setVisibility(View.VISIBLE);
        return loadingProgress;
    }

    private void hideContainers() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * loadingContainer must be found before showLoadingView, which adds the inflated view to it.
     * With no network the loading view is hidden again and the network error shown, so no load or
     * timeout starts.
     */
    private void initViews() {
        forceDarkEnabled = UiUtil.isDarkMode(this)
                || UiUtil.isForceDark(this);
        loadingContainer = findViewById(2131362373);
        showLoadingView();

        webView = findViewById(2131364063);
        configureWebView(webView);
        webView.setWebViewClient(new ComplaintWebViewClient(this));
        webView.setWebChromeClient(new ComplaintChromeClient(this));
        errorContainer = findViewById(2131362377);
        if (!Utilities.isNetworkConnected(this)) {
            hideContainers();
            showNetworkError();
            return;
        }
        loadPage();
    }

    /**
     * Clearing showingError lets a later onPageFinished reveal the page, and arming the timeout
     * before loadUrl means a load that never finishes still shows the timeout text.
     */
    private void loadPage() {
        showingError = false;
        webView.setVisibility(View.VISIBLE);
        startTimeout();
        webView.loadUrl(getLocalizedUrl());
    }

    /**
     * Asks for any type but narrows the picker to images and videos through EXTRA_MIME_TYPES. If
     * Open3rdUtil reports no activity opened, the page gets null at once instead of waiting.
     */
    private void onFileChooserRequested() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        Intent chooserIntent = Intent.createChooser(intent, "");
        boolean isActivityFound = Open3rdUtil.openActivityForResult(this, chooserIntent, REQUEST_CODE_FILE_CHOOSER);
        if (!isActivityFound && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Granted opens the chooser for the stored callback. Denied answers the page with an empty
     * array and, when no rationale should be shown, opens the permission explanation screen. Other
     * grant values leave the callback pending.
     */
    private void onPermissionResult(final Activity activity, final String permission, final int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            HiSearchLog.info(TAG, "onRequestPermissionsResult granted");
            onFileChooserRequested();
        } else if (grantResult == PackageManager.PERMISSION_DENIED) {
            HiSearchLog.info(TAG, "onRequestPermissionsResult denied");
            if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permission)) {
                openPermissionDialog(activity);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[0]);
                filePathCallback = null;
            }
        }
    }

    private void openPermissionDialog(final Activity activity) {
        Intent permissionDialogIntent = new Intent(activity, ShowDialogPermissionActivity.class);
        // Opens the dialog screen in a fresh task, clearing any task it would join.
        permissionDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        permissionDialogIntent.putExtra("permission_type", "permission_read_storage");
        Open3rdUtil.openLocalActivity(activity, permissionDialogIntent);
    }

    private void showLoadError() {
        showError(getResources().getString(2131821696));
    }

    /**
     * The error view is inflated and attached once, with clicks routed to onClick; later calls
     * only replace the text, hide the loading view and WebView, and show the container.
     */
    private void showError(String tips) {
        showingError = true;
        if (errorView == null) {
            errorView = View.inflate(this, 2131558444, null);
            retryButton = errorView.findViewById(2131362042);
            errorContentLayout = errorView.findViewById(2131363004);
            CastUtils.updateLayout(errorContentLayout);

            TextView errorTitle = errorView.findViewById(2131363872);
            // The top margin goes onto the title view, which later receives the tips text.
            int errorContentLayoutMarginTop = getResources().getDimensionPixelSize(2131166410);
            setMarginTop(errorTitle, errorContentLayoutMarginTop);
            retryButton.setOnClickListener(this);
            setFullLayoutParams(errorView);
            if (errorContainer != null) {
                errorContainer.addView(errorView);
                errorContainer.setOnClickListener(this);
            }
        }
        TextView errorTips = errorView.findViewById(2131363872);
        errorTips.setText(tips);

        loadingContainer.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Triggered by the timeout handler. The loading view stays up and the text showLoadingView
     * hides is revealed; the page keeps loading, so a later finish can still reveal it.
     */
    private void showLoadingTimeout() {
        showLoadingView();
        TextView loadingText = loadingView.findViewById(2131363891);
        loadingText.setText(getResources().getString(2131821697));
        loadingText.setVisibility(View.VISIBLE);
    }

    /**
     * Each call hides the status text again, keeping its space, so an earlier timeout notice does
     * not linger into a new load.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = View.inflate(this, 2131559127, null);
            CastUtils.initLayout(loadingView);
            CastUtils.updateLayout(getLoadingProgressBar());
            loadingContainer.addView(loadingView);
        }
        loadingView.findViewById(2131363891).setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        showError(getResources().getString(2131821350));
    }

    private void showWebPage() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing any pending message first keeps only one timeout armed, so each reload restarts the
     * full ten seconds.
     */
    private void startTimeout() {
        timeoutHandler.removeMessages(WHAT_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(WHAT_TIMEOUT, LOAD_TIMEOUT_MILLIS);
    }

    /**
     * Only positive margins are applied, and only when the view's params are RelativeLayout
     * params; any other params just log a warning.
     */
    private void setMarginTop(View view, int marginTop) {
        if (view == null) {
            return;
        }

        // 仅对RelativeLayout布局设置上边距
        if (marginTop > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = marginTop;
            } else {
                HiSearchLog.warn(TAG, "setMarginTop failed");
            }
        }
    }

    /**
     * Holds the activity weakly so the WebView does not keep it alive; callbacks bail out once it
     * is gone.
     */
    private static class ComplaintChromeClient extends WebChromeClient {
        private final WeakReference<H5ComplaintActivity> activityRef;

        ComplaintChromeClient(H5ComplaintActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            H5ComplaintActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Full progress cancels the timeout even if onPageFinished has not run yet.
            if (newProgress == PROGRESS_DONE) {
                activity.timeoutHandler.removeMessages(WHAT_TIMEOUT);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            H5ComplaintActivity activity = activityRef.get();
            if (activity == null) {
                callback.onReceiveValue(null);
                return true;
            }
            if (Utilities.isFastClick()) {
                HiSearchLog.warn(TAG, "select picture isFastClick");
                callback.onReceiveValue(null);
                return true;
            }
            if (!PermissionManager.hasStoragePermission(activity)) {
                PermissionManager.requestReadStoragePermission(activity, REQUEST_CODE_PERMISSION);
                activity.filePathCallback = callback;
                return true;
            }
            activity.filePathCallback = callback;
            activity.onFileChooserRequested();
            return true;
        }
    }

    private static class ComplaintWebViewClient extends WebViewClient {

        private WeakReference<H5ComplaintActivity> activityRef;

        ComplaintWebViewClient(H5ComplaintActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            H5ComplaintActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Finishing cancels the timeout; if an error was shown during this load, the WebView
            // stays hidden behind the error view.
            activity.timeoutHandler.removeMessages(WHAT_TIMEOUT);
            if (!activity.showingError) {
                activity.showWebPage();
            } else {
                activity.webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (error != null) {
                HiSearchLog.warn(TAG, "onReceivedError");
            }
            H5ComplaintActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only main-frame failures switch to the error view; failed subresources are just
            // logged.
            if (request != null && request.isForMainFrame()) {
                activity.showLoadError();
            }
        }

        /**
         * Returning true tells WebView the app handled the renderer's loss, so the process is not
         * killed; the dead WebView is removed and destroyed.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            H5ComplaintActivity activity = activityRef.get();
            if (activity == null) {
                return true;
            }
            clearWebView(activity);
            HiSearchLog.warn(TAG, detail.didCrash() ? "onRenderProcessGone render process crashed"
                : "onRenderProcessGone system being low on memory");

            return true;
        }

        private void clearWebView(H5ComplaintActivity activity) {
            SearchWebView webView = activity.webView;
            if (webView == null) {
                return;
            }
            final ViewGroup webViewContainer = activity.findViewById(2131362165);
            webViewContainer.removeView(webView);
            webView.destroy();
            // Nulling the field makes onDestroy skip destroying it again.
            activity.webView = null;
        }
    }

    /**
     * Non-static so it can read pageUrl, contentTitle and contentId; page script reaches it as
     * complainJSInterface.
     */
    private class ComplainJsInterface {
        private SafeGetUrl safeUrl;

        ComplainJsInterface(SafeGetUrl safeUrl) {
            this.safeUrl = safeUrl;
        }

        /**
         * Returns an empty string when there is no URL, when the current page is not https, or
         * when its host differs from pageUrl's host; otherwise it returns the fixed ids, device id
         * and a map of content title and id serialised by JsonUtil.
         */
        @JavascriptInterface
        public String complainAddInfo() {
            if (safeUrl == null) {
                return "";
            }

            String url = safeUrl.getUrlMethod();
            if (url == null || !url.startsWith("https://")) {
                return "";
            }

            String frameHost = UriUtil.getHostByURI(url);
            String pageHost = UriUtil.getHostByURI(pageUrl);
            if (pageHost == null || !pageHost.equals(frameHost)) {
                return "";
            }

            ComplainAddInfo complainAddInfo = new ComplainAddInfo();
            complainAddInfo.setAppId(COMPLAIN_APP_ID);
            complainAddInfo.setDeviceId(DeviceUtil3.getDeviceId());
            complainAddInfo.setSceneId(CLICK_VALUE);
            complainAddInfo.setSubSceneId(NEWS_INFORMATION_VALUE);
            // Initial capacity four for the two entries.
            HashMap<String, String> jsonMap = new HashMap<>(4);
            jsonMap.put(CONTENT_TITLE, contentTitle);
            jsonMap.put(CONTENT_ID, contentId);
            complainAddInfo.setAdditionalContext(jsonMap);
            return JsonUtil.toJson(complainAddInfo);
        }
    }

}
