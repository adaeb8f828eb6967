package unnamed;

public class AndroidPublicUtils {
    /** The device is of the other vendor variant (the one with its own package names). */
    public static boolean isAlternateVendor() {
        return DeviceUtil3.isHonorVariant();
    }
}
