package unnamed;

/**
 * Build and edition questions of the app environment.
 */
public class EnvUtils {
    public static boolean isPad() {
        return DeviceUtil5.isTabletDevice();
    }

    /** HarmonyOS devices run the ArkUI cards. */
    public static boolean isArkEnabled() {
        return DeviceUtil3.isHarmonyOs();
    }

    /** A debuggable build talks to the test environment. */
    public static boolean isTestEnv() {
        return DeviceUtil3.isDebugMode();
    }

    public static boolean isRestrictedEdition() {
        return DeviceUtil3.isRestricted();
    }

    public static boolean isRestrictedMode() {
        return ChildModeUtil.isChildOrHealthMode();
    }
}
