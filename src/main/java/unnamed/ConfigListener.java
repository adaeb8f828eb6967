package unnamed;

/**
 * Told when the account state changes (HmsAccountLogic): whether a child is on a usage-time limit,
 * and the account (null when signed out).
 */
public interface ConfigListener {
    void onHmsCallback(boolean isChildUsingTime, HuaweiAccount account);
}
