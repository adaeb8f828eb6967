/*
 * Vertical search-result list built on RecyclerView that offers list-style helpers (item count,
 * first and last visible position, selection, footer count) by delegating to its adapter and
 * LinearLayoutManager. Every constructor runs initLayout, so layoutManager is set whenever a
 * context exists, and the position helpers return 0 when it is not. On each finger lift it makes
 * every card child replay its release animation. The query and result type are static, so one
 * value is shared by all instances.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.ui.cardviews.CusCardView;

import unnamed.FooterAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.ColorUtils2;
import unnamed.Logger;

public class AllTabSearchResultList extends RecyclerView {
    /**
     * Static, so it is written through the static setters and read anywhere, not tied to one list
     * instance.
     */
    public static String userQuery;
    public static String resultType;
    public LinearLayoutManager layoutManager;

    public AllTabSearchResultList(Context context) {
        super(context);
        initLayout();
    }

    public static String getResultType() {
        return resultType;
    }

    public static String getUserQuery() {
        return userQuery;
    }

    public static void setResultType(String resultType) {
        AllTabSearchResultList.resultType = resultType;
    }

    public static void setUserQuery(String userQuery) {
        AllTabSearchResultList.userQuery = userQuery;
    }

    /**
     * Walks only the children currently attached, meaning the rows laid out on screen, not every
     * adapter item.
     */
    public void refreshCardViews() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child instanceof CusCardView) {
                ((CusCardView) child).playActionUpAnim();
            } else {
                Logger.debug("SRL", "children not cusCardView");
            }
        }
    }

    public AllTabSearchResultList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public AllTabSearchResultList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public void scrollToLast() {
        smoothScrollToPosition(getCount());
    }

    /**
     * Final because every constructor calls it; the divider is added only when the drawable loads,
     * so without it the list has no separators.
     */
    public final void initLayout() {
        Context context = getContext();
        if (context == null) {
            Logger.error("SRL", "init: context is null");
            return;
        }
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        DividerItemDecoration listSpaceDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
        Drawable drawable = ColorUtils2.getDrawable(context, R.drawable.allview_section_line_normal_inset);
        if (drawable != null) {
            listSpaceDecoration.setDrawable(drawable);
            addItemDecoration(listSpaceDecoration);
        }
    }

    /**
     * The passed view only guards against null; the adapter does the removal, and adapters other
     * than FooterAdapter are left untouched.
     */
    public void removeFooterView(View view) {
        if (view == null) {
            return;
        }

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            ((FooterAdapter) adapter).removeFooterView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Card animations run before the event is passed on, and the event is always dispatched,
        // so scrolling and clicks still reach the list.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.debug("SRL", "up");
            refreshCardViews();
        }
        return super.dispatchTouchEvent(event);
    }

    public int getCount() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    public int getFirstVisiblePosition() {
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getFooterViewsCount() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            return ((FooterAdapter) adapter).getFooterCount();
        }
        return 0;
    }

    public int getLastVisiblePosition() {
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.findLastVisibleItemPosition();
    }

    /**
     * Out-of-range positions are ignored: with 5 items, position 5 or -1 does nothing, while
     * position 4 scrolls smoothly to the last row.
     */
    public void setSelection(int position) {
        int count = getCount();
        if (position >= count || position < 0) {
            return;
        }
        smoothScrollToPosition(position);
    }
}
