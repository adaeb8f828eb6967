/*
 * Shows one web search result inside a card: a title, a description, a site name and an optional
 * rounded image. The constructor inflates the layout and caches the views. bindData fills them
 * from the WebBoxBean of a WebBoxSuggestion and stores its URL. onClick drops rapid repeat taps,
 * opens the stored URL only when it is an HTTP link, and then reports the click with the result's
 * title.
 */
package com.huawei.search.ui.views.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.huawei.hms.network.base.util.HttpUtils;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.WebBoxBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.ClickThrottle;
import unnamed.ContextUtil;
import unnamed.ClickType;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ReportManager2;
import unnamed.SearchItemListener;
import unnamed.WebBoxSuggestion;

/**
 * webBox搜索卡片suggestion的Item
 *
 */
public class SearchWebBoxItemView extends SearchBaseItemView {
    public HwTextView titleView;
    public HwTextView descView;
    public HwTextView siteView;
    public ImageView imageView;
    public String url;

    /**
     * itemView
     *
     * @param context 上下文
     */
    public SearchWebBoxItemView(Context context) {
        super(context);
        initViews();
    }

    @Override
    @SuppressLint("CheckResult")
    public void bindData(String query, Suggestion suggestion, SearchItemListener listener) {
        if (suggestion == null) {
            Logger.d("SearchWebBoxItemView", "setup suggestionData is empty");
            return;
        }
        super.bindData(query, suggestion, listener);

        // For any other Suggestion type, or a null WebBoxBean, the texts, the image and url keep
        // the values from an earlier bind.
        if (suggestion instanceof WebBoxSuggestion) {
            WebBoxBean webBoxBean = ((WebBoxSuggestion) suggestion).getWebBox();
            if (webBoxBean == null) {
                return;
            }
            titleView.setText(webBoxBean.getRtitle());
            descView.setText(webBoxBean.getRdesc());
            // A null extra-info object gives an empty site name instead of a NullPointerException.
            siteView.setText(webBoxBean.getExtrainfo() == null ? "" : webBoxBean.getExtrainfo().getSiteName());
            url = webBoxBean.getUrl();
            // When the image string is null or empty the view is set GONE, so it takes no layout
            // space.
            if (!TextUtils.isEmpty(webBoxBean.getImage())) {
                imageView.setVisibility(VISIBLE);
                // Caches both the source and the transformed image on disk and rounds the corners
                // by a dimension resource; apply merges these options onto the request that holds
                // the placeholder.
                BaseRequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.centerCrop();
                requestOptions.transform(new CenterCrop(),
                        new RoundedCorners(UiUtil.getDimensionPixelSize(2131166503)));
                // The request is tied to the application context, so it follows the application's
                // lifecycle rather than this view's screen.
                Glide.with(HwSearchApp.getInstance())
                        .load(webBoxBean.getImage())
                        .placeholder(2131230953)
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                imageView.setVisibility(GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558752;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        titleView = findViewById(2131364052);
        descView = findViewById(2131364050);
        siteView = findViewById(2131364051);
        imageView = findViewById(2131362776);
        dividerView = findViewById(2131364171);
    }

    @Override
    public void onClick(View v) {
        // A tap too soon after the previous one is dropped, so nothing opens and nothing is
        // reported.
        if (ClickThrottle.isRapidRepeat()) {
            return;
        }
        // When isHttpUrl rejects url, only a debug log is written and no click is reported.
        if (HttpUtils.isHttpUrl(url)) {
            // The link opens in the app's web page, tagged with the open mode of result links.
            ContextUtil.openUrl(getContext(), url, ReportManager2.getInstance().getUrlOpenMode());

            // 统计一次item的点击
            if (cardInfo != null && this.suggestion != null) {
                // The title defaults to empty and is read again from the current suggestion's
                // WebBoxBean at click time.
                String mainTitle = "";
                if (this.suggestion instanceof WebBoxSuggestion) {
                    WebBoxBean webBoxBean = ((WebBoxSuggestion) suggestion).getWebBox();
                    if (webBoxBean != null) {
                        mainTitle = webBoxBean.getRtitle();
                    }
                }
                ReportManager.getInstance().reportClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
                        ClickType.TYPE_CLICK_SUB_ITEM.getValue(),
                        getPositionInCusCardView(), mainTitle);
            }
        } else {
            Logger.d("SearchWebBoxItemView", "the url is not http url, can not jump");
        }
    }
}
