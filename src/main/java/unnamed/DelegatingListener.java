package unnamed;

/**
 * Forwards enter and exit events to {@link SparkleUpdater}.
 *
 */
public class DelegatingListener implements Listener {
    /**
     * Enter and exit only forward to SparkleUpdater's static senders. This class holds no state.
     */
    @Override
    public void onEnter() {
        SparkleUpdater.sendWupSparkle();
    }

    @Override
    public void onExit() {
        SparkleUpdater.sendSupSparkle();
    }
}
