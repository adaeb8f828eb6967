/*
 * Request body asking for a file by type and version, extending ReqBean and filled through its
 * two-argument constructor.
 */
package com.huawei.search.model.server.file;

import com.huawei.search.model.server.ReqBean;

/**
 * 获取文件的请求体
 */
public class FileReqBean extends ReqBean {
    public String fileType;
    public String fileVersion;

    /**
     * Declaring this constructor removes the implicit no-argument one, so each FileReqBean starts
     * with both values given, though either may be null.
     */
    public FileReqBean(String fileType, String fileVersion){
        this.fileType = fileType;
        this.fileVersion = fileVersion;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }
}
