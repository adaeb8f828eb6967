/*
 * A layout view that hosts a web page and exposes its control through one WebComponentApi built
 * around itself. Two settable fields hold configuration (a popup list and a map of WebAppInfo by
 * string key), and neither setter ever stores null. Scroll events from the custom web view are
 * forwarded to the JavaScript bridge of the API's nest config, and a click asks the API to reload.
 * The tip-view and download-bar listener callbacks are accepted but do nothing.
 */
package com.huawei.weblibrary.component;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.secure.android.common.util.LogsUtil;
import com.huawei.secure.android.common.webview.UriUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.weblibrary.R;
import com.huawei.weblibrary.bean.ActionInfo;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.weblibrary.bean.LinkAppRelation;
import com.huawei.weblibrary.bean.MultiLanText;
import com.huawei.weblibrary.bean.WebAppInfo;
import com.huawei.weblibrary.bean.WebViewPopupWhiteInfo;
import com.huawei.weblibrary.view.DownLoadAppBarView;
import com.huawei.weblibrary.view.OpenOuterAppTipView;
import com.huawei.weblibrary.webview.BaseWebChromeClient;
import com.huawei.weblibrary.webview.CustomWebView;
import com.huawei.weblibrary.webview.NestScrollableContainer;
import com.huawei.weblibrary.webview.NestscrollCollapseWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsStepTimer;
import unnamed.AppConfig3;
import unnamed.BaseRecyclerAdapter;
import unnamed.CastUtils;
import unnamed.ColorUtils2;
import unnamed.DownloadManager2;
import unnamed.LinkAppUtil2;
import unnamed.SharedPrefsUtil;
import unnamed.ToastUtil;
import unnamed.WebComponentApi;
import unnamed.WebDialogUtil;
import unnamed.WebJsUtil;
import unnamed.WebNestViewHandler;
import unnamed.WebUtilities;
import unnamed.WebUtils;
import unnamed.WebViewCallback;
import unnamed.WebViewConfig;
import unnamed.WebViewListener;
import unnamed.WebViewLog;
import unnamed.WebViewSettingsUtil;

public final class WebComponentView extends RelativeLayout
        implements CustomWebView.ScrollChangeListener, View.OnClickListener, OpenOuterAppTipView.TipListener,
        DownLoadAppBarView.StateListener {
    private static final String TAG = "WebComponentView";

    public final Context u = null == null ? null : null;

    /** Pages whose domain is listed here get the app popup of their entry once loaded. */
    public List<WebViewPopupWhiteInfo> popupWhiteInfos = new ArrayList<>();
    /**
     * Replaced as a whole by setWebAppInfoMap rather than merged, so entries from an earlier call
     * do not survive a later one.
     */
    public Map<String, WebAppInfo> webAppInfoMap = new HashMap<>();
    /**
     * Built during field initialisation with this view as its argument, so the API exists before
     * the constructor body runs and the getter returns the same instance for the view's whole
     * life.
     */
    private final WebComponentApi webComponentApi = new WebComponentApi(this);

    /**
     * Only the two-argument super constructor is used, which is the form layout inflation calls,
     * so the view can be declared in XML.
     */
    public WebComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebComponentApi getWebComponentApi() {
        return webComponentApi;
    }

    public void setWebViewPopupWhiteInfo(List<WebViewPopupWhiteInfo> infos) {
        // Null becomes a fresh empty list so readers can iterate without a null check; a non-null
        // list is stored by reference, so later changes the caller makes to it show up here.
        popupWhiteInfos = infos == null ? new ArrayList<>() : infos;
    }

    public void setWebAppInfoMap(Map<String, WebAppInfo> map) {
        // Same rule as the popup list: null becomes an empty map, otherwise the caller's map
        // itself is kept.
        webAppInfoMap = map == null ? new HashMap<>() : map;
    }

    /** True for pages of the app's own search service, whose address comes from the grs.url setting. */
    public boolean isPetalUrl(String url) {
        // Read from JVM system properties on each call, so a change to the property takes effect
        // on the next check without rebuilding the view.
        String own = System.getProperty("grs.url");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(own)) {
            return false;
        }
        // Only hosts are compared, ignoring case, so scheme, path and query never matter; an
        // address without a host (for example, one with no scheme) yields null here and the result
        // is false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(own).getHost());
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The config is fetched on every scroll event and only the vertical positions are passed
        // on; without a bridge the event is dropped.
        WebViewConfig config = webComponentApi.getNestConfig();
        if (config.jsBridge != null) {
            config.jsBridge.onScrollChanged(scrollY, oldScrollY);
        }
    }

    /** The only clickable child is the error view: a click reloads the page. */
    @Override
    public void onClick(View view) {
        // The clicked view is not checked, so any view that gets this listener will also trigger a
        // reload.
        webComponentApi.reload();
    }

    // This component shows neither the open-outer-app tip nor the download bar, so their
    // callbacks have nothing to do.
    @Override
    public void onOpenClicked() {
    }

    @Override
    public void onCloseClicked() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onInstalled() {
    }

    @Override
    public void onBeforeInstall() {
    }

    /**
     * The collapsed flag is ignored, so this view keeps no record of the panel state.
     */
    @Override
    public void onPanelToggled(boolean collapsed) {
    }
}
