/*
 * Shows an ad-personalization consent banner. Construction runs checkConsent. It first decides
 * whether consent applies, and stores PERSONALIZED when it doesn't and no status is cached. It
 * then either hides the view, or inflates the layout once and asks ConsentManager for the current
 * status, becoming visible only for statuses that shouldShowForStatus accepts. The agree and
 * ignore buttons store a status, report the click and hide the banner. updateViewStatus runs the
 * check again unless a status is cached and the banner is already hidden.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.util.RxUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.ConsentManager;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.ReporterManager;
import unnamed.Utilities;
import unnamed.ViewStyleUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Pps广告弹框
 */
public class PpsConsentTipsView extends RelativeLayout {
    private static final String TAG = "PpsConsentTipsView";

    /**
     * Set after the first inflation, so repeated checks don't inflate the layout into this view a
     * second time.
     */
    public boolean isConsentViewShow = false;

    public PpsConsentTipsView(Context context) {
        super(context);
        initView(context);
    }

    public PpsConsentTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PpsConsentTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Exposure is reported on every call, even when the banner was already visible.
     */
    public final void showAndRecordExposure() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        ReporterManager.getInstance().reportConsentExposure();
    }

    /**
     * Each call makes a new ConsentManager. A false result, or a status that shouldShowForStatus
     * rejects, hides the banner.
     */
    private void setViewStatus(Context context) {
        if (context == null) {
            return;
        }
        ConsentManager consentManager = new ConsentManager();
        consentManager.setListener(new ConsentManager.ConsentCallback() {
            @Override
            public void onConsentResult(ConsentStatus consentStatus, boolean result) {
                if (result && shouldShowForStatus(consentStatus)) {
                    showAndRecordExposure();
                } else {
                    setVisibility(GONE);
                }
            }
        });
        consentManager.requestConsentStatus(context);
    }

    public final void refreshLayout() {
        // Posted to the view's queue, so layout is requested after the click handler returns.
        post(() -> requestLayout());
    }

    public final void checkConsent(Context context) {
        if (context == null) {
            return;
        }
        Observable.<Boolean>create(emitter -> {
            boolean needConsent = needsConsent();
            // When consent does not apply and nothing is cached, PERSONALIZED is stored by
            // default. hasCachedStatus then returns true, which lets updateViewStatus skip later
            // checks once the view is hidden.
            if (!needConsent && !ConsentManager.hasCachedStatus()) {
                ConsentManager.saveConsentStatus(getContext(), ConsentStatus.PERSONALIZED);
                HiSearchLog.logInfo(TAG, "checkNeedConsentView saveConsentStatus");
            }
            emitter.onNext(needConsent);
            emitter.onComplete();
        })
            .compose(RxUtil.ioToMain())
            .subscribe(new Observer<Boolean>() {
                public Disposable disposable;

                // Both terminal callbacks dispose the stored subscription handle.
                @Override
                public void onComplete() {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    HiSearchLog.logErrorMessage(TAG, "initView onError");
                }

                @Override
                public void onNext(Boolean needShowUserPolicyConsent) {
                    // When no consent is needed, the view is hidden and neither inflation nor the
                    // status request happens.
                    if (!needShowUserPolicyConsent) {
                        setVisibility(GONE);
                        return;
                    }
                    if (!isConsentViewShow) {
                        inflateView(context);
                    }
                    // The status is requested on every check, even when the layout was already
                    // inflated earlier.
                    setViewStatus(context);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                }
            });
    }

    /**
     * On unsupported devices only UNKNOWN shows the banner. On supported devices the
     * needsConsentRecheck flag can also show it.
     */
    public final boolean shouldShowForStatus(ConsentStatus consentStatus) {
        if (!Utilities.isSupportedDevice()) {
            HiSearchLog.logInfo(TAG, "isUnderLegalAgeModel: DSA is not support");
            return consentStatus == ConsentStatus.UNKNOWN;
        }

        return (consentStatus == ConsentStatus.UNKNOWN) || DeviceUtil3.needsConsentRecheck();
    }

    public final void initView(Context context) {
        checkConsent(context);
    }

    /**
     * The age check used depends on device support: under-legal-age on supported devices,
     * child-using-time otherwise.
     */
    public final boolean isAgeRestricted() {
        if (Utilities.isSupportedDevice()) {
            HiSearchLog.logInfo(TAG, "isUnderLegalAgeModel: DSA is support");
            return HmsAccountLogic.isUnderLegalAgeModel();
        }
        return HmsAccountLogic.isChildUsingTime();
    }

    public final void inflateView(Context context) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(2131558852, this);

        TextView content = rootView.findViewById(2131363905);
        ViewStyleUtil.applyTextColor(context, content, 2131101188, 0);

        final HwButton ignoreBtn = rootView.findViewById(2131362035);
        ignoreBtn.setOnClickListener(v -> {
            HiSearchLog.logInfo(TAG, "btnDismiss click");
            setVisibility(GONE);
            // Ignore stores NON_PERSONALIZED and reports "1", while agree stores PERSONALIZED and
            // reports "0". Both leave a cached status, so a later updateViewStatus returns early
            // while the banner is hidden.
            ConsentManager.saveConsentStatus(context, ConsentStatus.NON_PERSONALIZED);
            ReporterManager.getInstance().reportConsentClick("1");
            refreshLayout();
        });

        final HwButton confirmBtn = rootView.findViewById(2131362034);
        confirmBtn.setOnClickListener(v -> {
            HiSearchLog.logInfo(TAG, "btnAgree click");
            setVisibility(GONE);
            ConsentManager.saveConsentStatus(context, ConsentStatus.PERSONALIZED);
            ReporterManager.getInstance().reportConsentClick("0");
            refreshLayout();
        });
        isConsentViewShow = true;
    }

    public final boolean needsConsent() {
        // All four conditions must hold. && short-circuits, so the later checks are skipped once
        // one of them fails.
        return DeviceUtil5.isGlobalEdition() && Utilities.isOverseas() && !isAgeRestricted()
            && GrsUtil.isNeedConsent();
    }

    /**
     * 刷新广告弹框状态
     *
     * @param context 上下文
     */
    public void updateViewStatus(Context context) {
        // Returns only when both hold. An uncached status, or a banner still visible, leads to a
        // full check again.
        if (ConsentManager.hasCachedStatus() && getVisibility() == GONE) {
            HiSearchLog.logInfo(TAG, "updateViewStatus cached and gone");
            return;
        }
        checkConsent(context);
    }
}
