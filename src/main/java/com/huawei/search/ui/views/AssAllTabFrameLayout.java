/*
 * Holds the associated-word category panel. It inflates a fixed layout with the app's themed
 * window context. The first showWords call adds an AssWordsAllCategoryView to the container, and
 * later calls resize or reposition it. showWords hides the panel when the word service is
 * unavailable, the keyword is empty or the start margin leaves too little room; otherwise it loads
 * the keyword. Clicking a suggestion hides the panel and passes it to the listener from
 * setViewCircleListener, which must be set before any click. The view's own measure and layout
 * place children side by side from the left.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.AssWordsAllCategoryView;

import unnamed.AssociateWordManager;
import unnamed.AllCategoryDataUtil;
import unnamed.DeviceUtil5;
import unnamed.FloatingIconUtil;
import unnamed.SystemPropertyKeys;
import unnamed.Utilities;

/**
 * 联想词容器
 */
public class AssAllTabFrameLayout extends FrameLayout {
    /**
     * Null until the first updateCategoryView call; hideCategory and the navigation-bar callback
     * both allow for that.
     */
    public AssWordsAllCategoryView categoryView;
    public SugClickListener listener;

    /**
     * Last compact flag reported by the navigation-bar check. Together with a side navigation bar
     * it decides the panel's end margin.
     */
    public boolean isCompact = true;

    public AssAllTabFrameLayout(Context context) {
        this(context, null);
    }

    public AssAllTabFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssAllTabFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context wrapWindowContext = HwSearchApp.getWrapContext();
        // The theme is looked up by name at runtime; a name that is not found gives id 0.
        int theme = wrapWindowContext.getResources().getIdentifier(SystemPropertyKeys.themeStyle, null, null);
        Context contextThemeWrapper = new ContextThemeWrapper(wrapWindowContext, theme);
        LayoutInflater.from(contextThemeWrapper).inflate(R.layout.ass_words_tips_all_category_layout, this);
    }

    /**
     * 隐藏联想词列表
     */
    public void hideCategory() {
        if (categoryView != null) {
            categoryView.hide();
        }
    }

    public final void updateCategoryView(int viewTopOffset) {
        RelativeLayout categoryContainer = findViewById(R.id.rl_category_container);
        if (categoryView == null) {
            categoryView = new AssWordsAllCategoryView(getContext());
            // Visibility changes adjust the floating icon's unread count by the panel's closed
            // height: it is added when the panel is shown and subtracted when hidden, so a show
            // and a hide cancel out.
            categoryView.setOnVisibilityChangedListener((v, visible) -> {
                int unreadCountDiff = v.getCloseHeight();
                if (!visible) {
                    unreadCountDiff = -unreadCountDiff;
                }
                FloatingIconUtil.getInstance().addUnreadCount(unreadCountDiff);
            });

            categoryView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // topMargin is the normal bottom-margin dimension minus the caller's offset. For
            // example, a 48 px dimension and a 12 px offset give 36.
            layoutParams.topMargin = UiUtil.getDimensionPixelSize(R.dimen.ass_words_category_normal_bottom_margin)
                    - viewTopOffset;
            categoryView.setLayoutParams(layoutParams);
            categoryView.initViews();
            categoryView.setOnItemClickListener(sugInfo -> {
                hideCategory();
                listener.onSugSelected(sugInfo);
            });
            // Inserted at child index 1, so it draws above the container's first child.
            categoryContainer.addView(categoryView, 1);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryView.getLayoutParams();
            // The old height is kept to decide whether setLayoutParams, which triggers a relayout,
            // is needed.
            int oldLayoutHeight = layoutParams.height;
            // 需要重新设置LayoutParams大小
            layoutParams.height = LayoutParams.WRAP_CONTENT;

            // An expanded panel keeps its current topMargin, so the offset does not undo the
            // expansion.
            if (!categoryView.isExpanded()) {
                // 重新设置topMargin
                layoutParams.topMargin = UiUtil.getDimensionPixelSize(R.dimen.ass_words_category_normal_bottom_margin)
                        - viewTopOffset;
            }

            if (oldLayoutHeight != layoutParams.height) {
                // 布局需要变化
                categoryView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 展示联想词列表
     *
     * @param startMargin 起始边距
     * @param viewTopOffset 顶部偏移
     * @param receivedKeyword 关键词
     */
    public void showWords(int startMargin, int viewTopOffset, String receivedKeyword) {
        if (!AssociateWordManager.getInstance().isAvailable()) {
            hideCategory();
            return;
        }
        if (TextUtils.isEmpty(receivedKeyword)) {
            hideCategory();
            return;
        }

        // Hides the panel when the search-mode value minus the category-mode dimension is below
        // startMargin. For example, 400 minus 100 gives 300, so any startMargin above 300 hides
        // it.
        if (AllCategoryDataUtil.getSearchMode() - UiUtil.getDimensionPixelSize(R.dimen.category_mode_search)
                < startMargin) {
            hideCategory();
            return;
        }

        // Must run before loadWord, because it creates categoryView on first use.
        updateCategoryView(viewTopOffset);

        // 在此处更新数据，不单独存储变量
        categoryView.loadWord(receivedKeyword);

        // setLayoutParams, which requests a new layout, is skipped when bottomMargin already
        // equals startMargin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryView.getLayoutParams();
        // 局部刷新
        if (layoutParams.bottomMargin != startMargin) {
            categoryView.setLayoutParams(layoutParams);
        }
    }

    /**
     * UNSPECIFIED specs give 0; AT_MOST and EXACTLY give the spec size.
     */
    public final int measureSpecSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size;
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Utilities.isEnabled() 为 false 时拦截滑动操作，否则正常处理
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !Utilities.isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 返回键和主页键位置互换前后联想词状态设置
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the navigation bar is at the side and the layout is not compact, the panel's end
        // margin equals the navigation bar height for the current orientation; otherwise it is 0.
        UiUtil.checkNavBarPosition(getContext(),
                isCompact -> {
                    this.isCompact = isCompact;
                    LinearLayout layout = categoryView;
                    if (layout == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layout
                            .getLayoutParams();
                    marginLayoutParams.setMarginEnd(UiUtil.isNavBarOnSide() && !this.isCompact
                            ? DeviceUtil5.getNavigationBarHeight(getContext(),
                            getResources().getConfiguration().orientation) : 0);
                    categoryView.setLayoutParams(marginLayoutParams);
                });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed left to right from top 0, each at its measured size. The bounds
        // passed in, gravity and margins are not used.
        final int count = getChildCount();
        int curLeft = 0;
        int height = 0;
        // Line the children up one after another horizontally
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            int layoutWidth = curLeft + width;
            int layoutHeight = 0 + height;
            child.layout(curLeft, 0, layoutWidth, layoutHeight);
            curLeft += width;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs, but the view reports the spec sizes
        // themselves, so it takes all the space offered and an UNSPECIFIED axis measures 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = measureSpecSize(widthMeasureSpec);
        int size1 = measureSpecSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size, size1);
    }

    /**
     * 设置联想词点击内容
     *
     * @param listener 点击回调
     */
    public void setViewCircleListener(SugClickListener listener) {
        this.listener = listener;
    }

    /**
     * 联想词点击回调接口
     */
    public interface SugClickListener {
        void onSugSelected(SugInfo sugInfo);
    }
}
