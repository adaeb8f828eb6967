/*
 * Describes one app link by its target app, link URL, parameters, content and a window switch.
 * Identity and order depend on appLinkType alone: equals, hashCode and compareTo read only that
 * field. Links of the same type therefore count as duplicates in hash sets and tie when sorted,
 * whatever their other values.
 */
package com.huawei.search.model.server;

public class AppLink implements Comparable<AppLink> {
    public static final int INVLID_VALUE = -1;

    // App link 的 app信息
    public String appName;
    public String appPackage;

    // deeplink 的小版本号
    public String miniVersion;

    // App link 的类型
    public String appLinkType = "";

    // App link 的uri
    public String linkUrl;

    // App link 的参数
    public String linkParam;

    // App link 的扩展信息
    public String extras;

    // App link 的内容
    public String content;

    // App link 的系统窗开关
    public int systemWindowSwitch;

    public int getSystemWindowSwitch() {
        return this.systemWindowSwitch;
    }

    public void setSystemWindowSwitch(int systemWindowSwitch) {
        this.systemWindowSwitch = systemWindowSwitch;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getMiniVersion() {
        return this.miniVersion;
    }

    public void setMiniVersion(String miniVersion) {
        this.miniVersion = miniVersion;
    }

    public String getAppLinkType() {
        return this.appLinkType;
    }

    public void setAppLinkType(String appLinkType) {
        this.appLinkType = appLinkType;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setLinkUrl(String mDeepLinkUrl) {
        this.linkUrl = mDeepLinkUrl;
    }

    public String getLinkParam() {
        return this.linkParam;
    }

    public void setLinkParam(String linkParam) {
        this.linkParam = linkParam;
    }

    public String getExtras() {
        return this.extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int hashCode() {
        // Mixes appLinkType, the one field equals compares, with the multiplier 31, and a null
        // type adds 0, so a null type gives 31.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((this.appLinkType == null) ? 0 : this.appLinkType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity first, then null and type before the cast, so an argument of another
        // class yields false rather than a ClassCastException.
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof AppLink)) {
            return false;
        }

        AppLink other = (AppLink) obj;

        // Compares appLinkType null-safely, and every other field is ignored, so two links of type
        // "a" with different linkUrl are equal.
        if (this.appLinkType == null) {
            if (other.appLinkType != null) {
                return false;
            }
        } else if (!this.appLinkType.equals(other.appLinkType)) {
            return false;
        }

        return true;
    }

    // appLinkType 为空的排在前面，否则按 appLinkType 排序
    @Override
    public int compareTo(AppLink other) {
        // Resulting order: null first, then "" (the field's starting value), then the rest by
        // String.compareTo, for example null, "", "a", "b"; two null types give 0, as equals does.
        if (this.appLinkType == null) {
            return (other.appLinkType == null) ? 0 : -1;
        } else if (other == null || other.appLinkType == null) {
            return 1;
        }
        // Both types are non-null here, so ordering is by UTF-16 char value and uppercase comes
        // first, e.g. "B" before "a".
        return this.appLinkType.compareTo(other.appLinkType);
    }

    @Override
    public String toString() {
        // The text lists every field except extras, and a null value prints as 'null' inside its
        // quotes.
        return "AppLink{" +
                "appLinkType='" + appLinkType + '\'' +
                ", appName='" + appName + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", miniVersion='" + miniVersion + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", linkParam='" + linkParam + '\'' +
                ", content='" + content + '\'' +
                ", systemWindowSwitch=" + systemWindowSwitch +
                '}';
    }
}
