package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Joins MotionEventListener and MotionLayout.TransitionListener into one type without adding methods.
 */
public interface MotionTransitionListener extends MotionEventListener, MotionLayout.TransitionListener {

}
