/*
 * Renders a shop product search result with an image, a highlighted title and subtitle, and one or
 * two prices. The constructor inflates the layout, applies the grey-mode price colour and sets
 * padding. bind fills the views on each reuse and chooses the price layout by whether
 * suggestionText4 is empty.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bumptech.glide.R;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.search.utils.UiUtil;

import unnamed.SuggestionClickListener;
import unnamed.DeviceUtil5;

public class SearchVmallItemView extends SearchBaseItemView {
    public RoundedImageView imageView;

    public TextView titleView;

    public TextView subtitleView;

    public TextView priceView;

    public TextView originalPriceView;

    public SearchVmallItemView(Context context) {
        this(context, null);
    }

    public SearchVmallItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchVmallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchVmallItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();

        setViewPadding(context);
    }

    private void setViewPadding(Context context) {
        // Start and end padding both use 12 dp.
        int paddingEnd = DeviceUtil5.dp2px(context, 12);
        setPaddingRelative(paddingEnd, getPaddingTop(), paddingEnd, getPaddingBottom());
    }

    @Override
    public void bind(String query, Suggestion data, SuggestionClickListener l) {
        super.bind(query, data, l);

        // 链接图片
        loadIcon(this.imageView, data);

        String title = data.getSuggestionText1();
        String subtitle = data.getSuggestionText2();
        String price = data.getSuggestionText3();
        String originalPrice = data.getSuggestionText4();

        // 设置标题
        setHighlightedTextWithSpan(this.titleView, title, this.suggestion.getSuggestionQuery());
        // 设置副标题
        setHighlightedTextWithSpan(this.subtitleView, subtitle, this.suggestion.getSuggestionQuery());
        // With one price, it goes to originalPriceView and priceView is hidden. With two
        // prices, suggestionText4 goes to originalPriceView and suggestionText3 is struck through
        // in priceView.
        if (TextUtils.isEmpty(originalPrice)) {
            // 只有一个价格时，显示在 originalPriceView
            setTextOrHide(this.originalPriceView, price);
            this.priceView.setVisibility(GONE);
        } else {
            // 有两个价格时，suggestionText4 显示在 originalPriceView，suggestionText3 加删除线显示在 priceView
            setTextOrHide(this.originalPriceView, originalPrice);
            // setFlags replaces all paint flags, so anti-aliasing is set again along with
            // strike-through. The flag stays on the paint after reuse, but the one-price branch
            // hides priceView.
            this.priceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            setTextOrHide(this.priceView, price);
        }

        if (this.dividerView != null) {
            this.dividerView.setVisibility(data.isShowDivider() ? VISIBLE : GONE);
        }
    }

    public final void updateTextColors() {
        // Recolours only the price, and only in grey mode; otherwise the layout colours stay. It
        // runs once from initViews, so a later switch to grey mode is not picked up here.
        if (UiUtil.isGreyMode(getContext())) {
            this.priceView.setTextColor(UiUtil.getColor(2131099768));
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131559039, this, true);

        // Views are looked up after inflation and before updateTextColors, which needs priceView.
        this.imageView = (RoundedImageView) findViewById(2131362791);
        this.titleView = (TextView) findViewById(R.id.title);
        this.subtitleView = (TextView) findViewById(2131363709);
        this.priceView = (TextView) findViewById(2131363292);
        this.originalPriceView = (TextView) findViewById(2131363318);
        this.dividerView = findViewById(2131363523);
        updateTextColors();
    }
}
