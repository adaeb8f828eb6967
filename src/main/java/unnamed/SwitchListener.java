package unnamed;

/**
 * Notified when a switch toggles or when it is shown or hidden.
 */
public interface SwitchListener extends BaseCallback {
    void onToggled(boolean z);

    void onVisibilityChanged(boolean z);
}
