package unnamed;

/**
 * Product traits the app list code branches on.
 */
public class ProductUtil {
    public static boolean isTablet() {
        return DeviceUtil3.isTablet();
    }

    /** Whether the newer file manager app is the one installed. */
    public static boolean isNewFileManager() {
        return PackageUtil.isInstalled(VendorPackageNames.fileManagerPackage);
    }

    /** No product is exempt from the ad consents. */
    public static boolean isAdConsentExempt() {
        return false;
    }
}
