/*
 * Enumerates the sources an app entry can come from. Each constant carries a lowercase string code
 * set by its constructor and read back through getValue; APP_LINK's code has no underscore.
 */
package unnamed;

/**
 * APP的来源
 *
 */
public enum AppSourceType {

    DEFAULT("default"),

    RECENT_USE("recent_use"),

    USE_COUNT("use_count"),

    USE_TIME("use_time"),

    SCENE_RECOMMEND("scene_recommend"),

    DOWNLOAD("download"),

    AG("ag"),

    PPS("pps"),

    SEAD("sead"),

    AD360("ad360"),

    APK("apk"),

    RPK("rpk"),

    APP_LINK("applink"),

    H5("h5"),

    CCT("cct"),

    COLLECTION_ADS("collection_ads");

    public String value;

    private AppSourceType(String string) {
        value = string;
    }

    /**
     * 获取具体的值
     *
     * @return 来源的值
     */
    public String getValue() {
        return value;
    }

}
