/*
 * Describes the calling app to the server: the no-argument constructor fills the package name,
 * version and display name with fixed values, and the getters and setters read and overwrite them.
 */
package com.huawei.search.model.server.newsugg;

import unnamed.AppConstants;

/**
 * 媒体信息
 *
 */
public class MediaInfo {

    public static final String MEDIA_NAME = "智慧搜索";
    /**
     * mediaPkgName
     */
    public String mediaPkgName;

    /**
     * mediaVersion
     */
    public String mediaVersion;

    /**
     * 媒体名称
     */
    public String mediaName;


    /**
     * mediaVersion copies AppConstants.versionName at construction, so a later change there does
     * not show up in this object.
     */
    public MediaInfo() {
        mediaPkgName = "com.huawei.search";
        mediaVersion = AppConstants.versionName;
        mediaName = MEDIA_NAME;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaPkgName() {
        return mediaPkgName;
    }

    public String getMediaVersion() {
        return mediaVersion;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaPkgName(String mediaPkgName) {
        this.mediaPkgName = mediaPkgName;
    }

    public void setMediaVersion(String mediaVersion) {
        this.mediaVersion = mediaVersion;
    }

}
