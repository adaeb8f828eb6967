/*
 * Shows a theme suggestion with an icon, a highlighted title and subtitle, two optional extra
 * texts, a score and rating bar, and a divider. The constructor inflates the layout, caches the
 * views, and sets 12 dp horizontal padding. bind fills the views for each suggestion and hides
 * both rating views when Utilities.isOverseas() is true.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

import unnamed.DeviceUtil;
import unnamed.SuggestionClickListener;
import unnamed.Utilities;

/**
 * 主题联想词布局 - 一般布局
 */
public class SearchThemeItemView extends SearchBaseItemView {

    public RoundedImageView imageView;

    public TextView titleView;

    public TextView subtitleView;

    public RatingBar ratingBar;

    public TextView scoreView;

    public TextView extraView;

    public TextView extraView2;

    public SearchThemeItemView(Context context) {
        super(context);
        initViews();
        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        int horizontalPadding = DeviceUtil.dpToPx(context,12);
        setPaddingRelative(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
    }

    @Override
    public void bind(String currentQuery, Suggestion suggestion, SuggestionClickListener listener) {
        super.bind(currentQuery, suggestion, listener);

        // icon
        loadIcon(imageView, suggestion);

        // 主题标题
        String title = suggestion.getSuggestionText1();

        // 查询词
        String category = this.suggestion.getSuggestionQuery();
        // Despite its name, category holds the suggestion query, which is used to highlight both
        // the title and the subtitle.
        setHighlightedTextWithSpan(titleView, title, category);

        // 评分
        String rate = suggestion.getSuggestionScore();
        // 副标题
        String subTitle = suggestion.getSuggestionText2();
        setHighlightedTextWithSpan(subtitleView, subTitle, category);

        // 附加信息
        String isPurchased = suggestion.getSuggestionText3();
        // The third and fourth texts go to the extra views without highlighting, through
        // setTextOrHide.
        setTextOrHide(extraView, isPurchased);

        // 附加信息2
        String size = suggestion.getSuggestionText4();
        setTextOrHide(extraView2, size);

        // Overseas hides the score text and rating bar whatever the rate is. Otherwise the same
        // rate string feeds both setTextOrHide and setRatingScore.
        if (Utilities.isOverseas()) {
            scoreView.setVisibility(GONE);
            ratingBar.setVisibility(GONE);
        } else {
            setTextOrHide(scoreView, rate);
            setRatingScore(ratingBar, rate);
        }

        // 分割线
        if (dividerView != null) {
            // GONE removes the divider's space when the suggestion asks for no divider.
            dividerView.setVisibility(suggestion.isShowDivider() ? VISIBLE : GONE);
        }
    }

    /**
     * 初始化组件
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131559035, this, true);
        imageView = findViewById(R.id.search_item_icon);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        scoreView = findViewById(R.id.rating_text);
        extraView = findViewById(R.id.theme_type);
        extraView2 = findViewById(R.id.theme_size);
        ratingBar = findViewById(R.id.rating_bar);
        // Assigned last; bind checks it for null before use.
        dividerView = findViewById(R.id.search_divider_view_theme);
    }

}
