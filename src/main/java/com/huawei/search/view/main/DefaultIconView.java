/*
 * Shows an icon with a hint text as a placeholder. initView inflates the layout and applies the
 * default icon layout. updateLayout then adjusts the icon layout and the hint's margin to the
 * current child-mode and display state, and refresh reruns it so the view can follow later changes
 * of that state. setIconAndText fills in the content.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.utils.UiUtil;

import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.ErrorViewUtil;
import unnamed.HmsAccountLogic;

public class DefaultIconView extends RelativeLayout {
    public ImageView mIconImageView;

    public TextView mTextTitle;

    public DefaultIconView(Context context) {
        super(context);
        this.initView(context);
    }

    public DefaultIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public DefaultIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public void refresh() {
        this.updateLayout();
    }

    /**
     * A null text leaves both icon and text unchanged. For tab results the title takes the
     * child-mode unknown-category color; otherwise its color is left as is.
     */
    public void setIconAndText(int iconId, String text, boolean isTabResult) {
        if (text == null) {
            return;
        }
        if (this.mIconImageView != null) {
            this.mIconImageView.setImageResource(iconId);
        }

        if (this.mTextTitle != null) {
            this.mTextTitle.setText(text);
        }

        if (isTabResult && mTextTitle != null) {
            mTextTitle.setTextColor(getResources().getColor(R.color.child_mode_unknown_category_title_text_color));
        }
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_default_icon_view, this);
        this.mIconImageView = view.findViewById(R.id.layout_default_icon);
        this.mTextTitle = view.findViewById(R.id.default_hint_text);
        ErrorViewUtil.setDefaultIconLayout(this.mIconImageView);
        this.updateLayout();
    }

    /**
     * The default icon layout applies only when none of child using time, special display mode or
     * special device mode holds; any one of them resets the icon layout instead.
     */
    public final void updateLayout() {
        if (this.mIconImageView == null) {
            return;
        } else {
            View hintText = this.findViewById(R.id.default_hint_text);
            if (hintText == null) {
                return;
            }

            if (!HmsAccountLogic.isChildUsingTime() && !DeviceUtil5.isSpecialDisplayMode() && !
                DeviceUtil3.isSpecialDeviceMode()) {
                ErrorViewUtil.setDefaultIconLayout(this.mIconImageView);
            } else {
                ErrorViewUtil.resetIconLayout(this.mIconImageView);
            }

            // LayoutParams here is RelativeLayout.LayoutParams, inherited as this class's parent.
            // The hint gets a top margin of child_mode_icon_offset in child using time, and all
            // margins are set to 0 otherwise, clearing earlier ones.
            if (hintText.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams)hintText.getLayoutParams();
                if (HmsAccountLogic.isChildUsingTime()) {
                    params.setMargins(0, UiUtil.getDimensionPixelSizeSafe(R.dimen.child_mode_icon_offset), 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
            }

        }
    }
}
