/*
 * Shows a network notice, either a no-network message or a request-error message, inside a layout
 * inflated by every constructor. Both show methods look up the child views lazily through
 * initViews, set the texts, then call applyStyle. applyStyle picks the icon, text colors and
 * background color from the appearIsDiff flag and the system dark mode. showNoNetwork shows the
 * hint and action icon with a caller-given string resource. showNetworkError hides those views and
 * picks the title from an error code.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import unnamed.ColorUtils2;
import unnamed.HiSearchLog;

/**
 * 设置网络状态页面View类
 */
public class NetworkStateView extends LinearLayout {
    /**
     * With this view passed as parent, View.inflate attaches the layout and returns this view, so
     * child lookups search this view's subtree.
     */
    public View rootView;

    public LinearLayout networkLayout;

    public LinearLayout backgroundLayout;

    public ImageView actionIcon;

    public TextView titleText;

    public TextView hintText;

    public ImageView networkIcon;

    public NetworkStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NetworkStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkStateView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Looks the children up once; once both layouts are found, later calls return early. Requires
     * rootView from initView.
     */
    public final void initViews() {
        if (networkLayout != null && backgroundLayout != null) {
            return;
        }

        networkLayout = (LinearLayout) rootView.findViewById(R.id.noNetworkLinearLayout);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.netBackgroundLayout);
        networkIcon = (ImageView) rootView.findViewById(R.id.networkIcon);
        titleText = (TextView) rootView.findViewById(R.id.titleText);
        hintText = (TextView) rootView.findViewById(R.id.hintText);
        actionIcon = (ImageView) rootView.findViewById(R.id.actionIcon);
    }

    /**
     * Codes 1002 and 1005 select the unable-to-connect title; any other code falls back to the
     * invalid-network title.
     */
    public final void setErrorMessage(int error) {
        int res = R.string.huawei_net_invalid;
        if (error == 1002 || error == 1005) {
            res = R.string.huawei_unable_to_connect;
        }
        titleText.setText(res);

        // Error mode hides the hint and action icon that showNoNetwork turns on.
        hintText.setVisibility(View.GONE);
        actionIcon.setVisibility(View.GONE);
    }

    /**
     * 加载布局
     *
     * @param context 上下文
     */
    public final void initView(Context context) {
        int layoutID = R.layout.networkstate;
        rootView = View.inflate(context, layoutID, this);
    }

    /**
     * Must run after initViews; if a required view is missing, it logs and leaves the style
     * unchanged.
     */
    public final void applyStyle(boolean appearIsDiff) {
        if (networkLayout == null || backgroundLayout == null || networkIcon == null || titleText == null) {
            HiSearchLog.logErrorMessage("NetworkSettingView", "showNetStateLayout view is null");
            return;
        }

        boolean isDarkStyle = UiUtil.isDarkMode(getContext());
        // The container is made visible before the background check, so it still appears if
        // styling stops early.
        networkLayout.setVisibility(View.VISIBLE);
        Drawable backgroundDrawable = backgroundLayout.getBackground();
        if (backgroundDrawable == null) {
            HiSearchLog.logErrorMessage("NetworkSettingView", "showNetStateLayout networkDrawable is null");
            return;
        }

        // The cast requires the background layout to use a gradient or shape drawable.
        GradientDrawable networkDrawable = (GradientDrawable) backgroundDrawable;
        // The alternate style sets background, text colors and action icon separately for dark and
        // light mode; the default style shares icon and text colors and switches only the
        // background between dark and light.
        if (appearIsDiff) {
            networkIcon.setBackgroundResource(R.drawable.noetworkimage);

            if (isDarkStyle) {
                networkDrawable.setColor(UiUtil.getColor(R.color.setting_base_tip_dark));
                hintText.setTextColor(UiUtil.getColor(R.color.setting_tipcontent_common));
                titleText.setTextColor(UiUtil.getColor(R.color.text_primary_vip));
                actionIcon.setBackground(ColorUtils2.getDrawable(getContext(), R.drawable.search_network_error_vip));
            } else {
                networkDrawable.setColor(UiUtil.getColor(R.color.setting_base_tip_common));
                hintText.setTextColor(UiUtil.getColor(R.color.title_color_vip));
                titleText.setTextColor(UiUtil.getColor(R.color.title_error_vip));
                actionIcon.setBackground(ColorUtils2.getDrawable(getContext(), R.drawable.error_type_vip_color));
            }
        } else {
            networkIcon.setBackgroundResource(R.drawable.no_network_image);
            hintText.setTextColor(UiUtil.getColor(R.color.setting_tipcontent_common));
            titleText.setTextColor(UiUtil.getColor(R.color.setting_tip_title_color));

            actionIcon.setBackground(ColorUtils2.getDrawable(getContext(), R.drawable.search_network_error));

            if (isDarkStyle) {
                networkDrawable.setColor(UiUtil.getColor(R.color.little_black));
            } else {
                networkDrawable.setColor(UiUtil.getColor(R.color.setting_base_white));
            }
        }
    }

    /**
     * 展示无网络View，并设置Style
     *
     * @param appearIsDiff 是否使用另一套样式
     * @param message 无网络文本内容
     */
    public void showNoNetwork(boolean appearIsDiff, int message) {
        if (rootView == null) {
            HiSearchLog.logErrorMessage("NetworkSettingView", "initNoNetworkLayout mRootView is null");
            return;
        }

        // Must run before the setters below, which use the looked-up views.
        initViews();
        hintText.setVisibility(View.VISIBLE);
        actionIcon.setVisibility(View.VISIBLE);
        // message is a string resource id here, passed to setText(int).
        titleText.setText(message);
        applyStyle(appearIsDiff);
    }

    /**
     * 展示网络请求错误View，并设置Style
     *
     * @param appearIsDiff 是否使用另一套样式
     * @param message 网络错误类型
     */
    public void showNetworkError(boolean appearIsDiff, int message) {
        if (rootView == null) {
            HiSearchLog.logErrorMessage("NetworkSettingView", "initNoNetworkLayout mRootView is null");
            return;
        }

        initViews();
        // Here message is an error code, which setErrorMessage maps to a title resource.
        setErrorMessage(message);
        applyStyle(appearIsDiff);
    }
}
