/*
 * A horizontal tab strip that mirrors a ViewPager's pages as tabs and draws a sliding underline
 * under the selected tab. setViewPager reads the adapter's page titles and builds one weighted
 * cell per page. After that, a tab click or a swipe restyles the selected tab and animates the
 * underline. The underline is built by a global layout listener once at least two tabs exist and
 * have been laid out. It is added to this strip's RelativeLayout parent, beside that parent's view
 * with id center. Its animations handle only indexes 0 and 1: tab 0 sits at translation 0 and tab
 * 1 at underLineOffset.
 */
package com.huawei.search.ui.views.page;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.log.LogUtil.SearchLogger;
import com.huawei.search.utils.ActivityUtil;
import com.huawei.search.utils.AppOpenHelper;

import java.util.ArrayList;

/**
 * The Tab layout
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = "TabPageIndicator";

    /**
     * Animation length in milliseconds, used for tab changes triggered by the user.
     */
    private static final int ANI_DURATION = 200;

    /**
     * Serves both as a zero duration and as the zero translation endpoint in moveUnderLine.
     */
    private static final int ANI_DURATION_ZERO = 0;

    /**
     * Font family names passed to Typeface.create to style selected and unselected titles.
     */
    private static final String HWCHINESE_MEDIUM = "HwChinese-medium";

    private static final String HWCHINESE_REGULAR = "HwChinese-regular";

    /**
     * Tabs list
     */
    private ArrayList<TabItemView> tabs = new ArrayList<>(2);

    /**
     * Current selected index
     */
    private int selectedIndex;

    /**
     * Current view pager
     */
    private ViewPager viewPager = null;

    /**
     * The background line to identity current TabView
     */
    private View underLine;

    /**
     * How much the underLine translates when Tab changes
     */
    private int underLineOffset = -1;

    /**
     * Optional single listener that receives each pager callback after this view has handled it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Kept so an earlier registration can be removed before a new one is added, which stops
     * refreshes from stacking listeners.
     */
    private UnderLineLayoutListener layoutListener;

    public TabPageIndicator(Context context) {
        super(context);
        addLayoutListener();
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLayoutListener();
    }

    public TabPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLayoutListener();
    }

    /**
     * Nulling underLine re-arms the listener's underLine == null check. refreshUnderLine calls
     * removeUnderLine first so the old view is detached before its reference is dropped here.
     */
    private void addLayoutListener() {
        underLine = null;
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new UnderLineLayoutListener();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Removes the UnderLine and adds it again on the next layout pass
     */
    public void refreshUnderLine() {
        SearchLogger.info(TAG, "delAndRefreshCoverLine");
        removeUnderLine();
        addLayoutListener();
    }

    /**
     * Set viewPager current item
     *
     * @param item target index
     */
    public void setCurrentItem(int item) {
        // Requires a pager bound through setViewPager.
        if (viewPager == null) {
            throw new IllegalStateException("setViewAdapter must be invoked before setCurrentItem");
        }
        // Recorded before viewPager.setCurrentItem, because ViewPager dispatches onPageSelected on
        // a change, and that callback re-enters this method with the same index. The nested call
        // makes no further change, so the recursion stops there.
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        updateSelection();
    }

    /**
     * Bind viewPager
     *
     * @param view tabs' viewPager
     */
    public void setViewPager(final ViewPager view) {
        // Rebinding the same pager does nothing, so existing tabs and the underline are kept.
        if (viewPager == view) {
            return;
        }

        // Unregisters from the previous pager so it no longer drives this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        // An adapter is required because populateTabs reads its page count and titles.
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The underline's size and offset come from measured widths that a configuration change
        // can alter, so it is discarded and rebuilt after the next layout.
        SearchLogger.info(TAG, "onConfigurationChanged");
        refreshUnderLine();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The children here are the RelativeLayout wrappers, not the tabs. ViewGroup propagates
     * setSelected to its children, so each TabItemView's setSelected override restyles its title.
     */
    private void updateSelection() {
        final int tabCount = getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = getChildAt(i);
            final boolean isSelected = i == selectedIndex;
            child.setSelected(isSelected);
        }
    }

    /**
     * Old cells, the old underline and the tab list are all discarded before the rebuild, so no
     * stale views or indexes survive a rebinding.
     */
    private void populateTabs() {
        removeAllViews();
        refreshUnderLine();
        tabs.clear();
        setGravity(Gravity.CENTER_VERTICAL);
        if (viewPager != null) {
            final PagerAdapter adapter = viewPager.getAdapter();
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                CharSequence title = adapter.getPageTitle(i);
                // A null or empty title becomes "", because addTab calls toString on the text.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                addTab(i, title);
            }
            // Keeps the selection in range when the page count shrinks. For example, index 3 with
            // 2 pages becomes 1. With 0 pages the index is left unchanged.
            if (count > 0 && selectedIndex >= count) {
                selectedIndex = count - 1;
            }
        } else {
            SearchLogger.info(TAG, "m:notifyDataSetChange mViewPager is null");
        }
        setCurrentItem(selectedIndex);

        // The layout pass requested here fires the global layout listener, which builds the
        // underline.
        requestLayout();
    }

    private void addTab(final int index, final CharSequence text) {
        TabItemView tabView = new TabItemView(getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setTitle(text.toString());
        tabView.setSelected(false);

        // Every cell has weight 1, so the cells share the strip's width.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int lrPadding = getResources().getDimensionPixelSize(R.dimen.ui_8_dp);

        // Adjust margins
        // 0: aligned to the parent's end; others: start margin only
        if (index == 0) {
            // Both the absolute and the relative rule and margin are set. The relative ones follow
            // the layout direction, so in RTL the first tab still hugs the end side of its cell.
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            relativeLayoutParams.setMargins(0, 0, lrPadding, 0);

            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            relativeLayoutParams.setMarginEnd(lrPadding);
        } else {
            // Later tabs sit at the start of their cells, so with two tabs the titles cluster
            // toward the strip's middle.
            relativeLayoutParams.setMargins(lrPadding, 0, 0, 0);
            relativeLayoutParams.setMarginStart(lrPadding);
        }

        relativeLayout.addView(tabView, relativeLayoutParams);
        addView(relativeLayout, linearLayoutParams);

        tabs.add(tabView);
    }

    /**
     * nowType is the target index and formType the previous one. Before the underline exists only
     * styling changes; the layout listener later places it for selectedIndex. The width animates
     * from the underline's current width to the target title's width.
     */
    private void moveUnderLine(int nowType, int formType, long duration) {
        if (underLine == null) {
            return;
        }

        // clicked the same tab
        if (nowType == formType) {
            SearchLogger.info(TAG, "m:underLineAnimator clicked the same tab");
            return;
        }

        // Get current width
        int width = tabs.get(nowType).titleView.getMeasuredWidth();
        animateUnderLineWidth(underLine.getMeasuredWidth(), width, duration);

        // move underLine
        if (nowType == 0) {
            animateUnderLineTranslation(underLineOffset, ANI_DURATION_ZERO, duration);
        } else if (nowType == 1) {
            animateUnderLineTranslation(ANI_DURATION_ZERO, underLineOffset, duration);
        } else {
            SearchLogger.info(TAG, "tab index error");
        }
    }

    /**
     * Scroll underLine horizontally
     */
    private void animateUnderLineTranslation(int from, int to, long duration) {
        ObjectAnimator translationX;
        // In RTL both endpoints are negated so the underline moves leftward. An offset of 300
        // gives 0 to -300.
        if (ActivityUtil.isRtlLayout()) {
            translationX = ObjectAnimator.ofFloat(underLine, "translationX", -from, -to);
        } else {
            translationX = ObjectAnimator.ofFloat(underLine, "translationX", from, to);
        }

        translationX.setDuration(duration);
        translationX.setInterpolator(new FastOutSlowInInterpolator());
        translationX.start();
    }

    /**
     * Shrink or enlarge underLine width
     */
    private void animateUnderLineWidth(int from, int to, long duration) {
        // Each frame writes the width into the layout params and reapplies them, which triggers a
        // relayout. The null check covers an underline removed mid-animation by refreshUnderLine.
        // A zero duration jumps straight to the final width.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (underLine == null) {
                    return;
                }
                SearchLogger.info(TAG, "m:onAnimationUpdate");
                ViewGroup.LayoutParams layoutParams = underLine.getLayoutParams();
                layoutParams.width = (Integer) animation.getAnimatedValue();

                underLine.setLayoutParams(layoutParams);
            }
        });
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Places the underline in the parent RelativeLayout, on the start side of the center view:
     * LEFT_OF in LTR, RIGHT_OF in RTL. It uses a ui_3_dp height, the given top margin and the
     * given end margin. With no parent, or no center view, nothing is added.
     */
    private void addUnderLine(View underLine, int width, int marginEnd, int vertivalMargin) {
        // check params
        if (underLine == null) {
            SearchLogger.info(TAG, "m:addUnderLine view is null");
            return;
        }
        RelativeLayout fatherView = (RelativeLayout) getParent();
        if (!(fatherView instanceof RelativeLayout)) {
            return;
        }

        View centerView = fatherView.findViewById(R.id.center);
        if (centerView == null) {
            SearchLogger.error(TAG, "m:addUnderLine centerView is null");
            return;
        }

        // set params
        int height = getResources().getDimensionPixelSize(R.dimen.ui_3_dp);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayoutParams.topMargin = vertivalMargin;

        if (ActivityUtil.isRtlLayout()) {
            relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, centerView.getId());
        } else {
            relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, centerView.getId());
        }
        relativeLayoutParams.setMarginEnd(marginEnd);

        underLine.setLayoutParams(relativeLayoutParams);
        fatherView.addView(underLine);
    }

    /**
     * Detaches the view from whatever parent holds it; calling this again is harmless.
     */
    private void removeUnderLine() {
        if (underLine != null) {
            final ViewGroup relativeLayout = (ViewGroup) underLine.getParent();
            if (relativeLayout != null) {
                relativeLayout.removeView(underLine);
            }
        }
        underLine = null;
    }

    /**
     * TabView click Listener
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            // index selected before the click
            int formIndex = viewPager.getCurrentItem();

            // click only the TabView
            if (view instanceof TabItemView) {
                int nowIndex = ((TabItemView) view).getIndex();
                viewPager.setCurrentItem(nowIndex);
                moveUnderLine(nowIndex, formIndex, ANI_DURATION);
            } else {
                SearchLogger.info(TAG, "object type error");
            }
        }
    };

    /**
     * Only forwards the callback; the underline does not follow a drag and moves only when a page
     * is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps selectedIndex and tab styling in step with swipes.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        // move the underLine to the selected tab
        if (position == 0) {
            moveUnderLine(0, 1, ANI_DURATION);
        } else {
            moveUnderLine(1, 0, ANI_DURATION);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The view item in tab
     */
    private static class TabItemView extends RelativeLayout {
        private int index;

        private TextView titleView;

        private View lineView;

        TabItemView(Context context) {
            this(context, null);
        }

        TabItemView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, -1);
        }

        TabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initViews();
        }

        private void initViews() {
            View view = inflate(getContext(), R.layout.tab_item, this);
            titleView = (TextView) view.findViewById(R.id.tv);
            lineView = view.findViewById(R.id.line);
        }

        public void setTitle(String title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        public int getIndex() {
            return index;
        }

        /**
         * Selected titles get the medium font and the link indicator colour; unselected titles get
         * the regular font and the secondary translucent colour. addTab calls this directly, and
         * updateSelection reaches it through the wrapper's propagation.
         */
        @Override
        public void setSelected(boolean isSelected) {
            super.setSelected(isSelected);
            if (isSelected) {
                titleView.setTypeface(Typeface.create(HWCHINESE_MEDIUM, Typeface.NORMAL));
                titleView.setTextColor(getContext().getColor(R.color.text_color_link_search_indicator));
            } else {
                titleView.setTypeface(Typeface.create(HWCHINESE_REGULAR, Typeface.NORMAL));
                titleView.setTextColor(getResources().getColor(R.color.text_color_secondary_translucent));
            }
        }
    }

    private class UnderLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (shouldSkipLayout()) {
                return;
            }

            TabItemView leftTab = tabs.get(0);
            TabItemView rightTab = tabs.get(1);
            int leftTabWidth = leftTab.getMeasuredWidth();
            int tabWidth = rightTab.getMeasuredWidth();
            int leftTextWidth = leftTab.titleView.getMeasuredWidth();
            int tabTop = leftTab.lineView.getTop();
            int textWidth = rightTab.titleView.getMeasuredWidth();
            // Half of the horizontal space beside the right title. A 200 px tab with an 80 px
            // title gives 60.
            int eachTextWidth = (int) ((tabWidth - textWidth) * 0.5F);

            // add underline to active tab
            if (underLine == null && tabTop != 0) {
                getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                SearchLogger.info(TAG, "remove globalLayoutListener");

                // underLineOffset is the ui_16_dp padding plus both half-gaps plus the right
                // title's width. With 48 + 60 + 60 + 80 it is 248 px, the translation that puts
                // the underline under tab 1.
                int padding = (int) ((leftTabWidth - leftTextWidth) * 0.5F);
                int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.ui_16_dp);
                underLineOffset = horizontalPadding + padding + eachTextWidth + rightTab.titleView.getMeasuredWidth();

                underLine = new View(HwSearchApp.getInstance());
                underLine.setBackgroundResource(R.drawable.bg_toggle_bg_tab_line);
                // The underline starts under tab 0: as wide as the left title, with an end margin
                // equal to its half-gap and a top matching the line view's top.
                addUnderLine(underLine, leftTextWidth, padding, tabTop);
                // If tab 1 is already selected, the underline jumps there with zero duration.
                if (selectedIndex == 1) {
                    moveUnderLine(1, 0, ANI_DURATION_ZERO);
                }
            }
        }

        /**
         * Skips when AppOpenHelper.isOverseas returns true, when the tab list is null, or when
         * there are fewer than two tabs. Skipping leaves the listener registered, so it retries on
         * later layouts.
         */
        private boolean shouldSkipLayout() {
            boolean skipLayout;
            if (AppOpenHelper.isOverseas()) {
                skipLayout = true;
                SearchLogger.info(TAG, "UiDrawFinishedListener overse");
            } else if (tabs == null) {
                skipLayout = true;
                SearchLogger.info(TAG, "UiDrawFinishedListener mTabs is null");
            } else {
                int count = tabs.size();
                if (count > 0 && count > 1) {
                    skipLayout = false;
                } else {
                    skipLayout = true;
                    SearchLogger.info(TAG, "UiDrawFinishedListener index error");
                }
            }
            return skipLayout;
        }
    }
}
