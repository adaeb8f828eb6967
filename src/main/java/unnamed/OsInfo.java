/*
 * Operating system details for crash reports. The name, SDK name and SDK version are fixed when
 * the object is made, and the version fields can be filled in later.
 */
package unnamed;

import android.os.Build;

/**
 * Operating system facts attached to crash reports.
 */
public class OsInfo {
    /**
     * Android release string, read once when the class loads.
     */
    public static final String version = Build.VERSION.RELEASE;

    public final String osName;
    public final String sdkName;
    public final String sdkVersion;
    public String osVersion;
    public String romVersion;
    public String buildVersion;

    public OsInfo(String osName, String sdkName, String sdkVersion) {
        this.osName = osName;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
    }
}
