package com.huawei.hms.hbm.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the service-messaging kit's notification manager: listeners are kept, but no
 * service pushes notifications, so none is ever called.
 */
public final class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();
    private final List<INotify> notifies = new CopyOnWriteArrayList<>();

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void add(INotify notify, int delay) {
        if (notify != null && !notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public void remove(INotify notify) {
        notifies.remove(notify);
    }

    public void resetFailedNotify() {
    }

    public void tryAddFailNotify() {
    }
}
