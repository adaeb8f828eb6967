/*
 * Shows one in-app suggestion row made of an icon, a title formatted through a string resource,
 * and an optional divider. Every constructor chains down to the four-argument one. That
 * constructor inflates the layout, caches the child views, and then overrides the horizontal
 * padding. bind is then called for each suggestion to fill those cached views, so initViews must
 * have run before any bind.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

import unnamed.DeviceUtil;
import unnamed.SuggestionClickListener;

/**
 * 应用内联想词布局，包括icon，title
 */
public class SearchInAppItemView extends SearchBaseItemView {

    /**
     * App icon
     */
    public RoundedImageView imageView;

    /**
     * title
     */
    public TextView titleView;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public SearchInAppItemView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public SearchInAppItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 基准样式
     */
    public SearchInAppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 基准样式
     */
    public SearchInAppItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // initViews runs before setViewPadding so the padding applies to the inflated row. Start
        // and end padding from attrs are replaced with 12 dp, while top and bottom padding are
        // kept.
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        int horizontalPadding = DeviceUtil.dpToPx(context,12);
        setPaddingRelative(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
    }

    /**
     * The base bind runs first, so its shared state is set before the icon and title are filled
     * in.
     */
    @Override
    public void bind(String currentQuery, Suggestion suggestion, SuggestionClickListener listener) {
        super.bind(currentQuery, suggestion, listener);

        // 加载icon
        loadIcon(imageView, suggestion);

        // 获取标题
        String title = suggestion.getSuggestionText1();

        // 格式化标题
        title = getResources().getString(2131821556, title);
        // The first suggestion text is passed as a format argument, so the label shows the
        // resource pattern with that text substituted, not the text alone.
        titleView.setText(title);

        // 分割线
        if (dividerView != null) {
            // GONE rather than INVISIBLE, so a row without a divider also gives up the divider's
            // space.
            dividerView.setVisibility(suggestion.isShowDivider() ? VISIBLE :  GONE);
        }
    }

    public final void initViews() {
        // 初始化组件
        LayoutInflater.from(getContext()).inflate(2131559014, this, true);
        imageView = findViewById(R.id.search_item_icon);
        titleView = findViewById(R.id.title);
        // dividerView is a base-class field and stays null if the layout lacks this id, which is
        // why bind checks it before use.
        dividerView = findViewById(R.id.search_divider_view);
    }
}
