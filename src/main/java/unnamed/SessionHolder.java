/*
 * Holds one Session, created on the first getInstance call and shared across the process. The
 * volatile field with double-checked locking keeps concurrent first callers from creating two
 * holders.
 */
package unnamed;

import com.huawei.apm.crash.util.Session;

public class SessionHolder {
    /**
     * 缓存的session
     */
    public Session session;

    private volatile static SessionHolder instance;

    private SessionHolder() {
        session = Session.create();
    }

    public static SessionHolder getInstance() {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if (instance == null) {
                    instance = new SessionHolder();
                }
            }

        }
        return instance;
    }

}
