package unnamed;

/**
 * Told that the data it watches has changed.
 */
@FunctionalInterface
public interface DataObserver {
    void onChanged();
}
