package unnamed;

/**
 * Listener half of MotionTransitionListener; adds no methods.
 */
public interface MotionEventListener {
}
