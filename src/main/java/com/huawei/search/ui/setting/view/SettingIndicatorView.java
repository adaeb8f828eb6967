/*
 * Container that builds a page indicator for a given HwViewPager and adds it as a child. It uses a
 * CircleIndicatorView on tablet layouts and a HwDotsPageIndicator otherwise.
 */
package com.huawei.search.ui.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import unnamed.DeviceUtil3;

public class SettingIndicatorView extends LinearLayout {
    /**
     * Kept from the constructor so setViewPager can build the indicator view.
     */
    public Context context;

    public SettingIndicatorView(Context context) {
        super(context);
        this.context = context;
    }

    public SettingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SettingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 设置HwViewPager
     *
     * @param viewPager hwviewpager
     */
    public void setViewPager(HwViewPager viewPager) {
        // The layout check runs on every call. Each call adds a new indicator without removing an
        // earlier one, so calling it twice shows two indicators.
        if (DeviceUtil3.isTabletLayout()) {
            com.huawei.search.view.CircleIndicatorView circleIndicatorView
                    = new com.huawei.search.view.CircleIndicatorView(context);
            this.addView(circleIndicatorView);
            circleIndicatorView.setUpWithViewPager(viewPager);
        } else {
            HwDotsPageIndicator hwDotsPageIndicator
                    = new com.huawei.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator(context);
            this.addView(hwDotsPageIndicator);
            hwDotsPageIndicator.setViewPager(viewPager);
        }
    }
}
