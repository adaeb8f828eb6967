/*
 * Shows an open-web button whose text color and background follow one of three styles, checked in
 * this order: overseas style from the ResultPresenter, the multi-background style when BgManager
 * reports a background should show, and a default style. The style is applied during construction
 * through initView and can be applied again with updateStyle after those conditions change. A
 * click forwards to the LoadListener's openWeb if a callback is set.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.BgManager;
import unnamed.LoadListener;
import unnamed.ResultPresenter;
import androidx.core.content.res.ResourcesCompat;

public class RecyclerOpenWebLayout extends RelativeLayout implements View.OnClickListener {
    public HwButton button;

    public LoadListener callback;

    public ResultPresenter styleProvider;

    /**
     * Every constructor ends up here. styleProvider is assigned before initView because
     * updateStyle reads it.
     */
    public RecyclerOpenWebLayout(Context context, AttributeSet attrs, int defStyleAttr, ResultPresenter styleProvider) {
        super(context, attrs, defStyleAttr);
        this.styleProvider = styleProvider;
        initView();
    }

    public RecyclerOpenWebLayout(Context context, AttributeSet attrs, ResultPresenter styleProvider) {
        this(context, attrs, 0, styleProvider);
    }

    public RecyclerOpenWebLayout(Context context, ResultPresenter styleProvider) {
        this(context, null, styleProvider);
    }

    /**
     * Overseas style wins over the background check, so BgManager is only consulted when the
     * overseas style is off.
     */
    public final Drawable getBackgroundDrawable(boolean isOverSeasColor) {
        Resources resources;
        int id;
        if (isOverSeasColor) {
            resources = getResources();
            id = R.drawable.open_web_tip_btn_oversea;
        } else if (BgManager.getInstance().shouldShowBackground()) {
            resources = getResources();
            id = R.drawable.open_web_tip_btn_bg;
        } else {
            resources = getResources();
            id = R.drawable.open_web_tip_btn;
        }
        // The drawable is resolved against the context's theme, so theme-dependent attributes
        // inside the drawable follow the current theme.
        return ResourcesCompat.getDrawable(resources, id, getContext().getTheme());
    }

    public final void initView() {
        LayoutInflater factory = LayoutInflater.from(this.getContext());
        View view = factory.inflate(R.layout.item_app_result_show_more, this);
        button = view.findViewById(R.id.open_web_tip_btn);
        updateStyle();
        button.setOnClickListener(this);
    }

    /**
     * Uses the same three-way priority as the background so the text and the button shape always
     * match one style.
     */
    public final int getTextColor(boolean isOverSeasColor) {
        int id;
        Resources resources;
        if (isOverSeasColor) {
            resources = getResources();
            id = R.color.b111_white;
        } else if (BgManager.getInstance().shouldShowBackground()) {
            resources = getResources();
            id = R.color.textColorOnMultiBg;
        } else {
            resources = getResources();
            id = R.color.emui_blue_primary;
        }
        return ResourcesCompat.getColor(resources, id, getContext().getTheme());
    }

    /**
     * A null styleProvider counts as the non-overseas style.
     */
    public void updateStyle() {
        boolean isOverseasColor = styleProvider != null && styleProvider.isOverseasStyle();
        button.setTextColor(getTextColor(isOverseasColor));
        button.setBackground(getBackgroundDrawable(isOverseasColor));
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until setRecylerViewCallback supplies a listener.
        if (null != callback) {
            callback.openWeb();
        }
    }

    public void setRecylerViewCallback(LoadListener callback) {
        this.callback = callback;
    }
}
