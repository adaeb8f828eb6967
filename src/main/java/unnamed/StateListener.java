/*
 * Callback for changes of enabled state and step number, and for completion.
 */
package unnamed;

public interface StateListener {

    void onEnabledChanged(boolean enabled);
    void onStepChanged(int step);
    void onCompleted();
}
