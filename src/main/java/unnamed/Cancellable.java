/*
 * Single-method hook that cancels some work and reports the outcome as a boolean.
 */
package unnamed;

public interface Cancellable {
    boolean cancel();
}
