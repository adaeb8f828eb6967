package unnamed;

/**
 * Coroutine Status
 *
 */
public class SuspendUtils extends SuspendUtilsBase {

    /**
     * get Suspended
     *
     * @return COROUTINE_SUSPENDED
     */
    public static final Object getSuspended() {
        // Typed as Object, so it can be returned from any method whose result is Object.
        return ResumeState.COROUTINE_SUSPENDED;
    }

}
