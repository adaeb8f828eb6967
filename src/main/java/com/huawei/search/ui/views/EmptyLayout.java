/*
 * Shows an empty or no-network placeholder with an icon, a message, and retry and settings
 * buttons, hidden until setState makes it visible. initViews must run first, because it inflates
 * the content and assigns the views that setState, refreshColors and updateIconPosition use. The
 * white flag and the background manager pick the icon, text and button colours. setWhite only
 * stores the flag, so colours change on the next initViews or refreshColors. The icon's top
 * position is recomputed from the header height given to setNoNetWorkLayoutHeight, the visible
 * buttons and the navigation bar, on every height change and every configuration change.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.BgManager;
import unnamed.DeviceTypeHelper;
import unnamed.DisplayUtil;
import unnamed.EmptyLayoutClickListener;
import unnamed.ErrorViewUtil;
import unnamed.HiSearchLog;
import unnamed.RegionUtils;
import unnamed.Utilities;
import androidx.core.content.res.ResourcesCompat;

public class EmptyLayout extends RelativeLayout {

    /**
     * Header height as passed to setNoNetWorkLayoutHeight; zero when that call's flag was false.
     */
    public int noNetWorkLayoutHeight;

    public ImageView icon;

    public TextView messageText;

    public HwButton retryButton;

    public HwButton settingsButton;

    public View rootView;

    public EmptyLayoutClickListener clickListener;

    /**
     * Selects the alternate icon, colour and background resources; read by initViews,
     * refreshColors, the colour helpers and the settings button.
     */
    public boolean white = false;

    public EmptyLayout(final Context context) {
        super(context);
    }

    public EmptyLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores topHeight only when flag is true and zero otherwise, then repositions the icon; e.g.
     * (false, 300) stores 0, so the icon is placed as if there were no header.
     */
    public void setNoNetWorkLayoutHeight(boolean flag, int topHeight) {
        noNetWorkLayoutHeight = topHeight;
        if (!flag) {
            noNetWorkLayoutHeight = 0;
        }
        updateIconPosition();
    }

    /**
     * Throws if more than one child is already attached, then inflates the content into this
     * layout. On null resources it returns early, leaving the buttons and message unassigned.
     */
    public void initViews() {
        if (getChildCount() > 1) {
            throw new IllegalStateException("EmptyView can host only one direct child");
        }
        rootView = LayoutInflater.from(getContext()).inflate(2131559025, this, true);
        icon = rootView.findViewById(com.bumptech.glide.R.id.image);

        Resources resources = getResources();
        if (resources == null) {
            HiSearchLog.error("EmptyLayout", "initViews resource null");
            return;
        }

        // Panel mode overrides the white choice with its own icon and adds side and top padding to
        // it.
        int iconResId = white ? 2131231899 : 2131232294;
        if (DeviceTypeHelper.isPanelMode()) {
            iconResId = 2131231898;
            icon.setPadding(UiUtil.getDimensionPixelSize(2131166441), UiUtil.getDimensionPixelSize(2131166470),
                UiUtil.getDimensionPixelSize(2131166441), 0);
        }

        icon.setImageDrawable(resources.getDrawable(iconResId));
        // Icon and message start hidden; updateIconPosition is what shows them.
        icon.setVisibility(GONE);

        retryButton = rootView.findViewById(R.id.btn_retry);
        DisplayUtil.adjustButtonStyle(retryButton);
        retryButton.setOnClickListener(buttonClickListener);

        settingsButton = rootView.findViewById(R.id.btn_setting);
        settingsButton.setOnClickListener(buttonClickListener);

        messageText = rootView.findViewById(com.bumptech.glide.R.id.text);
        messageText.setText(resources.getString(2131821375));
        messageText.setVisibility(GONE);
        messageText.setTextColor(getResources().getColor(getContentColorRes(), getContext().getTheme()));

        retryButton.setTextColor(resources.getColor(getBtnTextColorRes(), getContext().getTheme()));
        retryButton.setBackground(
            ResourcesCompat.getDrawable(resources, getBtnBackgroundRes(), getContext().getTheme()));

        settingsButton.setTextColor(resources.getColor(getBtnTextColorRes(), getContext().getTheme()));
        settingsButton.setBackground(
            ResourcesCompat.getDrawable(resources, getBtnBackgroundRes(), getContext().getTheme()));
        // The whole layout stays hidden until setState picks a visible state.
        setVisibility(View.GONE);
    }

    /**
     * Reapplies the colours chosen by white and the background manager, and does nothing before
     * initViews has assigned the views. The icon is left alone in panel mode because initViews
     * gave it a fixed panel icon.
     */
    public void refreshColors() {
        if (getContext() == null || messageText == null || retryButton == null || settingsButton == null) {
            return;
        }
        Resources resources = getResources();
        Resources.Theme theme = getContext().getTheme();

        retryButton.setTextColor(resources.getColor(getBtnTextColorRes(), theme));
        retryButton.setBackground(ResourcesCompat.getDrawable(resources, getBtnBackgroundRes(), theme));

        settingsButton.setTextColor(resources.getColor(getBtnTextColorRes(), theme));
        settingsButton.setBackground(ResourcesCompat.getDrawable(resources, getBtnBackgroundRes(), theme));

        messageText.setTextColor(resources.getColor(getContentColorRes(), theme));
        if (icon != null && !DeviceTypeHelper.isPanelMode()) {
            int iconResId = white ? 2131231899 : 2131232294;
            icon.setImageDrawable(ResourcesCompat.getDrawable(resources, iconResId, theme));
        }
    }

    /**
     * Makes the icon and message visible, then computes the icon's top offset from the icon size
     * and header height and applies both. It returns early before initViews has found the views.
     * Landscape skips the footer correction below; e.g. a 200 px footer lifts the portrait icon by
     * 100 px.
     */
    public final void updateIconPosition() {
        if (icon == null || messageText == null) {
            HiSearchLog.error("EmptyLayout", "icon is null or content is null");
            return;
        }
        icon.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);

        int hotVisitedLLHeight = ErrorViewUtil.getIconSize();
        int headerContentHeight = getNoNetWorkLinearLayoutHeight();

        float nolaunchTranslation = ErrorViewUtil.calculateIconMarginTop(hotVisitedLLHeight, headerContentHeight);
        // shift the icon up by half of the visible footer when the header is tall
        if (ErrorViewUtil.isTopContentMoreQuarterScreen(headerContentHeight)) {
            if (!DisplayUtil.isLandscape()) {
                nolaunchTranslation -= getFooterContentHeight() / 2.0F;
            }
        }

        ErrorViewUtil.applyIconLayoutParams(icon, hotVisitedLLHeight, nolaunchTranslation);
    }

    public int getNoNetWorkLinearLayoutHeight() {
        return noNetWorkLayoutHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation or size changes alter the landscape test and the screen measures, so the
        // icon is placed again.
        updateIconPosition();
    }

    public void setEmptyLayoutClickListener(EmptyLayoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Must follow initViews. State 2 shows the layout with retry only when connected; state 3
     * shows it with no buttons; state 6 also shows settings; states 1 and 5 keep the current
     * visibility; any other value hides the layout. The root background is cleared to transparent
     * in every case.
     */
    public void setState(int state) {
        rootView.setBackgroundColor(Color.TRANSPARENT);
        switch (state) {
            case 2:
                setVisibility(View.VISIBLE);
                updateButtonsForState(true);
                break;
            case 6:
                setVisibility(View.VISIBLE);
                updateButtonVisibility();
                break;
            case 3:
                setVisibility(View.VISIBLE);
                updateButtonsForState(false);
                break;
            case 1:
            case 5:
                // these states leave the layout as it is
                break;
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Retry is visible only when showRetry is true and the network is connected; settings is
     * always hidden here.
     */
    public final void updateButtonsForState(boolean showRetry) {
        boolean connected = NetworkStatusChangedManager.getInstance().isConnected();
        if (showRetry && connected) {
            retryButton.setVisibility(VISIBLE);
        } else {
            retryButton.setVisibility(GONE);
        }
        settingsButton.setVisibility(GONE);
    }

    /**
     * Retry follows the connection state while settings is always shown, so with no network only
     * settings remains.
     */
    public final void updateButtonVisibility() {
        if (NetworkStatusChangedManager.getInstance().isConnected()) {
            retryButton.setVisibility(VISIBLE);
        } else {
            retryButton.setVisibility(GONE);
        }
        settingsButton.setVisibility(VISIBLE);
    }

    /**
     * Shared by both buttons, which are told apart by view id; clicks that
     * Utilities.isFastClick(500) flags as too quick are dropped. Retry goes to the registered
     * listener if there is one, and settings opens the network settings with the white flag.
     */
    public OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Utilities.isFastClick(500)) {
                int id = view.getId();
                if (id == R.id.btn_retry) {
                    if (clickListener != null) {
                        clickListener.onRetryClick();
                    }
                } else if (id == R.id.btn_setting) {
                    UiUtil.openNetworkSettings(getContext(), white);
                } else {
                    HiSearchLog.info("EmptyLayout", "onClick default", new Object[0]);
                }
            }
        }
    };

    /**
     * White takes priority over the background manager; otherwise the background-shown case and
     * the default case each get their own drawable.
     */
    private int getBtnBackgroundRes() {
        if (white) {
            return 2131230886;
        } else if (BgManager.getInstance().shouldShowBackground()) {
            return 2131230885;
        } else {
            return 2131230884;
        }
    }

    /**
     * Same three-way order as the background choice, with the default case using the primary
     * inverse text colour.
     */
    private int getBtnTextColorRes() {
        if (white) {
            return 2131101195;
        } else if (BgManager.getInstance().shouldShowBackground()) {
            return 2131101194;
        } else {
            return R.color.emui_text_primary_inverse;
        }
    }

    private int getContentColorRes() {
        return white ? 2131099780 : 2131099779;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    /**
     * Returns 0 when the context, resources or configuration is missing, or when the activity is
     * in split-screen or freeform, so the footer then counts the extra bottom dimension.
     */
    private float getNavigationBarHeight() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return 0;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return 0;
        }
        if (UiUtil.isSplitOrFreeform(RegionUtils.findActivity(context))) {
            return 0;
        }
        return DisplayUtil.getNavigationBarHeight(context, config.orientation);
    }

    /**
     * Sums the heights of the visible buttons, plus an extra bottom dimension when the navigation
     * bar height is not positive; e.g. retry visible, settings gone and no navigation bar gives
     * the retry dimension plus the bottom one.
     */
    private float getFooterContentHeight() {
        float height = 0F;

        if (retryButton != null && retryButton.getVisibility() == View.VISIBLE) {
            height += UiUtil.getDimensionPixelSize(2131166465);
        }

        if (settingsButton != null && settingsButton.getVisibility() == View.VISIBLE) {
            height += UiUtil.getDimensionPixelSize(2131166455);
        }

        if (!(getNavigationBarHeight() > 0)) {
            height += UiUtil.getDimensionPixelSize(2131166453);
        }

        return height;
    }

    /**
     * Told when a button of an empty layout is clicked, with the layout's type.
     */
    public interface OnEmptyButtonClickListener {
        void onEmptyButtonClick(View view, int type);
    }
}
