// Stand-in for the UI kit's HwDotsPageIndicator: one dot per page of an HwViewPager, the current one filled; auto-play turns the pages.
package com.huawei.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.uikit.hwviewpager.widget.HwViewPager;

public class HwDotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable autoPlay = this::nextPage;
    private HwViewPager viewPager;
    private int selected;
    private int interval = 5000;
    private boolean playing;
    private boolean rtl;

    public HwDotsPageIndicator(Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(HwViewPager pager) {
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setSelectedPage(position);
                }
            });
            selected = pager.getCurrentItem();
        }
        invalidate();
    }

    public void setSelectedPage(int position) {
        selected = position;
        invalidate();
    }

    public void setRtlEnable(boolean enable) {
        rtl = enable;
        invalidate();
    }

    public void startAutoPlay() {
        startAutoPlay(interval);
    }

    public void startAutoPlay(int intervalMs) {
        interval = intervalMs;
        stopAutoPlay();
        playing = true;
        postDelayed(autoPlay, interval);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(autoPlay);
    }

    private void nextPage() {
        int count = pageCount();
        if (playing && count > 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            postDelayed(autoPlay, interval);
        }
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float radius = getResources().getDisplayMetrics().density * 3;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            int index = rtl && getLayoutDirection() == LAYOUT_DIRECTION_RTL ? count - 1 - i : i;
            paint.setColor(index == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
