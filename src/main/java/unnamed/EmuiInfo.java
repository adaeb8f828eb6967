package unnamed;

import android.text.TextUtils;

/**
 * Get EMUI information from system properties
 *
 */
public class EmuiInfo {
    public static EmuiInfo sInstance;

    public int emuiApiLevel = 0;

    public String emuiVersion = "";

    public EmuiInfo() {
        emuiApiLevel = SystemPropertyUtil.getInt("ro.build.hw_emui_api_level", 0);
        emuiVersion = readEmuiVersion();
        // Keeps the part after the only "_": "X_1.0" gives "1.0". No "_" or more than one gives
        // "".
        emuiVersion = parseVersionSuffix(emuiVersion);
    }

    /**
     * get EmuiInfo instance
     *
     * @return emuiInfo
     */
    public static synchronized EmuiInfo getInstance() {
        // Created lazily once. synchronized ensures the system properties are read by only one
        // constructor call.
        if (sInstance == null) {
            sInstance = new EmuiInfo();
        }
        return sInstance;
    }

    /**
     * get EMUI API level
     *
     * @return API level
     */
    public int getEmuiApiLevel() {
        return emuiApiLevel;
    }

    /**
     * get EMUI version for current software
     *
     * @return EMUI version
     */
    public String getEmuiVersion() {
        return emuiVersion;
    }

    public final String parseVersionSuffix(String version) {
        if (!TextUtils.isEmpty(version)) {
            String[] strs = version.split("_");
            if (strs.length == 2) {
                return strs[1];
            }
        }
        return "";
    }

    public final String readEmuiVersion() {
        return SystemPropertyUtil.getSystemProperty("ro.build.version.emui", "");
    }
}
