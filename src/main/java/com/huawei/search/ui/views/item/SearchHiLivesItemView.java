/*
 * Binds a local-services search result row: cover image, title, score, count, price, extra text,
 * subtitle, info, action label and rating bar, each taken from its own item field. The cover comes
 * from image bytes carried in the item and is decoded here, replacing the base class image
 * loading. With no bytes the image is hidden and the container's start margin is reset so the row
 * still lines up.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.R;

import base.core.search.util.BitmapDecoder;
import base.core.search.model.result.SearchResultItem;
import base.core.search.view.item.SearchItemBinder;

public class SearchHiLivesItemView extends SearchBaseItemView {
    public ImageView coverImage;
    public TextView actionText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView infoText;
    public TextView extraText;
    public RatingBar ratingBar;
    public TextView scoreText;
    public TextView countText;
    public TextView priceText;
    public RelativeLayout imageContainer;

    /**
     * Looks up every child that bindData uses, so it must run before any bind.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hilives_item, this, true);
        coverImage = findViewById(R.id.image_view_container);
        actionText = findViewById(R.id.hilives_item_action);
        titleText = findViewById(R.id.title);
        infoText = findViewById(R.id.hilives_item_info);
        subtitleText = findViewById(R.id.hilives_item_subtitle);
        ratingBar = findViewById(R.id.hilives_item_hilives_ratingbar);
        scoreText = findViewById(R.id.hilives_item_score_text);
        countText = findViewById(R.id.hilives_item_count_text);
        priceText = findViewById(R.id.hilives_item_price_text);
        extraText = findViewById(R.id.hilives_item_extra_favioutite);
        imageContainer = findViewById(R.id.hilives_item_image_layout);
        actionText.setOnClickListener(this);
        extraView = findViewById(R.id.hilives_item_extra);
    }

    public SearchHiLivesItemView(Context context) {
        super(context, null);
        initView();
    }

    @Override
    public void bindData(String languageTag, SearchResultItem item, SearchItemBinder.BindCallback callback) {
        // Runs the base bind first, then writes each field into its view; languageTag is replaced
        // by languageHelper's current language before use. The info line goes through
        // bindTextWithFallback and the rating through bindRating.
        super.bindData(languageTag, item, callback);

        // 设置图标
        loadImage(coverImage, item);
        // 设置标题
        String title = item.getTitle();
        languageTag = languageHelper.getLanguage();
        bindText(titleText, title, languageTag);

        // 设置评分
        String score = item.getSecondaryText();
        bindText(scoreText, score);

        // 设置内容
        String detail = item.getDetail();
        bindText(countText, detail, languageTag);

        // 设置价格
        String price = item.getPrice();
        bindText(priceText, price, languageTag);

        // 设置额外信息
        String extra = item.getExtra();
        bindText(extraText, extra, languageTag);

        // 设置下方文字
        String subtitle = item.getSubtitle();
        bindText(subtitleText, subtitle, languageTag);

        // 设置下方文字
        String info = item.getInfo();
        bindTextWithFallback(infoText, info, languageTag);

        // 设置Action: 标签
        String label = item.getLabel();
        bindText(actionText, label);

        // 设置评分
        String rating = item.getRating();
        bindRating(ratingBar, rating);
        if (extraView != null) {
            extraView.setVisibility(item.isVisible() ? VISIBLE : GONE);
        }
    }

    /**
     * Null or empty bytes hide the image and shift its container. Otherwise the image is made
     * visible again, since a reused row may have hidden it, and the bytes are decoded with
     * BitmapDecoder.
     */
    @Override
    public void loadImage(ImageView iconView, SearchResultItem item) {
        byte[] imageBytes = item.getImageBytes();
        if (imageBytes == null || imageBytes.length == 0) {
            iconView.setVisibility(GONE);
            adjustImageMargin();
            return;
        }

        iconView.setVisibility(VISIBLE);
        Bitmap bitmap = BitmapDecoder.decode(imageBytes);
        iconView.setImageBitmap(bitmap);
    }

    /**
     * Sets both the relative start margin and the absolute left margin to
     * center_cast_common_horizontal_margin, then reapplies the params so the layout picks up the
     * change. The container's params must be RelativeLayout.LayoutParams, or the cast throws.
     */
    public final void adjustImageMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageContainer.getLayoutParams();
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.center_cast_common_horizontal_margin);
        layoutParams.setMarginStart(leftMargin);
        layoutParams.leftMargin = leftMargin;
        imageContainer.setLayoutParams(layoutParams);
    }
}
