/*
 * Holds package names, class names and intent actions that differ between two device vendors. Each
 * is picked during class initialization from AndroidPublicUtils.isAlternateVendor(): the alternate
 * prefix when it returns true, the default prefix otherwise. Each field calls isAlternateVendor
 * separately while the class loads. Because the fields are static final, the choice made then
 * stays fixed for the rest of the process.
 */
package unnamed;

public class VendorPackageNames {
    public static final String packageManagerExClass = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.android.app.PackageManagerEx"
            : "com.huawei.android.app.PackageManagerEx";

    public static final String launcherPackage = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.android.launcher"
            : "com.huawei.android.launcher";

    public static final String fileManagerPackage = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.filemanager"
            : "com.huawei.filemanager";

    /**
     * Kept alongside fileManagerPackage as a separate, older file manager package name.
     */
    public static final String fileManagerOldPackage = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.hidisk"
            : "com.huawei.hidisk";

    public static final String filesPackage = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.files"
            : "com.huawei.files";

    public static final String nbServicePackage = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.nb.service"
            : "com.huawei.nb.service";

    public static final String searchServicePackage = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.searchservice"
            : "com.huawei.searchservice";

    /**
     * Action strings differ only in their leading prefix; the rest of each name is the same for
     * both vendors.
     */
    public static final String notificationChannelSettingsAction = AndroidPublicUtils.isAlternateVendor()
            ? "hihonor.intent.action.NOTIFICATIONALLCHANNELSETTINGS"
            : "huawei.intent.action.NOTIFICATIONALLCHANNELSETTINGS";

    public static final String searchAppsClickAction = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.android.launcher.SEARCH_APPS_CLICK"
            : "com.huawei.android.launcher.SEARCH_APPS_CLICK";

    public static final String searchServiceProviderClass = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.nb.provider.SearchServiceProvider"
            : "com.huawei.nb.provider.SearchServiceProvider";

    public static final String confirmPasswordActivityClass = AndroidPublicUtils.isAlternateVendor()
            ? "com.hihonor.parentcontrol.ui.activity.ConfirmPasswordActivity"
            : "com.huawei.parentcontrol.ui.activity.ConfirmPasswordActivity";
}
