/*
 * Holds two crash-collection flags that are set once, when the single lazily built instance is
 * constructed. Collection counts as enabled only when both flags are true.
 */
package unnamed;

import com.huawei.apms.kji;

public class CrashCollectionSwitch {

    public static volatile CrashCollectionSwitch instance;

    public boolean crashCollectionEnabled = kji.d.a("crash.enable_collection");

    public boolean crashCollectionByUser = kji.d.a("crash.enable_collection_by_user");

    /**
     * Double-checked locking on the volatile field means concurrent first calls through this
     * method create only one instance.
     */
    public static CrashCollectionSwitch getInstance() {
        if (instance == null) {
            synchronized (CrashCollectionSwitch.class) {
                if (instance == null) {
                    instance = new CrashCollectionSwitch();
                }
            }
        }
        return instance;
    }

    public boolean isCrashCollectionEnabled() {
        return crashCollectionByUser && crashCollectionEnabled;
    }

}
