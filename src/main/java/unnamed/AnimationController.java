/*
 * Drives a value along either a fling or a spring motion and forwards every query to whichever one
 * `motion` currently holds. The fling instance exists from construction and is the default. The
 * spring instance is built on the first startSpring call and then reused, so each start call
 * reconfigures the shared object and switches `motion` to it.
 */
package unnamed;

public class AnimationController extends AnimationBase {
    public Motion motion;
    public FlingMotion flingMotion = new FlingMotion();
    public SpringInterpolator springInterpolator;

    public AnimationController() {
        this.motion = flingMotion;
    }

    @Override
    public float getCurrentValue() {
        return motion.getCurrentValue();
    }

    public void startFling(float currentPos, float destination, float currentVelocity, float maxTime, float maxAcceleration, float maxVelocity) {
        motion = flingMotion;
        flingMotion.configure(currentPos, destination, currentVelocity, maxTime, maxAcceleration, maxVelocity);
    }

    public void startSpring(float currentPos, float destination, float currentVelocity, float mass, float stiffness, float damping, float stopThreshold,
                            int boundaryMode) {
        if (springInterpolator == null) {
            springInterpolator = new SpringInterpolator();
        }
        motion = springInterpolator;
        springInterpolator.configure(currentPos, destination, currentVelocity, mass, stiffness, damping, stopThreshold, boundaryMode);
    }

    public boolean isFinished() {
        return motion.isFinished();
    }

    @Override
    public float getInterpolation(float input) {
        return motion.getInterpolation(input);
    }
}
