/*
 * Shows one shopping result card: a rounded cover image with a title, description, price, optional
 * badge and sales count, all taken from the suggestion's cloud bean. The constructor inflates the
 * layout, looks up the child views and sets a 12 dp start padding, and bindData then fills those
 * views. bindData stops at the first missing prerequisite: a null suggestion, the wrong suggestion
 * type, a missing bean, app instance or resources, an empty image list, or a null first link. When
 * it stops, the views after that point are left as they were, and views whose field is empty are
 * not reset.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CooperationCloudBaseBean;
import com.huawei.search.model.server.CooperationCloudIconLink;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.CooperationShoppingSuggestion;
import unnamed.DeviceUtil;
import unnamed.ImageLoader2;
import unnamed.Logger;
import unnamed.SearchItemListener;
import unnamed.StringUtil;

/**
 * 合作购物卡片项
 */
public class CooperationShoppingItemView extends SearchBaseItemView {
    private static final String TAG = "CooperationShopping";

    public TextView titleView;

    public TextView descriptionView;

    public TextView salesView;

    public TextView priceView;

    public TextView badgeView;

    public ImageView coverImage;

    /**
     * CooperationShoppingItemView
     *
     * @param context context
     */
    public CooperationShoppingItemView(Context context) {
        super(context);
        initViews();
        // 设置卡片起始padding.
        setViewPadding(context);
    }

    @Override
    public int getLayoutId() {
        return 2131558498;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        //应用于imageview
        coverImage = (ImageView) findViewById(R.id.qp_cooperation_shopping_icon);
        //应用于TextView文字
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        priceView = (TextView) findViewById(R.id.price);
        badgeView = (TextView) findViewById(R.id.badge);
        salesView = (TextView) findViewById(R.id.sales);

        // dividerView is a field of the base item view, filled here from this card's layout.
        dividerView = findViewById(R.id.divider);
    }

    /**
     * 设置起始padding为12dp，其余padding保持不变。
     *
     * @param context 当前的context
     */
    private void setViewPadding(Context context) {
        // Keeps the other three paddings, so only the leading edge changes: left in left-to-right
        // layouts, right in right-to-left ones.
        setPaddingRelative(ContextUtil.dp2px(context, 12), getPaddingTop(), getPaddingEnd(),
                getPaddingBottom());
    }

    @Override
    public void bindData(String keyword, Suggestion suggestion, SearchItemListener searchItemListener) {
        // Returns before super.bindData, so a null suggestion leaves the base item's state
        // untouched.
        if (suggestion == null) {
            Logger.warn(TAG, "setup suggestionData is empty");
            return;
        }
        super.bindData(keyword, suggestion, searchItemListener);
        // The type check comes after the base bind, so the base item is bound even when the card's
        // content is not.
        if (!(suggestion instanceof CooperationShoppingSuggestion)) {
            Logger.warn(TAG, "suggestionData not CooperationShoppingSuggestion");
            return;
        }
        CooperationShoppingSuggestion cooperationShoppingSuggestion = (CooperationShoppingSuggestion) suggestion;
        CooperationCloudBaseBean cloudBaseBean = cooperationShoppingSuggestion.getCloudBaseBean();

        if (cloudBaseBean == null) {
            Logger.warn(TAG, "cloudBaseBean is null");
            return;
        }
        // 初始化
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            Logger.warn(TAG, "bindData hwSearchApp is empty");
            return;
        }
        Resources resources = hwSearchApp.getResources();
        if (resources == null) {
            Logger.warn(TAG, "bindData resources is empty");
            return;
        }

        // The cover is center-cropped and then rounded, in that order; the corner radius comes
        // from a dimension resource.
        RequestOptions options = new RequestOptions().transform(
                new CenterCrop(), new RoundedCorners(UiUtil.getDimensionPixelSize(2131166503)));
        ImageLoader2.Callback2 imageLoadListener = new ImageLoader2.Callback2() {
            @Override
            public void onResourceReady(Drawable drawable, String url) {
            }

            @Override
            public void onError(String originalUrl) {
                // On a load failure, the default drawable is set as the image view's background;
                // an exception while doing so is only logged.
                Logger.warn(TAG, "load image error");
                try {
                    Drawable drawable = resources.getDrawable(2131232078,
                            getContext().getTheme());
                    coverImage.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    Logger.warn(TAG, "load default bg error");
                }
            }
        };

        List<CooperationCloudIconLink> imageLink = cloudBaseBean.getImageLink();
        if (CollectionUtil.isEmpty(imageLink)) {
            Logger.error(TAG, "imageLink is null");
            return;
        }

        // Only the first link is used; any others in the list are ignored.
        CooperationCloudIconLink cloudIconLink = imageLink.get(0);
        if (cloudIconLink == null) {
            Logger.warn(TAG, "bindData imageLink is empty");
            return;
        }

        String imageLinkUrl = cloudIconLink.getUrl();
        if (TextUtils.isEmpty(imageLinkUrl)) {
            Logger.error(TAG, "imageLinkUrl is empty");
        }
        hwSearchApp.getImageLoader().loadWithOptionsAndCallback(coverImage,
                imageLinkUrl, options, imageLoadListener);

        String title = cloudBaseBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        String description = cloudBaseBean.getDescription();
        // Description, and sales further down, are made visible only when they have text; title
        // and price are set without changing their visibility.
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(VISIBLE);
        }

        String price = cloudBaseBean.getPrice();
        if (!TextUtils.isEmpty(price)) {
            priceView.setText(price);
        }

        String marketingMessage = "";
        if (!TextUtils.isEmpty(marketingMessage)) {
            badgeView.setText(marketingMessage);
            badgeView.setVisibility(VISIBLE);
        }

        String sales;
        long salesNumber = cloudBaseBean.getSalesVolume();
        // Chinese and other languages use different sets of plural resources for the sales text;
        // both sets share the first resource.
        if (DeviceUtil.isChineseLanguage()) {
            sales = StringUtil.getPluralText(salesNumber, 2131755028, 2131821288, 2131821287);
        } else {
            sales = StringUtil.getPluralText(salesNumber, 2131755028, 2131755032, 2131755031, 2131755033);
        }
        // An empty plural result leaves the sales view's text and visibility unchanged.
        if (!TextUtils.isEmpty(sales)) {
            this.salesView.setText(sales);
            this.salesView.setVisibility(VISIBLE);
        }
    }
}
