/*
 * Switch preference for a global-search item: it tags keys with the "_Global_Search_key" suffix,
 * shows the item's own icon, takes defaults from SearchUtils and hides the list divider under the
 * last item.
 */
package com.huawei.search.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.model.SearchItem;
import com.huawei.search.utils.SearchUtils;

public class GlobalSearchSwitchPreference extends BaseSwitchPreference {

    private View dividerView;
    private SearchItem displayedItem;

    public GlobalSearchSwitchPreference(Context context) {
        super(context);
        // The suffix is static, so it also applies to keys built afterwards by other
        // BaseSwitchPreference instances.
        setKeySuffix("_Global_Search_key");
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        dividerView = view.findViewById(R.id.search_list_item_divider);
        dividerView.setVisibility(
                (displayedItem != null && displayedItem.isLastItem()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public Drawable getIconFor(SearchItem searchItem, boolean state) {
        Drawable icon = null;

        if (searchItem != null) {
            // Remembered here because getIconFor runs from bindSearchItem before the row is bound,
            // so onBindView can read it to hide the divider of the last item.
            this.displayedItem = searchItem;

            icon = searchItem.getIcon();
        }
        return icon;
    }

    @Override
    protected boolean getDefaultValue(String key) {
        return SearchUtils.getDefaultSwitchState(key);
    }
}
