package unnamed;

/**
 * Each property or path name is picked once, during class initialization, by whether DeviceUtil3
 * reports MagicOS. A later change in that result does not change any field. Field initializers and
 * static blocks run in textual order.
 */
public class SystemPropertyKeys {
    /**
     * The style of theme.<br>
     * - Emotion UI style:androidhwext:style/Theme.Emui<br>
     * - MagicOS style:androidhnext:style/Theme.Magic<br>
     */
    public static final String themeStyle = DeviceUtil3.isMagicOs()
            ? "androidhnext:style/Theme.Magic"
            : "androidhwext:style/Theme.Emui";

    /**
     * Opta version.<br>
     * - Emotion UI variable:ro.config.hw_opta <br>
     * - MagicOS variable:msc.config.opta<br>
     */
    public static final String optaProperty = DeviceUtil3.isMagicOs() ? "msc.config.opta" : "ro.config.hw_opta";

    /**
     * Optb version.<br>
     * - Emotion UI variable:ro.config.hw_optb <br>
     * - MagicOS variable:msc.config.optb<br>
     */
    public static final String optbProperty = DeviceUtil3.isMagicOs() ? "msc.config.optb" : "ro.config.hw_optb";

    /**
     * API level.<br>
     * - Emotion UI variable:ro.build.hw_emui_api_level<br>
     * - MagicOS variable:ro.build.magic_api_level<br>
     */
    public static final String apiLevelProperty = DeviceUtil3.isMagicOs()
            ? "ro.build.magic_api_level"
            : "ro.build.hw_emui_api_level";

    /**
     * Version number.<br>
     * - Emotion UI variable:ro.build.version.emui<br>
     * - MagicOS variable:ro.build.version.magic<br>
     */
    public static final String emuiVersionProperty = DeviceUtil3.isMagicOs()
            ? "ro.build.version.magic"
            : "ro.build.version.emui";

    /**
     * System variable for the UI tint.<br>
     * - Emotion UI variable:ro.config.hw_tint<br>
     * - MagicOS variable:msc.config.tint<br>
     */
    public static final String tintProperty = DeviceUtil3.isMagicOs() ? "msc.config.tint" : "ro.config.hw_tint";

    static {
        // The result is discarded. This runs after tintProperty is set and before
        // defaultConfigPath is set.
        DeviceUtil3.isMagicOs();
    }

    /**
     * Path for the default configuration file.<br>
     * - Emotion UI variable:/hw_tips/defaultcontent/config.xml<br>
     * - MagicOS variable:/hn_tips/defaultcontent/config.xml<br>
     */
    public static final String defaultConfigPath = DeviceUtil3.isMagicOs()
            ? "/hn_tips/defaultcontent/config.xml"
            : "/hw_tips/defaultcontent/config.xml";

    /**
     * Panel orientation property.<br>
     * - Emotion UI variable:ro.panel.hw_orientation<br>
     * - MagicOS variable:msc.panel.orientation<br>
     */
    public static final String panelOrientationProperty =
            DeviceUtil3.isMagicOs() ? "msc.panel.orientation" : "ro.panel.hw_orientation";

    /**
     * Lite system variable.<br>
     * - Emotion UI variable:ro.build.hw_emui_lite.enable<br>
     * - MagicOS variable:ro.build.magic_lite.enable <br>
     */
    public static final String liteProperty =
            DeviceUtil3.isMagicOs() ? "ro.build.magic_lite.enable" : "ro.build.hw_emui_lite.enable";


    /**
     * Platform version property.<br>
     * - Emotion UI variable:hw_sc.build.platform.version<br>
     * - MagicOS variable:msc.build.platform.version<br>
     */
    public static final String platformVersionProperty =
            DeviceUtil3.isMagicOs() ? "msc.build.platform.version" : "hw_sc.build.platform.version";

    static {
        // Runs last, after every field above has been assigned. The result is discarded.
        DeviceUtil3.isMagicOs();
    }
}
