/*
 * Base for physics-driven interpolators that map normalized animation time onto a position taken
 * from an AnimationData model. Each sample's time, position, velocity and acceleration can
 * optionally be reported to an UpdateListener. The constructors pick the minimum visible change
 * for the animated property, and getThreshold is derived from it. The generic self type lets
 * setAnimationData return the concrete subclass for chaining.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.math.BigDecimal;

public abstract class PhysicsAnimation<T extends PhysicsAnimation<T>> implements Interpolator {
    /**
     * Minimum visible changes per property kind: 1/10 for rotation, 1/256 for alpha, 1/500 for
     * scale and 1/1000 for plain float holders.
     */
    public static final float minChangeForRotation = new BigDecimal(1.0).divide(new BigDecimal("10")).floatValue();
    public static final float minChangeForAlpha = new BigDecimal(1.0).divide(new BigDecimal("256")).floatValue();
    public static final float minChangeForScale = new BigDecimal(1.0).divide(new BigDecimal("500")).floatValue();
    public static final float minChangeDefault = new BigDecimal(1.0).divide(new BigDecimal("1000")).floatValue();
    public AnimationData animationData;
    public float maxValue = Float.MAX_VALUE;
    public float minVisibleChange;
    public UpdateListener updateListener;
    public final FloatProperty valueHolder;

    public interface UpdateListener {
        void onAnimationUpdate(float time, float position, float velocity, float acceleration);
    }

    public final float getThreshold() {
        // Three quarters of the visible change; for alpha, 0.75 / 256 ≈ 0.0029.
        return minVisibleChange * 0.75f;
    }

    public <K> PhysicsAnimation(FloatProperty<K> property, AnimationData animationData) {
        this.animationData = animationData;
        this.valueHolder = property;
        FloatProperty floatProperty = this.valueHolder;
        // Properties are matched by identity against the DecayMotion constants; any other property
        // falls back to 1.
        if (floatProperty == DecayMotion.ROTATION || floatProperty == DecayMotion.ROTATION_X || floatProperty == DecayMotion.ROTATION_Y) {
            this.minVisibleChange = minChangeForRotation;
        } else if (floatProperty == DecayMotion.ALPHA) {
            this.minVisibleChange = minChangeForAlpha;
        } else if (floatProperty == DecayMotion.SCALE_X || floatProperty == DecayMotion.SCALE_Y) {
            this.minVisibleChange = minChangeForScale;
        } else {
            this.minVisibleChange = 1f;
        }
    }

    public PhysicsAnimation(final FloatHolder holder, AnimationData animationData) {
        this.animationData = animationData;
        // Wraps the holder in an anonymous property that ignores its target object, so get and set
        // go straight to the holder.
        this.valueHolder = new FloatProperty("FloatValueHolder") {
            @Override
            public float getValue(Object object) {
                return holder.getValue();
            }

            @Override
            public void setValue(Object object, float value) {
                holder.setValue(value);
            }
        };
        this.minVisibleChange = minChangeDefault;
    }

    public T setAnimationData(AnimationData animationData) {
        this.animationData = animationData;
        return (T) this;
    }

    public float getDuration() {
        return getAnimationData().getEstimatedDuration();
    }

    public float getFinalPosition() {
        return getAnimationData().getEndPosition();
    }

    public final <T extends AnimationData> T getAnimationData() {
        return (T) animationData;
    }

    @Override
    public float getInterpolation(float input) {
        // Scales input by the duration over 1000; for example, input 0.5 with duration 400 gives
        // 0.2 for the data queries.
        float progress = input * getDuration() / 1000;
        float position = getAnimationData().getPosition(progress);
        if (updateListener != null) {
            float velocity = getAnimationData().getVelocity(progress);
            float acceleration = getAnimationData().getAcceleration(progress);
            updateListener.onAnimationUpdate(progress, position, velocity, acceleration);
        }
        float start = getAnimationData().getStartPosition();
        float distance = getFinalPosition() - start;
        // A zero start-to-end distance returns 1 to avoid dividing by zero. Otherwise position is
        // rescaled so that start gives 0 and the final position gives 1.
        if (distance == 0f) {
            return 1f;
        }
        return (position - start) / distance;
    }
}
