/*
 * Hosts a SearchWebView showing the web page configured for the current default tab. initView
 * inflates the layout, applies default web settings, turns off this container's scrollbars and
 * loads the tab's URL; the URL is read only once, at construction.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.weblibrary.view.SearchWebView;

import unnamed.CategoryUtils;
import unnamed.GuessSearchConfig;
import unnamed.WebViewSettingsUtil;

public class DefaultH5PageView extends RelativeLayout {
    public SearchWebView mH5Page;

    public DefaultH5PageView(Context context) {
        super(context);
        initView(context);
    }

    public DefaultH5PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultH5PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_default_h5_page, this);
        this.mH5Page = rootView.findViewById(R.id.default_h5_page);
        WebViewSettingsUtil.initDefaultSettings(this.mH5Page);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        // The URL is trimmed of surrounding whitespace before loading; when the tab has no
        // configured URL, nothing is loaded.
        String tabUrl = GuessSearchConfig.getTabUrl(CategoryUtils.getCurrentDefaultTabKey());
        if (tabUrl != null) {
            tabUrl = tabUrl.trim();
            this.mH5Page.loadUrl(tabUrl);
        }
    }
}
