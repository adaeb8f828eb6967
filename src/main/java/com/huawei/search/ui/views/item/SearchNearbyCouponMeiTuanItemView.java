/*
 * Shows a coupon suggestion much like the other coupon item, but a tap opens the web page stored
 * in text slot 8. The layout is chosen by font scale when the view is built, and for couponType 67
 * the buy button follows the font scale. bindSuggestion runs the base binding and records the
 * type. bindCouponViews then fills the views, strips and re-adds the price prefix character, shows
 * only non-empty lines and updates the buy button.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.ClickThrottle;
import unnamed.ContextUtil;
import unnamed.SearchItemListener;
import unnamed.StringUtil;

/**
 * Search nearby coupon Mei tuan view
 *
 */
public class SearchNearbyCouponMeiTuanItemView extends SearchBaseItemView {
    /**
     * Page opened on click, read from text slot 8 on each bind; while it is empty, taps do
     * nothing.
     */
    public String jumpUrl;

    /**
     * Source type passed to bindSuggestion; stored before bindCouponViews because
     * updateButtonVisibility reads it.
     */
    public int couponType;

    /**
     * Row holding the sales and extra lines; hidden when both are empty.
     */
    public RelativeLayout container;

    public ImageView couponImage;

    public TextView priceView;

    public TextView originalPriceView;

    public TextView titleView;

    public TextView salesView;

    public TextView extraView;

    public TextView tagView;

    public TextView buyButton;

    public SearchNearbyCouponMeiTuanItemView(Context context) {
        super(context, null);
        initLayout(context);
    }

    public boolean isPaddingEnabled() {
        return true;
    }

    public final void initLayout(Context context) {
        inflateViews();
        if (isPaddingEnabled()) {
            setViewPadding(context);
        }
    }

    /**
     * Returns while no suggestion is bound. For type 67 a font scale above 2.0 hides the button;
     * otherwise it is shown unless UiUtil hides buy buttons. Other types keep the visibility set
     * at inflate time. At exactly 2.0 the button can show even though the older layout is already
     * in use.
     */
    public final void updateButtonVisibility() {
        if (suggestion == null) {
            return;
        }
        // only coupon type 67 shows or hides the buy button by the scale
        switch (couponType) {
            case 67:
                if (UiUtil.getFontScale() > 2.0f) {
                    buyButton.setVisibility(GONE);
                } else if (!UiUtil.isBuyButtonHidden()) {
                    buyButton.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // A font scale of 2.0 or more picks the older layout. It is read once at inflate time, so
        // a later scale change keeps the layout.
        if (UiUtil.getFontScale() >= 2.0f) {
            return R.layout.nearby_coupon_mt_item_old;
        }
        return R.layout.nearby_coupon_item;
    }

    public final void bindCouponViews(String query) {
        // Load image
        HwSearchApp.getInstance().getImageLoader().load(couponImage, suggestion.getSuggestionText7());
        String couponTitle = suggestion.getSuggestionText1();
        String q = suggestion.getSuggestionQuery();
        setHighlightedTextWithSpan(titleView, couponTitle, q);

        String price = suggestion.getSuggestionText2();
        String originPrice = suggestion.getSuggestionText3();
        String tag = suggestion.getSuggestionText4();
        String extra = suggestion.getSuggestionText5();
        String salesText = suggestion.getSuggestionText6();

        jumpUrl = suggestion.getSuggestionText8();
        // Any prefix character already in the price is removed and one is added back below, so a
        // plain "12" and a prefixed "12" both display with a single prefix.
        if (!TextUtils.isEmpty(price) && price.contains("\u00a5")) {
            price = price.replaceAll("\u00a5", "");
        }
        if (!TextUtils.isEmpty(originPrice) && originPrice.contains("\u00a5")) {
            originPrice = originPrice.replaceAll("\u00a5", "");
        }

        // Unlike the other coupon item, an empty price skips setTextOrHide, so the view keeps
        // whatever text and visibility it had.
        if (!TextUtils.isEmpty(price)) {
            setTextOrHide(priceView, "\u00a5" + price);
        }
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
            | Paint.ANTI_ALIAS_FLAG);
        if (!TextUtils.isEmpty(originPrice)) {
            setTextOrHide(originalPriceView, "\u00a5" + originPrice);
        }

        // Non-empty lines are also set VISIBLE explicitly; empty ones are left as they were.
        if (!TextUtils.isEmpty(tag)) {
            setTextOrHide(tagView, tag);
            tagView.setVisibility(VISIBLE);
        }
        extra = StringUtil.formatText(extra);
        if (!TextUtils.isEmpty(extra)) {
            setTextOrHide(extraView, extra);
            extraView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(salesText)) {
            setTextOrHide(salesView, salesText);
            salesView.setVisibility(VISIBLE);
        }

        // Only the formatted extra text and the sales text decide this; the tag does not.
        if (TextUtils.isEmpty(salesText) && TextUtils.isEmpty(extra)) {
            container.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
        }
        //Set click listener
        buyButton.setOnClickListener(this);
        updateButtonVisibility();
    }

    /**
     * View should be created and all view values should be assigned there.
     *
     * @param query      This parameter is used for underline key word in view
     * @param suggestion This parameter is for view data to assign their values in view.
     * @param listener   This parameter is for any action call back
     * @param type coupon source type
     */
    public void bindSuggestion(String query, Suggestion suggestion, SearchItemListener listener,
        int type) {
        super.bindData(query, suggestion, listener);
        couponType = type;
        bindCouponViews(query);
    }

    /**
     * Same palette rules as the other coupon item: dark unless light mode is forced, with FA
     * colours overriding the light palette.
     */
    public void updateTextColors() {
        if (!isForceLightMode() && UiUtil.isDarkMode(getContext())) {
            titleView.setTextColor(getResources().getColor(com.huawei.hms.hbm.sdk.R.color.emui_color_text_primary_dark));
            priceView.setTextColor(getResources().getColor(com.huawei.hms.hbm.sdk.R.color.emui_color_text_primary_dark));
            originalPriceView.setTextColor(getResources().getColor(com.huawei.hms.hbm.sdk.R.color.emui_color_text_secondary_dark));
            tagView.setTextColor(getResources().getColor(com.huawei.hms.hbm.sdk.R.color.emui_color_text_secondary_dark));
            extraView.setTextColor(getResources().getColor(com.huawei.hms.hbm.sdk.R.color.emui_color_text_secondary_dark));
            salesView.setTextColor(getResources().getColor(com.huawei.hms.hbm.sdk.R.color.emui_color_text_secondary_dark));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.card_item_text_tertiary));
            priceView.setTextColor(getResources().getColor(R.color.card_item_text_tertiary));
            originalPriceView.setTextColor(getResources().getColor(R.color.card_text_color_tertiary));
            tagView.setTextColor(getResources().getColor(R.color.card_text_color_tertiary));
            extraView.setTextColor(getResources().getColor(R.color.card_text_color_tertiary));
            salesView.setTextColor(getResources().getColor(R.color.card_text_color_tertiary));

            if (!isFaStyle()) {
                return;
            }

            titleView.setTextColor(getResources().getColor(R.color.search_text_color_tertiary_fa));
            priceView.setTextColor(getResources().getColor(R.color.search_text_color_tertiary_fa));
            originalPriceView.setTextColor(getResources().getColor(
                R.color.search_text_color_quaternary_fa));
            tagView.setTextColor(getResources().getColor(R.color.search_text_color_quaternary_fa));
            extraView.setTextColor(getResources().getColor(R.color.search_text_color_quaternary_fa));
            salesView.setTextColor(getResources().getColor(R.color.search_text_color_quaternary_fa));
        }
    }

    /**
     * Inflates the layout picked by getLayoutId, also finds the tag row, and hides the buy button
     * when UiUtil says so.
     */
    public void inflateViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        couponImage = (ImageView) findViewById(R.id.coupon_image);
        titleView = (TextView) findViewById(com.bumptech.glide.R.id.title);
        dividerView = findViewById(R.id.divider);
        tagView = (TextView) findViewById(R.id.country_tag);
        extraView = (TextView) findViewById(R.id.time_tag);
        buyButton = (TextView) findViewById(R.id.buy_btn);
        priceView = findViewById(R.id.price_tag);
        originalPriceView = findViewById(R.id.origin_price_tag);
        salesView = (TextView) findViewById(R.id.sales_tag);
        container = (RelativeLayout) findViewById(R.id.tag_layout);
        if (UiUtil.isBuyButtonHidden()) {
            buyButton.setVisibility(GONE);
        }

        updateTextColors();
    }

    /**
     * Sets 12 dp start and end padding and keeps top and bottom.
     */
    private void setViewPadding(Context context) {
        int leftRightPadding = ContextUtil.dp2px(context, 12);
        setPaddingRelative(leftRightPadding, getPaddingTop(), leftRightPadding, getPaddingBottom());
    }

    @Override
    public void onClick(View view) {
        super.onClick(this);
        // The buy button falls through to default, so every click does the same thing.
        switch (view.getId()) {
            case R.id.buy_btn:
            default:
                if (ClickThrottle.isRapidRepeat()) {
                    return;
                }
                // jumpUrl is checked before suggestion is read, so a click before any bind returns
                // here.
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                // Opens the page with the application instance as context and the suggestion's
                // query as the last argument.
                ContextUtil.openH5Page(HwSearchApp.getInstance(), jumpUrl, suggestion.getSuggestionQuery());
                break;
        }
    }
}
