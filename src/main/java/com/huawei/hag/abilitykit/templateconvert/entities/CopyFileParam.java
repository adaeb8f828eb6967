/*
 * Holds five string values for one file copy: a file name, a sign value, a real and a temporary
 * copy path, and a uri. Every field is public and also has a plain getter and setter, with no
 * checks or defaults, so unset values stay null and callers may use either route.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

/**
 * copy files param
 *
 */
public class CopyFileParam {
    public String fileName;

    public String sign;

    public String copyRealPath;

    public String copyTempPath;

    public String uri;

    public String getCopyRealPath() {
        return copyRealPath;
    }

    public String getCopyTempPath() {
        return copyTempPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSign() {
        return sign;
    }

    public String getUri() {
        return uri;
    }

    public void setCopyRealPath(String copyRealPath) {
        this.copyRealPath = copyRealPath;
    }

    public void setCopyTempPath(String copyTempPath) {
        this.copyTempPath = copyTempPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
