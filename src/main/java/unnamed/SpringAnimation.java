/*
 * Drives a float property toward an end value with a spring, working in offsets from startValue.
 * start binds the target and property, or an internal holder when there is no target, records
 * startValue, and sets the spring's end position to finalPosition - startValue. Each
 * doAnimationFrame asks the spring for its state, adds startValue back, and finishes once the
 * spring reports equilibrium. A pending end value instead rebases startValue on the current
 * property value and reports not finished. reset returns everything to defaults and unregisters
 * the frame callback.
 */
package unnamed;

/**
 * Animation of a real number value driven by a spring force ({@link FlingAnimator}).
 */
public class SpringAnimation extends DecayMotion<SpringAnimation> {

    public float startValue = 0;

    public float endValue = 0;

    /**
     * Float.MAX_VALUE means no end-value change is pending.
     */
    public float pendingEndValue = Float.MAX_VALUE;

    public FlingAnimator spring;

    public <K> SpringAnimation(K object, FloatProperty<K> property,
                               FlingAnimator flingAnimator) {
        super(object, property);
        spring = flingAnimator;
        // Reads the property once, so spring offsets start from the current value.
        startValue = property.getValue(object);
        spring.setValueThreshold(get()).snap(0);
    }

    public <K> SpringAnimation start(K object, FloatProperty<K> property,
                                     float stiffness, float dampon, float finalPosition, float currentVelocity) {
        super.setTarget(object, property);
        this.setStartVelocity(currentVelocity);
        endValue = finalPosition;
        // With no target, a null property gets an internal holder, and an existing one is set to
        // 0; either way the start is 0.
        if (this.target == null) {
            if (this.property == null) {
                FloatHolder valueHolder = new FloatHolder(0);
                this.property = new FloatProperty("FloatValueHolder") {
                    @Override
                    public float getValue(Object object) {
                        return valueHolder.getValue();
                    }

                    @Override
                    public void setValue(Object object, float value) {
                        valueHolder.setValue(value);
                    }
                };
            } else {
                this.property.setValue(this.target, 0);
            }
            startValue = 0;
        } else {
            startValue = this.property.getValue(this.target);
        }
        spring.reset();
        // Example: finalPosition 100 from startValue 30 gives a spring end position of 70.
        spring.setStiffness(stiffness).setDamping(dampon).snap(0).setEndPosition(finalPosition - startValue, currentVelocity, -1);
        return this;
    }


    public boolean isAtEquilibrium(float value, float velocity) {
        return spring.isAtEquilibrium(value, velocity);
    }

    @Override
    public boolean doAnimationFrame(long frameTime) {
        //the start value must be update ,  when the end value update
        if (pendingEndValue != Float.MAX_VALUE) {
            FlingAnimator springForce = spring;
            // 结束值变化后以一半的帧时间推进
            long timeElasticAnimation = frameTime / 2;
            endValue = pendingEndValue;
            pendingEndValue = Float.MAX_VALUE;
            setStartVelocity(this.velocity);
            // The spring's new end is relative to the current property value; end 100 at current
            // 60 gives 40.
            startValue = this.property.getValue(this.target);
            springForce.setEndValue(endValue - startValue, this.velocity);
            DecayMotion.State state = spring.update(timeElasticAnimation);
            value = state.value + startValue;
            velocity = state.velocity;
            // Returns false so the animation keeps running after the rebase.
            return false;
        }

        DecayMotion.State state = spring.update(frameTime);
        value = state.value + startValue;
        velocity = state.velocity;
        // At equilibrium the value snaps to the exact end position plus startValue, velocity
        // becomes 0, and true ends the animation.
        if (isAtEquilibrium(value - startValue, this.velocity)) {
            value = spring.getEndPosition() + startValue;
            velocity = 0;
            return true;
        }
        return false;
    }

    /**
     * Returns the spring that the animation uses.
     *
     * @return the spring
     */
    public FlingAnimator getSpring() {
        return spring;
    }

    public SpringAnimation reset() {
        target = null;
        property = null;
        setStartVelocity(0f);
        endValue = 0f;
        startValue = 0f;
        spring.reset();
        spring.snap(0).setEndPosition(1, 0, -1);
        // Stops further frame callbacks before the base state is reset.
        InverseAnimationDance.getInstance().removeCallback(this);
        super.resetState();
        return this;
    }
}
