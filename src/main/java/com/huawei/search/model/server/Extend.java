package com.huawei.search.model.server;

import com.huawei.search.model.server.hotword.AppInfo;

import java.util.List;

/**
 * get_content_service base bean，which has extend field
 *
 */
public class Extend {
    /**
     * videoPlayStatus
     */
    public List<VideoPlayStatus> videoPlayStatus;

    /**
     * appInfo
     */
    public List<AppInfo> appInfo;

    /**
     * disVerCode
     */
    public String disVerCode;

    /**
     * @return videoPlayStatus
     */
    public List<VideoPlayStatus> getVideoPlayStatus() {
        // Base for request beans such as DisNearFieldDeviceRequest; all three fields stay null
        // until set.
        return videoPlayStatus;
    }

    /**
     * @return appInfo
     */
    public List<AppInfo> getAppInfo() {
        // Returns the stored list itself, so changes made through it show in the request.
        return appInfo;
    }

    /**
     * @return disVerCode
     */
    public String getDisVerCode() {
        // disVerCode is plain text with no format enforced here.
        return disVerCode;
    }

    /**
     * @param videoPlayStatus videoPlayStatus
     */
    public void setVideoPlayStatus(List<VideoPlayStatus> videoPlayStatus) {
        // Stores the caller's list reference; null clears it.
        this.videoPlayStatus = videoPlayStatus;
    }

    /**
     * @param appInfo appinfo
     */
    public void setAppInfo(List<AppInfo> appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * @param disVerCode disverCode
     */
    public void setDisVerCode(String disVerCode) {
        this.disVerCode = disVerCode;
    }

}
