/*
 * Mutable holder for stalling and play figures tied to one bitrate label, with accessors and a
 * text form for display or logging. Its fields are public, so the setters are not the only way
 * values can change.
 */
package com.huawei.hms.videokit.player.bean;

/**
 * Bitrate record
 */
public class BitrateRecord {
    public String bitrate;
    public int stallingDuration;
    public int stallingCount;
    public int playDuration;

    /**
     * Number of stalls
     *
     * @return stalling count
     */
    public int getStallingCount() {
        return stallingCount;
    }

    public void setStallingCount(int stallingCount) {
        this.stallingCount = stallingCount;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public int getStallingDuration() {
        return stallingDuration;
    }

    public void setStallingDuration(int stallingDuration) {
        this.stallingDuration = stallingDuration;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    @Override
    public String toString() {
        // Wraps the bitrate in single quotes; for example bitrate "hd" with 3, 1 and 60 gives
        // BitrateRecord{bitrate='hd', stallingDuration=3, stallingCount=1, playDuration=60}, and a
        // null bitrate prints as 'null'.
        return "BitrateRecord{" +
                "bitrate=" + '\'' + bitrate + '\'' +
                ", stallingDuration=" + stallingDuration +
                ", stallingCount=" + stallingCount +
                ", playDuration=" + playDuration +
                '}';
    }
}
