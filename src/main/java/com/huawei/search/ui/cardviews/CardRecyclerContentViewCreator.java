/*
 * Maps a numeric category to a new, unbound recycler item view. Categories 6 and 7 give music and
 * video views tagged with a fixed package name as their tab name. Category 4 gives the more-online
 * view, which gets no tab name. Every other value, including unknown ones, falls back to an
 * app-market view that is also given a tab name, and each call constructs a fresh view from the
 * stored context.
 */
package com.huawei.search.ui.cardviews;

import android.content.Context;
import android.view.View;

import com.huawei.search.ui.views.item.SearchAppMarketItemView;
import com.huawei.search.ui.views.item.SearchBaseItemView;
import com.huawei.search.ui.views.item.SearchMoreOnLineItemView;
import com.huawei.search.ui.views.item.SearchMusicItemView;
import com.huawei.search.ui.views.item.SearchVideoItemView;

public class CardRecyclerContentViewCreator {
    public Context mContext;

    public CardRecyclerContentViewCreator(Context context) {
        this.mContext = context;
    }

    /**
     * createCardItemView
     * Create a card display based on the type of data.
     *
     * @param category card category
     * @return view
     */
    public View createCardItemView(int category) {
        SearchBaseItemView view;
        switch (category) {
            case 6:
                view = new SearchMusicItemView(mContext);
                view.setTabName("com.android.mediacenter");
                break;
            case 7:
                view = new SearchVideoItemView(mContext);
                view.setTabName("com.huawei.himovie");
                break;
            case 4:
                view = new SearchMoreOnLineItemView(mContext);
                break;
            default:
                view = new SearchAppMarketItemView(mContext);
                view.setTabName("com.huawei.appmarket");
                break;
        }
        return view;
    }
}
