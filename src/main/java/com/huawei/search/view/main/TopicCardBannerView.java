/*
 * Shows a list of topic-card children as a paged banner with dots that auto-advances every
 * mPlayInterval milliseconds when it holds more than one item. Callers feed it through
 * setDataSource and setParentTopicCard. The adapter renders the pages, and the parent card goes
 * with each exposure report. Each page selection schedules a debounced exposure report through
 * mExposureRunnable, which reports the current banner only when this view is visible and more than
 * half of its height is on screen. Visibility changes of this view or an ancestor start or stop
 * the indicator's auto-play.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.search.R;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TopicCardChild;
import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.util.List;
import java.util.Optional;

import unnamed.CollectionUtils2;
import unnamed.EmptyPageChangeListener;
import unnamed.HiSearchLog;
import unnamed.RotatorBannerPageAdapter;
import unnamed.RotatorCardHelper;

/**
 * banner view
 *
 */
public class TopicCardBannerView extends FrameLayout {
    private static final String TAG = "BannerCardView";

    public BannerCustomViewPager mViewPager;

    /** 页码指示器 */
    public HwDotsPageIndicator mPageIndicator;

    public RotatorBannerPageAdapter mPageAdapter;

    /**
     * Current banner items, indexed by the pager's current item when exposure is reported; may be
     * null or empty.
     */
    public List<TopicCardChild> mBannerList;

    /**
     * Auto-play interval in milliseconds, read each time auto-play is started.
     */
    public int mPlayInterval = 5000;

    /**
     * Sent along with each exposure report; while it is null, reportBannerExposure reports
     * nothing.
     */
    public TopicCard mParentTopicCard;

    public TopicCardBannerView(Context context) {
        super(context);
        init(context);
    }

    public TopicCardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicCardBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TopicCardBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called from every constructor. The layout is inflated into this view itself. The indicator
     * is bound to the pager only after the adapter is set, and the page listener is added last so
     * that page selections trigger exposure reports.
     */
    public final void init(Context ctx) {
        View rootView = View.inflate(ctx, R.layout.layout_banner_card, this);
        mViewPager = rootView.findViewById(R.id.banner_filter_view_pager);
        mPageIndicator = rootView.findViewById(R.id.banner_card_page_indicator);
        mPageAdapter = new RotatorBannerPageAdapter();
        mViewPager.setAutoRtlLayoutEnabled(true);
        mViewPager.setAdapter(mPageAdapter);
        mPageIndicator.setRtlEnable(true);

        mPageIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * The indicator is made visible first and hidden again only in the empty or single-item
     * branches. Example: a list of 3 shows the dots, enables swiping and looping, and starts
     * auto-play; a list of 1 shows its page with swiping and dots off; a null or empty list hides
     * the whole view.
     */
    private void setData(List<TopicCardChild> dataList) {
        mBannerList = dataList;

        mPageIndicator.setVisibility(VISIBLE);
        if (CollectionUtils2.isEmpty2(dataList)) {
            HiSearchLog.logErrorMessage(TAG, "empty dataList");
            mViewPager.setSupportLoop(false);
            mPageIndicator.stopAutoPlay();
            mPageIndicator.setVisibility(GONE);
            mPageAdapter.setChildren(mBannerList);
            setVisibility(GONE);
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (dataList.size() <= 1) {
            // unable to slide
            mViewPager.setSupportLoop(false);
            mViewPager.setScrollEnable(false);
            mPageIndicator.stopAutoPlay();
            mPageIndicator.setVisibility(GONE);
        } else {
            mViewPager.setScrollEnable(true);
            mViewPager.setSupportLoop(false);
            // The offscreen page limit equals the item count, and looping is switched off while it
            // changes and back on afterwards.
            mViewPager.setOffscreenPageLimit((mBannerList.size()));
            mViewPager.setSupportLoop(true);
            mPageIndicator.setVisibility(VISIBLE);
            mPageIndicator.startAutoPlay(mPlayInterval);

            // Pauses auto-play while the finger is down or moving and resumes it on release or
            // cancel. Returning false leaves the touch to the pager, so swiping still works.
            mViewPager.setOnTouchListener((view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mPageIndicator.stopAutoPlay();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mPageIndicator.startAutoPlay(mPlayInterval);
                        break;
                    default:
                        break;
                }
                return false;
            });
        }
        mPageAdapter.setChildren(mBannerList);
    }

    /**
     * Sets the pager's page margin from right, and logs and returns if the adapter or pager is
     * missing.
     */
    public void setBannerMargin(int left, int right) {
        if (mPageAdapter == null || mViewPager == null) {
            HiSearchLog.logErrorMessage(TAG, "setBannerMargin error");
            return;
        }
        mViewPager.setPageMargin(right);
    }

    /**
     * Starts auto-play when true and stops it when false, but only while the indicator is visible.
     * The empty and single-item cases hide the indicator, so their auto-play stays off.
     */
    public final void updateBannerIndicator(boolean isVisibility) {
        if (mPageIndicator == null ||mViewPager == null || mPageIndicator.getVisibility() != VISIBLE) {
            HiSearchLog.logErrorMessage(TAG, "updateBannerIndicator is null");
            return;
        }
        if (isVisibility) {
            mPageIndicator.startAutoPlay(mPlayInterval);
        } else {
            mPageIndicator.stopAutoPlay();
        }
    }

    /**
     * Reports the banner at the pager's current item only after checking these in order: the pager
     * and parent card exist, the position lies inside mBannerList, this view is more than half
     * visible vertically, and the item is not null. Example: with 3 banners and current item 3, an
     * error is logged and nothing is reported.
     */
    public final void reportBannerExposure() {
        if (mViewPager == null) {
            return;
        }
        if (mParentTopicCard == null) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        if (CollectionUtils2.isEmpty2(mBannerList) || position >= mBannerList.size()) {
            HiSearchLog.logErrorMessage(TAG, "reportBannerExposure position. banner is null");
            return;
        }

        if (!isViewVisible(this, 1)) {
            return;
        }
        TopicCardChild banner = mBannerList.get(position);
        if (banner == null) {
            return;
        }
        RotatorBannerPageAdapter.reportBannerExpose(mParentTopicCard, banner);
    }

    /**
     * Debounces exposure: a pending report is removed before a new one is posted 500 ms later, so
     * quick page flips report only the page showing after the last flip.
     */
    public void postExposureReport() {
        removeCallbacks(mExposureRunnable);
        postDelayed(mExposureRunnable, 500L);
    }

    /**
     * get view visible
     *
     * @param view          view
     * @param alignOrientation alignOrientation, 1 for vertical, 0 for horizontal
     * @return view visible
     */
    public static boolean isViewVisible(View view, int alignOrientation) {
        boolean visible;
        // A view counts only if it exists, is VISIBLE, is shown through its ancestors and has some
        // on-screen rectangle. That rectangle is then compared against half the measured size
        // along the chosen axis.
        if (view != null && view.getVisibility() == VISIBLE && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            // Gets the position of the current view relative to the window
            Rect rect = new Rect();
            visible = view.getGlobalVisibleRect(rect);
            // More than half must show. Example: a measured height of 200 with a visible rect 120
            // tall gives 120 > 100, so it is visible; a rect exactly 100 tall is not. Any
            // alignOrientation other than 0 or 1 yields false.
            boolean verticalVisible = alignOrientation == 1 && rect.height() > view.getMeasuredHeight() / 2;
            boolean horizontalVisible = alignOrientation == 0 && rect.width() > view.getMeasuredWidth() / 2;
            // View, half or more
            if (!horizontalVisible && !verticalVisible) {
                visible = false;
            }
        } else {
            visible = false;
            HiSearchLog.logVerbose(TAG, "getViewVisibleState view is null", new Object[0]);
        }
        return visible;
    }

    public List<TopicCardChild> getDataList() {
        return mBannerList;
    }

    /**
     * Any RuntimeException thrown while binding is logged at info level and does not reach the
     * caller.
     */
    public void setDataSource(List<TopicCardChild> topicList) {
        try {
            setData(topicList);
        } catch (RuntimeException err) {
            HiSearchLog.logInfo(TAG, err.getMessage(), new Object[0]);
        }
    }

    /**
     * Keeps the card for exposure reports and also hands it to the adapter when one exists.
     */
    public void setParentTopicCard(TopicCard topicCard) {
        mParentTopicCard = topicCard;
        Optional.ofNullable(mPageAdapter).ifPresent(adapter -> adapter.setTopicCard(topicCard));
    }

    /**
     * Added to the pager in init, so each page selection schedules a debounced exposure report.
     */
    public final HwViewPager.OnPageChangeListener pageChangeListener = new EmptyPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            postExposureReport();
        }
    };

    /**
     * Fires for changes on this view or its ancestors; auto-play follows whether the changed view
     * became VISIBLE.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        HiSearchLog.logInfo(TAG, "onVisibilityChanged:" + (visibility == VISIBLE), new Object[0]);
        updateBannerIndicator(visibility == VISIBLE);
    }

    /**
     * Runs 500 ms after being posted. It skips the report when this view is not VISIBLE or holds
     * no banners, and reportBannerExposure applies the remaining checks.
     */
    public final Runnable mExposureRunnable = () -> {
        if (getVisibility() == VISIBLE) {
            if (!CollectionUtils2.isEmpty2(mBannerList)) {
                reportBannerExposure();
            }
        }
    };

    public void setRenderBannerItemCallback(RotatorCardHelper.RenderItemCallback callback) {
        if (Optional.ofNullable(mPageAdapter).isPresent()) {
            mPageAdapter.setListener(callback);
        }
    }

    /**
     * Used the next time startAutoPlay is called; auto-play that is already running keeps the
     * interval it was started with.
     */
    public void setPlayInterval(int playInterval) {
        this.mPlayInterval = playInterval;
    }
}
