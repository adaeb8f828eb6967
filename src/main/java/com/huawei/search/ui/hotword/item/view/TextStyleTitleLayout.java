/*
 * Header layout with a title and an optional subtitle, both found once in initView after the
 * layout is inflated. setTitles and setTextColor work on those saved views.
 */
package com.huawei.search.ui.hotword.item.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * text on the header
 *
 */

public class TextStyleTitleLayout extends LinearLayout {
    public TextView titleView;
    public TextView subtitleView;

    public TextStyleTitleLayout(Context context) {
        this(context, null);
    }

    public TextStyleTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStyleTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TextStyleTitleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates the header layout into this view. The lookups below assume it contains these
        // ids.
        LayoutInflater.from(context).inflate(2131558686, this);
        titleView = findViewById(2131364036);
        findViewById(2131363048);
        subtitleView = findViewById(2131364030);
        TextView textView = findViewById(2131363970);
    }

    public void setTitles(String title, String subTitle) {
        titleView.setText(title);
        // A null or empty subtitle is hidden with GONE, so it takes no space and the title stands
        // alone.
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    public void setTextColor(int color) {
        // The title view may be missing if the lookup found nothing, so it is checked here.
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
