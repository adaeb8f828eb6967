/*
 * Holds pending download notifications keyed by package name and posts one when its package is
 * pushed, but only within a daily push limit and the device's notification settings. A push only
 * posts what addNotification has already stored for that package. The add and push methods
 * synchronize on the singleton. removeNotification does not synchronize and relies on the
 * concurrent map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadNotifyManager {
    public static volatile DownloadNotifyManager INSTANCE;
    public ConcurrentHashMap<String, DownloadNotification> pendingNotifications;

    /**
     * Double-checked lazy singleton: the volatile field lets other threads see the fully built
     * instance.
     */
    public static DownloadNotifyManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadNotifyManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadNotifyManager();
                }
            }
        }
        return INSTANCE;
    }

    public synchronized void pushNotification(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (CollectionUtils2.isEmpty(pendingNotifications)) {
            return;
        }

        // The entry is removed before the limit and settings checks, so a push that those checks
        // block discards it without posting.
        DownloadNotification notification = pendingNotifications.remove(packageName);
        int sum = PushCountConfig.getPushTimesPerDay();
        int count = PushCountConfig.getTodayPushCount();
        // Example: with 3 pushes allowed per day and 3 already counted today, 3 <= 3 stops here.
        if (sum <= count) {
            HiSearchLog.logInfo("DownloadNotifyIml", "pushNotification count limit reached");
            return;
        }

        if (DeviceUtil3.isNotifyRestricted() && !DeviceUtil3.isNotifyAllowed()) {
            return;
        }

        if (Utilities.isNotifyDisabled()) {
            return;
        }

        if (notification == null) {
            return;
        }

        // The count read above, plus one, is saved before the notification is posted on the IO
        // thread.
        PushCountConfig.savePushCount(count + 1);
        ThreadPoolManager.getInstance().submitIoTask(() -> {
            NotificationUtil.createNotification(notification.getTitle(), notification.getContent(), notification.getExtra());
        });
    }

    public synchronized void addNotification(String pkgName, DownloadNotification notify) {
        if (this.pendingNotifications == null)
            this.pendingNotifications = new ConcurrentHashMap<>(16);

        // An existing entry for the package is kept, so the first notification added stays until
        // it is pushed or removed.
        if (this.pendingNotifications.containsKey(pkgName))
            return;

        this.pendingNotifications.putIfAbsent(pkgName, notify);
    }

    public void removeNotification(String pkgName) {
        if (CollectionUtils2.isEmpty(pendingNotifications))
            return;

        pendingNotifications.remove(pkgName);
    }
}
