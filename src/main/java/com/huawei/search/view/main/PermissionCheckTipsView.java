/*
 * Shows a banner asking the user to grant location permission for a web page's geolocation
 * request. Construction inflates one of two layouts, picked by CategoryUtils.isEditMode(), and
 * wires the confirm and ignore buttons to a PermissionCheckCallback, after which the banner hides
 * itself. shouldShowTips decides whether to show it from network state, page type, missing
 * permission and a cool-down since the last ignore, which is kept in shared preferences. The
 * stored GeolocationPermissions.Callback and origin get a denial from dismiss or when the view
 * detaches. resetTipStyle recolors the banner for highlight, new or legacy style, and for the
 * power-save theme.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.widget.RelativeLayout;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.CategoryUtils;
import unnamed.HiSearchLog;
import unnamed.NetworkUtils;
import unnamed.PermissionManager;
import unnamed.SharedPrefsUtil;

/**
 * 定位增加授权检查弹窗
 */
public class PermissionCheckTipsView extends RelativeLayout {
    private static final String TAG = "PermissionCheckTipsView";
    /**
     * May be null; both click handlers check it before calling.
     */
    public PermissionCheckCallback listener;
    public HwTextView confirmButton;
    public HwTextView ignoreButton;
    public HwTextView titleView;
    public RelativeLayout container;

    /**
     * Used together with origin; invokeCallback replies only when both are set.
     */
    public GeolocationPermissions.Callback geolocationCallback;
    public String origin;
    /**
     * Read once at inflation, so later restyling matches the inflated layout. resetTipStyle
     * branches on this field and only logs its own fresh read.
     */
    public boolean newSerpStyle;

    /**
     * 定位授权回调
     */
    public interface PermissionCheckCallback {
        /**
         * 用户点击授权
         */
        void onConfirm();

        /**
         * 用户点击忽略
         */
        void onIgnore();
    }

    public PermissionCheckTipsView(Context context) {
        super(context);
        initView(context);
    }

    public PermissionCheckTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PermissionCheckTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Does nothing unless the layout params are MarginLayoutParams, for example when they are
     * still null before the view is attached. The other three margins are kept.
     */
    private void setBottomMargins(int bottom) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
                marginLayoutParams.rightMargin, bottom);

            requestLayout();
        }
    }

    /**
     * Called from every constructor, so the children and click handlers exist before any style or
     * callback setter runs.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        newSerpStyle = CategoryUtils.isEditMode();
        View rootView = inflater.inflate(newSerpStyle ? 2131558939 : 2131558851, this);

        container = rootView.findViewById(2131363232);
        titleView = rootView.findViewById(2131363904);

        ignoreButton = rootView.findViewById(2131362030);
        ignoreButton.setOnClickListener(v -> {
            // The ignore time is stored before the callback, so a shouldShowTips call made from
            // onIgnore already sees the new cool-down.
            SharedPrefsUtil.putLong("SysParamConfig", "permissionTipsIgnoreTime", System.currentTimeMillis());
            if (listener != null) {
                listener.onIgnore();
            }
            // Ignoring only hides the banner. The geolocation callback is answered later by
            // dismiss or by detaching.
            setVisibility(GONE);
        });

        confirmButton = rootView.findViewById(2131362023);
        // Confirming stores no ignore time, so the tip can show again while the permission is
        // still missing.
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            setVisibility(GONE);
        });
    }

    /**
     * true applies the highlight colors only and leaves padding and margins as they are. false
     * applies new or legacy colors and then resets the padding.
     */
    public void resetTipStyle(boolean triggerRegionStyle) {
        boolean supportNewSerp = CategoryUtils.isEditMode();
        HiSearchLog.logVerbose(TAG, "resetTipStyle " + triggerRegionStyle + ",isSupportNewSerp:" + supportNewSerp);
        if (triggerRegionStyle) {
            // 触发区域样式
            applyHighlightStyle();
        } else {
            if (newSerpStyle) {
                // 新样式
                applyNewSerpStyle();
                // The bottom margin is zeroed only in the new style; legacy keeps whatever margin
                // the parent set.
                setBottomMargins(0);
            } else {
                // 老样式
                applyLegacyStyle();
            }

            // 修改内边距
            if (newSerpStyle) {
                // In the new style one dimension resource is used for all four paddings; legacy
                // clears the padding to 0.
                int unit =
                    getResources().getDimensionPixelSize(2131166398);
                setPadding(unit, unit, unit, unit);
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * 是否显示提示
     *
     * @return boolean
     */
    public boolean shouldShowTips() {
        // Returns false as soon as any check fails, in this order: network, page type, existing
        // permission, then the cool-down.
        if (!NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance())) {
            // 无网络状态不显示
            return false;
        }

        int pageType = CategoryUtils.getCurrentPageType();
        // Only page types 1 and 2 can show the tip.
        if (pageType != 1 && pageType != 2) {
            // 不支持页面类型不显示
            return false;
        }

        if (PermissionManager.hasLocationPermission(HwSearchApp.getInstance())) {
            return false;
        }

        // The interval is kept as a string number of days and defaults to 7. Integer.parseInt
        // throws NumberFormatException if the stored value is not numeric.
        int locationPopUpConsentInterval =
            Integer.parseInt(SharedPrefsUtil.getString("SysParamConfig", "locationPopUpConsentInterval", "7"));
        // The 1000L literal makes the product a long, so large day counts don't overflow int. For
        // 7 days: 7 × 86,400,000 = 604,800,000 ms.
        long intervalMills = locationPopUpConsentInterval * (24 * 60 * 60 * 1000L);
        // Defaults to 0 when the user never ignored the tip. The elapsed time is then the current
        // epoch time, which is far beyond any day interval, so the tip shows.
        long lastIgnoreTime =
            SharedPrefsUtil.getLong("SysParamConfig", "permissionTipsIgnoreTime", 0L);

        // 距上次忽略超过间隔时才显示
        return (System.currentTimeMillis() - lastIgnoreTime) > intervalMills;
    }

    /**
     * 触发系统授权回调
     */
    public void invokeCallback() {
        if (geolocationCallback != null && !TextUtils.isEmpty(origin)) {
            // Replies allow=false and retain=false, so the page's request is denied and the choice
            // is not remembered.
            geolocationCallback.invoke(origin, false, false);
        }
    }

    /**
     * Picks one of two resource sets depending on the power-save theme. Unlike the legacy style,
     * it also sets this view's own background.
     */
    public final void applyNewSerpStyle() {
        if (UiUtil.isPowerSaveThemeOn(getContext())) {
            setBackgroundResource(2131100975);
            container.setBackgroundResource(2131230900);
            titleView.setTextColor(UiUtil.getColorSafe(2131100977));
            ignoreButton.setTextColor(UiUtil.getColorSafe(2131100973));
            confirmButton.setTextColor(UiUtil.getColorSafe(2131100973));
        } else {
            setBackgroundResource(2131100974);
            container.setBackgroundResource(2131230899);
            titleView.setTextColor(UiUtil.getColorSafe(2131100976));
            ignoreButton.setTextColor(UiUtil.getColorSafe(2131100972));
            confirmButton.setTextColor(UiUtil.getColorSafe(2131100972));
        }
    }

    /**
     * Only recolors the container and the texts; this view's own background is left unchanged.
     */
    public final void applyLegacyStyle() {
        if (UiUtil.isPowerSaveThemeOn(getContext())) {
            container.setBackgroundResource(2131230898);
            titleView.setTextColor(UiUtil.getColorSafe(2131101203));
            ignoreButton.setTextColor(UiUtil.getColorSafe(2131101189));
            confirmButton.setTextColor(UiUtil.getColorSafe(2131101189));
        } else {
            container.setBackgroundResource(2131230897);
            titleView.setTextColor(UiUtil.getColorSafe(2131101202));
            ignoreButton.setTextColor(UiUtil.getColorSafe(2131101188));
            confirmButton.setTextColor(UiUtil.getColorSafe(2131101188));
        }
    }

    public void setIsTrigger(boolean isTrigger) {

    }

    /**
     * 消失
     */
    public void dismiss() {
        // Hides the banner first and then denies the pending geolocation request.
        setVisibility(GONE);
        invokeCallback();
    }

    /**
     * This view's background is set the same way in both themes; only the container and text
     * colors depend on the power-save theme.
     */
    public final void applyHighlightStyle() {
        setBackgroundResource(2131101221);
        if (UiUtil.isPowerSaveThemeOn(getContext())) {
            container.setBackgroundResource(2131230902);
            titleView.setTextColor(UiUtil.getColorSafe(2131099703));
            ignoreButton.setTextColor(UiUtil.getColorSafe(2131099706));
            confirmButton.setTextColor(UiUtil.getColorSafe(2131099706));
        } else {
            container.setBackgroundResource(2131230901);
            titleView.setTextColor(UiUtil.getColorSafe(2131099702));
            ignoreButton.setTextColor(UiUtil.getColorSafe(2131099705));
            confirmButton.setTextColor(UiUtil.getColorSafe(2131099705));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also sends the denial, so a pending geolocation request still gets a reply
        // when the banner leaves the window.
        invokeCallback();

        HiSearchLog.logInfo(TAG, "onDetachedFromWindow");
    }

    public void setPermissionCheckCallBack(PermissionCheckCallback listener) {
        this.listener = listener;
    }

    public void setCallback(GeolocationPermissions.Callback origin) {
        this.geolocationCallback = origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Sets the left and right margins to the same value and keeps top and bottom. It does nothing
     * unless the params are MarginLayoutParams.
     */
    public void setHorizontalMargins(int margins) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
            marginLayoutParams.setMargins(margins, marginLayoutParams.topMargin, margins, marginLayoutParams.bottomMargin);

            requestLayout();
        }
    }
}
