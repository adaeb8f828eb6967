/*
 * Draws a drop shape: a rounded rectangle joined to the top edge by two quadratic curves, whose
 * size and position follow one progress value. That value comes from the drop animator, or from a
 * caller through setCurrentFraction, and is rounded down to steps of 1/60 (stage). Stage drives
 * two child animators: the offset animator moves the shape down by up to downTotal, and the arc
 * animator writes fraction, which shrinks the corner radius, height and width toward their end
 * values and asks for a redraw. onDraw rebuilds every path from stage, fraction and dropOffset on
 * each frame. When a drop run ends without being cancelled, the view hides itself or, in close
 * mode, passes a scroll event to the workspace.
 */
package com.huawei.search.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.common.SearchLog.SearchLogger;
import unnamed.AnimationInterpolators;
import com.huawei.search.utils.CommonUtils;
import com.huawei.search.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DropAnimationViewEmily extends View implements DropAnimationCallback {

    private static final String TAG = "DropAnimationViewEmily";

    /**
     * Shared listener attached to arcAnimator; it stores the animated value, capped at 1, in
     * fraction and posts a redraw.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener;

    private Paint fillPaint;

    /**
     * Same colour as fillPaint, but its alpha is lowered in addWaveArc so the overlap region looks
     * faded.
     */
    private Paint shadowPaint;

    private Path roundRectPath;

    private Path dropPath;

    /**
     * Null unless addWaveArc created it during the current draw; resetPaths sets it back to null
     * at the start of every draw.
     */
    private Path intersectPath;

    /**
     * Arc progress from 0 to 1; drawDrop uses it only while stage is above 0.25.
     */
    private float fraction;

    /**
     * Drop progress rounded down to a multiple of 1/60; the child animators are moved only when
     * this step changes.
     */
    private float stage;

    /**
     * Downward shift in pixels, equal to the offset animator's value times downTotal.
     */
    private float dropOffset;

    /**
     * Extra vertical shift added to the drop centre and to each arc point's y; it starts at 0.
     */
    private float waveOffset;

    private float paddingTop;

    /**
     * Horizontal centre of the view, set in onSizeChanged; it is 0 until the first layout.
     */
    private int centerX;

    /**
     * Corner radius at the start of the arc phase, half of dropHeight.
     */
    private float halfWidth = 0;

    /**
     * Corner radius at the end of the arc phase, taken from defaultWidth (10 px).
     */
    private float minWidth = 0;

    private float defaultWidth = 10;

    private float dropHeight = 0;

    private float editHeight = 0;

    private float maxWidth = 0;

    private float endWidth = 0;

    private float leftEndX = 0;

    private float rightEndX = 0;

    private ValueAnimator dropAnimator;

    private ValueAnimator arcAnimator;

    private ValueAnimator offsetAnimator;

    private AnimatorSet animatorSet;

    /**
     * Holds the drop, arc and offset animators once createAnimators has run; a non-empty list is
     * what stops them from being created again.
     */
    private List<Animator> animators = new ArrayList<>();

    private float downTotal = 0;

    /**
     * Chooses what happens when an uncancelled drop run ends; the end handler clears it again.
     */
    private boolean isCloseAnimation = false;

    public boolean getIsCloseAnimation() {
        return isCloseAnimation;
    }

    @Override
    public void setIsCloseAnimation(boolean isCloseAnimation) {
        this.isCloseAnimation = isCloseAnimation;
    }

    @Override
    public void setVisibilityState(int visibilityState) {
        // Delegates directly to View.setVisibility.
        setVisibility(visibilityState);
    }

    /**
     * Each constructor calls initPaints, which also reads every dimension through setupValues.
     */
    public DropAnimationViewEmily(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public DropAnimationViewEmily(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DropAnimationViewEmily(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Reads the sizes the shape interpolates between; halfWidth must be computed after dropHeight
     * because it is derived from it.
     */
    public void setupValues() {
        editHeight = getContext().getResources()
                .getDimensionPixelSize(R.dimen.layout_search_edit_height_1);
        // The start height is larger than the edit field; for example, an edit height of 56 px
        // gives 80 px.
        dropHeight = editHeight / 0.7f;
        // For example, a 1080 px wide screen gives 1012.5 px.
        maxWidth = ScreenUtils.getScreenWidth(getContext()) * 0.9375f;
        endWidth = getContext().getResources().getDimensionPixelSize(R.dimen.notch_animation_view_end_width);
        // Both end positions are the display width minus a dimension, so they are measured from
        // the left edge of the screen.
        leftEndX = getResources().getDisplayMetrics().widthPixels
                - getContext().getResources().getDimensionPixelSize(R.dimen.notch_animation_view_left_end_width);
        // Oversea builds use a different dimension for the right end position.
        if (CommonUtils.isOversea()) {
            rightEndX = getResources().getDisplayMetrics().widthPixels - getContext().getResources()
                    .getDimensionPixelSize(R.dimen.notch_animation_view_right_end_width_oversea);
        } else {
            rightEndX = getResources().getDisplayMetrics().widthPixels - getContext().getResources()
                    .getDimensionPixelSize(R.dimen.notch_animation_view_right_end_width);
        }
        halfWidth = dropHeight / 2;
        minWidth = defaultWidth;
        downTotal = getContext().getResources().getDimensionPixelSize(R.dimen.notch_animation_view_down_total);
        paddingTop = getContext().getResources().getDimensionPixelSize(R.dimen.notch_animation_view_padding_top);
        // In right-to-left layouts the two end positions are swapped so that the shape mirrors.
        if (ScreenUtils.isRtl()) {
            SearchLogger.info(TAG, "m:setupValues is rtl");
            float temp = leftEndX;
            leftEndX = rightEndX;
            rightEndX = temp;
        }
    }

    /**
     * Sets stage back to 0 so that the next non-zero stage counts as a change; fraction keeps its
     * last value.
     */
    public void resetState() {
        dropOffset = 0.0f;
        stage = 0.0f;
        setAlpha(1.0f);
        cancelAnimators();
    }

    /**
     * Set view Alpha
     *
     * @param viewAlpha the alpha of this view, in the range 0-1.
     */
    @Override
    public void setViewAlpha(float viewAlpha) {
        setAlpha(viewAlpha);
    }

    /**
     * Only animators that have started are cancelled; cancelling the drop animator marks its end
     * as cancelled, so the view is not hidden.
     */
    public void cancelAnimators() {
        if (offsetAnimator != null && offsetAnimator.isStarted()) {
            offsetAnimator.cancel();
        }
        if (arcAnimator != null && arcAnimator.isStarted()) {
            arcAnimator.cancel();
        }
        if (dropAnimator != null && dropAnimator.isStarted()) {
            dropAnimator.cancel();
        }
    }

    @Override
    public void prepareAnimation() {
        // On an empty list, before createAnimators has run, the loop does nothing.
        resetState();
        // Restores the 0 to 1 range on all three animators, undoing the range that
        // continueDropAnimation set on the drop animator.
        for (Animator animator : animators) {
            ((ValueAnimator) animator).setFloatValues(0f, 1f);
        }
        if (offsetAnimator != null) {
            offsetAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
        }
        if (arcAnimator != null) {
            arcAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
        }
    }

    /**
     * The drop fraction is clamped to 1 and divided into 60 stages (called mStage)
     *
     * @param currentFraction the current position of the animation
     */
    @Override
    public void setCurrentFraction(float currentFraction) {
        // Creates the animators on first use, so setCurrentFraction can be called before any run.
        createAnimators();
        // Values above 1 are capped; negative values are not.
        float value = currentFraction > 1 ? 1 : currentFraction;
        value = quantizeStage(value);
        SearchLogger.info(TAG, "ANIMATOR_STATUS setCurrentFraction mStage = " + stage + " value = " + value);
        // setCurrentFraction on a ValueAnimator runs its update listeners, so these two calls
        // update fraction, post a redraw and set dropOffset. For example, stage 0.5 gives an arc
        // fraction of (0.5 - 0.25) / 0.75 = 1/3 and an offset fraction of 0.5 / 0.625 = 0.8. Up to
        // stage 0.25 the arc stays at 0, and from stage 0.625 on the offset stays at 1.
        if (stage != value) {
            stage = value;
            arcAnimator.setCurrentFraction(stage < 0.25 ? 0 : (stage - 0.25f) / 0.75f);
            offsetAnimator.setCurrentFraction(stage > 0.625 ? 1 : stage / 0.625f);
        }
    }

    @Override
    public void continueDropAnimation(int step, float endFraction) {
        SearchLogger.info(TAG, "ANIMATOR_STATUS continueDropAnimation currentValue = " + endFraction + "  direction = "
                + step);
        createAnimators();
        // Cancels any earlier run and clears stage before the new run starts.
        resetState();
        boolean forward = step == 0;
        if (forward) {
            offsetAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
            arcAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
            dropAnimator.setFloatValues(endFraction, 1f);
            dropAnimator.setDuration((long) (400.0f * (1f - endFraction)));
            dropAnimator.start();
        } else {
            offsetAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
            arcAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
            dropAnimator.setFloatValues(endFraction, 0f);
            dropAnimator.setDuration((long) (300.0f * endFraction));
            dropAnimator.start();
        }
    }

    /**
     * setupValues runs first so that the sizes are ready before any draw.
     */
    private void initPaints() {
        setupValues();
        Resources resources = getContext().getResources();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(resources.getColor(R.color.drop_animation_paint_color));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(resources.getColor(R.color.drop_animation_paint_color));
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dropPath = new Path();
        roundRectPath = new Path();
        // Capping at 1 keeps an overshooting interpolator from pushing the shape past its end
        // size.
        updateListener = new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                value = value > 1 ? 1 : value;
                fraction = value;
                postInvalidate();
            }
        };
    }

    /**
     * Rounds down to a multiple of 1/60: 0.5 gives 30/60, 0.999 gives 59/60, and -0.01 gives
     * -1/60.
     */
    private float quantizeStage(float value) {
        return (float) Math.floor(value * 60.0f) / 60.0f;
    }

    /**
     * Create drop animation (references to ValueAnimator)
     */
    public void createAnimators() {
        // Returns early once the animators exist, so repeated calls reuse the same instances and
        // listeners.
        if (!animators.isEmpty()) {
            SearchLogger.info(TAG, "ANIMATOR_STATUS createAnimation mAnimators is not empty");
            return;
        }
        arcAnimator = ValueAnimator.ofFloat(0f, 1f);
        arcAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
        if (updateListener != null) {
            arcAnimator.addUpdateListener(updateListener);
        }

        offsetAnimator = ValueAnimator.ofFloat(0f, 1f);
        offsetAnimator.setInterpolator(AnimationInterpolators.DEFAULT_INTERPOLATOR);
        // This listener does not redraw; the redraw posted by the arc listener runs later, by
        // which time dropOffset has also been updated.
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                dropOffset = value *  downTotal;
            }
        });

        dropAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Only the drop animator carries the start and end listener, so only its runs show or hide
        // the view.
        dropAnimator.setInterpolator(AnimationInterpolators.DROP_INTERPOLATOR);
        dropAnimator.addListener(mAnimatorListener);
        // Maps the drop value onto the two child animators in the same way as setCurrentFraction,
        // skipping frames that stay within the same 1/60 step.
        dropAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                value = quantizeStage(value);
                if (stage != value) {
                    stage = value;
                    arcAnimator.setCurrentFraction(stage < 0.25 ? 0 : (stage - 0.25f) / 0.75f);
                    offsetAnimator.setCurrentFraction(stage > 0.625 ? 1 : stage / 0.625f);
                }
            }
        });

        animators.add(dropAnimator);
        animators.add(arcAnimator);
        animators.add(offsetAnimator);

        // Groups the three animators to play together.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    /**
     * isCancelled is set by a cancel and consumed by the end callback that follows it.
     */
    private AnimatorListenerAdapter mAnimatorListener = new AnimatorListenerAdapter() {
        private boolean isCancelled;
        @Override
        public void onAnimationStart(Animator animation) {
                // The view becomes visible as soon as a drop run starts.
                setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isCancelled = true;
        }


        @Override
        public void onAnimationEnd(Animator animation) {
            SearchLogger.info(TAG, "ANIMATOR_STATUS mAnimatorListener onAnimationEnd isCancelled : " + isCancelled);
            // A cancelled run only clears the flag and leaves the visibility unchanged.
            if (isCancelled) {
                isCancelled = false;
            } else {
                // In close mode the flag is cleared and the view stays visible, while the
                // workspace, when available, gets scroll event 2; otherwise the view is hidden.
                if (getIsCloseAnimation()) {
                    setIsCloseAnimation(false);
                    Workspace workSpace = HwSearchApp.getWorkspace();
                    if (workSpace != null) {
                        workSpace.determinScrollEvent(2);
                    } else {
                        SearchLogger.info(TAG,"ANIMATOR_STATUS determinScrollEvent workSpace is null");
                    }
                } else {
                    setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so an odd width rounds the centre down.
        centerX = w / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDrop(canvas);
    }

    /**
     * The drop is made of a rounded rectangle and two arcs joining it to the search bar;
     * the end point of the path is the drop
     */
    public void drawDrop(Canvas canvas) {
        // The paths are built again from scratch on every frame.
        resetPaths();

        // This is the vertical centre of the rectangle. At stage 0, with dropHeight 80 and no
        // offset, the rectangle spans from paddingTop - 80 to paddingTop, so it starts fully above
        // paddingTop.
        float topY = dropOffset- dropHeight * 0.5f + paddingTop + waveOffset;
        // Each value stays at its start until stage passes 0.25, then moves linearly toward its
        // end as fraction goes from 0 to 1; for example, halfWidth 40, minWidth 10 and fraction
        // 0.5 give a radius of 25.
        float radius = stage > 0.25 ? halfWidth - fraction * (halfWidth - minWidth) : halfWidth;
        float bottomY = stage > 0.25 ? dropHeight - fraction * (dropHeight - editHeight) : dropHeight;
        float width = stage > 0.25 ? maxWidth - fraction * (maxWidth - endWidth) : maxWidth;
        float endX = stage > 0.25 ? maxWidth - fraction * (maxWidth - leftEndX) : maxWidth;
        float endY = stage > 0.25 ? maxWidth - fraction * (maxWidth - rightEndX) : maxWidth;

        // width is used only here, halved, as the rectangle's half-width for the arcs; the
        // rectangle top is passed as topOffsetY.
        addWaveArc(dropOffset, radius, width / 2, topY - 0.5f * bottomY, centerX, paddingTop, endX);
        // The rectangle's left edge is half of endX left of centre, and its right edge is half of
        // endY right of centre.
        float leftX = centerX - endX / 2;
        float rightX = centerX + endY / 2;
        float startY = (topY - 0.5f * bottomY);
        float endYValue = (topY + 0.5f * bottomY);

        roundRectPath.addRoundRect(leftX, startY, rightX, endYValue, radius, radius, Path.Direction.CW);

        // Merges the rectangle with the arc outline that addWaveArc added to dropPath.
        dropPath.op(roundRectPath, Path.Op.UNION);

        // When an overlap rectangle exists, the part of the drop inside it is removed from the
        // fill and drawn with the faded shadowPaint.
        if (this.intersectPath != null) {
            intersectPath.op(dropPath, Path.Op.INTERSECT);
            dropPath.op(intersectPath, Path.Op.DIFFERENCE);
            canvas.drawPath(dropPath, fillPaint);
            canvas.drawPath(intersectPath, shadowPaint);
        } else {
            canvas.drawPath(dropPath, fillPaint);
        }
    }

    /**
     * Adds the curved arcs joining the search bar and the drop to the drop path.
     */
    public void addWaveArc(float offsetY, float radius, float rectRadius, float topOffsetY, float centerX,
            float paddingTop, float waveLength) {
        SearchLogger.info(TAG, "ANIMATOR_STATUS emliy addWaveArc start");
        // Every proportion below is taken from maxWidth, not from the current width.
        int searchWidth = (int) maxWidth;
        // How far the rectangle's half-width reaches past half the search width; at the start,
        // when width equals maxWidth, it is 0.
        float totalOffsetX = rectRadius - searchWidth / 2.0f;
        // From seven radii on, nothing is added and only the rectangle is drawn.
        if (totalOffsetX < 7.0f * radius) {
            ArcPoints arcPoints = new ArcPoints();
            float notchPaddingTop = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.notch_search_drop_layout_padding_top);
            // ArcPoint x is a distance from centerX, used on both sides. For example, with a
            // search width of 1000 the anchor starts at (450, 93) and anchorShrink is 30.
            arcPoints.anchor.x = 0.45f * searchWidth;
            arcPoints.anchor.y = 0.093f * searchWidth;
            float anchorShrink = searchWidth * 0.03f;
            // In the near case the anchor moves in and up by totalOffsetRatio, which is 1 once the
            // rectangle top reaches notchPaddingTop and otherwise depends on the offset or on the
            // top.
            if (totalOffsetX <= radius) {
                float totalOffsetRatio = 0.0f;
                if (topOffsetY >= notchPaddingTop) {
                    totalOffsetRatio = 1.0f;
                } else if (totalOffsetX > 0.0f) {
                    totalOffsetRatio = totalOffsetX / radius;
                } else if (totalOffsetX < 0.0f && topOffsetY >= 0.4f * notchPaddingTop) {
                    totalOffsetRatio = (topOffsetY - 0.4f * notchPaddingTop) / (0.6f * notchPaddingTop);
                }
                arcPoints.anchor.x -= anchorShrink * totalOffsetRatio;
                arcPoints.anchor.y -= totalOffsetRatio * (anchorShrink * 0.55f);
                // The tail starts on the circle of the rounded corner, whose centre is at x =
                // rectRadius - radius and y = offsetY - radius.
                float circleCenterY = offsetY - radius;
                arcPoints.tail.y = circleCenterY - 0.4f * radius;
                if (totalOffsetX >= 0.0f) {
                    arcPoints.tail.y -= 0.6f * radius * (totalOffsetX / radius);
                    // Solves the circle equation for x at the chosen tail height.
                    arcPoints.tail.x = (float) (rectRadius - radius + Math.sqrt(Math.pow(radius, 2.0)
                            - Math.pow(arcPoints.tail.y - circleCenterY, 2.0)));
                    // While the top is above notchPaddingTop, the tail is capped at 0.4 of that
                    // padding and at half the search width, and the other coordinate is recomputed
                    // on the circle each time.
                    if (topOffsetY < notchPaddingTop) {
                        if (arcPoints.tail.y > 0.4f * notchPaddingTop) {
                            arcPoints.tail.y = 0.4f * notchPaddingTop;
                            arcPoints.tail.x = (float) Math.sqrt(Math.pow(radius, 2.0)
                                    - Math.pow(-0.4 * notchPaddingTop - (radius - offsetY), 2.0)) + (rectRadius - radius);
                        }
                        if (arcPoints.tail.x >= searchWidth / 2.0f) {
                            arcPoints.tail.x = searchWidth / 2.0f;
                            arcPoints.tail.y = (float) (circleCenterY - Math.sqrt(Math.pow(radius, 2.0)
                                    - Math.pow(arcPoints.tail.x - (rectRadius - radius), 2.0)));
                        }
                    } else if (topOffsetY >= notchPaddingTop && arcPoints.tail.y > 0.4f * notchPaddingTop) {
                        float paddingRatio = (arcPoints.tail.y - 0.4f * notchPaddingTop) / (0.6f * notchPaddingTop);
                        if (paddingRatio > 1.0f) {
                            paddingRatio = 1.0f;
                        }
                        arcPoints.anchor.x -= 0.03f * searchWidth * paddingRatio;
                        arcPoints.anchor.y -= paddingRatio * (0.0165f * searchWidth);
                        // Keeps the tail within 6.7% of the search width from the anchor; if that
                        // puts it left of the circle centre, the tail sits level with the
                        // rectangle top.
                        if (arcPoints.tail.x - arcPoints.anchor.x > 0.067f * searchWidth) {
                            arcPoints.tail.x = arcPoints.anchor.x + 0.067f * searchWidth;
                            if (arcPoints.tail.x <= rectRadius - radius) {
                                arcPoints.tail.y = topOffsetY - paddingTop;
                            } else {
                                arcPoints.tail.y = (float) (circleCenterY - Math.sqrt(Math.pow(radius, 2.0)
                                        - Math.pow(arcPoints.tail.x - (rectRadius - radius), 2.0)));
                            }
                        }
                    }
                } else {
                    arcPoints.tail.x = (float) (rectRadius - radius + Math.sqrt(Math.pow(radius, 2.0)
                            - Math.pow(arcPoints.tail.y - circleCenterY, 2.0)));
                    if (arcPoints.tail.y > 0.6f * notchPaddingTop) {
                        // The ratio grows from 0 at 0.6 of notchPaddingTop to 1 at the full
                        // padding.
                        float paddingRatio = (arcPoints.tail.y - 0.6f * notchPaddingTop) / (0.39999998f * notchPaddingTop);
                        if (paddingRatio > 1.0f) {
                            paddingRatio = 1.0f;
                        }
                        arcPoints.anchor.x -= 0.03f * searchWidth * paddingRatio;
                        arcPoints.anchor.y -= 0.0165f * searchWidth * paddingRatio;
                        // The tail moves in by 1.2 times the anchor's shift, and its height is
                        // then taken from the upper half of the circle.
                        arcPoints.tail.x = (float) (arcPoints.tail.x - paddingRatio * (0.03f * searchWidth) * 1.2);
                        arcPoints.tail.y = (float) (circleCenterY - Math.sqrt(Math.pow(radius, 2.0)
                                - Math.pow(arcPoints.tail.x - (rectRadius - radius), 2.0)));
                    }
                }
                // If the anchor and the tail cancel out vertically, the method returns without
                // adding any curve.
                if (arcPoints.tail.y + arcPoints.anchor.y <= 0.0f) {
                    return;
                }
                // This ratio sets how far the control point is pushed outward past the nearer of
                // anchor and tail.
                if (topOffsetY < notchPaddingTop) {
                    totalOffsetRatio = totalOffsetX / radius > 0.5 ? 0.5f * (totalOffsetX / radius) : 0.0f;
                } else if (totalOffsetX / radius > 0.5 || totalOffsetX < 0.0f) {
                    totalOffsetRatio = 0.0f;
                } else {
                    totalOffsetRatio = 0.5f * (1.0f - totalOffsetX / radius);
                }
                float zhijiaoRatio = totalOffsetRatio * (arcPoints.tail.x - arcPoints.anchor.x);
                if (arcPoints.anchor.x < arcPoints.tail.x) {
                    // The control point sits at least 4 px beyond the smaller of the anchor and
                    // tail x values.
                    arcPoints.peak.x = arcPoints.anchor.x - (zhijiaoRatio > 4.0f ? zhijiaoRatio : 4.0f);
                } else {
                    arcPoints.peak.x = arcPoints.tail.x - (zhijiaoRatio > 4.0f ? zhijiaoRatio : 4.0f);
                }
                // Puts the control point on the circle's tangent at the tail, so the curve joins
                // the rounded corner without a kink.
                arcPoints.peak.y = (float) ((Math.pow(radius, 2.0)
                        - (arcPoints.tail.x - (rectRadius - radius)) * (arcPoints.peak.x - (rectRadius - radius)))
                        / (arcPoints.tail.y - circleCenterY) + circleCenterY);
                // When the tail lies flat on the rectangle top, the tangent formula is replaced by
                // a level control point 3% of the width beyond the anchor.
                if (Float.compare(arcPoints.tail.y, topOffsetY - paddingTop) == 0) {
                    arcPoints.peak.y = topOffsetY - paddingTop;
                    arcPoints.peak.x = arcPoints.anchor.x - 0.03f * searchWidth;
                }

                arcPoints.anchor.y += (float) waveOffset;
                arcPoints.peak.y += (float) waveOffset;
                arcPoints.tail.y += (float) waveOffset;
            } else if (totalOffsetX < 7.0f * radius) {
                arcPoints.anchor.x -= anchorShrink;
                arcPoints.anchor.y -= anchorShrink * 0.55f;
                arcPoints.tail.y = arcPoints.peak.y = topOffsetY - paddingTop;
                float tempOffsets;
                float anchorOffsetY;
                float peakOffsetX;
                // Up to three radii the anchor moves in by up to 5.8% of the width; beyond that it
                // moves up to 6% more, and the control point also moves outward.
                if (totalOffsetX <= 3.0f * radius) {
                    // For example, radius 20 and totalOffsetX 40 give progress 0.5, so the anchor
                    // moves in by 2.9% of the width.
                    float progress = (totalOffsetX - radius) / (2.0f * radius);
                    tempOffsets = 0.058f * searchWidth * (progress > 1.0f ? 1.0f : progress);
                    anchorOffsetY = 0.55f * tempOffsets;
                    peakOffsetX = 0.0f;
                } else {
                    float progress = (totalOffsetX - 3.0f * radius) / (2.0f * radius);
                    tempOffsets = searchWidth * 0.058f + (progress > 1.0f ? 1.0f : progress) * (searchWidth * 0.06f);
                    anchorOffsetY = 0.55f * tempOffsets;
                    peakOffsetX = (progress > 1.0f ? 1.0f : progress) * (0.1f * searchWidth);
                    if (totalOffsetX > 5.0f * radius) {
                        peakOffsetX += 0.067f * searchWidth * (totalOffsetX - 5.0f * radius) / (2.0f * radius);
                    }
                }
                arcPoints.anchor.x -= tempOffsets;
                arcPoints.anchor.y -= anchorOffsetY;
                // The anchor never goes below the paddingTop line.
                if (arcPoints.anchor.y < 0.0f) {
                    arcPoints.anchor.y = 0.0f;
                }
                arcPoints.tail.x = arcPoints.anchor.x + 0.067f * searchWidth;
                arcPoints.peak.x = arcPoints.anchor.x - 0.03f * searchWidth - peakOffsetX;
                // From five radii on, a full-width rectangle marks the overlap that drawDrop
                // fades. Its share is kept at 0.2 or more and snapped to 1 above 0.73, and the
                // shadow alpha falls from 40 at 0.2 to 0 at 1.
                if (totalOffsetX >= 5.0f * radius) {
                    this.intersectPath = new Path();
                    float pathOffsets = (totalOffsetX - 5.0f * radius) / (2.0f * radius);
                    if (pathOffsets < 0.2f) {
                        pathOffsets = 0.2f;
                    }
                    if (pathOffsets > 0.73f) {
                        pathOffsets = 1.0f;
                    }
                    float rectHeight = (topOffsetY - paddingTop) * pathOffsets;
                    float rectTop = (1.0f - pathOffsets) * (topOffsetY - paddingTop) * 0.6f + paddingTop;
                    if (pathOffsets == 1.0f) {
                        rectHeight += arcPoints.anchor.y;
                        rectTop = -arcPoints.anchor.y + paddingTop;
                    }
                    this.intersectPath.addRect(centerX - searchWidth / 2.0f, rectTop, searchWidth / 2.0f + centerX,
                            rectHeight + rectTop, Path.Direction.CW);
                    this.shadowPaint.setAlpha((int) ((1.0f - pathOffsets) * 51.0f));
                }
            }
            // On screens denser than 480 dpi the tail moves in by 10 px and down by 4 px;
            // otherwise it moves in by 5 px.
            if (getResources().getDisplayMetrics().densityDpi / 480.0f > 1.0f) {
                arcPoints.tail.x -= 10.0f;
                arcPoints.tail.y += 4.0f;
            } else {
                arcPoints.tail.x -= 5.0f;
            }
            // The information of start point
            this.dropPath.moveTo(centerX - arcPoints.anchor.x, paddingTop - arcPoints.anchor.y);

            // The information of arc line
            this.dropPath.quadTo(centerX - arcPoints.peak.x, arcPoints.peak.y + paddingTop,
                    centerX - arcPoints.tail.x, arcPoints.tail.y + paddingTop);

            // The information of bottom line
            this.dropPath.lineTo(arcPoints.tail.x + centerX, arcPoints.tail.y + paddingTop);

            // The information of tail
            this.dropPath.quadTo(arcPoints.peak.x + centerX, arcPoints.peak.y + paddingTop,
                    arcPoints.anchor.x + centerX, paddingTop - arcPoints.anchor.y);
        }
    }

    /**
     * rewind empties the two reused paths, while intersectPath is dropped so that a stale overlap
     * is not drawn.
     */
    private void resetPaths() {
        roundRectPath.rewind();
        dropPath.rewind();
        if (intersectPath != null) {
            intersectPath.reset();
            intersectPath = null;
        }
    }
    
    /**
     * Anchor, control point and tail of one half of the outline, mirrored onto the other half when
     * the path is built.
     */
    private static class ArcPoints {
        ArcPoint anchor = new ArcPoint();
        ArcPoint peak = new ArcPoint();
        ArcPoint tail = new ArcPoint();

        public ArcPoints() {
        }
    }

        /**
         * Mutable coordinate pair, starting at (0, 0).
         */
        private static class ArcPoint {
            float x;
            float y;

            public ArcPoint() {
            }
        }
}
