/*
 * Vertical list that reports each touch-down to an ItemClickListener and hides the soft keyboard
 * as soon as the finger moves. It passes every event on, so normal scrolling and item clicks still
 * happen. Each constructor installs a LinearLayoutManager, which the position helpers query.
 */
package com.huawei.search.ui.main.home.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.KeyboardUtil;

public class InstantRecyclerView extends RecyclerView {
    public LinearLayoutManager layoutManager;

    public ItemClickListener itemClickListener;

    public InstantRecyclerView(Context context) {
        super(context);
        initLayout(context);
    }

    public InstantRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public InstantRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public final void initLayout(final Context context) {
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the children see the event. The listener fires on any touch-down in the
        // list, including one that starts a scroll, and the keyboard is hidden on every move
        // event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (itemClickListener != null) {
                    itemClickListener.onClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                KeyboardUtil.hideKeyBoard(this);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取适配器中的元素数量
     *
     * @return int 适配器中的元素数量
     */
    public int getCount() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    /**
     * Returns 0 without a layout manager. When no item is visible, LinearLayoutManager returns
     * RecyclerView.NO_POSITION, which is -1.
     */
    public int getFirstVisiblePosition() {
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.findLastVisibleItemPosition();
    }

    public void setListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelection(int position) {
        // 如果传人position越界或小于0则不滑动
        if (position >= getCount() || position < 0) {
            return;
        }
        // getCount is 0 without an adapter, so every position is rejected then. Valid positions
        // scroll with animation instead of jumping.
        smoothScrollToPosition(position);
    }

    public interface ItemClickListener {
        /**
         * 点击事件监听器
         */
        void onClick();
    }
}
