package unnamed;

/**
 * Callback receiving a switch's new checked state and changes to its visibility.
 */
public interface SwitchListener extends BaseCallback {
    void onToggled(boolean isChecked);

    void onVisibilityChanged(boolean visible);
}
