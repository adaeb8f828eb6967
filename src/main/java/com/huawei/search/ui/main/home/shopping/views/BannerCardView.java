/*
 * Shows a card of shopping banners in a looping pager, with a dots indicator that also drives
 * autoplay every 3000 ms, and reports banner exposure. setDataSource is the entry point: it hides
 * the card for an empty list, sets looping, the indicator and touch-pause by list size, hands the
 * list to the adapter and schedules a first exposure report. Page 0 is reported 500 ms after data
 * arrives or the card becomes visible, and later pages as they are selected, in each case only
 * while the card passes the exposure check. Visibility changes also reset the pager to page 0 and
 * start or stop autoplay.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.huawei.search.R;
import com.huawei.search.model.server.ShoppingBanner;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.util.List;
import java.util.Optional;

import unnamed.BannerPagerAdapter;
import unnamed.CollectionUtils2;
import unnamed.DeviceUtil5;
import unnamed.EmptyPageChangeListener;
import unnamed.ExposureUtil;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;
import unnamed.RoundOutlineProvider;

/**
 * 商品推荐中的Banner位
 */
public class BannerCardView extends FrameLayout {
    public CustomViewPager viewPager;

    public HwDotsPageIndicator dotsIndicator;

    public BannerPagerAdapter adapter;

    public List<ShoppingBanner> banners;

    public BannerCardView(Context context) {
        super(context);
        initViews(context);
    }

    public BannerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BannerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public BannerCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public final HwViewPager.OnPageChangeListener pageChangeListener =
        new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                reportBannerExposure(position);
            }
        };

    public final void reportBannerExposure(int position) {
        // The banner is reported as number position + 1, so the first banner is 1. Positions
        // outside the list are logged and skipped, and nothing is reported while the card is not
        // exposed.
        if (CollectionUtils2.isEmpty(banners) || position >= banners.size()) {
            HiSearchLog.logErrorMessage("BannerCardView",
                "reportBannerExposure position. banner is null");
            return;
        }
        if (!ExposureUtil.isViewExposed(this, 1)) {
            return;
        }
        String name = banners.get(position).getTitle();
        ReporterManager.getInstance()
            .reportBotExposure(3, position + 1, -1, name);
    }

    /**
     * 设置banner的边距和页面间距
     *
     * @param header 适配器的边距
     * @param footer 页面间距
     */
    public void setBannerMargin(int header, int footer) {
        if (adapter == null || viewPager == null) {
            HiSearchLog.logErrorMessage("BannerCardView", "setBannerMargin error");
            return;
        }
        // header becomes the adapter's margin and footer the gap the pager leaves between pages.
        adapter.setMargin(header);
        viewPager.setPageMargin(footer);
    }

    public final void initViews(Context context) {
        // Runs from every constructor. The indicator is tied to the pager so its dots and autoplay
        // follow the pages. The outline provider together with clipToOutline rounds the pager
        // corners by common_corner_radius.
        View inflate = View.inflate(context, R.layout.card_shopping_banner, this);
        viewPager = inflate.findViewById(R.id.layout_banner_container);
        dotsIndicator = inflate.findViewById(R.id.view_indicator);
        adapter = new BannerPagerAdapter();

        viewPager.setAutoRtlLayoutEnabled(true);
        viewPager.setAdapter(adapter);

        dotsIndicator.setRtlEnable(true);
        dotsIndicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOutlineProvider(
            new RoundOutlineProvider(
                UiUtil.getDimensionPixelSizeSafe(R.dimen.common_corner_radius))
        );
        viewPager.setClipToOutline(true);
    }

    public final void updateIndicator(boolean playAutomatically) {
        // Skipped while the indicator is hidden, which setDataSource does for one banner, so a
        // single-banner card is never put on autoplay here. Otherwise the pager and dots return to
        // page 0 before autoplay is started or stopped.
        if (dotsIndicator == null || viewPager == null
            || dotsIndicator.getVisibility() != View.VISIBLE) {
            HiSearchLog.logErrorMessage("BannerCardView",
                "updateBannerIndicator is null");
            return;
        }
        dotsIndicator.setSelectedPage(0);
        viewPager.setCurrentItem(0);

        // 是否自动播放指示条
        if (playAutomatically) {
            dotsIndicator.startAutoPlay(3000);
        } else {
            dotsIndicator.stopAutoPlay();
        }
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        if (adapter == null || viewPager == null) {
            HiSearchLog.logErrorMessage("BannerCardView", "refreshView error");
            return;
        }
        adapter.notifyDataSetChanged();
    }

    public final Runnable exposureTask =
        () -> {
            // Runs 500 ms after it is posted and checks visibility and data again at run time,
            // because either may change during the delay.
            if (getVisibility() != VISIBLE || CollectionUtils2.isEmpty(banners)) {
                return;
            }
            reportFirstExposure();
        };

    /**
     * 取消延迟的曝光上报
     */
    public void cancelExposureTask() {
        removeCallbacks(exposureTask);
    }

    public void reportFirstExposure() {
        if (CollectionUtils2.isEmpty(banners) || viewPager == null) {
            HiSearchLog.logErrorMessage("BannerCardView",
                "reportBannerExposure banner is null");
            return;
        }
        reportBannerExposure(0);
    }

    public void scheduleExposure() {
        // A pending report is cancelled first, so several calls in a row produce one report.
        cancelExposureTask();
        postDelayed(exposureTask, 500L);
    }

    public void startAutoPlay() {
        // A list with one banner or none never autoplays.
        if (CollectionUtils2.isEmpty(banners) || banners.size() <= 1) {
            HiSearchLog.logErrorMessage("BannerCardView",
                "startAutoPlay banner is null");
            return;
        }
        Optional.ofNullable(dotsIndicator)
            .ifPresent(indicator -> indicator.startAutoPlay(3000));
    }

    public void stopAutoPlay() {
        if (CollectionUtils2.isEmpty(banners)) {
            HiSearchLog.logErrorMessage("BannerCardView",
                "stopAutoPlay banner is null");
            return;
        }
        Optional.ofNullable(dotsIndicator).ifPresent(HwDotsPageIndicator::stopAutoPlay);
    }

    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Resumes autoplay after the first layout that follows a configuration change;
                // removing the listener keeps later layouts from restarting it.
                startAutoPlay();
                // 只执行一次，执行后移除监听器
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On devices that are neither foldable nor tablets the method returns here and autoplay is
        // left as it is.
        if (!DeviceUtil5.isFoldableDevice() && !DeviceUtil5.isTabletDevice()) {
            return;
        }
        // 停止轮播，布局完成后再继续轮播
        stopAutoPlay();
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any pending report is dropped first. Becoming visible schedules a new one 500 ms later
        // and restarts autoplay from page 0; any other visibility stops it.
        removeCallbacks(exposureTask);
        if (visibility == VISIBLE) {
            postDelayed(exposureTask, 500L);
        }
        updateIndicator(visibility == VISIBLE);
    }

    /**
     * 设置banner数据源
     *
     * @param banners banner数据源
     */
    public void setDataSource(List<ShoppingBanner> banners) {
        this.banners = banners;
        if (CollectionUtils2.isEmpty(banners)) {
            HiSearchLog.logErrorMessage("BannerCardView", "addBannerView error");
            setVisibility(GONE);
            return;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // For one banner, looping is off and the dots are stopped and hidden, which later also
        // makes updateIndicator skip this card. For more banners, looping and autoplay start.
        if (banners.size() <= 1) {
            viewPager.setSupportLoop(false);
            dotsIndicator.stopAutoPlay();
            dotsIndicator.setVisibility(GONE);
        } else {
            viewPager.setSupportLoop(true);
            dotsIndicator.setVisibility(VISIBLE);
            dotsIndicator.startAutoPlay(3000);
            // Autoplay pauses while the finger is down or moving and resumes on ACTION_UP or
            // ACTION_CANCEL. Returning false lets the pager still handle the touch.
            viewPager.setOnTouchListener(
                (v, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            dotsIndicator.stopAutoPlay();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            dotsIndicator.startAutoPlay(3000);
                            break;
                        default:
                            break;
                    }
                    return false;
                });
        }
        // The adapter gets the list only after the pager is set up, and the exposure report is
        // scheduled last.
        adapter.setData(banners);
        scheduleExposure();
    }
}
