/*
 * Header with a mask background, arrow and label that forwards taps on the arrow or label to an
 * optional ExpandCallback. All constructors funnel into the three-argument one, which inflates the
 * layout and tints the label and arrow with the theme color. The tint is reapplied on every
 * configuration change so it follows theme switches.
 */
package com.huawei.weblibrary.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.weblibrary.R;

import unnamed.CastUtils;
import unnamed.WebViewLog;

/**
 * expand header view for webview.
 */
public class PullDownExpandView extends RelativeLayout implements View.OnClickListener {
    public ImageView maskBg;
    public ImageView arrowView;
    public TextView maskText;
    public PullDownExpandView.ExpandCallback actionCallback;

    public PullDownExpandView(Context context) {
        this(context, null);
    }

    public PullDownExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void applyTheme() {
        // Returns before tinting when maskBg is missing, so the text and arrow keep their layout
        // colors.
        if (maskBg == null) {
            WebViewLog.error("PullDownExpandView", "onConfig newsdetailMaskBg is null");
            return;
        }

        // tint text and arrow with the theme color
        int themeColor = CastUtils.getThemeColor(getContext());

        if (maskText != null) {
            maskText.setTextColor(themeColor);
        }

        if (arrowView != null) {
            Drawable arrow = arrowView.getDrawable();
            if (arrow != null) {
                // setTint changes the drawable itself, so the shown arrow takes the color without
                // being reassigned.
                arrow.setTint(themeColor);
            }
        }
    }

    public final void init(Context context) {
        // Inflating with this as root attaches the layout, so the lookups below search inside this
        // view.
        final View view = View.inflate(context, R.layout.web_pulldown_expand_view_layout, this);
        maskBg = view.findViewById(R.id.newsdetail_mask_bg);
        arrowView = view.findViewById(R.id.newsdetail_mask_arrow);
        maskText = view.findViewById(R.id.newsdetail_mask_tv);
        arrowView.setOnClickListener(this);
        maskText.setOnClickListener(this);
        applyTheme();
    }

    @Override
    public void onClick(View view) {
        if (actionCallback != null) {
            actionCallback.onExpandClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as a night-mode switch can change the theme color, hence the
        // re-tint.
        applyTheme();
    }

    public void setActionCallback(PullDownExpandView.ExpandCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public interface ExpandCallback {
        /**
         * callback for expand.
         */
        void onExpandClick();
    }
}
