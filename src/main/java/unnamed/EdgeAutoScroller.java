package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 触摸点靠近视图边缘时自动滚动目标视图的触摸监听器。
 */
public abstract class EdgeAutoScroller implements View.OnTouchListener {

    /**
     * Utility method to clamp a value to the range given by {@code min} and
     * {@code max}.
     */
    public static float clamp(float value, float min, float max) {
        // max is tested first, so when min exceeds max, any value above max returns max.
        if (value > max) return max;
        if (value < min) return min;
        return value;
    }

    public static int clamp(int value, int min, int max) {
        if (value > max) return max;
        if (value < min) return min;
        return value;
    }

    /**
     * Default activation delay: scrolling waits this long after a down event, so a quick tap near
     * an edge ends before any scroll starts.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * 目标视图
     */
    public final View view;
    /**
     * Starts false; onTouch ignores all events until setEnabled(true) is called.
     */
    public boolean enabled;
    /**
     * 边缘模式
     */
    public int edgeMode = 0;
    /**
     * 滚动时是否消费触摸事件
     */
    public boolean consumeTouches;
    /**
     *  开始(启动)滚动(scrolling)的延迟
     */
    public int activationDelay;
    /**
     * 相对边缘 (0-1)
     */
    public float[] relativeEdges = new float[] {0, 0};
    /**
     * 最大边缘
     */
    public float[] maxEdgeValues = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * The rate at which the view should accelerate, relative to the view size, per millisecond.
     */
    public float[] rampUpRates = new float[] {0, 0};
    /**
     * Minimum velocity, in pixels per millisecond.
     */
    public float[] minVelocities = new float[] {0, 0};
    /**
     * Maximum velocity, in pixels per millisecond.
     */
    public float[] maxVelocities = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Instance of a ScrollAnimator being used for the current scroll operation.
     */
    public final ScrollAnimator scroller = new ScrollAnimator();
    /**
     * An interpolator that accelerates the scroll delta.
     */
    public final Interpolator interpolator = new AccelerateInterpolator();

    /**
     * True from startScrolling until the runnable ends, or until a stop before the first frame
     * clears it.
     */
    public boolean scrolling;
    /**
     * Set by startScrolling; the first runnable frame clears it and starts the animator.
     */
    public boolean rampingUp;
    /**
     * Set on each down event so that the first scroll frame sends exactly one cancel to the view.
     */
    public boolean needsCancel;
    /**
     * Cleared on down; once set, later starts in the same gesture skip the activation delay.
     */
    public boolean delayStarted;

    public Runnable scrollRunnable;

    public EdgeAutoScroller(View view) {
        this.view = view;
        // Ramp durations of 500ms.
        int defaultRampDownMs = 500;

        int defaultRampUpMs = 500;

        // Default max velocity of 1575dp/s and min velocity of 315dp/s.
        int defaultMaxVelocityDpS = 1575;

        int defaultMinVelocityDpS = 315;

        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounded to the nearest pixel; at density 2.0 this is 3150 px/s, stored as 3.15 px/ms.
        int maxVelocityPxS = (int) (defaultMaxVelocityDpS * density + 0.5f);

        setMaxVelocity(maxVelocityPxS, maxVelocityPxS);
        // At density 2.0 this is 630 px/s, or 0.63 px/ms.
        int minVelocityPxS = (int) (defaultMinVelocityDpS * density + 0.5f);
        setMinVelocity(minVelocityPxS, minVelocityPxS);
        // Mode 1 uses edge zones inside the view and keeps full speed while the touch is beyond
        // the edge during a scroll.
        setEdgeMode(1);
        // Set maximum edge values to infinity initially.
        setMaxEdgeValues(Float.MAX_VALUE, Float.MAX_VALUE);
        // 20% of the view size.
        setRelativeEdges(0.2f, 0.2f);
        // A rate of 1 per second means that at full weight the speed is the target size per
        // second; 1000 px gives 1 px/ms before clamping.
        setRampUpRates(1, 1);
        // Wait for the tap timeout before starting scrolling.
        setActivationDelay(tapTimeout);
        // This value becomes the animator's ramp-up length in computeValueAt.
        setRampDownDuration(defaultRampDownMs);
        // Caps how long the ramp-down after a stop can last.
        setMaximumDuration(defaultRampUpMs);
    }

    /**
     * Sets minimum velocity per second for scrolling in absolute pixels per
     * second in the horizontal and vertical directions.
     *
     * @param horizontalMin scrolling speed in horizontal direction
     * @param verticalMin scrolling speed in vertical direction
     */
    public EdgeAutoScroller setMinVelocity(float horizontalMin, float verticalMin) {
        // Stored per millisecond to match the animator's time base.
        minVelocities[0] = horizontalMin / 1000f;
        minVelocities[1] = verticalMin / 1000f;
        return this;
    }

    /**
     * Sets maximum velocity per second for scrolling in absolute pixels per
     * second in the horizontal and vertical directions.
     *
     * @param horizontalMax scrolling speed in horizontal direction
     * @param verticalMax scrolling speed in vertical direction
     */
    public EdgeAutoScroller setMaxVelocity(float horizontalMax, float verticalMax) {
        maxVelocities[0] = horizontalMax / 1000f;
        maxVelocities[1] = verticalMax / 1000f;
        return this;
    }

    /**
     * Sets the edge mode.
     *
     * @param value the edge mode
     */
    public EdgeAutoScroller setEdgeMode(int value) {
        // 0 and 1 react inside the edge zone, 2 only beyond it; any other value gives zero weight,
        // so nothing scrolls.
        edgeMode = value;
        return this;
    }

    /**
     * Sets the maximum edge size in pixels for the horizontal and vertical directions.
     *
     * @param horizontalMax maximum edge size in the horizontal direction
     * @param verticalMax maximum edge size in the vertical direction
     */
    public EdgeAutoScroller setMaxEdgeValues(float horizontalMax, float verticalMax) {
        // Caps, in pixels, the edge zone computed from relativeEdges.
        maxEdgeValues[0] = horizontalMax;
        maxEdgeValues[1] = verticalMax;
        return this;
    }

    /**
     * Sets the amount of acceleration that is applied to scrolling, relative to
     * the size of the view, per second.
     *
     * @param horizontal scrolling acceleration in horizontal direction
     * @param vertical scrolling acceleration in vertical direction
     */
    public EdgeAutoScroller setRampUpRates(float horizontal, float vertical) {
        // The values are stored per millisecond.
        rampUpRates[0] = horizontal / 1000f;
        rampUpRates[1] = vertical / 1000f;
        return this;
    }

    /**
     * Sets the maximum duration of bringing the scroller back down to a velocity of 0.
     *
     * @param duration maximum ramp-down time
     */
    public EdgeAutoScroller setMaximumDuration(int duration) {
        scroller.setMaxDuration(duration);
        return this;
    }

    /**
     * Sets the duration of accelerating the scroller to full speed.
     *
     * @param duration scroller ramp-up time
     */
    public EdgeAutoScroller setRampDownDuration(int duration) {
        scroller.setRampDownDuration(duration);
        return this;
    }

    /**
     * Set the "edge" size for the specified direction. The scrolling is
     * triggered when touch nears within that edge, and the scroll speed will be
     * higher if the distance to the edge is smaller.
     *
     * Values are used as fractions of the size of the view.
     *
     * @param horizontal horizontal edge fraction
     * @param vertical vertical edge fraction
     */
    public EdgeAutoScroller setRelativeEdges(float horizontal, float vertical) {
        // These are fractions of the touched view's size; 0.2 on a 1000 px view gives a 200 px
        // zone at each end.
        relativeEdges[0] = horizontal;
        relativeEdges[1] = vertical;
        return this;
    }

    /**
     * Sets the amount of time after receiving a down event before scrolling begins.
     *
     * @param delayMillis start scrolling delay
     */
    public EdgeAutoScroller setActivationDelay(int delayMillis) {
        activationDelay = delayMillis;
        return this;
    }

    /**
     * One animation frame. It reposts itself on the view's animation loop until scrolling ends.
     */
    public class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            final ScrollAnimator scroller = EdgeAutoScroller.this.scroller;
            // A stop before the delayed first frame clears scrolling, so the posted run ends here.
            if (!scrolling) return;
            if (rampingUp) {
                rampingUp = false;
                // Started on the first frame rather than in startScrolling, so the activation
                // delay does not count as ramp-up time.
                scroller.start();
            }
            // Ends once the ramp-down has settled or neither axis can move further in its
            // direction.
            if ((scroller.isFinished() || !shouldScroll())) {
                scrolling = false;
                return;
            }
            if (needsCancel) {
                needsCancel = false;
                // Sent once per gesture, before the first delta, so the target view cancels its
                // own handling of the touch.
                cancelTouch();
            }
            // update() depends on the start() above; it throws while lastUpdateTime is still 0.
            scroller.update();
            final int deltaX = scroller.getDeltaX(), deltaY = scroller.getDeltaY();
            scrollBy(deltaX, deltaY);
            view.postOnAnimation(this);
        }
    }

    /**
     * Tells the scroll-container to scroll by the specified amount. Called once
     * per animation step.
     *
     * @param deltaX horizontal delta
     * @param deltaY vertical delta
     */
    public abstract void scrollBy(int deltaX, int deltaY);

    /**
     * Sends a cancel event to the target view.
     */
    public void cancelTouch() {
        final long now = SystemClock.uptimeMillis();
        final MotionEvent evt = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        view.onTouchEvent(evt);
        // Recycled right after dispatch, so the view must not keep a reference to the event.
        evt.recycle();
    }

    /**
     * Checks whether it is possible for the child view of this scroll
     * container to scroll horizontally in the indicated direction.
     *
     * @param direction negative to check scrolling left, positive to check scrolling right
     * @return {@code true} if the child view of this scroll container can be
     *         scrolled in the specified direction, {@code false} otherwise.
     */
    public abstract boolean canScrollHorizontally(int direction);

    /**
     * Checks whether it is possible for the child view of this scroll
     * container to scroll vertically in the indicated direction.
     *
     * @param direction negative to check scrolling up, positive to check scrolling down
     * @return {@code true} if the child view of this scroll container can be
     *         scrolled in the specified direction, {@code false} otherwise.
     */
    public abstract boolean canScrollVertically(int direction);

    /**
     * Computes scroll deltas, ramping the velocity up after start and down after stop.
     */
    public static class ScrollAnimator {
        /**
         * The maximum number of milliseconds spent ramping down after a stop.
         */
        public int maxDuration;

        /**
         * The number of milliseconds spent ramping up to full scroll speed.
         */
        public int rampDownDuration;
        /**
         * A factor from 0..1 describing how far ramped up the scroller was at the time of
         * releasing.
         */
        public float decelerationFactor;
        /**
         * The timestamp of the most recent start event in the
         * {@link AnimationUtils#currentAnimationTimeMillis()} time base.
         */
        public long startTime = Long.MIN_VALUE;
        /**
         * The timestamp of the most recent stop event in the
         * {@link AnimationUtils#currentAnimationTimeMillis()} time base, or -1 if the scroller
         * hasn't been stopped.
         */
        public long stopTime = -1;
        /**
         * The timestamp of the most recent update in the {@link AnimationUtils#currentAnimationTimeMillis()}
         * time base, or 0, if there is not update in progress.
         */
        public long lastUpdateTime = 0;
        /**
         * The last calculated scroll delta.
         */
        public int deltaX = 0;
        public int deltaY = 0;
        /**
         * The number of milliseconds it will take to wind the scroller down to a full stop.
         */
        public int settleDuration;
        /**
         * The most recently-computed scroll velocity in the X direction, in scroll pixels per
         * millisecond.
         */
        public float velocityX;
        /**
         * The most recently-computed scroll velocity in the Y direction, in scroll pixels per
         * millisecond.
         */
        public float velocityY;

        /**
         * Parabola through 0 at t = 0, 1 at t = 0.5 and 0 at t = 1.
         */
        public final float parabolicCurve(float t) {
            // Gives 0 at t = 0, 1 at t = 0.5, and 0.64 at both 0.2 and 0.8; the curve is symmetric
            // about 0.5.
            return -4.0f * t * t + t * 4.0f;
        }

        /**
         * Computes the current velocity factor from 0..1 based on where we are in the animation.
         */
        public final float computeValueAt(long currentUptime) {
            if (currentUptime < startTime) return 0f;
            // stopTime < 0 means not stopped. Ramp-up spans rampDownDuration ms; at 250 of 500 ms
            // the value is 0.25.
            if (stopTime < 0 || currentUptime < stopTime) {
                // Scrolling, we are ramping up from 0->0.5.
                return 0.5f * clamp((currentUptime - startTime) / (float)rampDownDuration, 0f, 1f);
            }

            // Stopped, ramping from (1 - decelerationFactor) to 1.
            float timeSinceStop = clamp((currentUptime - stopTime)/ (float) settleDuration, 0f, 1f);
            // Resumes from the mirrored point so the speed is unbroken. A stop at 0.2 continues
            // from 0.8, and parabolicCurve gives 0.64 for both.
            return (1 - decelerationFactor) + (decelerationFactor * timeSinceStop);
        }

        /**
         * Updates the in-progress scrolling delta, which can be read with
         * {@link #getDeltaX()} and {@link #getDeltaY()} respectively.
         *
         * @throws RuntimeException if {@link #start()} has not been called
         */
        public void update() {
            // This is 0 only before the first start(); start() sets it to the start time.
            if (lastUpdateTime == 0) {
                // Callers must not update the animator before calling start().
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            final long currentUptime = AnimationUtils.currentAnimationTimeMillis();
            final float position = computeValueAt(currentUptime);
            final float normalized = parabolicCurve(position);
            // Time since the previous update, so each delta covers the real gap between frames.
            final long duration = currentUptime - lastUpdateTime;
            lastUpdateTime = currentUptime;

            // Simple multiplication by duration since the velocity is expressed
            // in pixels / millisecond.
            final float scale = duration * normalized;
            // Truncated toward zero. 0.5 px/ms over 16 ms at full curve gives 8 px; slow speeds on
            // short frames can give 0.
            deltaX = (int) (velocityX * scale);
            deltaY = (int) (scale * velocityY);
        }

        /**
         * Update with an absolute velocity, given as scroll pixels per millisecond.
         */
        public void setVelocity(float velocityX, float velocityY) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        public void setMaxDuration(int duration) {
            maxDuration = duration;
        }

        public void setRampDownDuration(int duration) {
            rampDownDuration = duration;
        }

        public int getDeltaX() {
            return deltaX;
        }
        public int getDeltaY() {
            return deltaY;
        }

        public int getDirectionX() {
            // Yields -1, 0 or 1. For a velocity of 0 the division is NaN, and the int cast gives
            // 0.
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getDirectionY() {
            return (int) (velocityY / Math.abs(velocityY));
        }

        /**
         * @return Whether the scroller is fully stopped.
         */
        public boolean isFinished() {
            // stopTime > 0 excludes the -1 running marker; the scroller is finished only after the
            // full settle time has passed.
            return (stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > (stopTime + settleDuration));
        }

        /**
         * Stop the scroller, and begin the process of bringing the scroller back to a velocity
         * of 0
         */
        public void finish() {
            final long currentUptime = AnimationUtils.currentAnimationTimeMillis();
            // Ramp-down lasts as long as the scroll has run, capped at maxDuration; stopping after
            // 200 ms settles in 200 ms.
            this.settleDuration = clamp((int) (currentUptime - startTime), 0, maxDuration);
            // Read before stopTime is set, so this is the ramp-up value at this moment.
            this.decelerationFactor = computeValueAt(currentUptime);
            this.stopTime = currentUptime;
        }

        /**
         * Restart the scroller. This will cancel any running stop() operation.
         */
        public void start() {
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.stopTime = -1;
            this.lastUpdateTime = this.startTime;
            // Clears any stop in progress; deltas restart from zero.
            this.decelerationFactor = 0.5f;
            this.deltaX = this.deltaY = 0;
        }
    }

    public final void startScrolling() {
        // One runnable per scroller, created on first use and reposted from then on.
        if (scrollRunnable == null) scrollRunnable = new ScrollRunnable();
        scrolling = true;
        rampingUp = true;
        // Only the first start after a down waits activationDelay; later starts in the same
        // gesture run at once.
        if (delayStarted || activationDelay <= 0) {
            scrollRunnable.run();
        }
        else {
            view.postOnAnimationDelayed(scrollRunnable, activationDelay);
        }
        delayStarted = true;
    }

    public final void stop() {
        // Before the first frame, only the pending run is dropped. After it, the animator ramps
        // down instead of halting.
        if (rampingUp) scrolling = false;
        else scroller.finish();
    }

    /**
     * Returns the scroll velocity to apply in the given direction for the touch.
     *
     * @param direction The scroll direction, 0 for horizontal and 1 for vertical.
     * @param relativePos The position of the touch, relative to the touched view.
     * @param size The size of the touched view along the axis, in pixels.
     * @param targetSize The size of the target view along the axis, in pixels.
     */
    public final float computeAxisDelta(int direction, float relativePos, float size, float targetSize) {
        final float relativeEdge = relativeEdges[direction];
        final float maxEdgeValue = maxEdgeValues[direction];
        final float magnitude = computeInterpolatedDelta(relativeEdge, size, maxEdgeValue, relativePos);
        if (magnitude == 0) return 0;
        final float rampUpRate = rampUpRates[direction];
        final float minVelocity = minVelocities[direction];
        final float maxVelocity = maxVelocities[direction];
        // Speed scales with the target view. A rate of 0.001/ms on 1000 px gives 1 px/ms at full
        // weight.
        final float targetVelocity = rampUpRate * targetSize;
        // The clamp applies to the magnitude, so both directions share the same limits, and any
        // non-zero weight gets at least minVelocity.
        if (magnitude > 0) return clamp(magnitude * targetVelocity, minVelocity, maxVelocity);
        else return -clamp(-magnitude * targetVelocity, minVelocity, maxVelocity);
    }

    /**
     * Computes the weight of a position relative to an edge.
     *
     * @param current  Distance of the touch from the edge.
     * @param leading  The size of the edge area, in pixels.
     * @return The edge weight, 0 if the position is not within the edge.
     */
    public final float computeEdgeWeight(float current, float leading) {
        // A zero-size zone returns 0 and avoids dividing by zero.
        if (leading == 0) return 0f;
        switch (edgeMode) {
            case 0:
            case 1:
                if (current < leading) {
                    // Linear inside the zone: with leading 200 and distance 50 the weight is 0.75.
                    if (current >= 0) return 1 - current / leading;
                    // Mode 1 keeps full weight while scrolling with the touch beyond the edge.
                    if (scrolling && edgeMode == 1) return 1f;
                }
                break;
            case 2:
                // Mode 2 only reacts to touches beyond the edge.
                if (current < 0) return current / -leading;
                break;
            default:
        }
        return 0f;
    }

    public boolean shouldScroll() {
        final ScrollAnimator scroller = EdgeAutoScroller.this.scroller;
        // Scrolling continues while either axis has a non-zero direction the container can still
        // move in.
        final int directionY = scroller.getDirectionY();
        final int directionX = scroller.getDirectionX();
        return (directionY != 0 && canScrollVertically(directionY)) || (directionX != 0 && canScrollHorizontally(directionX));
    }

    /**
     * Returns the interpolated weight from -1 to 1 of the touch position on an axis,
     * negative near the leading edge, positive near the trailing edge.
     */
    public final float computeInterpolatedDelta(float position, float size, float maxEdgeValue, float currentPos) {
        // position is the edge fraction: 0.2 × 1000 px = 200 px, capped at maxEdgeValue.
        final float edgeSize = clamp(position * size, 0, maxEdgeValue);
        final float leadingWeight = computeEdgeWeight(currentPos, edgeSize);
        final float trailingWeight = computeEdgeWeight(size - currentPos, edgeSize);
        // Negative near the start edge, positive near the end; on a small view, overlapping zones
        // partly cancel.
        final float weight = trailingWeight - leadingWeight;
        final float interpolated;
        // AccelerateInterpolator squares the weight, so 0.5 becomes 0.25; the sign is applied
        // afterwards.
        if (weight < 0) interpolated = -interpolator.getInterpolation(-weight);
        else if (weight > 0) interpolated = interpolator.getInterpolation(weight);
        else return 0f;
        // Bounds mode 2 weights, which can exceed 1 before and after interpolation.
        return clamp(interpolated, -1, 1);
    }

    public EdgeAutoScroller setEnabled(boolean enabled) {
        // Disabling mid-scroll ramps the animator down instead of leaving it running.
        if (this.enabled && !enabled) stop();
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        if (!enabled) return false;

        final int action = e.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture restores the activation delay and the one-time cancel.
                delayStarted = false;
                needsCancel = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                // The return reflects the state after stop(), so a scroll that is ramping down
                // still consumes the event.
                return consumeTouches && scrolling;
            default:
                // Other actions, such as extra pointers, leave the current velocity unchanged.
                return consumeTouches && scrolling;
        }

        // Positions are in the touched view's coordinates. Edge zones use its size, while speed
        // uses the target view's size.
        final float x = e.getX(), y = e.getY();

        // Convert the horizontal and vertical deltas into scroll deltas.
        final float deltaX = computeAxisDelta(0, x, v.getWidth(), view.getWidth());
        final float deltaY = computeAxisDelta(1, y, v.getHeight(), view.getHeight());
        // Refreshed on every move, even while scrolling, so the speed follows the finger.
        scroller.setVelocity(deltaX, deltaY);
        // Starts only when some axis can move; once it is running, the runnable decides when to
        // end.
        if (!scrolling && shouldScroll()) startScrolling();
        return consumeTouches && scrolling;
    }

}
