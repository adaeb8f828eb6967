/*
 * Holds a URL's integer security level, which starts at 0 when never set, unlike the constant
 * value 1.
 */
package com.huawei.search.model.server;

public class UrlProperties {
    public static final int SECURITY_LEVEL_SAFE_INNER = 1;
    public int h5SecurityLevel;

    public int getH5SecurityLevel() {
        return h5SecurityLevel;
    }

    public void setH5SecurityLevel(int h5SecurityLevel) {
        this.h5SecurityLevel = h5SecurityLevel;
    }
}
