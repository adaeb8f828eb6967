package unnamed;

/**
 * A view told when the page holding it pauses and resumes.
 */
public interface LifecycleAware {
    void onLifecyclePause();

    void onLifecycleResume();
}
