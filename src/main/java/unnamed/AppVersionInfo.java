package unnamed;

/**
 * Version of this app, as the manifest declares it.
 */
public final class AppVersionInfo {
    public static final String VERSION_NAME = "1.0";

    private AppVersionInfo() {
    }
}
