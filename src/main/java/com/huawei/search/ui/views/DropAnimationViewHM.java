/*
 * Draws a filled drop shape that slides down from the top of the view and widens into a rounded
 * bar, driven by three value animators. Only the stage animator is started; its quantized value
 * picks fractions for the drop and translation animators, whose listeners store progress and
 * translationY for onDraw. Callers either scrub the motion with setCurrentFraction or finish it
 * with continueDropAnimation; both create the animators on first use and reset the shared state
 * first. When the stage animator ends without being cancelled, the view either hides itself or, if
 * the close flag is set, clears the flag and hands a scroll event to the workspace.
 */
package com.huawei.search.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import unnamed.AnimationInterpolators;
import com.huawei.search.common.log.SearchLogger;
import com.huawei.search.utils.CommonUtils;
import com.huawei.search.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DropAnimationViewHM extends View implements DropAnimationCallback {
    // end width of the drop used for the left edge
    private float leftEndX;

    // end width of the drop used for the right edge
    private float rightEndX;

    // the distance that the view moves down
    private float totalDropHeight;

    // corner radius at the start of the drop
    private float maxHeight;

    // corner radius at the end of the drop
    private float minHeight;

    // default end corner radius
    private float defaultHeight = 10.0F;

    // start height of the drop shape
    private float startWidth;

    // end height of the drop shape
    private float endWidth;

    // initial width of the drop shape
    private float initialWidth;

    // determine whether the animation continues to close after stopping
    private boolean isCloseAnimation;
    /**
     * Half the view width, set in onSizeChanged; every horizontal coordinate in drawing is
     * mirrored around it.
     */
    private int centerX;
    /**
     * Quantized position of the whole motion in [0, 1] in steps of 1/60; drawing changes shape at
     * the thresholds 0.25, 0.4 and 0.41.
     */
    private float stage;
    private Paint fillPaint;
    private Paint secondPaint;
    private Path roundRectPath;
    private Path dropPath;
    private AnimatorSet animatorSet;
    /**
     * Empty until initAnimators runs, and that emptiness is what stops the animators from being
     * created twice.
     */
    private List<Animator> animators = new ArrayList<>();
    private ValueAnimator dropAnimator;
    private ValueAnimator translationAnimator;
    private ValueAnimator stageAnimator;
    /**
     * Drop offset in pixels, the translation fraction times totalDropHeight; it is only read on
     * the next draw, because the translation listener does not invalidate.
     */
    private float translationY;
    /**
     * Drop animator value clamped to at most 1; it drives the width, height and corner
     * interpolation once stage passes 0.25.
     */
    private float progress;
    private AnimatorUpdateListener animatorUpdateListener;
    /**
     * Attached only to the stage animator, so these callbacks follow the run started by
     * continueDropAnimation.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        // Cancelling an animator fires onAnimationCancel and then onAnimationEnd; this flag
        // swallows that end so a cancelled run neither hides the view nor triggers the workspace.
        private boolean cancelled;

        @Override
        public void onAnimationStart(Animator animation) {
            setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            SearchLogger.debug("DropAnimationViewHM",
                "ANIMATOR_STATUS mAnimatorListener onAnimationEnd cancelled : " + cancelled);
            if (cancelled) {
                cancelled = false;
            } else {
                // Reached only on a natural end, in either direction.
                if (getIsCloseAnimation()) {
                    setIsCloseAnimation(false);
                    Workspace workSpace = HwSearchApp.getWorkspace();
                    if (workSpace != null) {
                        workSpace.determineScrollEvent(2);
                    } else {
                        SearchLogger.debug("DropAnimationViewHM",
                            "ANIMATOR_STATUS determinScrollEvent workSpace is null");
                    }
                } else {
                    // Without the close flag, a finished run removes the view from layout until
                    // the next start makes it visible again.
                    setVisibility(GONE);
                }
            }
        }
    };

    public DropAnimationViewHM(Context context) {
        super(context);
        // Each constructor reads its dimensions here, but the animators are not created until
        // initAnimators is called.
        initPaintsAndPaths();
    }

    public DropAnimationViewHM(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintsAndPaths();
    }

    public DropAnimationViewHM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintsAndPaths();
    }

    private boolean getIsCloseAnimation() {
        return isCloseAnimation;
    }

    @Override
    public void setIsCloseAnimation(boolean isCloseAnimationFlag) {
        isCloseAnimation = isCloseAnimationFlag;
    }

    @Override
    public void setVisibilityState(int visibilityState) {
        setVisibility(visibilityState);
    }

    private void setupValues() {
        // The end extent comes from the search box height, so the finished shape matches that
        // height.
        float marginHeight = getContext().getResources().getDimensionPixelSize(
            R.dimen.layout_search_edit_height_1);
        endWidth = marginHeight;

        float startMarginHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ui_75_dp);
        // Start and initial extents are 44% of a resource size; for example, if that resolves to
        // 225 px, both are 99 px.
        float widthStart = startMarginHeight * 0.44F;
        SearchLogger.debug("DropAnimationViewHM", "widthStart=" + widthStart);
        startWidth = widthStart;
        initialWidth = widthStart;

        // Both end positions are the screen width minus a resource inset, and the right inset
        // depends on CommonUtils.isOversea.
        leftEndX = getResources().getDisplayMetrics().widthPixels
            - getContext().getResources().getDimensionPixelSize(
                R.dimen.notch_animation_view_left_end_width);

        if (CommonUtils.isOversea()) {
            rightEndX = getResources().getDisplayMetrics().widthPixels
                - getContext().getResources().getDimensionPixelSize(
                    R.dimen.notch_animation_view_right_end_width_oversea);
        } else {
            rightEndX = getResources().getDisplayMetrics().widthPixels
                - getContext().getResources().getDimensionPixelSize(
                    R.dimen.notch_animation_view_right_end_width);
        }

        // The corner radius starts at 100 px and shrinks to defaultHeight (10 px) as progress
        // reaches 1.
        maxHeight = 100.0F;
        minHeight = defaultHeight;
        totalDropHeight = getContext().getResources().getDimensionPixelSize(
            R.dimen.notch_animation_view_down_total);
        // In right-to-left layouts the two end extents are swapped so the asymmetric shape is
        // mirrored.
        if (ScreenUtils.isRtl()) {
            SearchLogger.debug("DropAnimationViewHM", "m:setupValues is rtl");
            float tempRightEndX = leftEndX;
            leftEndX = rightEndX;
            rightEndX = tempRightEndX;
        }
    }

    /**
     * Zeroes the drop offset and stage and restores full opacity before any new run, so no stale
     * frame carries over.
     */
    private void resetState() {
        translationY = 0;
        stage = 0;
        setAlpha(1f);
        // Cancelling a running stage animator sets the listener's cancelled flag, so its pending
        // end callback is ignored.
        cancelAnimators();
    }

    private void cancelAnimators() {
        if (translationAnimator != null && translationAnimator.isStarted()) {
            translationAnimator.cancel();
        }
        if (dropAnimator != null && dropAnimator.isStarted()) {
            dropAnimator.cancel();
        }
        if (stageAnimator != null && stageAnimator.isStarted()) {
            stageAnimator.cancel();
        }
    }

    @Override
    public void prepareDrop() {
        resetState();
        // Every entry is a ValueAnimator because initAnimators adds only those; before
        // initAnimators the list is empty and the loop does nothing.
        for (Animator animator : animators) {
            ((ValueAnimator) animator).setFloatValues(0.0F, 1.0F);
        }

        if (translationAnimator != null) {
            translationAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);
        }

        if (dropAnimator != null) {
            dropAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);
        }
    }

    @Override
    public void setAlphaValue(float alpha) {
        setAlpha(alpha);
    }

    @Override
    public void setCurrentFraction(float fraction) {
        // Creates the animators if needed, since scrubbing can come before any run has started.
        initAnimators();
        // Values above 1 are clamped; lower values go straight to quantizeStage.
        float value = fraction > 1.0F ? 1.0F : fraction;
        value = quantizeStage(value);
        SearchLogger.debug("DropAnimationViewHM",
            "ANIMATOR_STATUS setCurrentFraction mStage = " + stage + "  value = " + value);
        // Skips work when the value falls in the same 1/60 step as the current stage.
        if (stage != value) {
            stage = value;
            // The drop fraction stays 0 up to stage 0.25 and then rises linearly, while
            // translation is complete at 0.625; for example, stage 0.5 gives drop 0.333 and
            // translation 0.8.
            dropAnimator.setCurrentFraction(
                stage < 0.25 ? 0.0F : (stage - 0.25F) / 0.75F);
            // Setting a fraction on a stopped ValueAnimator still runs its update listeners, so
            // progress, translationY and the invalidate from the drop listener all follow.
            translationAnimator.setCurrentFraction(
                stage > 0.625 ? 1.0F : stage / 0.625F);
        }
    }

    @Override
    public void continueDropAnimation(int direction, float fromValue) {
        SearchLogger.debug("DropAnimationViewHM",
            "ANIMATOR_STATUS continueDropAnimation currentValue = " + fromValue + "  direction = " + direction);
        // The animators are created before resetState so it has objects to cancel.
        initAnimators();
        resetState();
        // Direction 0 plays forward to 1 over 400 ms scaled by the distance left; for example,
        // fromValue 0.5 takes 200 ms.
        if (direction == 0) {
            translationAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);
            dropAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);

            stageAnimator.setFloatValues(fromValue, 1.0F);
            stageAnimator.setDuration(
                (long) (400.0F * (1.0F - fromValue)));
            stageAnimator.start();
        } else {
            translationAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);
            dropAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);

            // Any other direction plays back to 0 over 300 ms scaled by fromValue; for example,
            // 0.5 takes 150 ms and 0 takes no time at all.
            stageAnimator.setFloatValues(fromValue, 0.0F);
            stageAnimator.setDuration((long) (300.0F * fromValue));
            stageAnimator.start();
        }
    }

    private void initPaintsAndPaths() {
        // The dimensions must be read before the paths and listener are set up that use them.
        setupValues();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getContext().getResources().getColor(R.color.drop_animation_paint_color));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(getContext().getResources().getColor(R.color.drop_animation_paint_color));
        secondPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        dropPath = new Path();
        roundRectPath = new Path();

        // Shared update listener for the drop animator: it stores the clamped value as progress
        // and posts a redraw, which is safe from any thread.
        animatorUpdateListener = new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                float update = (Float) updatedAnimation.getAnimatedValue();
                if (update > 1.0F) {
                    update = 1.0F;
                }
                progress = update;
                postInvalidate();
            }
        };
    }

    // rounds the stage down to steps of 1/60
    private float quantizeStage(float input) {
        // For example, 0.51 becomes floor(30.6) / 60 = 0.5.
        return (float) Math.floor(input * 60.0F) / 60.0F;
    }

    /**
     * Creates the three animators and their listeners at most once; later calls return without
     * changing anything.
     */
    public void initAnimators() {
        if (animators.isEmpty()) {
            dropAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            dropAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);
            if (animatorUpdateListener != null) {
                dropAnimator.addUpdateListener(animatorUpdateListener);
            }

            translationAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            translationAnimator.setInterpolator(AnimationInterpolators.dropInterpolator);
            translationAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float update = (Float) animation.getAnimatedValue();
                    translationY = update * totalDropHeight;
                }
            });

            // The stage animator has its own interpolator and the end listener, and it is the only
            // one of the three that gets started.
            stageAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            stageAnimator.setInterpolator(AnimationInterpolators.stageInterpolator);
            stageAnimator.addListener(animatorListener);
            // Applies the same mapping as setCurrentFraction to every frame of the stage animator.
            stageAnimator.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float update = (Float) valueAnimator.getAnimatedValue();
                    float value = quantizeStage(update);
                    if (stage != value) {
                        stage = value;
                        dropAnimator.setCurrentFraction(stage < 0.25 ? 0.0F
                            : (stage - 0.25F) / 0.75F);
                        translationAnimator.setCurrentFraction(stage > 0.625 ? 1.0F
                            : stage / 0.625F);
                    }
                }
            });

            animators.add(stageAnimator);
            animators.add(dropAnimator);
            animators.add(translationAnimator);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDropView(canvas);
    }

    public void drawDropView(Canvas canvas) {
        resetPaths();

        float translationYValue = translationY;
        // The corner radius shrinks linearly with progress after stage 0.25; for example, progress
        // 0.5 gives 100 - 0.5 * 90 = 55.
        float heightValue = stage > 0.25 ? (maxHeight - progress * (maxHeight - minHeight))
            : maxHeight;
        // The vertical extent of the bar goes from startWidth toward endWidth after stage 0.25.
        float startWidthValue = stage > 0.25
            ? (startWidth - progress * (startWidth - endWidth))
            : startWidth;

        // The left and right extents grow from initialWidth toward their end values at the same
        // rate, so they differ only when the two ends differ.
        float leftEndXValue = stage > 0.25 ? (initialWidth - progress * (initialWidth - leftEndX))
            : initialWidth;
        float rightEndXValue = stage > 0.25
            ? (initialWidth - progress * (initialWidth - rightEndX))
            : initialWidth;
        float middleXValue = leftEndXValue / 2 + rightEndXValue / 2;
        // Vertical centre of the bar: the drop offset, minus half the bar's extent, plus
        // DEFAULT_FLING_DISTANCE.
        float middleYValue = translationYValue - 0.5f * startWidthValue + DEFAULT_FLING_DISTANCE;

        addWaveArc(translationYValue, heightValue, middleXValue / 2, middleYValue - 0.5f * startWidthValue,
            centerX, 0.0F, leftEndXValue);

        // Up to stage 0.41 the bar is symmetric around centerX, using the left extent in
        // right-to-left layouts and the right extent otherwise.
        if (stage <= 0.41) {
            if (ScreenUtils.isRtl()) {
                roundRectPath.addRoundRect(centerX - leftEndXValue / 2, middleYValue - 0.5f * startWidthValue,
                    centerX + leftEndXValue / 2, middleYValue + 0.5f * startWidthValue, heightValue,
                    heightValue, Path.Direction.CW);
                SearchLogger.debug("DropAnimationViewHM", "m:drawDropRoundView is rtl");
            } else {
                roundRectPath.addRoundRect(centerX - rightEndXValue / 2, middleYValue - 0.5f * startWidthValue,
                    centerX + rightEndXValue / 2, middleYValue + 0.5f * startWidthValue, heightValue,
                    heightValue, Path.Direction.CW);
            }
        } else {
            // Later frames use the left extent for the left edge and the right extent for the
            // right edge, so the bar can sit off centre.
            roundRectPath.addRoundRect(centerX - leftEndXValue / 2, middleYValue - 0.5f * startWidthValue,
                centerX + rightEndXValue / 2, middleYValue + 0.5f * startWidthValue, heightValue, heightValue,
                Path.Direction.CW);
        }

        // The neck and the bar are merged into one outline, so they fill as a single shape with
        // one paint.
        dropPath.op(roundRectPath, Path.Op.UNION);
        canvas.drawPath(dropPath, fillPaint);
    }

    public void addWaveArc(float centerY, float centralPointHeight, float middleX, float endY,
        float centerPointX, float endPointOfOffset, float endX) {
        SearchLogger.debug("DropAnimationViewHM", "ANIMATOR_STATUS hima addWaveArc mStage= " + stage);
        // The curved neck connecting the drop to the top edge is drawn only while stage is at most
        // 0.4.
        if (stage <= 0.4) {
            WaveArcPoints arcPoints = new WaveArcPoints();
            arcPoints.start.x = initialWidth * 0.5F;

            arcPoints.start.y = 0.0F;

            arcPoints.end.x = arcPoints.start.x;
            // The neck ends 5 px above the top of the starting bar, using the fixed startWidth
            // rather than the interpolated extent.
            arcPoints.end.y = centerY - startWidth * 0.5F - 5.0F;
            arcPoints.end.y += DEFAULT_FLING_DISTANCE;

            // This reduces to endX / 2 - start.x; when positive it moves both control points
            // toward centerX, for example start.x 50 and endX 140 give extra 20 and control.x 30.
            float extra = (centerX - arcPoints.start.x) - (centerX - endX / 2);
            if (extra > 0) {
                arcPoints.control.x = arcPoints.start.x - extra;
            } else {
                arcPoints.control.x = arcPoints.start.x;
            }
            arcPoints.control.y = endY;

            // Traces down the left curve, across the bottom, and up the mirrored right curve, all
            // offset vertically by endPointOfOffset.
            dropPath.moveTo(centerX - arcPoints.start.x, endPointOfOffset - arcPoints.start.y);
            dropPath.quadTo(centerX - arcPoints.control.x, endPointOfOffset + arcPoints.control.y,
                centerX - arcPoints.end.x, endPointOfOffset + arcPoints.end.y);
            dropPath.lineTo(centerX + arcPoints.end.x, endPointOfOffset + arcPoints.end.y);
            dropPath.quadTo(centerX + arcPoints.control.x, endPointOfOffset + arcPoints.control.y,
                centerX + arcPoints.start.x, endPointOfOffset - arcPoints.start.y);
        }
    }

    /**
     * Rewinding keeps the paths' storage, so the same two Path objects are reused on every frame.
     */
    private void resetPaths() {
        roundRectPath.rewind();
        dropPath.rewind();
    }
}
