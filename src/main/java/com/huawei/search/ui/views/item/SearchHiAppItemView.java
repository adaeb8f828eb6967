/*
 * Binds an app search result row: icon, title, secondary text as the subtitle, detail text, an
 * action label read from the resource that getHiAppStringRes returns, and an extra area whose
 * visibility follows the item. The action label sends its clicks to this view's listener.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.R;

import com.huawei.search.utils.UiUtil;
import base.core.search.model.result.SearchResultItem;
import unnamed.Logger;
import base.core.search.view.item.SearchItemBinder;

public class SearchHiAppItemView extends SearchBaseItemView {
    private static final String TAG = "SHAIV ";

    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;
    public TextView actionText;

    /**
     * Must run before bindData, which uses every view looked up here.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hiapp_item, this, true);
        iconView = findViewById(R.id.image_view_container);
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.hiapp_item_subtitle);
        detailText = findViewById(R.id.hiapp_item_detail);
        actionText = findViewById(R.id.hiapp_item_action);
        actionText.setOnClickListener(this);
        extraView = findViewById(R.id.hiapp_item_extra);
    }

    public SearchHiAppItemView(Context context) {
        super(context, null);
        initView();
    }

    @Override
    public void bindData(String languageTag, SearchResultItem item, SearchItemBinder.BindCallback callback) {
        super.bindData(languageTag, item, callback);

        // 设置图标
        loadImage(iconView, item);
        // 设置标题
        languageTag = languageHelper.getLanguage();
        String title = item.getTitle();
        bindText(titleText, title, languageTag);

        // 设置内容
        String detail = item.getDetail();

        // 设置下方文字
        String subtitle = item.getSecondaryText();

        int stringResource = getHiAppStringRes();
        // If the resource lookup fails, the error is logged with the resource id and the label
        // keeps its earlier text.
        try {
            actionText.setText(getContext().getString(stringResource));
        } catch (IllegalArgumentException e) {
            Logger.logWarning(TAG, "setText fail, stringRes = " + stringResource);
        } catch (Exception e) {
            Logger.logWarning(TAG, "setText fail, stringRes = " + stringResource);
        }

        // An empty subtitle is written as "", so a reused row does not keep the previous item's
        // text.
        if (UiUtil.isEmpty(subtitle)) {
            subtitle = "";
        }
        subtitleText.setText(subtitle);

        bindText(detailText, detail, languageTag);
        if (extraView != null) {
            extraView.setVisibility(item.isVisible() ? VISIBLE : GONE);
        }
    }
}
