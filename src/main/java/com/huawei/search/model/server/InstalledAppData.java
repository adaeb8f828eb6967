/*
 * Describes one installed app through four setters and public fields, with no getters.
 */
package com.huawei.search.model.server;

/**
 * One installed app reported to the server.
 */
public class InstalledAppData {
    public String packageName;
    public String versionName;
    /**
     * versionCode and flags are ints, so they read as 0 until their setters are called.
     */
    public int versionCode;
    public int flags;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
