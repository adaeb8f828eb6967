package unnamed;

/** Feature switches: a server switch is on when its stored value is "1". */
public class ConfigSwitch {
    /** Usage reporting is on only while the user allows reporting. */
    public static boolean isEnabled() {
        return Utilities.isReportAllowed();
    }

    public static boolean isEnabled(String key) {
        return "1".equals(DeviceUtil5.switchValue(key));
    }
}
