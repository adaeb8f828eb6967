/*
 * Draws a row of equal, evenly spaced horizontal lines as a page indicator, and fills the selected
 * line from its start to its end over two seconds with a linear ValueAnimator. computeLines lays
 * out the lines from the measured width when the count is set or the view is measured, then starts
 * the animation. When a fill ends, the selection advances, wrapping to 0 after the last line, the
 * BannerChangeListener gets the new position and a fresh animator starts, so the indicator cycles
 * on its own. Attaching or becoming visible starts the animation, and detaching or hiding stops
 * it.
 */
package com.huawei.search.ui.main.home.news.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BannerChangeListener;
import unnamed.CollectionUtils2;
import unnamed.ColorUtils2;
import unnamed.HiSearchLog;
import unnamed.IndicatorLine;

/**
 * 新闻轮播指示器
 * 重点关注:
 * 1.使用等距离，等尺寸的线条代替圆点
 * 2.使用线条的伸缩代替指示的切换
 * 3.使用简单的ValueAnimator作为伸缩动画，入代码所示，用于表示时间流逝
 * 4.最后刚好回到起始点，进入循环
 *
 */
public class NewsIndicatorView extends View {
    /**
     * 点数量
     */
    public volatile int count;

    public Paint normalPaint;

    public Paint selectedPaint;

    /**
     * 记录了每个线段的起始点和它的其实索引，便于计算伸缩线条的动画
     */
    public ConcurrentHashMap<Integer, IndicatorLine> indicatorLines;

    /**
     * 线段之间的间隙
     */
    public int spacing;

    /**
     * 当前选中的位置
     */
    public AtomicInteger selectedPosition = new AtomicInteger(0);

    /**
     * 动画
     */
    public ValueAnimator animator;

    /**
     * 当前线段动画的终点位置
     */
    public float animatedX;

    public BannerChangeListener bannerChangeListener;

    public NewsIndicatorView(Context context) {
        super(context);
        initPaints();
    }

    public NewsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public NewsIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 设置指示器数量
     *
     * @param count 指示器数量
     */
    public void setCount(int count) {
        // A count of 0 or less leaves the existing lines untouched, because computeLines returns
        // early.
        this.count = count;
        computeLines();
    }

    public void setOnBannerChangeListener(BannerChangeListener listener) {
        bannerChangeListener = listener;
    }

    /**
     * 设置当前选中的指示器，流程应该按照设置-伸缩的流程
     *
     * @param idx 指示器索引
     */
    public void setSelectPosition(int idx) {
        if (CollectionUtils2.isEmpty(indicatorLines)) {
            return;
        }
        if (idx < 0) {
            return;
        }
        if (idx >= indicatorLines.size()) {
            return;
        }
        selectedPosition.set(idx);
        if (null != animator) {
            animator.cancel();
        }
    }

    /**
     * Removes both listeners before cancelling, so stopping here neither shifts the selected index
     * nor starts the next fill, unlike the cancel in setSelectPosition.
     */
    public final void cancelAnimator() {
        if (null != animator) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is the current end x of the partial selected line. postInvalidate
            // schedules the redraw and may be called from any thread.
            animatedX = (Float) animation.getAnimatedValue();
            postInvalidate();
        }
    };

    public AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            // 由于重新开始动画，应该减一回到前一位
            selectedPosition.decrementAndGet();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (CollectionUtils2.isEmpty(indicatorLines)) {
                return;
            }
            // Advances and wraps: with three lines the selection goes 0, 1, 2, 0. Each end builds
            // a new animator for the new line, which keeps the cycle running.
            selectedPosition.incrementAndGet();
            if (selectedPosition.get() >= indicatorLines.size()) {
                selectedPosition.set(0);
            }
            if (bannerChangeListener != null) {
                bannerChangeListener.onBannerChanged(selectedPosition.get());
            }
            buildAnimator();
            animator.start();
        }
    };

    public final void addAnimatorListener(ValueAnimator animator) {
        animator.addListener(animatorListener);
    }

    public final void initPaints() {
        normalPaint = new Paint();
        normalPaint.setDither(true);
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        normalPaint.setColor(ColorUtils2.getColor(getContext(), R.color.bg_indicator_not_selected));
        normalPaint.setStrokeWidth(getResources()
            .getDimensionPixelSize(R.dimen.indicator_height));
        selectedPaint = new Paint();
        selectedPaint.setDither(true);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorLines = new ConcurrentHashMap<>();
        selectedPaint.setColor(ColorUtils2.getColor(getContext(), R.color.bg_indicator_selected));
        selectedPaint.setStrokeWidth(getResources()
            .getDimensionPixelSize(R.dimen.indicator_height));
        spacing = getResources().getDimensionPixelSize(R.dimen.text_padding);
    }

    public final void buildAnimator() {
        // Animates from the start x to the end x of the selected line. In RTL the values run
        // downward, because the end x lies left of the start x. The selected index must be a key
        // in indicatorLines, or get returns null.
        animator = ValueAnimator.ofFloat(indicatorLines.get(selectedPosition.get()).getStartPoint().x,
            indicatorLines.get(selectedPosition.get()).getEndPoint().x);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
        addAnimatorListener(animator);
    }

    public final void computeLines() {
        HiSearchLog.logVerbose("NewsIndicatorView", "measureIndicator");
        if (count <= 0) {
            return;
        }
        indicatorLines.clear();
        // Splits the measured width into count lines with a gap before, between and after them.
        // Width 300, spacing 10, count 4: (300 - 5 * 10) / 4 = 62, so the lines run 10-72, 82-144,
        // 154-216 and 226-288. A single line spans the width minus both gaps. Integer division can
        // leave a few pixels spare at the end.
        int lineWidth =
            (count > 1)
                ? ((getMeasuredWidth() - (count + 1) * spacing) / count)
                : (getMeasuredWidth() - spacing * 2);
        int startX;
        int endX;
        for (int idx = 0; idx < count; idx++) {
            if (UiUtil.isRtlLayout()) {
                startX = getMeasuredWidth() - spacing - (spacing + lineWidth) * idx;
                endX = startX - lineWidth;
            } else {
                startX = spacing + (lineWidth + spacing) * idx;
                endX = startX + lineWidth;
            }
            // Both points use indicator_height as y, so each line is horizontal and sits at the
            // same height as the stroke width.
            PointF startPoint =
                new PointF(startX, getResources().getDimensionPixelSize(R.dimen.indicator_height));
            PointF endPoint =
                new PointF(endX, getResources().getDimensionPixelSize(R.dimen.indicator_height));
            IndicatorLine indicatorLine = new IndicatorLine(startPoint, endPoint);
            indicatorLines.put(idx, indicatorLine);
        }
        startAnimator();
    }

    public final void startAnimator() {
        HiSearchLog.logVerbose("NewsIndicatorView", "startAnimator");
        if (CollectionUtils2.isEmpty(indicatorLines) || selectedPosition.get() >= indicatorLines.size()) {
            return;
        }
        // An animator that is already started is left alone, so repeated measure passes or
        // visibility events do not restart the fill midway.
        if (animator != null && animator.isStarted()) {
            return;
        }
        buildAnimator();
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final int size = indicatorLines.size();
        if (size == 0) {
            return;
        }
        // Lines before the selected one are drawn whole in the selected color and the rest in the
        // normal color. The selected line then gets an overlay from its start to animatedX.
        for (int i = 0; i < size; i++) {
            // 当前选中的前半段不做动画
            IndicatorLine indicatorLine = indicatorLines.get(i);
            canvas.drawLine(indicatorLine.getStartPoint().x, indicatorLine.getStartPoint().y,
                indicatorLine.getEndPoint().x, indicatorLine.getEndPoint().y,
                i < selectedPosition.get() ? selectedPaint : normalPaint);
        }
        // 绘制当前滑动点
        if (selectedPosition.get() < size) {
            IndicatorLine indicatorLine = indicatorLines.get(selectedPosition.get());
            canvas.drawLine(indicatorLine.getStartPoint().x, indicatorLine.getStartPoint().y, animatedX,
                indicatorLine.getEndPoint().y, selectedPaint);
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The width excludes start and end padding. Because computeLines runs on every measure,
        // the line positions follow the current width.
        int actualWidth =
            View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart() - getPaddingEnd();

        setMeasuredDimension(actualWidth, View.MeasureSpec.getSize(heightMeasureSpec));
        computeLines();
    }

    @Override
    public void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding removes the listeners and stops the fill. Showing again builds a fresh animator
        // for the current index.
        if (visibility != View.VISIBLE) {
            cancelAnimator();
        } else {
            startAnimator();
        }
    }

}
