/*
 * Runnable that, when run, passes the CrashFileManager given at construction to the static
 * CrashFileManager.manageInstance.
 */
package unnamed;

public class ForwardingRunnable implements Runnable {

    public final CrashFileManager target;

    public ForwardingRunnable(CrashFileManager crashFileManager) {
        this.target = crashFileManager;
    }

    @Override
    public void run() {
        CrashFileManager.manageInstance(target);
    }

}
