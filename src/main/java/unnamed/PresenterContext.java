package unnamed;

/**
 * The connection manager a legacy connection container is created by.
 */
public interface PresenterContext extends TaskScheduler {
}
