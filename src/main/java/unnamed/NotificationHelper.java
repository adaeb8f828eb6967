/*
 * Passes through NotificationManager.getActiveNotifications, returning posted notifications as a
 * Parcelable array.
 */
package unnamed;

import android.app.NotificationManager;
import android.os.Parcelable;

public class NotificationHelper {
    public static Parcelable[] getActiveNotifications(NotificationManager manager) {
        return manager.getActiveNotifications();
    }
}
