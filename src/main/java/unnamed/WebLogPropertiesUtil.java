/*
 * Reads system properties through SystemPropertyUtil and checks whether the log user type property
 * is one of two values.
 */
package unnamed;

public class WebLogPropertiesUtil {

    private static final String TAG = "WebLogPropertiesUtil";

    private static final String EMUI_SYS_VERSION_USER_TYPE = "ro.logsystem.usertype";

    static {
        HonorSdkUtil.isMagicSdkAtLeast33();
    }

    public static String getSystemProperty(String name, String defaultVal) {
        return SystemPropertyUtil.getSystemProperty(name, defaultVal);
    }

    /**
     * Whether the log user type property is "3" or "5".
     */
    public static boolean isSpecialUserType() {
        // A missing property falls back to "1", which counts as not special; the value read is
        // logged on each call.
        String defVal = "1";
        String versionFlag = getSystemProperty(EMUI_SYS_VERSION_USER_TYPE, defVal);
        WebViewLog.info(TAG, "versionFlag is: " + versionFlag);
        return "3".equals(versionFlag) || "5".equals(versionFlag);
    }
}
