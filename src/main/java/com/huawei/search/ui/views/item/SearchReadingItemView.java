/*
 * Shows a reading suggestion with an icon, a highlighted title and summary, a plain subtitle, and
 * a divider. The constructor inflates the layout and caches the child views, which bind then fills
 * for each suggestion.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

import unnamed.SuggestionClickListener;

/**
 * 阅读通用布局，包括icon，title，subtitle，summary
 */
public class SearchReadingItemView extends SearchBaseItemView {
    public TextView titleView;

    public TextView subtitleView;

    public TextView summaryView;

    public RoundedImageView imageView;

    public SearchReadingItemView(Context context) {
        // Calls the two-argument base constructor with null attributes, and no padding override
        // follows.
        super(context, null);
        initViews();
    }

    @Override
    public void bind(String currentQuery, Suggestion suggestion, SuggestionClickListener listener) {
        super.bind(currentQuery, suggestion, listener);

        // 加载icon
        loadIcon(imageView, suggestion);

        // 获取标题
        String title = suggestion.getSuggestionText1();

        // 获取子标题
        String subTitle = suggestion.getSuggestionText2();

        // 获取内容
        String content = suggestion.getSuggestionText3();

        // 高亮设置
        String query = this.suggestion.getSuggestionQuery();

        setHighlightedTextWithSpan(titleView, title, query);
        // The subtitle goes through setTextOrHide instead of highlighting, so the query is never
        // marked in it.
        setTextOrHide(subtitleView, subTitle);
        setHighlightedTextWithSpan(summaryView, content, query);

        // 分割线
        if (dividerView != null) {
            // GONE releases the divider's space when the suggestion asks for no divider.
            dividerView.setVisibility(suggestion.isShowDivider() ? VISIBLE : GONE);
        }
    }

    public final void initViews() {
        // 装载布局
        LayoutInflater.from(getContext()).inflate(2131559030, this, true);
        imageView = findViewById(R.id.search_item_icon);

        // 设置标题
        titleView = findViewById(R.id.title);

        // 设置子标题
        subtitleView = findViewById(R.id.subtitle);

        // 设置内容
        summaryView = findViewById(R.id.summary_reading);

        dividerView = findViewById(R.id.search_divider_view_reading);
    }
}
