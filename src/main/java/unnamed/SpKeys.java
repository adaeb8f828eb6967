package unnamed;

/**
 * Keys in the "com.huawei.search" preferences for the privacy agreement and the per-region
 * personalised-recommendation switch.
 */
public final class SpKeys {
    private SpKeys() {
    }

    /** When the user agreed to the privacy statement. */
    public static String getAgreeTimeKey() {
        return "privacy_agree_time";
    }

    /** When the agreed privacy statement was last updated. */
    public static String getUpdateTimeKey() {
        return "privacy_update_time";
    }

    /** Agreement time in the current region. */
    public static String getRegionKey() {
        return getAgreeTimeKey() + "_" + DeviceUtil5.getRegionCode();
    }

    /** Personalised-recommendation switch of a region. */
    public static String getRegionKey(Region region) {
        return "personalized_reco_key_" + region;
    }

    /** Personalised-recommendation switch of the current region. */
    public static String getDefaultKey() {
        return getRegionKey(DeviceUtil5.getRegionCode());
    }
}
