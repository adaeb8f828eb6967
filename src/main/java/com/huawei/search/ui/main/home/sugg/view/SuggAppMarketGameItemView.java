/*
 * App market item view for games that binds exactly like its parent and adds no behaviour of its
 * own.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;

import com.huawei.search.model.server.RecommendInfo;

import unnamed.SearchItemListener;

/**
 * app market game item view
 *
 */
public class SuggAppMarketGameItemView extends SuggAppMarketAgItemView {
    public SuggAppMarketGameItemView(Context context) {
        super(context);
    }

    /**
     * Passes all three arguments unchanged to the parent binding.
     */
    @Override
    public void bindAppInfo(RecommendInfo recommendInfo, int position, SearchItemListener itemListener) {
        super.bindAppInfo(recommendInfo, position, itemListener);
    }
}
