/*
 * Shows a popup banner whose image and first button come from a PopUpInfo, and carries out that
 * button's action when the banner is tapped. The banner loads once both the content views and the
 * PopUpInfo exist. Until the image arrives, taps are ignored and the close button stays hidden.
 * Actions that need an account start the account flow instead, and statusListener may retry the
 * button when the result arrives. The popup follows the host activity's start and stop to add and
 * remove that listener, and it is shown only while the network is connected.
 */
package com.huawei.search.ui.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.PopUpInfo;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.ui.activity.PcH5DetailSdkActivity;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AnimatedPopupView;
import unnamed.CollectionUtils2;
import unnamed.ConfigListener;
import unnamed.LifecycleWatcher;
import unnamed.ActionLinkUtil;
import unnamed.ReporterManager;
import unnamed.LifecycleEventHook;
import unnamed.Open3rdUtil;
import unnamed.ToastUtil;
import unnamed.UrlValidator;
import unnamed.HmsAccountLogic;
import unnamed.RegionUtils;
import unnamed.ImageLoader2;
import unnamed.Logger2;
import unnamed.AppContext;
import unnamed.WidgetManager;
import unnamed.ModelProvider;

/**
 * 聚合Banner的View
 */
public class RewardsView extends AnimatedPopupView implements LifecycleWatcher {
    private static final String TAG = "RewardsView";

    /**
     * popUpInfo
     */
    public PopUpInfo popUpInfo;

    /**
     * source
     */
    public String source;
    /**
     * Banner图
     */
    public ImageView bannerView;

    /**
     * 关闭
     */
    public WeakReference<HwImageView> closeViewRef;

    /**
     * 是否在等待账号登录结果
     */
    public boolean awaitingResult = false;

    /**
     * True from the start of loadBanner until the image loads or fails. While it is true, banner
     * taps do nothing and the popup stays open.
     */
    public boolean loading = true;

    /**
     * The banner image uses Glide's AUTOMATIC disk cache strategy.
     */
    public final RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    /**
     * 账号状态监听
     */
    public final ConfigListener statusListener = (isLoggedIn, returnPendingIntent) -> {
        // Acts only after startSystemAccountActivity has set the flag. It clears the flag first,
        // so later status changes are ignored until the next launch. A logged-in result returns at
        // once. Otherwise, a non-null pending intent retries the first button.
        if (!awaitingResult) return;
        awaitingResult = false;
        if (isLoggedIn) return;
        if (returnPendingIntent != null) handleFirstButton();
    };

    /**
     * Constructs a {@link RewardsView} in {@code parent}.
     *
     * @param parent parent view
     */
    public RewardsView(ViewGroup parent) {
        super(parent);
        // The popup observes the host activity's lifecycle until unregisterListeners runs.
        if (getActivity() != null) {
            getActivity().getLifecycle().addObserver(this);
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void onClick(View v) {
        ReporterManager reporterManager;
        switch (v.getId()) {
            case R.id.iv_close:
                reporterManager = ReporterManager.getInstance();
                reporterManager.reportClickEvent("close", popUpInfo.getId(), source);
                break;
            case R.id.iv_banner:
                // A banner tap during loading returns before dismiss, so the popup stays up.
                if (loading) return;
                handleFirstButton();
                reporterManager = ReporterManager.getInstance();
                reporterManager.reportClickEvent("banner", popUpInfo.getId(), source);
                break;
            default:
                break;
        }
        // Reached for the close tap, a handled banner tap and unknown ids.
        dismiss();
    }

    /**
     * Returns -1 on failure or on an unknown type. Type 2 pins a widget and returns 2. Types 0 and
     * 1 first need a saved user name; without one they start the account flow and return -1. With
     * one, type 0 may open an in-app page, and type 1 always goes through handleUrl.
     */
    public final int handleAction(int type, ActionInfo actionInfo) {
        if (actionInfo == null) {
            return -1;
        }
        String url = actionInfo.getUrl();
        switch (type) {
            case 2: {
                WidgetManager.getInstance().requestPinWidget(6);
                return 2;
            }
            case 0: {
                if (!HmsAccountLogic.hasSavedUserName()) {
                    startSystemAccountActivity();
                    return -1;
                }
                return openDetailOrUrl(url);
            }
            case 1: {
                if (!HmsAccountLogic.hasSavedUserName()) {
                    startSystemAccountActivity();
                    return -1;
                }
                return handleUrl(url);
            }
            default: {
            }
        }
        return -1;
    }

    public final int handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.logErrorMessage(TAG, "url is null!");
            return -1;
        }
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        Intent resolvedIntent = new Intent(Intent.ACTION_VIEW, uri);
        if (context.getPackageManager().queryIntentActivities(resolvedIntent,
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return -1;
        } else if ((!url.startsWith("hap://")) && (!url.startsWith("hwfastapp://"))) {
            if (UrlValidator.isValid(url)) {
                if (Open3rdUtil.openDefaultBrowser(url)) {
                    return 0;
                }
            } else if (Open3rdUtil.openActivityForUri(context, resolvedIntent)) {
                return 4;
            }
            return -1;
        } else {
            if (Open3rdUtil.openFastAppWithDefaultOption(url)) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * 设置PopUpInfo
     *
     * @param popUpInfo popUpInfo
     */
    public void setPopUpInfo(PopUpInfo popUpInfo) {
        // If createContent has not run yet, the banner loads there instead, so either call order
        // loads it once both exist.
        this.popUpInfo = popUpInfo;
        if (bannerView != null) {
            loadBanner();
        }
    }

    public final int openDetailOrUrl(String linkForHw) {
        if (TextUtils.isEmpty(linkForHw) || !linkForHw.startsWith("http")) {
            return handleUrl(linkForHw);
        }
        Intent intent;
        // PC mode opens the PC detail activity; otherwise the phone one is used. Both get the url
        // and the current page code as extras.
        if (RegionUtils.isPcMode()) {
            intent = new Intent(getContext(), PcH5DetailSdkActivity.class);
        } else {
            intent = new Intent(getContext(), H5DetailSdkActivity.class);
        }
        intent.putExtra("news_source", ActionLinkUtil.getCurrentPageCode());
        intent.putExtra("detail_url", linkForHw);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Open3rdUtil.openActivityChecked(getContext(), intent, RegionUtils.getLaunchOption());
        RegionUtils.setDetailLaunched(true);
        // Returns 0 once the launch has been requested, and marks a detail page as launched.
        return 0;
    }

    @Override
    public void show(int delay) {
        // 如果网络不可用,直接return
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            Logger2.logErrorMessage(TAG, "show: network disable");
            return;
        }
        super.show(delay);
    }

    /**
     * 设置进入的入口
     *
     * @param source source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 显示或者隐藏X号按钮
     *
     * @param visibility visibility
     */
    public final void showOrHideCloseView(int visibility) {
        // The close view is held weakly. It can be missing before createContent runs or after it
        // has been collected.
        if (closeViewRef == null) {
            Logger2.logErrorMessage(TAG, "showOrHideCloseView: mIvClose is null");
            return;
        }
        ImageView closeViewImg = closeViewRef.get();
        if (closeViewImg == null) {
            Logger2.logErrorMessage(TAG, "showOrHideCloseView: mIvClose.get() is null");
            return;
        }
        // A hidden popup leaves the close button's visibility unchanged.
        if (!isShowing()) {
            return;
        }
        closeViewImg.setVisibility(visibility);
    }

    @Override
    public void createContent() {
        setContentView(R.layout.view_rewards);
        HwImageView closeImage = (HwImageView) findViewById(R.id.iv_close);
        closeImage.setOnClickListener(v -> onClick(v));
        // Only the close view is kept weakly; the banner view is held strongly.
        closeViewRef = new WeakReference<>(closeImage);
        bannerView = (ImageView) findViewById(R.id.iv_banner);
        bannerView.setOnClickListener(v -> onClick(v));
        if (popUpInfo != null) {
            loadBanner();
        }
    }

    public final void handleFirstButton() {
        // Only the first button is used; an empty or absent list does nothing. popUpInfo must
        // already be set.
        List<PopUpInfo.PupUpButton> buttons = popUpInfo.getButtons();
        PopUpInfo.PupUpButton button;
        if (!CollectionUtils2.isEmpty2(buttons)) {
            button = buttons.get(0);
        } else {
            button = null;
        }
        if (button == null) {
            return;
        }
        int btnResult = handleAction(button.getButtonType(), button.getButtonAction());
        // Any result other than -1 counts as success. For example, a widget pin returning 2
        // completes the task when the task rule is 1.
        if (btnResult != -1 && popUpInfo.getTaskRule() == 1) {
            AppContext.getInstance().completeTask();
        }
    }

    /**
     * 移除监听器
     */
    public void unregisterListeners() {
        // Removes the lifecycle observer and the account listener. This only happens when an
        // activity is still attached.
        if (getActivity() != null) {
            getActivity().getLifecycle().removeObserver(this);
            HmsAccountLogic.getInstance().removeListener(statusListener);
        }
    }

    public final void startSystemAccountActivity() {
        // When offline, a toast is shown and awaitingResult stays false, so statusListener ignores
        // later status changes.
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            Logger2.logErrorMessage(TAG, "startSystemAccountActivity: network disable");
            Context context = getContext();
            ToastUtil.showToast(context, R.string.account_no_network_tips_later);
            return;
        }
        // The flag is set before the launch because the login outcome reaches this view only
        // through statusListener; the launch callback is empty.
        awaitingResult = true;
        FragmentActivity activity = getActivity();
        if (activity instanceof ModelProvider) {
            ModelProvider model = (ModelProvider) activity;
            model.getModel().launchAccount(result -> {
            });
        } else {
            Logger2.logErrorMessage(TAG, "startSystemAccountActivity error, IResultRegistry is null");
        }
    }

    public final void loadBanner() {
        loading = true;
        // The close button stays hidden until the image is ready, so it cannot be shown over a
        // half-loaded banner.
        showOrHideCloseView(View.GONE);
        ImageLoader2 engineConfig = HwSearchApp.getInstance().getEngineConfig();
        String url = popUpInfo.getPopUpTemplate();
        engineConfig.loadWithOptionsAndCallback(bannerView, url, requestOptions, new ImageLoader2.Callback2() {
            @Override
            public void onResourceReady(Drawable resource, String key) {
                loading = false;
                showOrHideCloseView(View.VISIBLE);
            }

            @Override
            public void onError(String errorMessage) {
                // A failed image closes the popup, and loading is cleared as well.
                dismiss();
                showOrHideCloseView(View.GONE);
                loading = false;
            }
        });
    }

    @LifecycleEventHook(Lifecycle.Event.ON_START)
    public void onStarted() {
        // The account listener is active only between the host's ON_START and ON_STOP, so account
        // results arriving while the host is stopped are not seen.
        HmsAccountLogic.getInstance().addListener(statusListener);
    }

    @LifecycleEventHook(Lifecycle.Event.ON_STOP)
    public void onStopped() {
        HmsAccountLogic.getInstance().removeListener(statusListener);
    }
}
