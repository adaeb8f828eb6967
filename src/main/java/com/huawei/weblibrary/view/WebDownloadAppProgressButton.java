/*
 * Drives a progress button that downloads, installs and opens one app, named by appPackageName, by
 * binding it to DownloadManager2 tasks and the AGD client. Clicks go through handleClick, which
 * checks the network, may fall back to an app detail page through OpenAppDetailListener, asks
 * before downloading off Wi-Fi, and then starts, rebinds, resumes or opens depending on the button
 * state. Progress and install updates come in through refreshDownloadState or updateButtonState
 * and are moved onto the main thread before dispatchState or applyInstallStatus change the view.
 * The integer buttonState is shared by every path: 0 idle, 1 downloading, 2 paused, 3 installed, 4
 * installing.
 */
package com.huawei.weblibrary.view;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.uikit.phone.hwprogressbutton.widget.HwProgressButton;
import com.huawei.weblibrary.R;
import com.huawei.weblibrary.bean.DownloadInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import unnamed.WebUtilities;
import unnamed.WebViewLog;
import unnamed.HonorSdkUtil;
import unnamed.AgdClientManager;
import unnamed.DownloadManager2;
import unnamed.AppConfig3;
import unnamed.LayoutConstants;
import unnamed.HonorWindowManagerUtil;
import unnamed.WebStringUtil;
import unnamed.ToastUtils;
import unnamed.CastUtils;

/**
 * 下载进度按钮
 *
 */
public class WebDownloadAppProgressButton extends HwProgressButton {
    /**
     * Launcher action used by openAppByPackageName, picked once at class load from one of two
     * action strings by an SDK-level check.
     */
    public static final String SEARCH_APPS_CLICK_ACTION =
            HonorSdkUtil.isMagicSdkAtLeast33()
                    ? "com.hihonor.android.launcher.SEARCH_APPS_CLICK"
                    : "com.huawei.android.launcher.SEARCH_APPS_CLICK";
    private static final String BUTTON_LOG_TAG = "DownloadButton";
    private static final int DEFAULT_BUTTON_POSITION_TYPE = 0;
    /**
     * Package this button acts for; refreshDownloadState and updateButtonState ignore any update
     * for a different package.
     */
    public String appPackageName;
    /**
     * Last progress percentage applied to the bar, from 0 to 100; progress changes are applied as
     * deltas against it, so it must stay in step with the bar, which resetUpdate ensures by
     * zeroing both.
     */
    public int downloadProgress;
    /**
     * Button state read by getState and written only by setState: 0 idle, 1 downloading, 2 paused,
     * 3 installed, 4 installing.
     */
    public int buttonState;
    /**
     * Single callback shared by every download bind, created lazily by
     * ensureResultCallbackCreated.
     */
    public ResultCallback<TaskOperationResponse> resultCallback;
    public OpenAppDetailListener openAppDetailPageListener;
    public InstallStateListener installStateListener;
    public String detailId;
    /**
     * Full app size, scaled by the remaining percentage in showMobileNetworkDialog and shown in
     * the unit of R.string.size_unit.
     */
    public float appSize;
    /**
     * Only stored and returned here; no logic in this class reads it.
     */
    public int buttonPositionType = DEFAULT_BUTTON_POSITION_TYPE;
    /**
     * When false, the download and pause states recolor the percentage text with the no-power-save
     * color.
     */
    public boolean adapterPowerSaveModel = true;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public WebDownloadAppProgressButton(Context context) {
        // Chains to the three-argument constructor with no attributes and a default style of 0.
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public WebDownloadAppProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认的Attribute
     */
    public WebDownloadAppProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 按钮上的百分比进度不进行无障碍播报
        getProgressBar().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * 设置进度条和文字透明度
     */
    public final void dimProgressAlpha() {
        // Both this method and resetProgressAlpha keep the progress drawable fully opaque; only
        // the text alpha differs, 0.38 here for the disabled installing look against 1.0 there.
        if (getProgressBar() != null && getProgressBar().getProgressDrawable() != null && getPercentage() != null) {
            getProgressBar().getProgressDrawable().setAlpha(255);
            getPercentage().setAlpha(0.38F);
        }
    }

    /**
     * 重置进度条和文字透明度
     */
    public final void resetProgressAlpha() {
        if (getProgressBar() != null && getProgressBar().getProgressDrawable() != null && getPercentage() != null) {
            getProgressBar().getProgressDrawable().setAlpha(255);
            getPercentage().setAlpha(1.0F);
        }
    }

    /**
     * 设置下载进度
     *
     * @param downloadPercentage 下载百分比
     */
    private void setDownloadState(int downloadPercentage) {
        // Ignores any update that would move progress backwards. For example, with
        // downloadProgress 30 a report of 45 increments the bar by 15 and stores 45, while a
        // report of 20 changes nothing and leaves the state as it was.
        if (downloadProgress > downloadPercentage) {
            return;
        }

        incrementProgressBy(downloadPercentage - downloadProgress);
        downloadProgress = downloadPercentage;
        // Reaching this point always puts the button into the downloading state, even when the
        // percentage is unchanged.
        setState(1);
        if (!adapterPowerSaveModel) {
            getPercentage().setTextColor(this.getResources()
                .getColor(R.color.text_color_primary_no_power_save));
        }
    }

    /**
     * 暂停下载设置
     *
     * @param downloadPercentage 下载百分比
     */
    private void setPauseState(int downloadPercentage) {
        Context context = getContext();
        if (context == null) {
            WebViewLog.error(BUTTON_LOG_TAG, "setPauseState context null");
            return;
        }

        // Unlike setDownloadState, there is no check for a lower percentage, so the delta may be
        // negative and the bar can move back to the paused value.
        incrementProgressBy(downloadPercentage - downloadProgress);
        downloadProgress = downloadPercentage;
        setText(context.getString(R.string.resume));
        setState(2);
        if (!adapterPowerSaveModel) {
            getPercentage().setTextColor(this.getResources()
                .getColor(R.color.text_color_primary_no_power_save));
        }
    }

    /**
     * Text goes on the percentage label, and only when that view exists.
     */
    private void setText(CharSequence text) {
        if (getPercentage() != null) {
            getPercentage().setText(text);
        }
    }

    /**
     * 设置下载完成或者安装适配
     */
    public void setCompleteState() {
        Context context = getContext();
        if (context == null) {
            WebViewLog.error(BUTTON_LOG_TAG, "setCompleteState context null");
            return;
        }

        // The order matters: resetUpdate zeroes progress and sets state 0, then state 3 is set,
        // and the listener is told after that, so it sees 3. DownloadManager2 stops tracking
        // buttons for this package before its package state and installed record are updated.
        setEnabled(true);
        resetUpdate();
        setText(context.getString(R.string.open_button_text));
        resetProgressAlpha();
        DownloadManager2.getInstance().removeButtons(appPackageName);
        setState(3);
        if (installStateListener != null) {
            installStateListener.onStateChanged(buttonState);
        }
        DownloadManager2.getInstance().updatePackageState(appPackageName, 2);
        DownloadManager2.getInstance().removeInstalledPackage(appPackageName);
    }

    /**
     * 安装失败设置
     */
    public void setInstallFailedState() {
        // Returns the button to an installable look and tells the user. When there is no network
        // it also shows the network toast.
        resetToInstallState();
        resetProgressAlpha();
        ToastUtils.show(getContext(), R.string.market_install_install_failed);
        if (!TextUtils.isEmpty(appPackageName)) {
            DownloadManager2.getInstance().removeButtons(appPackageName);
        }
        if (!isMarketAvailable()) {
            showNetworkError();
        }
    }

    /**
     * 重置更新
     */
    public void resetToInstallState() {
        Context context = getContext();
        if (context == null) {
            WebViewLog.error(BUTTON_LOG_TAG, "setCancelState context null");
            return;
        }

        // resetUpdate leaves the button in state 0, so after this a click starts a fresh download.
        resetUpdate();
        setEnabled(true);
        resetProgressAlpha();
        setText(context.getString(R.string.install));
    }

    /**
     * Returns to the idle install label and clears this package's buttons and download info from
     * DownloadManager2. Enabled state and text alpha are left as they are.
     */
    public final void setCancelledState() {
        Context context = getContext();
        if (context == null) {
            WebViewLog.error(BUTTON_LOG_TAG, "setCancelState context null");
            return;
        }

        resetUpdate();
        setText(context.getString(R.string.install));
        if (!TextUtils.isEmpty(appPackageName)) {
            DownloadManager2.getInstance().removeButtons(appPackageName);
            DownloadManager2.getInstance().removeDownloadInfo(appPackageName);
            DownloadManager2.getInstance().updatePackageState(appPackageName, 2);
        }
    }

    /**
     * 检测网络
     *
     * @return 网络状态
     */
    public final boolean isMarketAvailable() {
        // Reports general network availability through WebUtilities rather than checking anything
        // about the market app; without a context it returns false.
        Context context = getContext();
        if (context == null) {
            return false;
        }

        return WebUtilities.isNetworkAvailable(context, false);
    }

    public final void showNetworkError() {
        Toast.makeText(getContext(), getContext().getString(R.string.network_not_connected),
            Toast.LENGTH_LONG).show();
    }

    /**
     * Disables the button and dims the text so clicks are blocked while installing; progress is
     * zeroed first by resetUpdate.
     */
    public final void setInstallingState() {
        Context context = getContext();
        if (context == null) {
            WebViewLog.error(BUTTON_LOG_TAG, "setInstallingState context null");
            return;
        }

        resetUpdate();
        setEnabled(false);
        dimProgressAlpha();
        setText(context.getString(R.string.installing));
        setState(4);
    }

    public final boolean isMarketVersionSupported(int versionCode) {
        // Accepts a market version only at or above a fixed threshold that is parsed from a string
        // on each call.
        return (versionCode >= WebStringUtil.parseIntSafely("110002000"));
    }

    /**
     * Resumes a paused task by rebinding the package to this button and the shared callback; an
     * empty name does nothing.
     */
    public final void resumeDownload(String appName) {
        if (TextUtils.isEmpty(appName)) {
            return;
        }

        if (resultCallback == null) {
            ensureResultCallbackCreated();
        }
        DownloadManager2.getInstance().bindDownload(appName, this, resultCallback);
    }

    /**
     * 打开应用
     */
    public void openAppByPackageName(String packageName) {
        // Uses the application context from AppConfig3, not the view's context. If the app is gone
        // it shows a toast and resets the button to install.
        String errMsg = "startActivityByPackageName exception";
        try {
            Context context = AppConfig3.getInstance().getContext();
            if (context == null) {
                return;
            }

            if (!WebUtilities.isApkInstalled(context, packageName)) {
                CastUtils.showToast(context, context.getString(R.string.activity_not_found_toast), 0);
                resetToInstallState();
                return;
            }

            Optional<ComponentName> optional = WebUtilities.getLauncherComponent(
                context, packageName);
            if (optional.isPresent()) {
                ComponentName componentName = optional.get();
                // Builds an intent URI that launches the app's launcher component, then
                // URL-encodes it and wraps it in a shortcut extra that is sent with
                // SEARCH_APPS_CLICK_ACTION. If no launcher component is found, nothing is started.
                String intentUri = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component="
                    + String.format(Locale.ROOT, "%s/%s;",
                    componentName.getPackageName(), componentName.getClassName());

                // GB2312 encoding can throw UnsupportedEncodingException, which is caught below
                // and logged with its own message.
                String intentUiUrl = URLEncoder.encode(intentUri, "GB2312");
                Intent intent = new Intent();
                intent.setAction(SEARCH_APPS_CLICK_ACTION);
                intent.putExtra("android.intent.extra.shortcut.INTENT",
                    "#Intent;S.intent=" + intentUiUrl
                        + "end;i.user=0;i.isDisable=0;i.itemType=0;end");
                WebUtilities.hideInputMethod(context, this);
                WebUtilities.startBrowserIntent(context, intent);
            }
            return;
        } catch (UnsupportedEncodingException exp) {
            errMsg = "startActivityByPackageName URLEncode exception";
        } catch (Exception exp) {
            errMsg = "startActivityByPackageName exception";
        }
        WebViewLog.error(BUTTON_LOG_TAG, errMsg);
    }

    @Override
    public void resetUpdate() {
        // Zeroes the local progress counter along with the bar so later deltas start from 0, then
        // forces state 0 after the superclass reset.
        downloadProgress = 0;
        setProgress(0);
        super.resetUpdate();
        setState(0);
    }

    /**
     * 处理按钮点击事件
     */
    public void handleClick() {
        // The order of checks matters. Opening an installed app (state 3) is allowed offline, the
        // detail-page fallback comes before any download, and an app that is already installed but
        // not shown as such is marked complete instead of downloaded.
        final int buttonActualState = getState();
        if (!isMarketAvailable() && buttonActualState != 3) {
            showNetworkError();
            return;
        }

        Context context = getContext();
        if (context == null) {
            WebViewLog.error(BUTTON_LOG_TAG, "handleInstall context is null");
            return;
        }

        if (tryOpenAppDetailFallback(context)) {
            return;
        }
        if (WebUtilities.isApkInstalled(context, appPackageName) && buttonActualState != 3) {
            reportClickData(true);
            setCompleteState();
            return;
        }
        // Off Wi-Fi, only new or paused downloads ask for confirmation; a running download (state
        // 1) goes straight on.
        if (!WebUtilities.isWifiConnected(context) && (buttonActualState == 0 || buttonActualState
            == 2)) {
            reportClickData(false);
            showMobileNetworkDialog();
            return;
        }

        // State 1 rebinds the progress callback to this button, state 2 resumes, and every other
        // state, including installing (4), tries to open the app.
        if (buttonActualState == 0) {
            startDownload(appPackageName);
        } else if (buttonActualState == 1) {
            DownloadManager2.getInstance().bindDownloadCallback(appPackageName, this);
        } else if (buttonActualState == 2) {
            resumeDownload(appPackageName);
        } else {
            openAppByPackageName(appPackageName);
            reportClickData(true);
        }
    }

    /**
     * Sends the user to the detail page and returns true when the market app is not installed, its
     * version is below the threshold, or DownloadManager2 already lists this package as installed;
     * otherwise it returns false so handleClick goes on.
     */
    public final boolean tryOpenAppDetailFallback(Context context) {
        if (!WebUtilities.isApkInstalled(context, "com.huawei.appmarket")
            || !isMarketVersionSupported(WebUtilities.getPackageVersionCode(context, "com.huawei.appmarket"))
            || DownloadManager2.getInstance().isInstalledPackage(appPackageName)) {
            reportClickData(false);
            notifyOpenDetailPage();
            return true;
        }
        return false;
    }

    public final void showMobileNetworkDialog() {
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }

            String toastContent = "";
            // Remaining size is derived from the progress. For example, appSize 50 at 40 percent
            // gives 50 * 60 / 100 = 30, formatted with "#.##" as "30" inside the size unit and
            // then the toast message. A size of 0 or less uses the message without a size.
            float needDownloadSize = appSize * (100 - downloadProgress) / 100;
            try {
                if (needDownloadSize > 0) {
                    DecimalFormat downloadNumFormat = new DecimalFormat("#.##");
                    String needDownloadSizeStr = downloadNumFormat.format(needDownloadSize);
                    String formatStr = String.format(Locale.ENGLISH,
                        context.getString(R.string.size_unit), needDownloadSizeStr);
                    toastContent =
                        String.format(Locale.ROOT, context.getString(R.string.mobile_network_download_toast),
                            formatStr);
                } else {
                    toastContent = context.getString(R.string.mobile_network_download_message_nosize);
                }
            } catch (ArithmeticException exp) {
                WebViewLog.error(BUTTON_LOG_TAG, "buildNoticeDialog ArithmeticException");
            } catch (IllegalFormatException exp) {
                WebViewLog.error(BUTTON_LOG_TAG, "buildNoticeDialog IllegalFormatException");
            }

            String toastInstallToast = context.getString(R.string.install);
            String toastCancelToast = context.getString(R.string.agdsdk_cancel);
            AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(toastContent)
                .setPositiveButton(toastInstallToast, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the state again at click time, because progress updates may have
                        // changed it while the dialog was open. Only states 0 and 2 act.
                        int buttonState = getState();
                        if (buttonState == 0) {
                            startDownload(appPackageName);
                        } else if (buttonState == 2) {
                            ensureResultCallbackCreated();
                            DownloadManager2.getInstance()
                                .bindDownload(appPackageName, WebDownloadAppProgressButton.this,
                                    resultCallback);
                        }
                    }
                }).setNegativeButton(toastCancelToast, null).create();
            if (alertDialog.getWindow() != null) {
                Window window = alertDialog.getWindow();
                HonorWindowManagerUtil.LayoutParamsWrapper windowLayoutParams =
                    new HonorWindowManagerUtil.LayoutParamsWrapper(window.getAttributes());

                // Flags are added through the wrapper around the window's attributes before the
                // dialog is shown.
                windowLayoutParams.addFlags(LayoutConstants.DEFAULT_FLAGS);
            }
            alertDialog.show();
        } catch (Exception e) {
            WebViewLog.error(BUTTON_LOG_TAG, "showNoticeDialog exception");
        }
    }

    /**
     * Creates the callback at most once, so every bind from this button shares one instance.
     */
    public final void ensureResultCallbackCreated() {
        if (resultCallback != null) {
            return;
        }
        resultCallback = new ResultCallback<TaskOperationResponse>() {

            @Override
            public void onResult(Status<TaskOperationResponse> status) {
                if (status == null) {
                    return;
                }

                final int statusCode = status.getStatusCode();
                WebViewLog.info(BUTTON_LOG_TAG, "result code = " + statusCode);
                // The result may arrive off the main thread, so the view update is posted to the
                // view's queue. Status 0 restores the download state; any other code opens the
                // detail page and resets to install.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode == 0) {
                            restoreDownloadStateOnClick();
                            return;
                        }
                        notifyOpenDetailPage();
                        resetToInstallState();
                    }
                });
            }
        };
    }

    /**
     * Uses the state at the moment of the result. From 0 it calls setDownloadState with the
     * current progress, which moves the button to state 1 without moving the bar, and for 0 or 1
     * it marks the package state 1 in DownloadManager2.
     */
    public final void restoreDownloadStateOnClick() {
        int stateOnClick = getState();
        if (stateOnClick == 0) {
            setDownloadState(downloadProgress);
        }
        if (stateOnClick == 0 || stateOnClick == 1) {
            DownloadManager2.getInstance().updatePackageState(appPackageName, 1);
        }
    }

    public final void notifyOpenDetailPage() {
        if (openAppDetailPageListener != null) {
            openAppDetailPageListener.onOpenAppDetail();
        }
    }

    /**
     * 获取下载按钮的状态
     *
     * @return 下载状态
     */
    public int getDownloadState() {
        // 按钮状态: 0：未开始 1: 下载中 2：已暂停 3：已安装
        int buttonState = getState();
        int downloadState = -1;
        // Maps button states to download states: 0 to 0, 1 to 2, 2 to 3, and any other state,
        // including installed (3) and installing (4), to 1.
        switch (buttonState) {
            case 0:
                // 未下载
                downloadState = 0;
                break;
            case 1:
                // 下载中
                downloadState = 2;
                break;
            case 2:
                // 已暂停
                downloadState = 3;
                break;
            default:
                downloadState = 1;
                break;
        }
        return downloadState;
    }

    public void startDownload(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // The listener gets the state as it was before the download starts.
        if (installStateListener != null) {
            installStateListener.onStateChanged(buttonState);
        }

        // Without a connection it only connects; the bind then happens in connectAgdClient's
        // onConnected callback.
        if (!AgdClientManager.getInstance().isConnected()) {
            connectAgdClient();
            return;
        }

        if (resultCallback == null) {
            ensureResultCallbackCreated();
        }
        DownloadManager2.getInstance().bindDownloadWithType(packageName, detailId, this, resultCallback);
    }

    /**
     * Install status 0 or 1 means installing and 2 means complete; any other value, negative ones
     * included, is treated as a failure.
     */
    public final void applyInstallStatus(int status) {
        if (status == 0 || status == 1) {
            setInstallingState();
        } else if (status == 2) {
            setCompleteState();
        } else {
            setInstallFailedState();
        }
    }

    public final void postInstallStatus(final int status) {
        // Runs the update directly on the main thread, otherwise posts it to the view, so view
        // changes always happen on the UI thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            post(new Runnable() {
                @Override
                public void run() {
                    applyInstallStatus(status);
                }
            });
        } else {
            applyInstallStatus(status);
        }
    }

    public final void dispatchState(int state, int percentage) {
        // Download states: 3 cancels, 4 and 7 show installing, 5 and 8 show install failed and
        // drop the button registration, 6 pauses and registers this button again, and any other
        // value is read as a progress update for the percentage.
        switch (state) {
            case 3:
                setCancelledState();
                break;
            case 4:
            case 7:
                setInstallingState();
                break;
            case 5:
            case 8:
                setInstallFailedState();
                DownloadManager2.getInstance().removeButtons(appPackageName);
                return;
            case 6:
                setPauseState(percentage);
                DownloadManager2.getInstance().registerButton(appPackageName, this);
                break;
            default:
                setDownloadState(percentage);
                break;
        }
    }

    public final void postDispatchState(final int state, final int percentage) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchState(state, percentage);
                }
            });
        } else {
            dispatchState(state, percentage);
        }
    }

    @Override
    public int getState() {
        return buttonState;
    }

    /**
     * 获取按钮位置
     *
     * @return 按钮位置类型
     */
    public int getButtonPositionType() {
        return buttonPositionType;
    }

    public final void connectAgdClient() {
        // Once connected it binds the download the same way startDownload does. A suspended or
        // failed connection sends the user to the detail page instead.
        AgdClientManager.getInstance().connect(new AgdApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                WebViewLog.info(BUTTON_LOG_TAG, "onConnected");
                if (resultCallback == null) {
                    ensureResultCallbackCreated();
                }
                DownloadManager2.getInstance()
                    .bindDownloadWithType(appPackageName, detailId,
                        WebDownloadAppProgressButton.this, resultCallback);
            }

            @Override
            public void onConnectionSuspended(int resultCode) {
                WebViewLog.info(BUTTON_LOG_TAG, "onConnectionSuspended resultCode: " + resultCode);
                notifyOpenDetailPage();
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                WebViewLog.info(BUTTON_LOG_TAG, "onConnectionSuspended");
                notifyOpenDetailPage();
            }
        });
    }

    /**
     * Lazy accessor, so callers outside always get a non-null shared callback.
     */
    public ResultCallback<TaskOperationResponse> getResultCallback() {
        if (resultCallback == null) {
            ensureResultCallbackCreated();
        }

        return resultCallback;
    }

    /**
     * Only logs whether the click led to a download path.
     */
    public void reportClickData(boolean isDownLoad) {
        WebViewLog.info(BUTTON_LOG_TAG, "reportClickData isDownLoad : " + isDownLoad);
    }

    public void setAdapterPowerSaveModel(boolean powerSaveModel) {
        this.adapterPowerSaveModel = powerSaveModel;
    }

    public void setAppPackageName(String appPkg) {
        appPackageName = appPkg;
    }

    @Override
    public void setState(int state) {
        buttonState = state;
    }

    public void setAppSize(float appSize) {
        this.appSize = appSize;
    }

    public void setButtonPositionType(int positionType) {
        this.buttonPositionType = positionType;
    }

    public void setOpenAppDetailPageListener(OpenAppDetailListener listener) {
        this.openAppDetailPageListener = listener;
    }

    public void setInstallStateListener(InstallStateListener listener) {
        this.installStateListener = listener;
    }

    /**
     * Stores an empty string for a null or empty id, so bindDownloadWithType never gets null from
     * this field.
     */
    public void setDetailId(String detailId) {
        if (TextUtils.isEmpty(detailId)) {
            this.detailId = "";
        } else {
            this.detailId = detailId;
        }
    }

    public void setTextSizeSp(int size) {
        getPercentage().setAutoTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Drops updates for an empty or different package. App type 1 carries install status and type
     * 2 carries download state with a percentage; any other type is ignored.
     */
    public void refreshDownloadState(String packageName, int appType, int state, int percentage) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (!packageName.equals(appPackageName)) {
            return;
        }

        if (appType == 1) {
            postInstallStatus(state);
        } else if (appType == 2) {
            postDispatchState(state, percentage);
        }
    }

    /**
     * Returns to an enabled idle button with full text alpha and zero progress.
     */
    public final void resetButton() {
        resetProgressAlpha();
        setEnabled(true);
        resetUpdate();
    }

    /**
     * 根据下载状态更新按钮
     */
    public void updateButtonState() {
        // An empty or missing task map means nothing is downloading, so the button resets.
        Map<String, DownloadInfo> downLoadTaskInfoMap = DownloadManager2.getInstance().getDownloadInfoMap();
        if (downLoadTaskInfoMap == null || downLoadTaskInfoMap.isEmpty()) {
            resetButton();
            WebViewLog.info(BUTTON_LOG_TAG, "updateDownloadBtnState downLoadTaskInfoMap no data");
            return;
        }
        List<String> downloadingPackageList = new ArrayList<>();
        for (Map.Entry<String, DownloadInfo> entry : downLoadTaskInfoMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            DownloadInfo downloadTaskInfo = entry.getValue();
            if (downloadTaskInfo == null) {
                continue;
            }
            String downLoadPackageName = downloadTaskInfo.getPackageName();
            // Each package name is recorded before the match check, so a matching entry is always
            // in the list even when it is skipped as installed or ends the loop early.
            downloadingPackageList.add(downLoadPackageName);
            if (!Objects.equals(downLoadPackageName, appPackageName)) {
                continue;
            }
            if (DownloadManager2.getInstance().isInstalledPackage(downLoadPackageName)) {
                continue;
            }

            int type = downloadTaskInfo.getAppType();
            int status = downloadTaskInfo.getStatus();
            int progress = downloadTaskInfo.getProgress();
            // The first matching task that is not installed registers this button and replays its
            // state, and the scan stops there.
            DownloadManager2.getInstance().registerButton(downLoadPackageName, this);
            refreshDownloadState(downLoadPackageName, type, status, progress);
            break;
        }
        // Resets only when no task exists for this package; an installed match keeps its current
        // look.
        if (!downloadingPackageList.contains(appPackageName)) {
            resetButton();
        }
    }

    /**
     * Receives the button state from startDownload and setCompleteState.
     */
    public interface InstallStateListener {
        /**
         * 状态切换
         *
         * @param state 状态
         */
        void onStateChanged(int state);
    }

    /**
     * Called whenever the flow falls back to the app detail page: the market check fails, the
     * connection fails, or a download result is not 0.
     */
    public interface OpenAppDetailListener {
        /**
         * 跳转详情页
         */
        void onOpenAppDetail();
    }
}
