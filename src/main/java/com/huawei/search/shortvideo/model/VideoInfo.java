/*
 * Plain holder for a video's play url, url expiry, duration and file size, with a getter and
 * setter for each. The three numbers are ints and default to 0.
 */
package com.huawei.search.shortvideo.model;

/**
 * 视频信息
 *
 */

public class VideoInfo {
    // 视频播放地址
    public String videoUrl;

    // url有效时长
    public int urlExpire;

    // 视频时长
    public int videoDuration;

    // 文件大小
    public int videoFileSize;

    public int getUrlExpire() {
        return urlExpire;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoFileSize() {
        return videoFileSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setUrlExpire(int urlExpire) {
        this.urlExpire = urlExpire;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
