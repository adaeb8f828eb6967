/*
 * Reads a stored boolean switch for access-network use through a lazily created singleton.
 * loadAccessNetwork overwrites a caller's AccessNetworkSetting field with the value stored under
 * group "AGConnectAccessNetwork", key "enableAccessNetwork", and passes the current field value as
 * the default. isAccessAllowed runs that load on a fresh setting object.
 */
package unnamed;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class AccessNetworkConfig {
    public static AccessNetworkConfig instance;
    public SharedPrefUtil prefUtil = SharedPrefUtil.getInstance();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AccessNetworkConfig getInstance() {
        if (instance == null) {
            instance = new AccessNetworkConfig();
        }
        return instance;
    }

    public void loadAccessNetwork(AccessNetworkSetting accessNetworkSetting) {
        if (accessNetworkSetting != null) {
            // The field's own value is the fallback, so a missing key leaves the setting as it
            // was.
            accessNetworkSetting.enableAccessNetwork = (Boolean) prefUtil.get("AGConnectAccessNetwork", "enableAccessNetwork", Boolean.class,
                    accessNetworkSetting.enableAccessNetwork, DefaultCrypto.class);
        }
    }

    /** The stored switch; false when nothing enabled it. */
    public boolean isAccessAllowed() {
        AccessNetworkSetting setting = new AccessNetworkSetting();
        loadAccessNetwork(setting);
        return setting.enableAccessNetwork;
    }
}
