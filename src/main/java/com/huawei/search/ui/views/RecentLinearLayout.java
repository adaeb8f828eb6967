/*
 * A vertical panel of recent and suggested apps that the user can expand from one row to two rows
 * and collapse back by tapping the expand container. initViews must run after inflation, because
 * it is the only place that looks up the child views and wires the click handler. Each toggle
 * reads the expanded flag stored under IS_SUGGESTED_KEY, writes back its opposite, and animates
 * the recycler's layout height between one row and two rows. The animator listener reloads the
 * recent apps either when the animation starts (expanding) or when it ends (collapsing).
 */
package com.huawei.search.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.R;
import com.huawei.search.view.main.HomeCardView;

import java.util.List;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.RecentAppsManager;
import unnamed.HotAppsHelper;
import unnamed.SearchReporter;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.DeviceUtil;

/**
 * 搜索框最近建议应用更多按钮控制
 *
 */
public class RecentLinearLayout extends LinearLayout {

    private static final String TAG = "RecentLinearLayout";

    /**
     * Preference key holding whether the list is currently expanded; a missing or non-Boolean
     * value counts as collapsed.
     */
    private static final String IS_SUGGESTED_KEY = "suggestKey";

    public ImageView expandIcon;

    public LinearLayout expandContainer;

    public RecentExpandRecyclerView expandRecycler;

    /**
     * Set from the recycler's suggest state in initViews; it picks the first arrow drawable and
     * description and is passed to every animateArrow call.
     */
    public boolean initExpanded = true;

    public RecentLinearLayout(Context context) {
        super(context);
    }

    public RecentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Refresh current view visibility.
     */
    public void refreshVisibility() {
        // These fields are assigned only in initViews, so before that runs this method does
        // nothing.
        if (expandIcon == null || expandContainer == null || expandRecycler == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        // The expand container is shown only when expanding is enabled, but the panel itself is
        // always made visible.
        if (DisplayUtils.isExpandEnabled()) {
            expandContainer.setVisibility(View.VISIBLE);
        } else {
            expandContainer.setVisibility(View.GONE);
        }
        expandRecycler.reloadView();
        requestLayout();
    }

    /**
     * Show recent apps.
     */
    public void showRecentApps() {
        if (expandIcon == null || expandContainer == null || expandRecycler == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (DisplayUtils.isExpandEnabled()) {
            expandContainer.setVisibility(View.VISIBLE);
        } else {
            expandContainer.setVisibility(View.GONE);
        }
        Logger.debug(TAG, "showRecentApps");

        // Unlike refreshVisibility, which calls reloadView, this asks the recycler to update its
        // suggestions for a configuration change.
        expandRecycler.updateSuggestAppsOnConfigChange();
        requestLayout();
    }

    /**
     * 初始化view
     */
    public void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        // 根据设备类型设置最近建议的背景
        HomeCardView imgContainer = findViewById(R.id.history_guess_view);
        // Wide layouts get uneven horizontal padding (max on the left, mid on the right) and a
        // different background drawable.
        if (ChildAccountUtils.isWideLayout()) {
            imgContainer.setPadding(DisplayUtils.getDimensionPixelSize(R.dimen.default_overall_padding_display_max),
                0, DisplayUtils.getDimensionPixelSize(R.dimen.default_overall_padding_display_mid), 0);
            imgContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_history_guess_view_right_background));
        } else {
            imgContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.home_history_guess_view_background));
        }

        expandContainer = (LinearLayout) findViewById(R.id.recent_expand_container);
        expandIcon = (ImageView) findViewById(R.id.recent_expand_icon);
        expandContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that DeviceUtil.isFastClick(300) reports as too quick is ignored, so no
                // toggle animation starts for it.
                if (DeviceUtil.isFastClick(300)) {
                    return;
                }
                onToggleClick(RecentLinearLayout.this);
            }
        });
        expandRecycler = (RecentExpandRecyclerView)findViewById(R.id.recent_expand_recyclerview);
        expandRecycler.setUpRecentView();

        // The arrow and its description describe the next action: when initially expanded, the
        // description offers collapsing.
        initExpanded = expandRecycler.isSuggestEnabled();
        Logger.debug(TAG, "mIsInitExpand=" + initExpanded);
        expandIcon.setImageResource(initExpanded ? R.drawable.search_recent_arrow_expand : R.drawable.search_recent_arrow_collapsed);

        Resources resources = getResources();
        if (null == resources) {
            Logger.error(TAG, "resources is null");
            return;
        }

        String introduction = initExpanded ? resources.getString(R.string.recommended_desc_collapse)
                : resources.getString(R.string.recommended_desc_expand);
        expandIcon.setContentDescription(introduction);
    }

    public static void onToggleClick(RecentLinearLayout layout) {
        layout.toggleExpand();
    }

    public static RecentExpandRecyclerView getRecyclerView(RecentLinearLayout layout) {
        return layout.expandRecycler;
    }

    public final void toggleExpand() {
        // Child 1 supplies the row height below, so with one child or fewer there is nothing to
        // measure and no toggle happens.
        if (expandRecycler.getChildCount() <= 1) {
            return;
        }
        Resources resources = getResources();
        if (null == resources) {
            Logger.error(TAG, "resources is null");
            return;
        }

        Object cacheExpand = DeviceUtil.getPreference(getContext(), IS_SUGGESTED_KEY, false);
        boolean isExpand = false;
        if (cacheExpand instanceof Boolean) {
            isExpand = (boolean) cacheExpand;
        }

        // The animation starts from the recycler's current measured height, so the change
        // continues from whatever size is on screen.
        int height = expandRecycler.getMeasuredHeight();
        View view = expandRecycler.getChildAt(1);
        if (null == view) {
            return;
        }
        int itemHeight = view.getMeasuredHeight();
        Logger.debug(TAG, "height=" + height + ";itemHeight=" + itemHeight);
        ValueAnimator animator;
        String introduction;
        if (!isExpand) {
            // Expanding shows two rows of items and grows to two item heights plus the small
            // padding; for example, itemHeight 100 with a padding of 8 animates to 208.
            expandRecycler.setItemCount(expandRecycler.getCorrectedColumnCount() * 2);
            animator = ValueAnimator.ofInt(height, itemHeight * 2 +
                DisplayUtils.getDimensionPixelSize(R.dimen.default_overall_padding_small));
            DeviceUtil.putPreference(getContext(), IS_SUGGESTED_KEY, true);
            HotAppsHelper.animateArrow(expandIcon, true, initExpanded);
            introduction = resources.getString(R.string.recommended_desc_collapse);
            // The report uses "0" for expanding and "1" for collapsing.
            SearchReporter.getInstance().reportExpandState("0");
        } else {
            HotAppsHelper.animateArrow(expandIcon, false, initExpanded);
            expandRecycler.setItemCount(expandRecycler.getCorrectedColumnCount());
            // Collapsing keeps one row of items and shrinks to a single item height.
            animator = ValueAnimator.ofInt(height, itemHeight);
            DeviceUtil.putPreference(getContext(), IS_SUGGESTED_KEY, false);
            introduction = resources.getString(R.string.recommended_desc_expand);
            SearchReporter.getInstance().reportExpandState("1");
        }
        expandIcon.setContentDescription(introduction);
        animator.addUpdateListener(getAnimatorUpdateListener());
        animator.setDuration(250);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        // The listener receives the state from before the toggle, not the newly stored one.
        animator.addListener(createAnimatorListener(isExpand));
        animator.start();
    }

    /**
     * Each frame writes the animated integer into the recycler's height and requests layout. Only
     * LinearLayout.LayoutParams are changed; requestLayout is still called on every frame.
     */
    private ValueAnimator.AnimatorUpdateListener getAnimatorUpdateListener() {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object object = valueAnimator.getAnimatedValue();
                if (object instanceof Integer) {
                    int currentHeight = (int) object;
                    Logger.debug(TAG, "currentHeight==" + currentHeight);
                    ViewGroup.LayoutParams layoutParams = getRecyclerView(RecentLinearLayout.this).getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).height = currentHeight;
                    }
                }
                getRecyclerView(RecentLinearLayout.this).requestLayout();
            }
        };
    }

    /**
     * isExpand is the state before the toggle. When expanding (false), the recent apps are
     * reloaded at the start so the new row fills while the list grows. When collapsing (true),
     * they are reloaded at the end so the items stay in place until the list has shrunk.
     */
    public final Animator.AnimatorListener createAnimatorListener(final boolean isExpand) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (!isExpand) {
                    List<SuggestApp> list = RecentAppsManager.getInstance().getRecentApps();
                    getRecyclerView(RecentLinearLayout.this).showRecentApps(list);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isExpand) {
                    List<SuggestApp> list = RecentAppsManager.getInstance().getRecentApps();
                    getRecyclerView(RecentLinearLayout.this).showRecentApps(list);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch that reaches this layout and is not handled by a
        // child, so those touches never pass on to the parent.
        return true;
    }
}
