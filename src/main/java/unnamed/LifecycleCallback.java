package unnamed;

/**
 * Marker joined with ResultProvider by CompositeListener and ResultPageContract.
 */
public interface LifecycleCallback {
}
