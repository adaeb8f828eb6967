/*
 * Describes a video by its play URL, duration and file size. Duration and size are boxed Long
 * values, so either can be null when unset.
 */
package com.huawei.search.ui.current.bean;

public class VideoInfo {
    /**
     * 视频播放地址
     */
    public String videoUrl;

    /**
     * 视频时长
     */
    public Long duration;

    /**
     * 视频大小
     */
    public Long fileSize;

    public VideoInfo() {
    }

    public Long getDuration() {
        return this.duration;
    }

    public Long getFileSize() {
        return this.fileSize;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setDuration(final Long duration) {
        this.duration = duration;
    }

    public void setFileSize(final Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
