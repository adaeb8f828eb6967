/*
 * Response body for a file fetch, extending RspBean with four strings: the file content as text,
 * its type, a url and a version.
 */
package com.huawei.search.model.server.file;

import com.huawei.search.model.server.RspBean;

public class FileDataEntity extends RspBean {
    public String fileData;

    public String fileType;

    public String fileUrl;

    /**
     * The version is a plain string, so any ordering of versions has to be parsed by the caller.
     */
    public String fileVersion;

    public String getFileData() {
        return fileData;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }
}
