/*
 * Shows a music suggestion with an icon, a highlighted title and subtitle, and a divider, and
 * picks text colours for the power-save theme. The four-argument constructor inflates the layout,
 * caches the views, applies the colours, and then sets padding. bind fills the texts for each
 * suggestion. setKeepStyle reapplies the colours when keep-style is switched on.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import unnamed.CategoryUtils;
import unnamed.DeviceUtil;
import unnamed.SuggestionClickListener;

/**
 * 音乐联想词 - 一般布局
 */
public class SearchMusicItemView extends SearchBaseItemView {

    public RoundedImageView imageView;

    public TextView titleView;

    public TextView subtitleView;

    public SearchMusicItemView(Context context) {
        this(context, null);
    }

    public SearchMusicItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMusicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchMusicItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        // Edit mode widens start and end padding to 24 dp instead of 12 dp; top and bottom padding
        // keep their inflated values.
        int horizontalPadding = CategoryUtils.isEditMode() ? DeviceUtil.dpToPx(context, 24) :
                DeviceUtil.dpToPx(context, 12);
        setPaddingRelative(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
    }

    @Override
    public void bind(String currentQuery, Suggestion suggestion, SuggestionClickListener listener) {
        super.bind(currentQuery, suggestion, listener);

        // 加载icon
        loadIcon(imageView, suggestion);

        // 获取内容
        String title = suggestion.getSuggestionText1();
        // The highlight query is read from the base class's suggestion field, not from the
        // currentQuery argument, and both the title and the subtitle use it.
        String query = this.suggestion.getSuggestionQuery();
        setHighlightedTextWithSpan(titleView, title, query);

        String subTitle = suggestion.getSuggestionText2();
        setHighlightedTextWithSpan(subtitleView, subTitle, query);

        // 分割线
        if (dividerView != null) {
            dividerView.setVisibility(suggestion.isShowDivider() ? VISIBLE : GONE);
        }
    }

    public final void updateTextColors() {
        // Power-save colours are used only when keep-style is off and the power-save theme is on;
        // any other combination gets the default set. dividerView is used without a null check
        // here, so it must already be assigned.
        if (!isKeepStyle() && UiUtil.isPowerSaveThemeOn(getContext())) {
            titleView.setTextColor(UiUtil.getColorSafe(2131101182));
            subtitleView.setTextColor(UiUtil.getColorSafe(2131101178));
            dividerView.setBackgroundResource(2131101180);
        } else {
            titleView.setTextColor(UiUtil.getColorSafe(2131101181));
            subtitleView.setTextColor(UiUtil.getColorSafe(2131101177));
            dividerView.setBackgroundResource(2131101179);
        }
    }

    /**
     * 初始化组件
     */
    public final void initViews() {
        // 装载布局
        LayoutInflater.from(getUsedContext()).inflate(getLayoutId(), this, true);
        imageView = findViewById(R.id.search_item_icon);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        dividerView = findViewById(R.id.search_divider_view_music);
        // Called after the divider lookup because updateTextColors also sets the divider's
        // background.
        updateTextColors();
    }

    /**
     * 获取布局 ID
     *
     * @return 布局 ID
     */
    public int getLayoutId() {
        // initViews inflates whatever id this returns.
        return 2131559022;
    }

    @Override
    public void setKeepStyle(boolean keepStyle) {
        // Only switching keep-style on refreshes the colours, and with keep-style on the default
        // colour branch is always taken. Switching it off leaves the current colours in place.
        super.setKeepStyle(keepStyle);
        if (keepStyle) {
            updateTextColors();
        }
    }

}
