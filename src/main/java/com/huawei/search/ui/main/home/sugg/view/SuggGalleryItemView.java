/*
 * A gallery row for the suggestion card. It drops the background, caps font scaling through its
 * context, and lays out its section in four columns using a card-specific section layout.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;

import com.huawei.openalliance.ad.R;
import com.huawei.search.ui.views.item.SearchGalleryItemView;
import com.huawei.search.utils.UiUtil;

public class SuggGalleryItemView extends SearchGalleryItemView {

    public SuggGalleryItemView(Context context) {
        super(context);
        setBackground(null);
    }

    @Override
    public Context getUsedContext() {
        return UiUtil.applyFontScaleLimit(getContext());
    }

    @Override
    public int getColumnNum() {
        return 4;
    }

    @Override
    public int getSectionLayoutId() {
        return R.layout.sugg_search_gallery_section_view;
    }
}
