/*
 * Shows a shopping suggestion card with a title, a cover image, a price, a shop, a description, a
 * mall name and a mall icon. bindData stores the suggestion and calls bindViews, which reads every
 * field from it. adjustLayoutByWidth then hides text views as the display scale grows. Unless the
 * scale is at least 3.2, it also registers a one-shot pre-draw listener that moves title text past
 * the first line into the subtitle. initViews runs in the constructor and must come before any
 * bind, because every bind step writes to the views it looks up.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.utils.UiUtil;

import unnamed.ContextUtil;
import unnamed.SearchItemListener;
import unnamed.ShoppingSuggestion;

/**
 * 购物
 */
public class SuggShoppingItemView extends SearchBaseItemView {
    public TextView titleText;
    public TextView subtitleText;
    public ImageView coverImage;
    public TextView descText;
    public TextView priceText;
    public TextView shopText;
    public ImageView mallIcon;
    public TextView sourceText;

    public ShoppingSuggestion shoppingData;

    public SuggShoppingItemView(Context context) {
        this(context, null);
    }

    public SuggShoppingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggShoppingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The views are inflated first, and then the start padding is set on this container.
     */
    public SuggShoppingItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        setViewPadding(context);
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 2131559042;
    }

    /**
     * A null or empty name hides the icon. Otherwise the icon is made visible first, so each
     * branch only has to pick the image. Each test uses String.contains on a comma-joined string,
     * so it matches when mallName occurs anywhere inside that string. A name found in none of the
     * strings hides the icon again.
     */
    private void setMallIcon(String mallName) {
        if (TextUtils.isEmpty(mallName)) {
            mallIcon.setVisibility(View.GONE);
            return;
        }
        mallIcon.setVisibility(View.VISIBLE);
        if ("\u6dd8\u5b9d\u7cbe\u9009,\u6dd8\u5b9d,\u805a\u5212\u7b97".contains(mallName)) {
            mallIcon.setImageResource(2131232298);
        } else if ("\u4eac\u4e1c,\u4eac\u4e1c\u56fd\u9645,\u4eac\u4e1c\u5230\u5bb6".contains(mallName)) {
            mallIcon.setImageResource(2131232296);
        } else if ("\u552f\u54c1\u4f1a".contains(mallName)) {
            mallIcon.setImageResource(2131232300);
        } else if ("\u62fc\u591a\u591a".contains(mallName)) {
            mallIcon.setImageResource(2131232297);
        } else if ("\u5929\u732b\u7cbe\u9009,\u5929\u732b\u8d85\u5e02,\u5929\u732b\u56fd\u9645,\u5929\u732b\u56fd\u9645\u5b98\u65b9\u76f4\u8425"
                .contains(mallName)) {
            mallIcon.setImageResource(2131232299);
        } else if ("\u6296\u97f3\u7535\u5546".contains(mallName)) {
            mallIcon.setImageResource(2131232295);
        } else {
            mallIcon.setVisibility(View.GONE);
        }
    }

    private void setViewPadding(Context context) {
        // The 12 dp start padding is converted to pixels. setPaddingRelative keeps the current
        // top, end and bottom padding.
        int margin = ContextUtil.dpToPx(context, 12);
        setPaddingRelative(margin, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    /**
     * 载入卡片数据
     *
     * @param query 输入查询文本
     * @param item  绑定数据
     */
    public void bindData(String query, Suggestion item, SearchItemListener listener) {
        // The suggestion is stored before bindViews, which reads it back.
        super.bind(query, item, listener);
        this.suggestion = item;
        bindViews();
    }

    public final void bindViews() {
        // The suggestion must be a ShoppingSuggestion here, or the cast throws.
        this.shoppingData = (ShoppingSuggestion) suggestion;

        String title = shoppingData.getTitle();
        titleText.setText(title);

        // Center crop runs before the corner rounding, so the corners are cut from the cropped
        // image. The radius is a dimension resource given in pixels.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(UiUtil.getDimensionPixelSize(2131166503)));
        HwSearchApp.getInstance().getImageLoader().loadWithRequestOptions(coverImage, shoppingData.getImageUrl(), options);

        String price = shoppingData.getPrice();
        priceText.setText(price);

        shopText.setText(shoppingData.getShopName());
        descText.setText(shoppingData.getDescription());
        sourceText.setText(shoppingData.getMallName());
        // The same mall name fills both the source text and the icon choice.
        setMallIcon(shoppingData.getMallName());
        // This must follow the text setters, because the overflow check reads the title text that
        // was just set.
        adjustLayoutByWidth();
    }

    /**
     * 按缩放比例隐藏或压缩部分文本
     */
    public final void adjustLayoutByWidth() {
        // The thresholds are checked from largest to smallest, and each level hides more. For
        // example, 2.0 falls into the 1.75 branch: source and description are hidden, and the
        // overflow check still runs. 1.35 keeps the description but limits it to one line. Below
        // 1.3 nothing changes. This method only hides or shortens views and never makes them
        // visible again.
        float screenWidth = UiUtil.getScale();
        if (screenWidth >= 3.2F) {
            subtitleText.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            // At 3.2 or more the method returns before showOverflowText. The subtitle stays hidden
            // and no pre-draw listener is added.
            return;
        } else if (screenWidth >= 1.75F) {
            sourceText.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
        } else if (screenWidth >= 1.45F) {
            descText.setVisibility(View.GONE);
        } else if (screenWidth >= 1.3F) {
            descText.setLines(1);
        }
        showOverflowText();
    }

    /**
     * 标题首行放不下的文字显示在副标题中
     */
    public final void showOverflowText() {
        final String fullText = shoppingData.getTitle();
        // The title's Layout exists only after measuring, so the line split is read in a pre-draw
        // callback rather than right away.
        final ViewTreeObserver viewTree = titleText.getViewTreeObserver();
        viewTree.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so each registration runs only once. Each
                // bind adds a new one.
                titleText.getViewTreeObserver().removeOnPreDrawListener(this);
                // The subtitle is hidden before any decision, so an empty title or a title that
                // fits on one line leaves it hidden.
                subtitleText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(fullText)) {
                    return true;
                }
                // getLineEnd(0) gives the offset just past the first displayed line. For example,
                // a 30-character title whose first line holds 18 characters gives start 18, and
                // the subtitle gets characters 18 to 29. A title that fits gives start equal to
                // its length, so the substring is empty. The <= check keeps substring within
                // range.
                int start = titleText.getLayout().getLineEnd(0);
                if (start <= fullText.length()) {
                    String secondLine = fullText.substring(start);
                    if (!TextUtils.isEmpty(secondLine)) {
                        subtitleText.setVisibility(View.VISIBLE);
                        subtitleText.setText(secondLine);
                    }
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        coverImage = findViewById(R.id.coverImage);
        titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        descText = findViewById(R.id.desc_text);
        priceText = findViewById(R.id.price_text);
        shopText = findViewById(R.id.shop_text);
        // dividerView is a field inherited from SearchBaseItemView. It is filled here from this
        // layout.
        dividerView = findViewById(R.id.divider_top);
        mallIcon = findViewById(R.id.mall_icon);
        sourceText = findViewById(R.id.source_text);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
