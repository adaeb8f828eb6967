/*
 * Listener with one no-argument callback each for failure and success.
 */
package unnamed;

@Deprecated
public interface Callback {
    void onFailure();

    void onSuccess();
}
