/*
 * Drives a download button that follows one app's download and install lifecycle and turns taps
 * into an error toast, a detail page, a notice dialog, an app launch or a download request. The
 * numeric state and the progress value ("discount") live in `stateHelper`. The `set...State`
 * methods rewrite the label, progress, alpha and that state together. Download updates reach
 * `refreshDownloadState` through `DownloadManager` listener registration, are filtered by package,
 * and are replayed on the main thread. Clicks branch on `stateHelper.getDownloadErrorCode()`, and
 * task results come back through `taskCallback`, which reports and updates the button on the UI
 * thread.
 */
package com.huawei.search.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.search.R;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.uikit.phone.hwprogressbutton.widget.HwProgressButton;

import java.util.HashMap;
import java.util.Map;

import unnamed.CollectionUtils2;
import unnamed.HotAppDataFactory;
import unnamed.LanguageUtil;
import unnamed.StringUtils;
import unnamed.DeviceFeatures;
import unnamed.ReporterManager;
import unnamed.ItemClickReporter;
import unnamed.AgdDownloadHelper;
import unnamed.Holder;
import unnamed.AppTypeChecker;
import unnamed.DownloadManager;
import unnamed.ToastUtil;
import unnamed.OperationAppStore;
import unnamed.DownloadListener2;
import unnamed.HotAppManager;
import unnamed.CardPresenter;
import unnamed.PackageUtil;
import unnamed.RxEventBus;
import unnamed.DeviceUtil5;
import unnamed.SeadHubManager2;
import unnamed.HiSearchLog;
import unnamed.SearchCardItem;
import unnamed.MessageEvent;

/**
 * 带有进度的按钮
 *
 */
public class DownloadAppProgressButton extends HwProgressButton implements CardPresenter, DownloadListener2 {
    private static final String TAG = "DownloadButton";

    /**
     * Progress value used when resetting, and shown while paused on devices without progress
     * support.
     */
    private static final int INIT_PROGRESS = 0;

    public String appId;

    public String packageName;

    public String instanceId;

    /**
     * Item position in its data list. `reportStatus` sends it as index + 1 for recommendation
     * reports and as is for local clicks. It is also passed to the notice dialog builder and as
     * the download type in `handleClick`.
     */
    public int index = 0;

    public int appType;

    public String channel;

    public String refId;

    /**
     * When false, the download and pause states paint the percentage text in the primary text
     * color. It defaults to true until `setAdapterPowerSaveModel` changes it.
     */
    public boolean powerSaveMode = true;

    /**
     * Generic download label. While it is displayed, `handleClick` opens the detail page instead
     * of acting, and `setDefaultState` returns early.
     */
    public final String idleText = StringUtils.getAppString(R.string.solution_download);

    public String sourceTag;

    /**
     * Read only by `trackResult`: modes 0 and 2 may post event 121.
     */
    public int downloadMode;

    /**
     * Area of the last click stored by `handleClick`. The value -1 selects the hot-app branch in
     * `trackResult`.
     */
    public int position;

    public SearchCardInfo cardInfo;

    public String cardStyle;

    //请求参数，上报需要
    public String bizParam;

    /**
     * Created once by `initResultCallback` and handed to `stateHelper` on every
     * `bind`/`bindWithCard`.
     */
    public ResultCallback<TaskOperationResponse> taskCallback;

    public OpenDetailListener openDetailListener;

    /**
     * Notice dialog currently owned by this button. Its dismiss listener nulls it, and
     * `onWindowVisibilityChanged` dismisses it when the view goes GONE.
     */
    public AlertDialog dialog;

    /**
     * Packages whose next `refreshDownloadState` call is swallowed. The entry is removed on that
     * hit, so each entry skips exactly one update.
     */
    public final Map<String, Boolean> ignoredPackages = new HashMap<>();

    /**
     * Holds the download state number and progress for this button. It receives this view as both
     * of its constructor arguments.
     */
    public final AgdDownloadHelper stateHelper;

    public DownloadAppProgressButton(Context context) {
        this(context, null);
    }

    public DownloadAppProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAppProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Hides the inner progress bar from accessibility services, leaving the percentage text as
        // the announced element.
        getProgressBar().setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        stateHelper = new AgdDownloadHelper(this, this);
        // Must run before any bind, because bind forwards `taskCallback` to
        // `stateHelper.setAppInfo`.
        initResultCallback();
    }

    /**
     * Shows `discount` as progress and marks state 1 without touching the label. Without progress
     * support it falls back to the generic label and skips the state change.
     */
    private void setDownloadState(int discount) {
        if (!DeviceFeatures.isProgressSupported()) {
            setDefaultState();
            return;
        }
        setProgress(discount, false);
        stateHelper.setDiscount(discount);
        stateHelper.setState(1);
        if (!powerSaveMode) {
            getPercentage().setTextColor(getResources().getColor(R.color.hisearch_ui_text_color_primary));
        }
    }

    /**
     * Without progress support the bar is reset to 0, but the real discount is still stored in
     * `stateHelper`. The pause label is shown and state 2 is set.
     */
    private void setPauseState(int discount) {
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "setPauseState context null");
            return;
        }
        if (DeviceFeatures.isProgressSupported()) {
            setProgress(discount, false);
        } else {
            resetProgressAlpha();
            setProgress(INIT_PROGRESS, false);
        }
        stateHelper.setDiscount(discount);
        setText(context.getString(R.string.pause_download));
        stateHelper.setState(2);
        if (!powerSaveMode) {
            getPercentage().setTextColor(getResources().getColor(R.color.hisearch_ui_text_color_primary));
        }
    }

    /**
     * 设置文本
     *
     * @param text 传入要展示的文本
     */
    private void setText(CharSequence text) {
        // For Chinese, labels longer than three characters use 11sp and shorter ones 12sp. For
        // example, a four-character label gets 11sp. Other languages keep the current size.
        if (getPercentage() != null) {
            boolean isTwoFont = LanguageUtil.isChineseLanguage();
            if (isTwoFont) {
                int textSize = (text != null && text.length() > 3) ? 11 : 12;
                setTextSizeSp(textSize);
            }
            getPercentage().setText(text);
            getPercentage().setAllCaps(true);
        }
    }

    /**
     * Maps a download status to a look. 3 is cancel, 4 and 7 are waiting, and 5 and 8 are install
     * failure with listeners dropped. 6 pauses and re-registers this button so later updates still
     * arrive. -1 picks the unfinished-download label or pause. Any other value shows running
     * progress.
     */
    public final void updateByState(int downloadStatus, int discount) {
        switch (downloadStatus) {
            case 3:
                setCancelState();
                break;
            case 4:
            case 7:
                setWaitingState();
                break;
            case 5:
            case 8:
                setInstallFailedState();
                DownloadManager.getInstance().removeButtonListeners(packageName);
                break;
            case 6:
                setPauseState(discount);
                DownloadManager.getInstance().addButtonListener(packageName, this);
                break;
            case -1:
                if (DownloadManager.getInstance().isHotSearchPopEnabled()) {
                    setMobilePauseState();
                } else {
                    setPauseState(discount);
                }
                break;
            default:
                setDownloadState(discount);
                break;
        }
    }

    /**
     * Off the main thread it posts the update and re-checks the package when the runnable runs,
     * because the button may have been re-bound to another package by then. On the main thread it
     * applies directly.
     */
    public final void refreshStateForPackage(int downloadStatus, int discount, String packageNameTmp) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            post(() -> {
                if (packageNameTmp.equals(packageName)) {
                    updateByState(downloadStatus, discount);
                }
            });
        } else {
            updateByState(downloadStatus, discount);
        }
    }

    /**
     * Same thread hop and package re-check as `refreshStateForPackage`, but applies an install
     * status through `handleStatusCode`.
     */
    public final void refreshProgressForPackage(int downLoadStatus, String packageNameTmp) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            post(() -> {
                if (packageNameTmp.equals(packageName)) {
                    handleStatusCode(downLoadStatus);
                }
            });
        } else {
            handleStatusCode(downLoadStatus);
        }
    }

    /**
     * 根据按钮状态进入不同的操作
     *
     * @param position  当前操作的区域
     * @param item      点击的应用item
     * @param ipwsSoure 请求来源，为 sead 时上报 sead 点击
     * @param info      搜索卡片信息
     */
    public void handleClick(int position, SearchCardItem item, String ipwsSoure, RecommendInfo info) {
        // Stored first so later reports and `trackResult` see the area of this click.
        this.position = position;
        // 显示通用下载文案时直接打开详情
        if (isIdleText()) {
            notifyOpenDetail();
            return;
        }
        switch (stateHelper.getDownloadErrorCode()) {
            // 提示失败
            case 101:
                showErrorToast();
                break;
            // 打开应用详情
            case 102:
                if (item != null) {
                    item.setTitle("detail");
                    ItemClickReporter.getInstance().report(item);
                }
                notifyOpenDetail();
                break;
            // 弹出提示弹窗并上报
            case 103:
                // Without card info, the dialog and report fall back to category 13 and an empty
                // package name.
                int category = cardInfo != null ? cardInfo.getCategory() : 13;
                String packageNameTmp = cardInfo != null ? cardInfo.getPackageName() : "";
                dialog = stateHelper.buildNoticeDialog(position, packageNameTmp, category, index);
                stateHelper.showDialog(dialog);
                if (dialog != null) {
                    // The listener removes itself and clears the field, so
                    // `onWindowVisibilityChanged` no longer touches a dismissed dialog.
                    dialog.setOnDismissListener(dialogInter -> {
                        if (dialog != null) {
                            dialog.setOnDismissListener(null);
                            dialog = null;
                        }
                    });
                }
                // Position -1 is reported as a hot-area notice dialog, and any other position as a
                // per-app dialog with its category.
                if (position == -1) {
                    ReporterManager.getInstance().reportHotNoticeDialog();
                } else {
                    String pkg = cardInfo != null ? cardInfo.getPackageName() : "";
                    ReporterManager.getInstance().reportAppNoticeDialog(pkg, "" + category);
                }
                reportStatus(4);
                break;
            // 打开应用
            case 104:
                // State 3 is what `setCompleteState` sets. A tap in that state launches the app,
                // while a tap in any other state only switches the button to its open label.
                if (stateHelper.getState() == 3) {
                    PackageUtil.launchApp(packageName);
                } else {
                    setCompleteState();
                }
                reportStatus(getDownloadState());
                ItemClickReporter.getInstance().report(item);
                if ("sead".equals(ipwsSoure) && info != null) {
                    SeadHubManager2.getInstance().reportOpenClick(info.getSeadJson());
                }
                break;
            // 直接下载，不弹窗
            case 106:
                startInstall(position, item, ipwsSoure, info, true, index);
                break;
            default:
                startInstall(position, item, ipwsSoure, info, false, index);
                break;
        }
    }

    /**
     * Passes `ignore` and `downloadType` straight to `stateHelper`, then reports an install click
     * for the item and, for the "sead" source, to `SeadHubManager2`.
     */
    public final void startInstall(int position, SearchCardItem item, String ipwsSoure, RecommendInfo info,
        boolean ignore, int downloadType) {
        // 开始下载
        stateHelper.handleDownloadAction(ignore, downloadType);
        if (item != null) {
            item.setTitle("install");
            ItemClickReporter.getInstance().report(item);
        }
        if ("sead".equals(ipwsSoure) && info != null) {
            SeadHubManager2.getInstance().reportInstallClick(info.getSeadJson());
        }
    }


    /**
     * 绑定应用信息：包名、appId、位置、渠道等
     */
    public void bind(String pName, String appId, int dataIndex, String setChannel, final String appLogo,
        final String refId, final float score, final String sourceTag, final String downloadText) {
        // Stores the app identity and re-sends it to `stateHelper` with `taskCallback`. It sets
        // `sourceTag` but leaves `cardStyle` and `bizParam` unchanged.
        this.channel = setChannel;
        this.appId = appId;
        this.packageName = pName;
        this.index = dataIndex;
        this.refId = refId;
        this.sourceTag = sourceTag;
        stateHelper.setAppInfo(packageName, setChannel, appLogo, score, refId, sourceTag,
                downloadText, taskCallback);
    }

    /**
     * Like `bind`, but it also stores `cardStyle` and `bizParam` for `reportStatus`. It forwards
     * `sourceTag` to the helper without storing it in the field.
     */
    public void bindWithCard(String pName, String appId, int dataIndex, String setChannel, final String appLogo,
                      final String refId, final float score, final String sourceTag, final String downloadText,
                      String cardStyle, String bizParam) {
        this.channel = setChannel;
        this.appId = appId;
        this.packageName = pName;
        this.index = dataIndex;
        this.refId = refId;
        this.cardStyle = cardStyle;
        this.bizParam = bizParam;
        stateHelper.setAppInfo(packageName, setChannel, appLogo, score, refId, sourceTag,
                downloadText, taskCallback);
    }

    /**
     * 按钮点击处理
     *
     * @param item     搜索item
     * @param appType  弹窗使用的位置
     * @param pageCode page code
     */
    public void handleAction(SearchCardItem item, int appType, String pageCode) {
        if (stateHelper == null) {
            return;
        }
        switch (stateHelper.getDownloadErrorCode()) {
            // 提示失败
            case 101:
                showErrorToast();
                break;
            // 打开应用详情
            case 102:
                // With a listener present, `notifyOpenDetail` reports status 5 itself. This branch
                // reports it only when no listener exists, so each path reports once.
                if (openDetailListener == null) {
                    reportStatus(5);
                }
                item.setTitle("detail");
                ItemClickReporter.getInstance().report(item);
                notifyOpenDetail();
                break;
            // 弹出提示弹窗
            case 103:
                int category = cardInfo != null ? cardInfo.getCategory() : 13;
                String pkg = cardInfo != null ? cardInfo.getPackageName() : "";
                showInstallDialog(item, appType, pkg, category);
                break;
            // 打开应用
            case 104:
                handleOpen(item, pageCode);
                break;
            default:
                // Starts the download with `ignore` set to true and the item's own type as
                // download type.
                stateHelper.handleDownloadAction(true, item.getType());
                // 上报安装点击
                item.setTitle("install");
                ItemClickReporter.getInstance().report(item);
                break;
        }
    }

    /**
     * Shares the dialog handling of `handleClick` code 103, but reports status 8 and also sends an
     * install click for the item.
     */
    public final void showInstallDialog(SearchCardItem item, int position, String pkg, int category) {
        dialog = stateHelper.buildNoticeDialog(position, pkg, category, index);
        stateHelper.showDialog(dialog);
        if (dialog != null) {
            dialog.setOnDismissListener(dialogInter -> {
                if (dialog != null) {
                    dialog.setOnDismissListener(null);
                }
                dialog = null;
            });
        }
        if (position == -1) {
            ReporterManager.getInstance().reportHotNoticeDialog();
        } else {
            ReporterManager.getInstance().reportAppNoticeDialog(pkg, String.valueOf(category));
        }
        reportStatus(8);
        if (item != null) {
            item.setTitle("install");
            ItemClickReporter.getInstance().report(item);
        }
    }

    /**
     * Launches the app when the state is 3, else switches to the open label. It always reports
     * status 0 and an install click.
     */
    public final void handleOpen(SearchCardItem item, String pkg) {
        if (stateHelper.getState() == 3) {
            PackageUtil.launchApp(packageName);
        } else {
            setCompleteState();
        }
        reportStatus(0);
        if (item != null) {
            item.setTitle("install");
            ItemClickReporter.getInstance().report(item);
        }
    }

    /**
     * Install state 0 reports status 8 and state 1 reports status 7. Any other value returns
     * without reporting.
     */
    @Override
    public void onInstallStateChanged(int installState) {
        int state;
        switch (installState) {
            case 0:
                state = 8;
                break;
            case 1:
                state = 7;
                break;
            default:
                return;
        }
        reportStatus(state);
    }

    /**
     * 下载按钮文本宽度范围
     *
     * @param maxWidth 最大宽度（dp）
     * @param minWidth 最小宽度（dp）
     */
    public void setTextWidthRange(int maxWidth, int minWidth) {
        // Converts the dp limits to pixels for the current context.
        TextView percentage = getPercentage();
        percentage.setGravity(Gravity.CENTER);
        percentage.setMaxWidth(DeviceUtil5.dp2px(getContext(), maxWidth));
        percentage.setMinWidth(DeviceUtil5.dp2px(getContext(), minWidth));
    }

    /**
     * Restores full opacity, but only when the bar, its drawable and the percentage text all
     * exist.
     */
    public final void resetProgressAlpha() {
        if (getProgressBar() != null && getProgressBar().getProgressDrawable() != null) {
            if (getPercentage() != null) {
                getProgressBar().getProgressDrawable().setAlpha(255);
                getPercentage().setAlpha(1.0f);
            }
        }
    }

    /**
     * Statuses 0 and 1 show waiting, 2 shows complete, and every other value is treated as an
     * install failure.
     */
    public final void handleStatusCode(int downLoadStatus) {
        switch (downLoadStatus) {
            case 0:
            case 1:
                setWaitingState();
                break;
            case 2:
                setCompleteState();
                break;
            default:
                setInstallFailedState();
                break;
        }
    }

    public final void showErrorToast() {
        Toast.makeText(getContext(), getContext().getString(R.string.settings_failed_tip), Toast.LENGTH_LONG).show();
    }

    /**
     * 根据按钮状态统计点击数据
     *
     * @param status 上报的状态
     */
    public void reportStatus(int status) {
        // Instance "101" sends recommendation reports, styled ones when `cardStyle` is non-empty.
        // Instance "100" sends a local click with slot data from `HotAppDataFactory`. Any other
        // instance id reports nothing.
        if ("101".equals(instanceId) && TextUtils.isEmpty(cardStyle)) {
            ReporterManager.getInstance().reportRecommendClick(packageName, status, channel,
                String.valueOf(index + 1));
        } else if ("101".equals(instanceId)) {
            ReporterManager.getInstance().reportStyledRecommendClick(packageName, status, channel,
                    String.valueOf(index + 1), cardStyle);
        } else if ("100".equals(instanceId)) {
            ReporterManager.getInstance().reportLocalClick(packageName, appId, status, index,
                channel, HotAppDataFactory.getInstance().getSlotText(index), bizParam, sourceTag, HotAppDataFactory.getInstance().getDataIndex());
        }
    }

    /**
     * Helper states 0 and 1 mark the package download state as 1. Event 121 carrying refId and
     * package is posted only for position -1, mode 0 or 2, and an active hide-icon flag.
     */
    public final void trackResult() {
        int state = stateHelper.getState();
        if (state == 0 || state == 1) {
            DownloadManager.getInstance().updatePackageDownloadState(packageName, 1);
        }
        if ((downloadMode == 0 || downloadMode == 2)
            && -1 == position && HotAppManager.isHideIconActive()) {
            RxEventBus.getInstance().post(MessageEvent.of(121,
                new String[] {refId, packageName}));
        }
    }

    public final void initResultCallback() {
        if (taskCallback != null) {
            return;
        }
        // The callback may arrive off the UI thread, so everything after logging is posted. A null
        // response is ignored. Code 0 reports the mapped state and tracks it, and any other code
        // reports 6, opens the detail page and resets the button to ready.
        taskCallback = status -> {
            if (status == null) {
                return;
            }
            int returnCode = status.getStatusCode();
            HiSearchLog.logInfo(TAG, "result code = " + returnCode);

            post(() -> {
                if (returnCode == 0) {
                    reportStatus(getDownloadState());
                    trackResult();
                } else {
                    reportStatus(6);
                    notifyOpenDetail();
                    setReadyState();
                }
            });
        };
    }

    public int getAppType() {
        return appType;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    /**
     * get download state
     *
     * @return download state
     */
    public int getDownloadState() {
        // Maps helper state to report status: 0 to 0, 1 to 2, and 2 to 3. Any other state, such as
        // 3 or 4, falls through to the default 1.
        int downloadState = 1;
        int state = stateHelper.getState();
        switch (state) {
            case 0:
                downloadState = 0;
                break;
            case 1:
                downloadState = 2;
                break;
            case 2:
                downloadState = 3;
                break;
            default:
                break;
        }
        return downloadState;
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }

    public CharSequence getText() {
        if (getPercentage() != null) {
            return getPercentage().getText();
        }
        return null;
    }

    /**
     * True while the percentage text equals the generic download label. With no percentage view
     * the text is null and this is false.
     */
    public final boolean isIdleText() {
        return TextUtils.equals(getText(), idleText);
    }

    /**
     * Does nothing without a listener. With one, it reports status 5 before opening the detail
     * page.
     */
    public final void notifyOpenDetail() {
        if (openDetailListener != null) {
            reportStatus(5);
            openDetailListener.onOpenDetail();
        }
    }

    /**
     * Dims only the label to 0.38 alpha, keeping the progress drawable opaque.
     */
    public final void setDisabledAlpha() {
        if (getProgressBar() != null && getProgressBar().getProgressDrawable() != null) {
            if (getPercentage() != null) {
                getProgressBar().getProgressDrawable().setAlpha(255);
                getPercentage().setAlpha(0.38f);
            }
        }
    }

    /**
     * Leaves the helper state unchanged. For a non-empty package it drops listeners and the task
     * and marks download state 2.
     */
    public final void setCancelState() {
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "setCancelState context null");
            return;
        }
        resetUpdate();
        setEnabled(true);
        resetProgressAlpha();
        setText(context.getString(R.string.download));
        if (!TextUtils.isEmpty(packageName)) {
            DownloadManager.getInstance().removeButtonListeners(packageName);
            DownloadManager.getInstance().removeTask(packageName);
            DownloadManager.getInstance().updatePackageDownloadState(packageName, 2);
        }
    }

    /**
     * 安装任务下载完成，更新按钮状态为立即打开
     */
    public void setCompleteState() {
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "setCompleteState context null");
            return;
        }
        setEnabled(true);
        resetUpdate();
        setText(context.getString(R.string.open_app));
        resetProgressAlpha();
        DownloadManager.getInstance().removeButtonListeners(packageName);
        // State 3 makes the next open tap in `handleClick`/`handleOpen` launch the app.
        stateHelper.setState(3);
        OperationAppStore.onAppInstalled(packageName);
        DownloadManager.getInstance().updatePackageDownloadState(packageName, 2);
        DownloadManager.getInstance().removePausedPackage(packageName);
    }

    /**
     * 下载成功安装失败:提示安装失败并重置按钮为待下载状态
     */
    public void setInstallFailedState() {
        // If there is no context, `setReadyState` returns early, but the toast and cleanup below
        // still run. A second failure toast follows when the network is down.
        setReadyState();
        resetProgressAlpha();
        ToastUtil.showToast(getContext(), com.huawei.hms.hbm.sdk.R.string.market_install_install_failed);
        if (!TextUtils.isEmpty(packageName)) {
            DownloadManager.getInstance().removeButtonListeners(packageName);
        }
        if (!isNetworkAvailable()) {
            showErrorToast();
        }
    }

    /**
     * 设置下载前的状态
     */
    public void setReadyState() {
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "setCancelState context null");
            return;
        }
        resetUpdate();
        setEnabled(true);
        resetProgressAlpha();
        setText(context.getString(R.string.download));
        stateHelper.setState(0);
    }

    /**
     * `setDefaultState` may return early when the idle label is already shown, but state 4 is set
     * either way.
     */
    public final void setWaitingState() {
        setDefaultState();
        stateHelper.setState(4);
    }


    /**
     * Dismisses the dialog only when it is showing, its activity is not finishing, and this view
     * becomes GONE.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (dialog == null) {
            return;
        }
        Context context = dialog.getContext();
        if (context instanceof Activity) {
            if (((Activity)context).isFinishing()) {
                return;
            }
        }
        if (!dialog.isShowing()) {
            return;
        }
        if (visibility == View.GONE) {
            dialog.dismiss();
        }
    }

    /**
     * 流量提示状态
     */
    public void setMobilePauseState() {
        // Changes label, progress and enabled state only. The helper state is left as it was.
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "setMobliePauseState context null");
            return;
        }
        setEnabled(true);
        resetUpdate();
        resetProgressAlpha();
        setText(context.getString(R.string.unfinish_download));
    }

    /**
     * 按钮文本居中
     */
    public void centerText() {
        getPercentage().setGravity(Gravity.CENTER);
    }

    /**
     * Returns early when the generic label is already shown, so repeated calls do not reset
     * progress again.
     */
    public final void setDefaultState() {
        if (isIdleText()) {
            return;
        }
        resetUpdate();
        setEnabled(true);
        setDisabledAlpha();
        setText(StringUtils.getAppString(R.string.solution_download));
    }

    /**
     * Drops updates with an empty name, for another package, marked once in `ignoredPackages`, or
     * for a non-AGD package. The `index` argument selects the path: 1 applies an install status, 2
     * applies a download state with progress, and other values are dropped.
     */
    @Override
    public void refreshDownloadState(String name, int index, int downLoadStatus, int discount) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!name.equals(packageName)) {
            return;
        }
        if (!TextUtils.isEmpty(packageName) && ignoredPackages.getOrDefault(packageName, false)) {
            ignoredPackages.remove(packageName);
            return;
        }
        if (!DownloadManager.getInstance().isAgdPackageEnabled(packageName)) {
            HiSearchLog.logInfo(TAG, "refreshDownloadState, not agd task,ignore download progress. pkgName:"
                + name + ",appType:" + index + ",status:" + downLoadStatus + ",progress:" + discount);
            return;
        }
        HiSearchLog.logInfo(TAG, "refreshDownloadState,pkgName:" + name + ",appType:" + index + ",status:"
            + downLoadStatus + ",progress:" + discount);
        if (index == 1) {
            refreshProgressForPackage(downLoadStatus, name);
        } else if (index == 2) {
            refreshStateForPackage(downLoadStatus, discount, name);
        }
    }

    @Override
    public void resetState(String name) {
        setReadyState();
    }

    @Override
    public void resetUpdate() {
        // Clears local progress and the helper's stored discount before the base reset, so both
        // agree on 0.
        setProgress(INIT_PROGRESS);
        stateHelper.setDiscount(0);
        super.resetUpdate();
    }

    /**
     * 卡片内的按钮状态更新
     */
    public void updateButtonState() {
        // Looks up this package's task holder and registers the button under the holder's name
        // even when replay is skipped. Unless status changes are ignored, it replays the holder's
        // index, size and count as type, status and progress.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Map<String, Holder> taskMap = DownloadManager.getInstance().getDownloadTaskMap();

        if (CollectionUtils2.isEmpty(taskMap)) {
            return;
        }

        Holder holder = taskMap.getOrDefault(packageName, null);
        if (holder == null) {
            return;
        }

        String name = holder.getText();
        DownloadManager.getInstance().addButtonListener(name, this);

        // 如果修改过状态,则返回
        if (DownloadManager.getInstance().isStatusChangeIgnored(packageName)) {
            HiSearchLog.logErrorMessage(TAG, "updateDownloadBtnState ignoreStatusChange, pkg= " + packageName);
            return;
        }
        refreshDownloadState(name, holder.getIndex(), holder.getSize(), holder.getCount());
    }

    /**
     * 设置省电模式
     *
     * @param powerSaveMode 省电模式
     */
    public void setAdapterPowerSaveModel(boolean powerSaveMode) {
        this.powerSaveMode = powerSaveMode;
    }

    /**
     * 设置为空闲状态
     *
     * @param suggestion 联想信息
     */
    public void setAppIdleState(Suggestion suggestion) {
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "setCancelState context null");
            return;
        }
        resetUpdate();
        setEnabled(true);
        resetProgressAlpha();
        // Quick and instant apps keep their current label. Every other app gets the download
        // label, and state 0 is set in both cases.
        if (!AppTypeChecker.isQuickApp(suggestion) && !AppTypeChecker.isInstantApp(suggestion)) {
            setText(context.getString(R.string.download));
        }
        stateHelper.setState(0);
    }

    /**
     * 设置appType
     *
     * @param appType appType of this item
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * 设置卡片信息
     *
     * @param cardInfo 卡片信息
     */
    public void setCardInfo(SearchCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    /**
     * 热点应用视图标记，当前不做处理
     *
     * @param isHotAppView 是否热点应用视图
     */
    public void setHotAppView(boolean isHotAppView) {
    }

    /**
     * 设置实例id
     *
     * @param instanceId 页面id
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * 设置打开应用详情页面的监听器
     *
     * @param openDetailListener 监听器
     */
    public void setOpenAppDetailPageListener(OpenDetailListener openDetailListener) {
        this.openDetailListener = openDetailListener;
    }

    @Override
    public void setState(int state) {
        // Forwards only when `stateHelper` is non-null.
        if (stateHelper != null) {
            stateHelper.setState(state);
        }
    }

    public void setTextSizeSp(int textSizeSp) {
        getPercentage().setAutoTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /**
     * Returns false without a context, else the connection flag held by
     * `NetworkStatusChangedManager`.
     */
    public final boolean isNetworkAvailable() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        return NetworkStatusChangedManager.getInstance().isConnected();
    }

    /**
     * 打开应用详情页面监听器
     *
     */
    public interface OpenDetailListener {
        /**
         * 打开应用详情
         */
        void onOpenDetail();
    }
}
