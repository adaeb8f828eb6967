/*
 * A vertical result list for search cards whose constructors each install a linear layout manager,
 * a divider drawable and a chain animation helper. The current query and result type are static,
 * so every instance shares them. On each touch release the list plays the up animation on the
 * attached cards. Footer methods delegate to the adapter only when it is a FooterAdapter, and
 * otherwise do nothing or return 0.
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
import com.huawei.uikit.hwrecyclerview.widget.HwChainAnimationHelper;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.Logger;
import unnamed.FooterAdapter;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils;

/**
 * 搜索结果列表recyclerview
 *
 */
public class SearchResultList extends HwRecyclerView {
    private static final String TAG = "SRL";

    public LinearLayoutManager layoutManager;

    // 当前输入的关键字
    public static String userQuery;

    // 搜索结果卡片的标记
    public static String resultType;

    public SearchResultList(Context context) {
        super(context);
        initLayout();

    }

    public SearchResultList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SearchResultList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * 获取搜索框当前输入值
     *
     * @return 搜索输入值
     */
    public static String getUserQuery() {
        return userQuery;
    }

    /**
     * 获取搜索框结果卡片的标记
     *
     * @return 卡片的标记
     */
    public static String getResultType() {
        return resultType;
    }

    /**
     * 设置搜索框结果卡片的标记
     */
    public static void setResultType(String type) {
        resultType = type;
    }

    public static void setUserQuery(String query){
        userQuery = query;
    }

    /**
     * 刷新卡片
     */
    public void refreshCards() {
        // getChildCount counts only attached child views, not adapter items, so only cards
        // currently laid out receive the animation.
        int num = getChildCount();
        for (int i = 0; i < num; i++) {
            View view = getChildAt(i);
            if (view instanceof CusCardView) {
                CusCardView cardView = (CusCardView) view;
                cardView.playActionUpAnim();
            } else {
                Logger.debug(TAG, "children not cusCardView");
            }
        }
    }

    /**
     * 滑到底部
     */
    public void scrollToLast() {
        // The target is the adapter item count, which is 0 when no adapter is set.
        smoothScrollToPosition(getCount());
    }

    /**
     * 初始化方向，分割线
     */
    public final void initLayout() {
        Context context = getContext();
        // Returning here leaves layoutManager null, so the visible-position getters return 0.
        if (null == context) {
            Logger.error(TAG, "init: context is null");
            return;
        }
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.item_decoration_drawable);
        // Without the drawable, neither the divider nor the chain animation is attached.
        if (null == drawable) {
            return;
        }
        divider.setDrawable(drawable);
        addItemDecoration(divider);

        newBottomHeightTransition(drawable);
    }

    private void newBottomHeightTransition(Drawable drawable) {
        // The helper is given the divider's intrinsic height and the large padding, and is
        // attached with the same layout manager that was set above.
        HwChainAnimationHelper mChainAnimationHelper =
            new HwChainAnimationHelper(drawable.getIntrinsicHeight(), DisplayUtils.getDimensionPixelSize(R.dimen.default_overall_padding_large));
        mChainAnimationHelper.attachToRecyclerView(this, layoutManager);
    }

    /**
     * 清除底部视图
     */
    public void clearFooters() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            ((FooterAdapter) adapter).removeFooterView();
        }
    }

    /**
     * 增加底部视图
     *
     * @param view footer view
     */
    public void addFooterView(View view) {
        if (null == view) {
            return;
        }
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            ((FooterAdapter) adapter).addFooterView(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only ACTION_UP triggers the refresh; every event still goes to the superclass, so
        // scrolling and clicks behave normally.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            Logger.debug(TAG, "up");
            refreshCards();
        }

        return super.dispatchTouchEvent(e);
    }

    /**
     * 获取adapter item data count
     *
     * @return adapter item data count
     */
    public int getCount() {
        RecyclerView.Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * 获取当前可见首个item的位置
     *
     * @return 首个可见item的位置
     */
    public int getFirstVisiblePosition() {
        if (null == layoutManager) {
            return 0;
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 获取footer view的数量
     *
     * @return footer的数量
     */
    public int getFooterViewsCount() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            // Lists without a FooterAdapter report zero footers.
            return ((FooterAdapter) adapter).getFooterCount();
        }
        return 0;
    }

    /**
     * 获取最后一个可见item的位置
     *
     * @return 最后一个可见item的位置
     */
    public int getLastVisiblePosition() {
        if (null == layoutManager) {
            return 0;
        }

        return layoutManager.findLastVisibleItemPosition();
    }

    /**
     * 跳转到指定的位置
     *
     * @param pos 需跳到的指定位置
     */
    public void setSelection(int pos) {
        // Only positions from 0 to count minus 1 scroll; for example, with 5 items, pos 4 scrolls
        // and pos 5 or -1 is ignored.
        if (pos >= getCount() || pos < 0) {
            return;
        }
        smoothScrollToPosition(pos);
    }

}
