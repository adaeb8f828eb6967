package unnamed;

/**
 * cancelable
 */
@FunctionalInterface
public interface Cancelable {
    /**
     * cancel
     */
    void cancel() throws Throwable;
}
