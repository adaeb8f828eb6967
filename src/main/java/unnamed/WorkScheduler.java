package unnamed;

/**
 * DEFAULT is built when the class loads, and getInstance always returns that same object.
 */
public abstract class WorkScheduler {
    public static final WorkScheduler DEFAULT = new DefaultWorkScheduler();

    /**
     * Register.
     *
     * @param listener the listener.
     */
    public abstract void register(OnFinishListener listener);

    public static WorkScheduler getInstance() {
        return DEFAULT;
    }

    public interface OnFinishListener {
        /**
         * Called when the work has finished.
         */
        void onFinish();
    }
}
