/*
 * Hosts an agreement page in a WebView that cancels every link navigation and handles it in the
 * app. Each constructor stores the context and, when it is non-null, applies restrictive settings
 * and installs PrivacyUrlClient. That client sends links to the privacy statement page to the
 * privacy declaration screen and hands every other link to ChildAccountUtils.openWebUrl. release
 * detaches the clients and destroys the view, so it must be the last call on an instance.
 */
package com.huawei.search.ui.views.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.activity.HisearchServicePrivacyDeclareActivity;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.DeviceUtil;

public class AgreementH5View extends WebView {
    public Context mContext;

    public AgreementH5View(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AgreementH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AgreementH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public final void initView() {
        if (mContext == null) {
            return;
        }
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Pins text scaling at 100 percent so the page is drawn at its own font sizes.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);
        setPadding(0, 0, 0, 0);
        setWebViewClient(new PrivacyUrlClient());
    }

    public class PrivacyUrlClient extends WebViewClient {
        public PrivacyUrlClient() {
        }

        /**
         * Returns true on every path, the null checks included, so the WebView itself never loads
         * a clicked link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (mContext == null) {
                Logger.error("PrivacyH5View", "###mContext is null");
                return true;
            }
            WebResourceRequest webResourceRequest = request;
            if (webResourceRequest.getUrl() == null) {
                Logger.error("PrivacyH5View", "###privacy url is null");
                return true;
            }
            String url = request.getUrl().toString();
            // Matches by substring anywhere in the URL, so any host or query carrying this path
            // also takes this branch.
            if (url.contains("/privacy-statement.htm")) {
                Intent intent = new Intent(mContext, HisearchServicePrivacyDeclareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromIncreaseSettingActivity", false);
                intent.putExtras(bundle);
                // Adds FLAG_ACTIVITY_NEW_TASK only when DeviceUtil reports an external launch;
                // otherwise the intent carries no flags.
                if (DeviceUtil.isExternalLaunch()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Inside a host the start goes through DeviceUtil.startActivityInHost; otherwise
                // ChildAccountUtils starts it with its activity options.
                if (HwSearchApp.isRunningInHost()) {
                    DeviceUtil.startActivityInHost(mContext, intent);
                } else {
                    ChildAccountUtils.startActivity(mContext, intent, ChildAccountUtils.getActivityOptions());
                }
            } else {
                ChildAccountUtils.openWebUrl(mContext, url);
            }
            return true;
        }
    }

    public void release() {
        Logger.info("PrivacyH5View", "onDestroy");
        setWebChromeClient(null);
        setWebViewClient(null);
        setDownloadListener(null);
        destroy();
    }
}
