package unnamed;

/**
 * The WorkScheduler used when no other is set: it holds no pending work, so a listener registered
 * with it is told at once that the work has finished.
 */
public class DefaultWorkScheduler extends WorkScheduler {
    @Override
    public void register(OnFinishListener listener) {
        listener.onFinish();
    }
}
