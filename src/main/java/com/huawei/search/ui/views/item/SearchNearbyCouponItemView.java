/*
 * Shows one coupon suggestion: an image, a highlighted title, a price with a struck-through
 * original price, tag, extra and sales lines, and a buy button. The constructor inflates the
 * layout and applies side padding. bindSuggestion then runs the base binding, so the suggestion is
 * set before bindCouponViews reads its numbered text slots and keeps the jump data from a
 * CouponSuggestion. A tap on the buy button or on the item runs CouponJumper.jump with that data
 * through TaskExecutor.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import unnamed.ClickThrottle;
import unnamed.ContextUtil;
import unnamed.CouponJumper;
import unnamed.CouponSku;
import unnamed.CouponSuggestion;
import unnamed.SearchItemListener;
import unnamed.StringUtil;
import unnamed.TaskExecutor;

/**
 * Search nearby coupon view
 *
 */
public class SearchNearbyCouponItemView extends SearchBaseItemView {
    public TextView tagView;

    public TextView buyButton;

    public ImageView couponImage;

    public TextView priceView;

    public TextView originalPriceView;

    public TextView titleView;

    public TextView salesView;

    public TextView extraView;

    /**
     * Jump data for clicks. These three fields are cleared on every bind and set together only
     * from a CouponSuggestion with sku info; a click does nothing while extraData or skuInfo is
     * null.
     */
    public JSONObject extraData;

    public CouponSuggestion.CouponBuyInfo skuInfo;

    public CouponSku.CouponLinkInfo jumpLink;

    public SearchNearbyCouponItemView(Context context) {
        super(context, null);
        initLayout(context);
    }

    /**
     * Hook read during construction; returning false skips the side padding. An override runs
     * before the subclass's own fields are initialised.
     */
    public boolean isPaddingEnabled() {
        return true;
    }

    /**
     * Views must be inflated before the padding and before any bind, since binding writes straight
     * into them.
     */
    public final void initLayout(Context context) {
        inflateViews();
        if (isPaddingEnabled()) {
            setViewPadding(context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.nearby_coupon_item;
    }

    /**
     * Text slots map to fields: 7 is the image URL, 1 the title, 2 the price, 3 the original
     * price, 4 the tag, 5 the extra line and 6 the sales line. The title highlights the
     * suggestion's own query.
     */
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

        // An empty price passes through unchanged for setTextOrHide to handle; a non-empty one
        // such as "9.9" gets the fixed prefix character in front.
        setTextOrHide(priceView, TextUtils.isEmpty(price) ? price : "\uffe5" + price);
        // setFlags replaces the paint flags, leaving exactly strike-through and anti-aliasing.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
            | Paint.ANTI_ALIAS_FLAG);
        setTextOrHide(originalPriceView, TextUtils.isEmpty(originPrice) ? originPrice : "\uffe5" + originPrice);

        setTextOrHide(tagView, tag);

        extra = StringUtil.formatText(extra);
        setTextOrHide(extraView, extra);

        setTextOrHide(salesView, salesText);

        // Keep jump info for click
        jumpLink = null;
        skuInfo = null;
        extraData = null;
        if (suggestion instanceof CouponSuggestion) {
            CouponSuggestion couponSuggestion = (CouponSuggestion) suggestion;
            if (couponSuggestion.getCouponInfo().getSkuInfo() != null) {
                jumpLink = couponSuggestion.getCouponInfo().getSkuInfo().getFaLink();
                skuInfo = couponSuggestion.getBuyInfo();
                extraData = couponSuggestion.getExtraData();
            }
        }

        // Clicks go to this view's onClick, which tells the buy button apart by its id.
        buyButton.setOnClickListener(this);
    }

    /**
     * View should be created and all view values should be assigned there.
     *
     * @param query      This parameter is used for underline key word in view
     * @param suggestion This parameter is for view data to assign their values in view.
     * @param listener   This parameter is for any action call back
     */
    public void bindSuggestion(String query, Suggestion suggestion, SearchItemListener listener) {
        super.bindData(query, suggestion, listener);
        bindCouponViews(query);
    }

    /**
     * Uses the dark palette unless light mode is forced; in the light palette the FA style swaps
     * in its own colours. Called from inflateViews, so colours are set when the layout is built.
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
        // The buy button is hidden at inflate time when UiUtil says so, and nothing in this class
        // shows it again.
        if (UiUtil.isBuyButtonHidden()) {
            buyButton.setVisibility(GONE);
        }

        updateTextColors();
    }

    /**
     * Sets only start and end padding to 12 dp, keeping top and bottom; the relative form follows
     * layout direction.
     */
    private void setViewPadding(Context context) {
        int paddingValue = ContextUtil.dp2px(context, 12);
        setPaddingRelative(paddingValue, getPaddingTop(), paddingValue, getPaddingBottom());
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first with this view, even when the throttle below drops
        // the click.
        super.onClick(this);

        switch (view.getId()) {
            case R.id.buy_btn:
                if (ClickThrottle.isRapidRepeat()) {
                    return;
                }
                if (buyButton == null || extraData == null || skuInfo == null) {
                    return;
                }
                // The buy path also requires buyButton; both paths pass the same jumpLink, skuInfo
                // and extraData and hand the jump to TaskExecutor instead of running it inline.
                TaskExecutor.getInstance().execute(() -> CouponJumper.jump(view.getContext(), jumpLink, skuInfo, extraData));
                break;
            default:
                if (ClickThrottle.isRapidRepeat()) {
                    return;
                }
                if (extraData == null || skuInfo == null) {
                    return;
                }
                TaskExecutor.getInstance().execute(() -> CouponJumper.jump(view.getContext(), jumpLink, skuInfo, extraData));
                break;
        }
    }

}
