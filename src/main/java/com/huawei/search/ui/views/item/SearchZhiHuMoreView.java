/*
 * Footer view for this suggestion list whose bindContent only hides a divider.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.view.View;

import com.huawei.search.model.suggestion.Suggestion;

public class SearchZhiHuMoreView extends SearchMoreView<Suggestion> {
    public SearchZhiHuMoreView(Context context) {
        super(context);
    }

    @Override
    public void bindContent() {
        // The divider is looked up again on each bindContent call; if the id is absent, nothing is
        // hidden.
        dividerView = findViewById(2131363122);
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

}
