package unnamed;

/**
 * Values kept for the signed-in account's data sync: the device id and the sync switches.
 */
public class DataSyncHelper {
    private static final String SP = "data_sync";
    private static final DataSyncHelper INSTANCE = new DataSyncHelper();

    public static DataSyncHelper getInstance() {
        return INSTANCE;
    }

    /** The id of this device. */
    public void putValue(String deviceId) {
        SharedPrefsUtil.putString(SP, "device_id", deviceId);
    }

    public void putValue(String key, boolean value) {
        SharedPrefsUtil.putBoolean(SP, key, value);
    }
}
