/*
 * Registers a callback that forwards each docked-stack existence change to the listener's
 * setSelected, passing true when a split-screen docked stack exists. The inherited enabled flag
 * chooses which of two vendor window-manager extension APIs receives the registration; both
 * callbacks do the same thing.
 */
package unnamed;

import android.os.RemoteException;

import com.hihonor.android.app.WindowManagerEx;
import com.hihonor.android.view.IDockedStackListenerEx;

public class DockedStackHelper extends FeatureFlags {

    public static void registerListener(final FeedCardDefaults listener) {
        // A null listener means nothing is registered.
        if (listener == null) {
            return;
        }

        if (enabled) {
            WindowManagerEx.registerDockedStackListener(new IDockedStackListenerEx() {
                @Override
                public void onDockedStackExistsChanged(boolean exists) throws RemoteException {
                    listener.setSelected(exists);
                }
            });
        } else {
            com.huawei.android.app.WindowManagerEx.registerDockedStackListener(new com.huawei.android.view.IDockedStackListenerEx() {
                @Override
                public void onDockedStackExistsChanged(boolean exists) throws RemoteException {
                    listener.setSelected(exists);
                }
            });

        }
    }



}
