package unnamed;

/**
 * Told when the power-saving mode changes.
 */
public interface PowerSaveListener {
    void onPowerSaveChanged();
}
