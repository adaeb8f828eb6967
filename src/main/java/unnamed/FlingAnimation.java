/*
 * Fling animation with a decaying motion that samples position, velocity and acceleration at a
 * fraction of its duration.
 */
package unnamed;

public class FlingAnimation extends PhysicsAnimation<FlingAnimation> {
    public FlingAnimation(float f, float f2) {
        super(DecayMotion.DEFAULT, new DecaySpec(f, f2));
        ((DecaySpec) getAnimationData()).setValueThreshold(getThreshold());
    }

    public MotionState getStateAtTime(float f) {
        // f scales getDuration() and is divided by 1000; for example, 0.5 of 800 gives 0.4.
        float seconds = f * getDuration() / 1000.0F;
        return new MotionState(seconds, getAnimationData().getPosition(seconds), getAnimationData().getVelocity(seconds),
                getAnimationData().getAcceleration(seconds));
    }
}
