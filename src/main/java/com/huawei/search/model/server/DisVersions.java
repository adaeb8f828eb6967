package com.huawei.search.model.server;

/**
 * DisVersions
 *
 */
public class DisVersions {

    public String destVersion; // 目标设备的版本号
    public String oriVersion; // 本地设备的版本号

    /**
     * get destVersion
     *
     * @return destVersion
     */
    public String getDestVersion() {
        // Versions are kept as text; String order puts "10.0" before "9.0", so comparing them
        // needs numeric parsing.
        return destVersion;
    }

    /**
     * get oriVersion
     *
     * @return oriVersion
     */
    public String getOriVersion() {
        // Null until set, just like destVersion; neither value is checked here.
        return oriVersion;
    }

    /**
     * set destVersion
     *
     * @param destVersion destVersion
     */
    public void setDestVersion(String destVersion) {
        this.destVersion = destVersion;
    }

    /**
     * set oriVersion
     *
     * @param oriVersion oriVersion
     */
    public void setOriVersion(String oriVersion) {
        this.oriVersion = oriVersion;
    }
}
