/*
 * Shows a tips suggestion row with an icon, a highlighted title and subtitle, and a divider. The
 * constructors chain to the four-argument one, which inflates the layout, caches the views, and
 * then applies uneven start and end padding. bind fills the views for each suggestion.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;

import unnamed.DeviceUtil;
import unnamed.SuggestionClickListener;

/**
 * 小功能组件
 */
public class SearchTipsItemView extends SearchBaseItemView {

    public ImageView imageView;

    public TextView titleView;

    public TextView subtitleView;

    public SearchTipsItemView(Context context) {
        this(context, null);
    }

    public SearchTipsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTipsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchTipsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        // The start edge gets 9 dp and the end edge 12 dp, so the row is not symmetric; top and
        // bottom padding are kept.
        int startPadding = DeviceUtil.dpToPx(context, 9);
        int endPadding = DeviceUtil.dpToPx(context, 12);
        setPaddingRelative(startPadding, getPaddingTop(), endPadding, getPaddingBottom());
    }

    @Override
    public void bind(String currentQuery, Suggestion suggestion, SuggestionClickListener listener) {
        super.bind(currentQuery, suggestion, listener);

        // 加载icon
        loadIcon(imageView, suggestion);

        // 获取标题
        String title = suggestion.getSuggestionText1();
        // The highlight query comes from the base class's suggestion field, not the currentQuery
        // argument.
        String highlightQuery = this.suggestion.getSuggestionQuery();
        setHighlightedTextWithSpan(titleView, title, highlightQuery);

        // 获取内容
        String subTitle = suggestion.getSuggestionText4();
        // The subtitle is the fourth suggestion text; the second and third are not shown in this
        // row.
        setHighlightedTextWithSpan(subtitleView, subTitle, highlightQuery);

        // 分割线
        if (dividerView != null) {
            // GONE drops the divider's space when the suggestion asks for no divider.
            dividerView.setVisibility(suggestion.isShowDivider() ? VISIBLE : GONE);
        }
    }

    /**
     * 初始化组件
     */
    public final void initViews() {
        // 获取布局
        LayoutInflater.from(getContext()).inflate(2131559036, this, true);
        View imageViewCandidate = findViewById(R.id.search_item_icon);
        // imageView stays null unless the inflated icon is a RoundedImageView, and bind hands that
        // field to loadIcon.
        if (imageViewCandidate instanceof RoundedImageView) {
            imageView = (RoundedImageView) imageViewCandidate;
        }

        titleView = findViewById(R.id.title);
        // The subtitle is looked up by the summary_petalBox id, the same id the box row uses.
        subtitleView = findViewById(R.id.summary_petalBox);
        dividerView = findViewById(R.id.search_divider_view_tips);
    }
}
