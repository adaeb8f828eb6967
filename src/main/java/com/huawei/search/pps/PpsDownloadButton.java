/*
 * A progress button that shows and drives the download of one ad-promoted app, set by bindAd
 * through currentPackage and nativeAd. Its label and progress are set by applyStatus, which is fed
 * by a status cache in AdManager2, by a background query in syncAppState, and by AdManager2
 * listener callbacks registered only while the view is attached. Clicks go to handleClick, which
 * launches an installed app or pauses, resumes or starts the download through the HiAd download
 * manager and reports each action. continuePending marks a download waiting for Wi-Fi or user
 * consent, and checkCanContinueDownload consults it before continuing on mobile data.
 */
package com.huawei.search.pps;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.IAppDownloadManager;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.uikit.phone.hwprogressbutton.widget.HwProgressButton;

import unnamed.HotAppDataFactory;
import unnamed.LanguageUtil;
import unnamed.StringUtils;
import unnamed.DeviceFeatures;
import unnamed.ReporterManager;
import unnamed.AppDownloadNoticeHelper;
import unnamed.AdStatusListener;
import unnamed.DownloadManager;
import unnamed.AdManager2;
import unnamed.HotAppManager;
import unnamed.PackageUtil;
import unnamed.RxEventBus;
import unnamed.Utilities;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import unnamed.MessageEvent;

public class PpsDownloadButton extends HwProgressButton implements AdStatusListener {
    private static final String TAG = "PpsDownloadButton";

    /**
     * Compared with the visible label by isDownloadText; setInstallState shows the same string
     * resource.
     */
    public final String downloadText = StringUtils.getAppString(R.string.installed_app_text_install);

    public String currentPackage = null;

    public INativeAd nativeAd = null;

    /**
     * Read and written only through its getter and setter; bindAd and handleClick use their own
     * ppsSource argument.
     */
    public int ppsSource;

    public AlertDialog noticeDialog;

    public OpenAppDetailListener detailPageListener = null;

    /**
     * Set by setPendingWifi; cleared by bindAd on a package change, by updateStatus,
     * setPausedState and by checkCanContinueDownload whenever it returns true.
     */
    public boolean continuePending = false;

    public int textColorRes = R.color.hwprogressbutton_white;

    public final AppDownloadNoticeHelper downloadHelper = new AppDownloadNoticeHelper();

    public PpsDownloadButton(Context context) {
        this(context, null);
    }

    public PpsDownloadButton(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PpsDownloadButton(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    private CharSequence getText() {
        if (getPercentage() == null) {
            return null;
        }
        return getPercentage().getText();
    }

    /**
     * In Chinese locales a label longer than three characters is sized 11sp, otherwise 12sp; for
     * example a four-character label gets 11sp.
     */
    private void setText(int locationId) {
        if (getPercentage() == null || getContext() == null) {
            return;
        }
        String targetText = getContext().getString(locationId);
        if (LanguageUtil.isChineseLanguage()) {
            // 中文场景需要根据文本长度对字体做一下处理
            setTextSizeSp(targetText != null && targetText.length() > 3 ? 11 : 12);
        }
        getPercentage().setText(targetText);
        getPercentage().setAllCaps(true);
    }

    private void setTextColor(int colorRes) {
        if (getPercentage() == null || getContext() == null) {
            return;
        }
        getPercentage().setTextColor(getContext().getColor(colorRes));
    }

    /**
     * Set Text Width
     *
     * @param maxWidth maxWidth
     * @param minWidth minWidth
     */
    public void setTextWidth(int maxWidth, int minWidth) {
        TextView textView = getPercentage();
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
            // Widths are given in dp and converted to pixels.
            textView.setMaxWidth(DeviceUtil5.dp2px(getContext(), maxWidth));
            textView.setMinWidth(DeviceUtil5.dp2px(getContext(), minWidth));
        }
    }

    public final void showAppNameNotice(int ppsSource, INativeAd ad, String currentPackage) {
        // The event is posted only for ppsSource -1 while HotAppManager reports hide-icon active;
        // a missing AppInfo sends an empty app name.
        if (-1 == ppsSource && HotAppManager.isHideIconActive()) {
            AppInfo appInfo = ad.getAppInfo();
            String appName = appInfo != null ? appInfo.getAppName() : "";
            RxEventBus.getInstance().post(MessageEvent.of(121, new String[]{appName, currentPackage}));
        }
    }


    /**
     * Bind Ad
     *
     * @param ppsSource       ppsSource
     * @param nativeAd        nativeAd
     * @param currentPackage  currentPackage
     * @param multiAdPosition multiAdPosition
     */
    public void bindAd(int ppsSource, INativeAd nativeAd, String currentPackage, int multiAdPosition) {
        this.nativeAd = nativeAd;
        // Changing package drops continuePending so a pending state from the previous package is
        // not applied to the new one.
        if (!TextUtils.equals(this.currentPackage, currentPackage)) {
            continuePending = false;
        }
        this.currentPackage = currentPackage;
        if (getProgressBar() != null) {
            getProgressBar().setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // The listener captures this call's arguments, so clicks act on the most recent binding.
        setOnClickListener(v -> handleClick(ppsSource, nativeAd, currentPackage, multiAdPosition));
        if (PackageUtil.isInstalled(this.currentPackage)) {
            setInstalledState();
        } else {
            syncAppState(nativeAd);
        }
    }

    /**
     * Maps an ad download status to a button state. PAUSE shows the plain continue label when
     * continuePending is set, otherwise the paused state with progress; WAITING_FOR_WIFI does the
     * same choice based on whether mobile download is allowed. Unlisted statuses show the
     * pending-Wi-Fi label when continuePending is set, else the open label.
     */
    public final void applyStatus(AppStatus status, int progress) {
        switch (status) {
            case WAITING:
            case RESUME:
            case DOWNLOADING:
                updateProgress(progress);
                break;
            case DOWNLOADED:
            case INSTALL:
            case INSTALLING:
                setInstallState();
                break;
            case INSTALLED:
                setInstalledState();
                break;
            case PAUSE:
                if (continuePending) {
                    setResumeState();
                } else {
                    setPausedState(progress);
                }
                break;
            case WAITING_FOR_WIFI:
                if (DownloadManager.getInstance().isMobileDownloadAllowed()) {
                    setResumeState();
                } else {
                    setPausedState(progress);
                }
                break;
            case DOWNLOADFAILED:
                setOpenState();
                break;
            default:
                if (continuePending) {
                    setPendingWifi();
                } else {
                    setOpenState();
                }
        }
    }

    /**
     * Applies the cached pair first so the button updates at once, then reads status and progress
     * on IO threads, zips them into a Pair and applies it on the main thread. requestPackage is
     * captured so a result arriving after the button was rebound is cached but not shown.
     */
    public final void syncAppState(INativeAd nativeAd) {
        String requestPackage = currentPackage;
        Pair<AppStatus, Integer> status = AdManager2.getInstance().getAppStatusMap().get(currentPackage);
        if (status != null) {
            applyStatus(status.first, status.second);
        }
    
        Observable<AppStatus> appStatusObservable = Observable
            .create((ObservableEmitter<AppStatus> emitter) -> emitter.onNext(AdManager2.getInstance().getAppStatus(nativeAd)))
            .compose(RxUtil.ioThread());
    
        Observable<Integer> progressObservable = Observable
            .create((ObservableEmitter<Integer> emitter) -> emitter.onNext(AdManager2.getInstance().getDownloadProgress(nativeAd)))
            .compose(RxUtil.ioThread());
    
        // zip pairs the single value each observable emits.
        Observable
            .zip(appStatusObservable, progressObservable, Pair::new)
            .observeOn(HandlerSchedulers.getMainScheduler())
            .subscribe(
                s -> {
                    AdManager2.getInstance().getAppStatusMap().put(requestPackage, s);
                    if (TextUtils.equals(requestPackage, currentPackage)) {
                        applyStatus(s.first, s.second);
                    }
                },
                throwable -> HiSearchLog.logErrorMessage(TAG, "syncAppState error")
            );
    }

    /**
     * Report Download Event
     *
     * @param pkg        pkg
     * @param event      event
     * @param position   position
     * @param adId       adId
     * @param searchMode searchMode
     */
    public void reportDownloadEvent(String pkg, int event, int position, String adId, int searchMode) {
        // Reports with source "pps" and the slot text for the position; handleClick passes 0 for
        // start, 1 for launch, 2 for pause, 3 for resume and 6 for a click on a failed download.
        ReporterManager.getInstance().reportAppEvent(pkg, "pps",
                event, position, null, HotAppDataFactory.getInstance().getSlotText(position),
                adId, null, searchMode);
    }


    /**
     * Checks in order: no manager or helper gives false; Wi-Fi gives true; a pending request with
     * mobile download allowed gives true; a required notice toast sets the pending-Wi-Fi label and
     * gives false; a required notice dialog is shown and gives false; otherwise true. Every true
     * result clears continuePending.
     */
    public final boolean checkCanContinueDownload(Context context, INativeAd nativeAd) {
        IAppDownloadManager appDownloadManager = HiAd.getInstance(context).getAppDownloadManager();
        if (appDownloadManager == null) {
            HiSearchLog.logErrorMessage(TAG, "checkCanContinueDownload manager is null");
            return false;
        }
        AppDownloadNoticeHelper downloadHelper = getDownloadHelper();
        if (downloadHelper == null) {
            HiSearchLog.logErrorMessage(TAG, "checkCanContinueDownload downloadHelper is null");
            return false;
        }
        if (Utilities.isWifiConnected(context)) {
            continuePending = false;
            HiSearchLog.logInfo(TAG, "checkCanContinueDownload isWifiConnected");
            return true;
        }
        if (continuePending && DownloadManager.getInstance().isMobileDownloadAllowed()) {
            continuePending = false;
            return true;
        }
        if (downloadHelper.requiredShowNoticeToast(context)) {
            HiSearchLog.logVerbose(TAG, "checkCanContinueDownload show NoticeToast");
            setPendingWifi();
            return false;
        } else if (downloadHelper.requiredShowNoticeDialog(context)) {
            HiSearchLog.logVerbose(TAG, "checkCanContinueDownload show NoticeDialog");
            // Kept in a field so onWindowVisibilityChanged can dismiss it when the view becomes
            // GONE.
            noticeDialog = downloadHelper.buildNoticeDialog(context, appDownloadManager, nativeAd);
            noticeDialog.show();
            return false;
        }
        continuePending = false;
        return true;
    }


    public final void handleClick(int ppsSource, INativeAd nativeAd, String currentPackage, int multiAdPosition) {
        // While the label is the install text and a detail listener is set, a click only opens the
        // detail page.
        if (isDownloadText() && detailPageListener != null) {
            detailPageListener.onOpenAppDetailPage();
            return;
        }
        AdManager2 adManager2 = AdManager2.getInstance();
        String adId = adManager2.getAdSlotId(nativeAd);
        int searchMode = HotAppDataFactory.getInstance().getSearchMode();
        // An installed app is reported and launched before any context, network or ad checks.
        if (PackageUtil.isInstalled(currentPackage)) {
            reportDownloadEvent(currentPackage, 1, multiAdPosition, adId, searchMode);
            PackageUtil.launchApp(currentPackage);
            return;
        }
        Context context = HwSearchApp.getInstance();
        if (context == null || nativeAd == null) {
            HiSearchLog.logErrorMessage(TAG, "onClick context is null");
            return;
        }
        // Without network only a toast is shown; nothing is reported.
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            Toast.makeText(context, context.getString(R.string.download_network_error), Toast.LENGTH_LONG).show();
        } else {
            IAppDownloadManager appDownloadManager = HiAd.getInstance(context).getAppDownloadManager();
            if (appDownloadManager == null) {
                HiSearchLog.logErrorMessage(TAG, "onClick manager is null");
                return;
            }
            String packageName = currentPackage;
            AppStatus appStatus = appDownloadManager.getAppStatus(context, nativeAd);
            HiSearchLog.logInfo(TAG, "onClick appStatus " + appStatus);
            // Active downloads are paused, a failed one is only reported, a paused one is resumed
            // and any other status starts a download; resume and start happen only after
            // checkCanContinueDownload passes.
            switch (appStatus) {
                case WAITING:
                case DOWNLOADING:
                case RESUME:
                    appDownloadManager.pauseDownload(context, nativeAd);
                    reportDownloadEvent(currentPackage, 2, multiAdPosition, adId, searchMode);
                    break;
                case DOWNLOADFAILED:
                    reportDownloadEvent(currentPackage, 6, multiAdPosition, adId, searchMode);
                    break;
                case PAUSE:
                    if (checkCanContinueDownload(context, nativeAd)) {
                        reportDownloadEvent(currentPackage, 3, multiAdPosition, adId, searchMode);
                        downloadHelper.allowNonWifiNetwork(nativeAd);
                        appDownloadManager.resumeDownload(context, nativeAd);
                        showAppNameNotice(ppsSource, nativeAd, packageName);
                    }
                    break;
                default:
                    if (checkCanContinueDownload(context, nativeAd)) {
                        reportDownloadEvent(currentPackage, 0, multiAdPosition, adId, searchMode);
                        downloadHelper.allowNonWifiNetwork(nativeAd);
                        appDownloadManager.startDownload(context, nativeAd);
                        showAppNameNotice(ppsSource, nativeAd, packageName);
                    }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listener is held only while attached, so a detached button gets no progress or status
        // callbacks.
        AdManager2.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdManager2.getInstance().removeListener(this);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (noticeDialog == null) {
            return;
        }
        if (visibility == View.GONE) {
            noticeDialog.dismiss();
        }
    }

    @Override
    public void onDownloadProgress(AppInfo appInfo, int progress) {
        // Callbacks for other packages are ignored; calls off the main thread are posted to it
        // before touching the view.
        String currentPackage = appInfo == null ? null : appInfo.getPackageName();
        if (!TextUtils.isEmpty(currentPackage) && TextUtils.equals(currentPackage, this.currentPackage)) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                updateProgress(progress);
            } else {
                post(() -> updateProgress(progress));
            }
        }
    }

    @Override
    public void onStatusChanged(AppStatus status, AppInfo appInfo) {
        String currentPackage = appInfo == null ? null : appInfo.getPackageName();
        if (!TextUtils.isEmpty(currentPackage) && TextUtils.equals(currentPackage, this.currentPackage)) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                updateStatus(status);
            } else {
                post(() -> updateStatus(status));
            }
        }
    }

    @Override
    public void onAppOpen(String packageName) {
    }

    @Override
    public void onAppOpen(AppInfo appInfo) {
    }

    /**
     * Update Status
     *
     * @param status status
     */
    public void updateStatus(AppStatus status) {
        // Also caches the new status and progress so a later syncAppState shows them at once.
        continuePending = false;
        int progress = AdManager2.getInstance().getDownloadProgress(nativeAd);
        applyStatus(status, progress);
        AdManager2.getInstance().getAppStatusMap().put(currentPackage, new Pair<>(status, progress));
    }

    /**
     * Update Progress
     *
     * @param progress progress
     */
    public void updateProgress(int progress) {
        // Without progress support, progress events show the install label instead of a bar.
        if (!DeviceFeatures.isProgressSupported()) {
            setInstallState();
            return;
        }
        setProgress(progress, false);
        downloadHelper.setProgress(progress);
    }

    public boolean isDownloadText() {
        return TextUtils.equals(getText(), downloadText);
    }

    public final void setDisabledStyle() {
        if (getProgressBar() != null && getProgressBar().getProgressDrawable() != null && getPercentage() != null) {
            // The disabled look keeps the drawable opaque and dims only the text to 38% opacity.
            getProgressBar().getProgressDrawable().setAlpha(0xFF);
            getPercentage().setAlpha(0.38f);
        }
    }

    public final void setPausedState(int progress) {
        setEnabled(true);
        setEnabledStyle();
        if (DeviceFeatures.isProgressSupported()) {
            setProgress(progress, false);
        } else {
            setProgress(0, false);
        }
        setText(R.string.content_continue_text);
        setTextColor(textColorRes);
        continuePending = false;
    }

    public final void setEnabledStyle() {
        if (getProgressBar() != null && getProgressBar().getProgressDrawable() != null && getPercentage() != null) {
            getProgressBar().getProgressDrawable().setAlpha(0xFF);
            getPercentage().setAlpha(1f);
        }
    }

    public void setPendingWifi() {
        setResumeState();
        // The flag makes later PAUSE and unlisted statuses keep the continue label instead of
        // falling back.
        continuePending = true;
    }

    @Override
    public void resetUpdate() {
        // Zeroes both the button and the notice helper progress before the superclass reset.
        setProgress(0);
        downloadHelper.setProgress(0);
        super.resetUpdate();
    }

    public AppDownloadNoticeHelper getDownloadHelper() {
        return downloadHelper;
    }

    public int getPpsSource() {
        return ppsSource;
    }

    public void setOpenAppDetailPageListener(OpenAppDetailListener listener) {
        this.detailPageListener = listener;
    }

    public void setPpsSource(int ppsSource) {
        this.ppsSource = ppsSource;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setTextSizeSp(int sizeSp) {
        if (getPercentage() != null) {
            getPercentage().setAutoTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    public final void setOpenState() {
        resetUpdate();
        setEnabled(true);
        setEnabledStyle();
        setText(R.string.app_tag_open);
    }

    public final void setInstalledState() {
        resetUpdate();
        setEnabled(true);
        setEnabledStyle();
        setText(R.string.openharmony_app_vertical_tag_installed);
        // Dropping the cache entry stops later binds from replaying stale download state.
        AdManager2.getInstance().getAppStatusMap().remove(currentPackage);
    }

    public final void setInstallState() {
        // Returning when the install label is already shown stops repeated DOWNLOADED or
        // INSTALLING events from resetting the button.
        if (isDownloadText()) {
            return;
        }
        resetUpdate();
        setEnabled(true);
        setDisabledStyle();
        setText(R.string.installed_app_text_install);
    }

    /**
     * Set Resume State
     */
    public void setResumeState() {
        resetUpdate();
        setEnabled(true);
        setEnabledStyle();
        setText(R.string.content_continue_text);
    }


    /**
     * OpenAppDetailListener
     */
    public interface OpenAppDetailListener {
        /**
         * onOpenAppDetailPage
         */
        void onOpenAppDetailPage();
    }
}
