package unnamed;

/**
 * Told when the child-account tips dialog has finished (ChildAccountTipsDialogActivity).
 */
public interface LifecycleListener {
    /** Implementers with nothing to do on that event keep this empty default. */
    default void onChildAccountTipsDialogFinished() {
    }
}
