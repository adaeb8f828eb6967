/*
 * Shows one news suggestion as an icon, a title and a subtitle, with the suggestion's query
 * highlighted in both texts. The constructor inflates the layout and caches the child views, and
 * bindData then fills them from the suggestion and shows or hides the divider.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;

import unnamed.Logger;
import unnamed.SearchItemListener;

/**
 * 新搜索新闻suggestion的Item
 *
 */
public class SearchNewNewsItemView extends SearchBaseItemView {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    /**
     * itemView
     *
     * @param context 上下文
     */
    public SearchNewNewsItemView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void bindData(String query, Suggestion suggestion, SearchItemListener listener) {
        // A null suggestion only logs, so the views keep whatever an earlier bind put in them.
        if (suggestion == null) {
            Logger.d("SearchNewNewsItemView", "setup suggestionData is empty");
            return;
        }
        super.bindData(query, suggestion, listener);

        // The icon is loaded through the application-wide image loader, not one tied to this view.
        HwSearchApp.getInstance().getImageLoader()
                .load(iconView, suggestion.getSuggestionIcon1());

        String title = suggestion.getSuggestionText1();
        String subtitle = suggestion.getSuggestionText2();
        String keyword = this.suggestion.getSuggestionQuery();

        // Title and subtitle are highlighted with the same keyword, taken from the bound
        // suggestion's query.
        setHighlightedText(titleView, title, keyword);
        setHighlightedText(subtitleView, subtitle, keyword);

        // dividerView is null when the layout lacks that id, and the check keeps binding from
        // failing then.
        if (dividerView != null) {
            dividerView.setVisibility(suggestion.isShowDivider() ? VISIBLE : GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558989;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        iconView = findViewById(2131362869);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(2131364068);
        dividerView = findViewById(2131363568);
    }
}
