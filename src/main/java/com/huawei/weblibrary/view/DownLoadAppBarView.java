/*
 * Shows a bar offering one app for download: bindView fills it from a WebViewPopupWhiteInfo, wires
 * the click listeners and may start an automatic install. Taps on the button or the bar go through
 * handleInstall, which either passes the tap to the progress button's own click handling or opens
 * the popup's click link through the market app or another route. The progress button's
 * install-state callback drives auto open and the optional StateListener. popupInfo is set by
 * bindView and is the shared state that checkDownloadState and handleInstall read.
 */
package com.huawei.weblibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.weblibrary.R;
import com.huawei.weblibrary.bean.ActionInfo;
import com.huawei.weblibrary.bean.WebViewPopupWhiteInfo;

import unnamed.AppConfig;
import unnamed.CastUtils;
import unnamed.DownloadManager2;
import unnamed.ImageLoader;
import unnamed.ImageLoaderBuilder;
import unnamed.WebStringUtil;
import unnamed.WebUtilities;
import unnamed.WebViewLog;

/**
 * download app bar for webview.
 */
public class DownLoadAppBarView extends RelativeLayout {
    public WebDownloadAppProgressButton downloadButton;
    public ImageView appIcon;
    public HwTextView appNameView;
    public HwTextView appDescView;
    public ImageView closeButton;
    /**
     * Optional; every call site null-checks it, so the bar works without a listener.
     */
    public DownLoadAppBarView.StateListener stateListener;
    /**
     * Null until bindView runs; checkDownloadState logs and returns while it is null, and
     * handleInstall then goes straight to the button's click handling.
     */
    public WebViewPopupWhiteInfo popupInfo;

    public DownLoadAppBarView(Context context) {
        super(context);
        init(context);
    }

    public DownLoadAppBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownLoadAppBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Handles an app that was removed after install: if the package is missing but the button
     * still shows state 3, the state the install listener treats as installed, the download
     * manager reconnects and the button returns to its install state.
     */
    public void checkDownloadState() {
        if (popupInfo == null || downloadButton == null) {
            WebViewLog.error("DownLoadAppBarView", "checkAppBarDownloadState mWebViewPopupWhiteInfo or mDownloadAppButton is empty");
            return;
        }

        String packageName = popupInfo.getPackageName();
        if (!WebUtilities.isApkInstalled(getContext(), packageName)
                && downloadButton.getState() == 3) {
            DownloadManager2.getInstance().connect();
            downloadButton.resetToInstallState();
        }
    }

    /**
     * With a null context nothing is inflated and every view field stays null.
     */
    public final void init(Context context) {
        if (context == null) {
            WebViewLog.error("DownLoadAppBarView", "init context is null");
            return;
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.web_component_down_load_apk_view, this);
        downloadButton = rootView.findViewById(R.id.web_down_load_app_pb);
        appIcon = rootView.findViewById(R.id.web_download_app_icon_iv);
        appNameView = rootView.findViewById(R.id.web_download_app_name_tv);
        appDescView = rootView.findViewById(R.id.web_download_app_desc_tv);
        closeButton = rootView.findViewById(R.id.web_download_app_close);
    }

    /**
     * Needs a non-empty URL; the link is handed as is to the market opener.
     */
    public final void openDownloadLinkByMarket(ActionInfo actionInfo) {
        if (getContext() == null) {
            WebViewLog.error("DownLoadAppBarView", "openDownLoadLinkByMarket context is null");
            return;
        }

        if (actionInfo == null || TextUtils.isEmpty(actionInfo.getUrl())) {
            WebViewLog.error("DownLoadAppBarView", "openDownLoadLinkByMarket actionInfo is null");
            return;
        }

        WebUtilities.openDownloadLinkByMarket(getContext(), actionInfo.getUrl());
    }

    /**
     * Only the exact string "1" enables auto open, and a package name must also be present; the
     * link opened is the auto-open link, not the click link.
     */
    public final void handleAutoOpen(WebViewPopupWhiteInfo webViewPopupWhiteInfo) {
        boolean isAutoOpen = false;
        if (!TextUtils.isEmpty(webViewPopupWhiteInfo.getIsAutoOpenAfterInstalled())) {
            isAutoOpen = "1".equals(webViewPopupWhiteInfo.getIsAutoOpenAfterInstalled());
        }

        if (isAutoOpen && !TextUtils.isEmpty(webViewPopupWhiteInfo.getPackageName())) {
            openOuterApp(webViewPopupWhiteInfo.getAutoOpenLink());
        }
    }

    /**
     * handle auto install.
     *
     * @param webViewPopupWhiteInfo webViewPopupWhiteInfo.
     * @param downloadAppButton     downloadAppButton.
     */
    public final void handleAutoInstall(WebViewPopupWhiteInfo webViewPopupWhiteInfo, WebDownloadAppProgressButton downloadAppButton) {
        // Only the exact string "1" enables auto install; bindView calls this last, so a flagged
        // app starts installing as soon as the bar is shown.
        boolean isAutoInstall = false;
        if (!TextUtils.isEmpty(webViewPopupWhiteInfo.getEnableAutoInstall())) {
            isAutoInstall = "1".equals(webViewPopupWhiteInfo.getEnableAutoInstall());
        }

        if (isAutoInstall) {
            handleInstall(downloadAppButton);
        }
    }

    /**
     * handle install.
     *
     * @param downloadAppButton downloadAppButton.
     */
    public final void handleInstall(WebDownloadAppProgressButton downloadAppButton) {
        // State 0 only adds the onBeforeInstall notice; the method then goes on to the checks
        // below.
        if (downloadAppButton.getState() == 0) {
            if (stateListener != null) {
                stateListener.onBeforeInstall();
            }
        }
        // Taps during state 4, which the log names installing, do nothing, so repeated taps cannot
        // restart the install.
        if (downloadAppButton.getState() == 4) {
            WebViewLog.info("DownLoadAppBarView", "handleInstall state is installing");
            return;
        }

        // Install mode "0" sends the user to the click link instead of downloading through the
        // button; with no popupInfo or any other mode the button handles the tap.
        if (popupInfo != null && "0".equals(popupInfo.getInstallMode())) {
            openClickLink(popupInfo);
        } else {
            downloadAppButton.handleClick();
        }
    }

    /**
     * Link types 1 to 3 open the app or fast app directly. Any other type goes to a
     * market-preferring opener after the channel parameter is added.
     */
    public final void openOuterApp(ActionInfo actionInfo) {
        if (actionInfo == null || TextUtils.isEmpty(actionInfo.getUrl()) || actionInfo.getType() == null) {
            WebViewLog.error("DownLoadAppBarView", "openOuterApp actionInfo is empty");
            return;
        }

        String url = actionInfo.getUrl();
        Integer linkType = actionInfo.getType();
        if (linkType == 1 || linkType == 2 || linkType == 3) {
            WebUtilities.openAppOrFastApp(getContext(), url, true);
            return;
        }

        // if not contain channelid,add to url
        if (!url.contains("channelId")) {
            // The check is a plain substring match. The parameter is joined with '&' when the
            // URL already has a query string, and with '?' otherwise.
            url = url + (url.contains("?") ? "&" : "?") + "channelId=300100";
        }
        WebUtilities.openUrlPreferMarket(getContext(), url);
    }

    /**
     * When the market package checked here is installed, the link opens there and its type is not
     * inspected; otherwise openOuterApp routes it by type.
     */
    public final void openClickLink(WebViewPopupWhiteInfo webViewPopupWhiteInfo) {
        ActionInfo actionInfo = webViewPopupWhiteInfo.getClickLink();
        if (WebUtilities.isApkInstalled(getContext(), "com.huawei.appmarket")) {
            openDownloadLinkByMarket(actionInfo);
        } else {
            openOuterApp(actionInfo);
        }
    }

    /**
     * bind popup data to the bar.
     *
     * @param webViewPopupWhiteInfo data.
     */
    public void bindView(WebViewPopupWhiteInfo webViewPopupWhiteInfo) {
        // Stored first, because checkDownloadState and later taps through handleInstall read
        // popupInfo.
        popupInfo = webViewPopupWhiteInfo;
        downloadButton.setDetailId(popupInfo.getChannelPackageId());
        downloadButton.setAppPackageName(popupInfo.getPackageName());
        downloadButton.setButtonPositionType(101);
        downloadButton.setIdleText(AppConfig.getInstance().getContext().getString(R.string.install));
        if (!TextUtils.isEmpty(popupInfo.getSize())) {
            // The size field holds bytes and is converted to MB; with no size the button shows
            // none.
            downloadButton.setAppSize(WebStringUtil.bytesToMb(popupInfo.getSize()));
        }
        downloadButton.setAdapterPowerSaveModel(false);
        downloadButton.updateButtonState();

        // checkDownloadState reads the button state, so it runs after updateButtonState has
        // refreshed it.
        checkDownloadState();
        // The detail-page action opens the click link directly, with no market check and no
        // channel parameter, then reports the panel as not collapsed.
        downloadButton.setOpenAppDetailPageListener(() -> {
            ActionInfo actionInfo = webViewPopupWhiteInfo.getClickLink();
            if (actionInfo == null || TextUtils.isEmpty(actionInfo.getUrl())) {
                return;
            }

            String url = actionInfo.getUrl();
            WebUtilities.openAppOrFastApp(getContext(), url, true);
            if (stateListener != null) {
                stateListener.onPanelToggled(false);
            }
        });

        String appName = WebStringUtil.getLocalizedText(webViewPopupWhiteInfo.getAppNameList());
        String appDesc = WebStringUtil.getLocalizedText(webViewPopupWhiteInfo.getAppDescList());
        // Without a name or icon the bar hides and returns before click listeners, auto install
        // and onShown, though the button is already bound and its detail listener set.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(webViewPopupWhiteInfo.getAppIcon())) {
            setVisibility(View.GONE);
            return;
        }

        appNameView.setText(appName);
        // The description is optional and its view is hidden when empty; the name is required.
        if (TextUtils.isEmpty(appDesc)) {
            appDescView.setVisibility(View.GONE);
        } else {
            appDescView.setText(appDesc);
        }

        // If the application context is missing, the bar returns without icon, listeners or
        // onShown, and its visibility is left as it was.
        Context context = AppConfig.getInstance().getContext();
        if (context == null) {
            WebViewLog.error("DownLoadAppBarView", "inflateDownLoadApkView application is null");
            return;
        }

        ImageLoaderBuilder.Builder builder = new ImageLoaderBuilder.Builder();
        builder.setContext(context);
        ImageLoader imageLoader = builder.build();
        // Corner radius is the 10 dp dimension converted to pixels and applied as a Glide bitmap
        // transform.
        final int roundCornerRadius = CastUtils.dimenToPx(R.dimen.ui_10_dp);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(roundCornerRadius));
        imageLoader.loadInto(appIcon, webViewPopupWhiteInfo.getAppIcon(), requestOptions);

        // Listeners go in before auto install, so the install-state callback already exists when
        // an automatic install begins.
        setClickListeners(webViewPopupWhiteInfo);
        handleAutoInstall(webViewPopupWhiteInfo, downloadButton);
        setVisibility(View.VISIBLE);
        if (stateListener != null) {
            stateListener.onShown();
        }
    }

    public final void setClickListeners(WebViewPopupWhiteInfo webViewPopupWhiteInfo) {
        downloadButton.setOnClickListener((view) -> {
            handleInstall(downloadButton);
        });
        closeButton.setOnClickListener((view) -> setVisibility(View.GONE));
        setOnClickListener((view) -> {
            // Comparing through Integer.valueOf avoids unboxing a null type; a click link with a
            // null type goes to openClickLink.
            if (webViewPopupWhiteInfo.getClickLink() == null || Integer.valueOf(0).equals(webViewPopupWhiteInfo.getClickLink().getType())) {
                handleInstall(downloadButton);
            } else {
                openClickLink(webViewPopupWhiteInfo);
            }
        });

        downloadButton.setInstallStateListener(new WebDownloadAppProgressButton.InstallStateListener() {
            @Override
            public void onStateChanged(int state) {
                // State 3 triggers auto open and onInstalled; state 0 reports the panel as
                // collapsed.
                if (state == 3) {
                    handleAutoOpen(webViewPopupWhiteInfo);
                    if (stateListener != null) {
                        stateListener.onInstalled();
                    }
                }

                if (state == 0 && stateListener != null) {
                    stateListener.onPanelToggled(true);
                }
            }
        });
    }

    public void setDownloadAppBarStateChangeListener(DownLoadAppBarView.StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface StateListener {
        /**
         * on download pop up show.
         */
        void onShown();

        /**
         * call when the apk is installed.
         */
        void onInstalled();

        /**
         * call before install apk.
         */
        void onBeforeInstall();

        /**
         * call when the bar state toggles.
         *
         * @param collapsed toggled state.
         */
        void onPanelToggled(boolean collapsed);
    }
}
