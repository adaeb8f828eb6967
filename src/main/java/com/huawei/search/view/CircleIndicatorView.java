package com.huawei.search.view;

import android.content.Context;

import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

/**
 * Circle page indicator of the tablet layouts: one circle per page of the pager it is set up with,
 * the current page's filled.
 */
public class CircleIndicatorView extends HwDotsPageIndicator {
    public CircleIndicatorView(Context context) {
        super(context);
    }

    public void setUpWithViewPager(HwViewPager viewPager) {
        setViewPager(viewPager);
    }
}
