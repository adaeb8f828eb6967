/*
 * Plain request bean with a video URL, a cpId and a cardId as strings, plus a screen width and
 * height. Its getters and setters read and write the public fields with no checks.
 */
package com.huawei.search.shortvideo.model;

public class AntiTheftRequestData {
    public String videoUrl;

    public String cpId;

    public String cardId;

    /**
     * Width defaults to 400 and height to 200 unless a setter or a direct write replaces them.
     */
    public int screenWidth = 400;

    public int screenHeight = 200;

    public AntiTheftRequestData() {
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getCpId() {
        return this.cpId;
    }

    public String getCardId() {
        return this.cardId;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
