package unnamed;

/**
 * Tells one registered listener whether the signed-in account is a child account whenever the
 * account changes (through HmsAccountLogic's account listeners).
 */
public class ChildAccountMonitor {
    private static final ChildAccountMonitor INSTANCE = new ChildAccountMonitor();

    private ConfigListener accountListener;

    public interface Listener {
        void onChildAccountChanged(boolean isChildAccount);
    }

    public static ChildAccountMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Listener listener) {
        unregister();
        accountListener = (isChildUsingTime, account) -> listener.onChildAccountChanged(isChildUsingTime);
        HmsAccountLogic.getInstance().addListener(accountListener);
    }

    public synchronized void unregister() {
        if (accountListener != null) {
            HmsAccountLogic.getInstance().removeListener(accountListener);
            accountListener = null;
        }
    }
}
