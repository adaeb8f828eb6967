/*
 * Sizes the pager to its tallest page and gives each page's list a fixed height. onMeasure
 * measures every child with an unbounded height, keeps the largest result and measures the pager
 * with exactly that height. The first nonzero largest height is cached, and applyChildHeights
 * turns it into each page's list height by taking away the visible title and footer rows. Both
 * setCurrentItem overrides switch pages without animation.
 */
package com.huawei.search.ui.views.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;

import unnamed.DisplayUtils;

public class FixedHeightViewPager extends HwViewPager {
    /**
     * Raw pixel height set on the first pass with a nonzero tallest child; while heightCached
     * stays true, later passes leave it unchanged even if pages grow or shrink.
     */
    public int cachedHeight = 0;
    public boolean heightCached = false;

    public FixedHeightViewPager(Context context) {
        super(context);
    }

    public FixedHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textMaxHeight=0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = child.getMeasuredHeight();
                if (height > textMaxHeight) {
                    textMaxHeight = height;
                }
            }
        }

        int loadedViewHeight = MeasureSpec.makeMeasureSpec(textMaxHeight, MeasureSpec.EXACTLY);
        // A pass where every child measures 0, such as one with no children, clears the flag so
        // the next nonzero pass caches afresh; cachedHeight keeps its old value meanwhile.
        if (textMaxHeight == 0) {
            heightCached = false;
        } else if (!heightCached && textMaxHeight > 0) {
            // This stores the raw pixel height, not the EXACTLY measure spec.
            cachedHeight = textMaxHeight;
            heightCached = true;
        }
        // Lists are sized from the cached height, not from this pass's tallest child, so list
        // heights stay fixed after the first nonzero pass while the pager itself follows the
        // current tallest child.
        applyChildHeights(widthMeasureSpec, cachedHeight);

        super.onMeasure(widthMeasureSpec, loadedViewHeight);
    }

    /**
     * Example: targetHeight 1000, a visible title measuring 120 with a 144 minimum dimension and a
     * visible footer measuring 200 give the list 1000 - 144 - 200 = 656. Hidden or absent rows
     * take nothing away.
     */
    public final void applyChildHeights(int widthMeasureSpec, int targetHeight) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int currentViewHeight = targetHeight;
            View titleView = child.findViewById(R.id.title_ll);
            RecyclerView recyclerView = child.findViewById(R.id.search_tab_fragment_list);
            View bottomView = child.findViewById(R.id.no_more_search_fragment);
            if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
                titleView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int titleMeasuredHeight = Math.max(titleView.getMeasuredHeight(), DisplayUtils.getDimensionPixelSize(R.dimen.search_all_navi_height));
                currentViewHeight -= titleMeasuredHeight;
            }

            if (bottomView != null && bottomView.getVisibility() == View.VISIBLE) {
                bottomView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int bottomMeasuredHeight = Math.max(bottomView.getMeasuredHeight(), DisplayUtils.getDimensionPixelSize(R.dimen.search_all_navi_height));
                currentViewHeight -= bottomMeasuredHeight;
            }

            if (recyclerView != null) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.height = currentViewHeight;
            }
        }
    }

    @Override
    public void setCurrentItem(int item, boolean enableAnimator) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
