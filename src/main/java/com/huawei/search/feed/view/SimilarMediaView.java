/*
 * A LinearLayout that holds a data binding for a card and takes part in nested scrolling only for
 * non-vertical movement. setNewsBoxItemPopBean passes the CardHolder to binding variable 4, so
 * binding must be assigned before it is called. onStartNestedScroll accepts a scroll only when the
 * vertical axis bit is absent, and the other nested-scroll callbacks are empty, so the view
 * consumes none of the scroll distance it accepts.
 */
package com.huawei.search.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import unnamed.CardHolder;
import unnamed.NestedScrollAcceptor;
import unnamed.NestedScrollCallbackListener;
import unnamed.NestedScrollable;

public class SimilarMediaView extends LinearLayout implements NestedScrollAcceptor, NestedScrollCallbackListener, NestedScrollable {

    public ViewDataBinding binding;

    public SimilarMediaView(Context context) {
        super(context);
    }

    public SimilarMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimilarMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNewsBoxItemPopBean(CardHolder card) {
        binding.setVariable(4, card);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // E.g. axes of SCROLL_AXIS_HORIZONTAL give true, while SCROLL_AXIS_HORIZONTAL |
        // SCROLL_AXIS_VERTICAL give false.
        return (axes & View.SCROLL_AXIS_VERTICAL) == 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {

    }

    @Override
    public void onStopNestedScroll(View target, int type) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int type) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int type, int[] consumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {

    }

}
