/*
 * Describes one recommended video for display and playback: its pictures, title, category,
 * description head, score, play count and a playback parameter string, exposed through plain
 * getters and setters.
 */
package com.huawei.hms.videokit.player.bean.recommend;

import com.huawei.hms.videokit.player.bean.content.Picture;

public class RecommendVideo {

    /**
     * Video pictures
     */
    public Picture picture;

    /**
     * Number of playbacks
     */
    public long playNum;

    /**
     * Title
     */
    public String title;

    public String videoId;

    /**
     * The score is kept as text, so it is stored exactly as given and is not parsed or
     * range-checked here.
     */
    public String score;

    public String category;

    public String descHead;

    /**
     * The playback parameter is passed through as an opaque string; nothing in this class reads or
     * validates its contents.
     */
    public String playParam;

    /**
     * Video pictures
     *
     * @return pictures
     */
    public Picture getPicture() {
        // Returns the held Picture by reference, and its poster arrays may be null if they were
        // never set.
        return picture;
    }

    /**
     * Number of playbacks
     *
     * @return play count
     */
    public long getPlayNum() {
        return playNum;
    }

    /**
     * Title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * score
     *
     * @return score
     */
    public String getScore() {
        return score;
    }

    public String getCategory() {
        return category;
    }

    public String getDescHead() {
        return descHead;
    }

    /**
     * Playback parameters
     *
     * @return playback parameters
     */
    public String getPlayParam() {
        return playParam;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setDescHead(String descHead) {
        this.descHead = descHead;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    /**
     * Takes a long, so counts above the int maximum of 2147483647 are stored without overflow.
     */
    public void setPlayNum(long playNum) {
        this.playNum = playNum;
    }

    public void setPlayParam(String playParam) {
        this.playParam = playParam;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
