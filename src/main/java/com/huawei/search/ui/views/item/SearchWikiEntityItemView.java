/*
 * Renders an encyclopedia-style entity result: name, optional subname, an optional rounded image,
 * and the description and source from the first card-info entry. Tapping any of the three link
 * views opens that entry's description link. setup clears cardInfo first, so taps on a result
 * without card info do nothing. When the image fails to load, the Glide listener calls resetLayout
 * and then hideImageAndMargin, leaving the same layout as the no-image path: image hidden and
 * description end margin zero.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.WikiEntity;
import com.huawei.search.model.server.WikiEntity.CardInfoListBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.Optional;

import unnamed.AppLog;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.ReportManager2;
import unnamed.SearchItemListener;
import unnamed.WikiEntitySuggestion;

public class SearchWikiEntityItemView extends SearchBaseItemView {
    private static final String TAG = "SearchWikiEntityItemView";

    public WikiEntitySuggestion entitySuggestion;

    public TextView titleView;

    public TextView subtitleView;

    public TextView descView;

    public TextView sourceView;

    public TextView link1View;

    public TextView link2View;

    public TextView link3View;

    /**
     * First card-info entry of the current entity, or null; onClick relies on it being non-null.
     */
    public CardInfoListBean cardInfo;

    public AppCompatImageView imageView;

    public SearchWikiEntityItemView(Context context)
    {
        this(context, null);
    }

    public SearchWikiEntityItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SearchWikiEntityItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchWikiEntityItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        setViewPadding(context);
    }

    /**
     * 重置布局，清除图片和margin状态
     */
    public static void resetLayout(SearchWikiEntityItemView itemView)
    {
        itemView.hideImageAndMargin();
    }

    private void setViewPadding(Context context) {
        int pd = ContextUtil.dp2px(context, 12);
        setPaddingRelative(pd, getPaddingTop(), pd, getPaddingBottom());
    }

    @Override
    public void setup(String keyword, Suggestion suggestion, SearchItemListener listener) {
        super.setup(keyword, suggestion, listener);
        if (timeLayout != null) {
            timeLayout.setVisibility(View.GONE);
        }

        entitySuggestion = (WikiEntitySuggestion)suggestion;
        // Cleared before any early return, so a result missing card data never keeps the previous
        // one's link.
        cardInfo = null;
        WikiEntity entityData = entitySuggestion.getWikiEntity();
        if (entityData == null) {
            AppLog.error(TAG, "setup entityData is null");
            return;
        }
        titleView.setText(entityData.getName());
        if (TextUtils.isEmpty(entityData.getSubname()))
        {
            subtitleView.setVisibility(GONE);
        }
        else
        {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(entityData.getSubname());
        }
        String imgUrl = entityData.getImg();
        if (!TextUtils.isEmpty(imgUrl))
        {
            imageView.setVisibility(View.VISIBLE);
            // 设置圆角大小
            RequestOptions mRequestOptions = new RequestOptions().
                    transform(new RoundedCorners(UiUtil.getDimensionPixelSize(2131166503)));
            // Glide is tied to the application context, so the request follows the application
            // lifecycle rather than this view's.
            Glide.with(HwSearchApp.getInstance())
                    .load(imgUrl)
                    .listener(new RequestListener<Drawable>()
                    {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource)
                        {
                            // Returning false lets Glide place the drawable into imageView itself.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource)
                        {
                            //否则恢复布局并不展示图片
                            SearchWikiEntityItemView.resetLayout(SearchWikiEntityItemView.this);
                            // Returning false keeps Glide's normal failure handling after the
                            // layout has been reset.
                            return false;
                        }
                    })
                    .apply(mRequestOptions)
                    .into(imageView);
        }
        else
        {
            // 不展示图片要获取desc，并将content距右边的margin设置为0
            Glide.with(HwSearchApp.getInstance()).clear(imageView);
            imageView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = descView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
            {
                ((ViewGroup.MarginLayoutParams)layoutParams).setMarginEnd(0);
            }
        }
        List<CardInfoListBean> cardInfoList = entityData.getCardInfoList();
        // With no card entries, cardInfo stays null, so the link views do nothing when tapped.
        if (CollectionUtil.isEmpty(cardInfoList)) {
            AppLog.error(TAG, "setup cardInfoList is empty");
            return;
        }
        // Only the first card entry is used.
        cardInfo = cardInfoList.get(0);
        descView.setText(cardInfo.getDesc());
        String descSourceLocalization = cardInfo.getDescSourceLocalization();
        if (TextUtils.isEmpty(descSourceLocalization))
        {
            sourceView.setVisibility(View.GONE);

            // 如果没有来源信息，需要调整desc的底部margin
            ViewGroup.LayoutParams layoutParams = descView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
            {
                ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = UiUtil.getDimensionPixelSize(2131166426);
            }
        }
        else
        {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(descSourceLocalization);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131559006;
    }

    /**
     * Null-tolerant for both views; layout params are reassigned so the new margin triggers a
     * fresh layout, since this can run from a load callback after the view has already been laid
     * out.
     */
    public final void hideImageAndMargin()
    {
        Optional.ofNullable(imageView).ifPresent(imgView -> imgView.setVisibility(View.GONE));
        Optional.ofNullable(descView).ifPresent(textView -> {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams)
            {
                ((ViewGroup.MarginLayoutParams)lp).setMarginEnd(0);
                textView.setLayoutParams(lp);
            }
        });
    }

    /**
     * 初始化View
     */
    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        descView = findViewById(R.id.content);
        imageView = findViewById(R.id.logoImage);
        sourceView = findViewById(R.id.tv_source);
        link1View = findViewById(R.id.tv_sub1);
        link2View = findViewById(R.id.tv_sub2);
        link3View = findViewById(R.id.tv_sub3);
        // All three links share one handler, so they open the same target.
        link1View.setOnClickListener(this);
        link2View.setOnClickListener(this);
        link3View.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps before any card data is bound are ignored.
        if (cardInfo == null) {
            return;
        }
        // The tapped view does not change the URL; each link opens cardInfo's description link.
        ContextUtil.openUrl(getContext(), cardInfo.getDescLink(), ReportManager2.getInstance().getUrlOpenMode());
        listener.onItemClick(view, entitySuggestion, query, positionInListView, false);
    }
}
