package com.huawei.openalliance.ad.inter.data;

/** Stand-in for the PPS ads SDK's ad video info; no ad is served, so none is ever filled. */
public class VideoInfo {
    private String videoDownloadUrl;
    private int videoDuration;

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
}
