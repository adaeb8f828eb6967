/*
 * SpinnerView variant whose item layout is chosen from the screen size and the item count; the
 * dropdown layout and listener handling match the parent.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.huawei.openalliance.ad.R;
import com.huawei.search.utils.UiUtil;

import java.util.Collection;

public class MovieSpinnerView extends SpinnerView {

    public MovieSpinnerView(Context context) {
        super(context);
    }

    public MovieSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setItems(Context context, Collection<String> items, SpinnerView.SelectionListener l) {
        // The adapter is built here instead of calling super.setItems, so the parent's fixed item
        // layout is not used. items must be non-null, because its size is read.
        listener = l;
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(context, getItemLayout(items.size()));
        adapter.setDropDownViewResource(R.layout.hwspinner_dropdown_item);
        adapter.addAll(items);
        super.setAdapter(adapter);
    }

    /**
     * UiUtil.isLargeScreen() takes precedence over the item count. Otherwise exactly two items get
     * their own layout, and every other count gets the last one.
     */
    public int getItemLayout(int size) {
        if (UiUtil.isLargeScreen()) {
            return 2131559037;
        }
        // Example on a screen that is not large: 2 items get the middle id, while 1 or 3 items get
        // the last one.
        if (size == 2) {
            return 2131559036;
        }
        return 2131559035;
    }
}
