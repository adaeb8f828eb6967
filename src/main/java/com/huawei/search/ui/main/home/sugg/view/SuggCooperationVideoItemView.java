/*
 * Adapts the shared cooperation video item for use inside a suggestion card: it never collapses,
 * and it remembers its index in the card.
 */
package com.huawei.search.ui.main.home.sugg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.ui.views.item.CooperationVideoItemView;

import unnamed.CardEventListener;
import unnamed.CooperationVideoSuggestion;

public class SuggCooperationVideoItemView extends CooperationVideoItemView {
    /**
     * Index among the items the card actually added, set after binding.
     */
    public int position;

    public SuggCooperationVideoItemView(Context context) {
        super(context);
    }

    public SuggCooperationVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggCooperationVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    /**
     * Binds the videos of the app packageName; the query shown is the one of the search params set
     * before.
     */
    public void bindVideoData(String packageName, CooperationVideoSuggestion suggestion, CardEventListener listener) {
        // packageName is assigned before setupData runs, so the item is bound for that app.
        this.packageName = packageName;
        setupData(searchParams == null ? "" : searchParams.getQuery(), suggestion, listener);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
