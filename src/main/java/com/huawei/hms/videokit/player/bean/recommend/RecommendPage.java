/*
 * Describes one page of recommendation data: a single video plus paging fields for cursor, offset
 * and total count, all readable and settable directly.
 */
package com.huawei.hms.videokit.player.bean.recommend;

/**
 * Recommend data pages
 */

public class RecommendPage {
    public RecommendVideo video;

    /**
     * Cursor information
     */
    public String cursor = "";

    public int totalCount;

    /**
     * Offset and total count both start at zero until they are set.
     */
    public int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void onCursorChanged(String cursor) {
    }

    /**
     * Recommended video
     *
     * @return video
     */
    public RecommendVideo getVideo() {
        return video;
    }

    public void setVideo(RecommendVideo video) {
        this.video = video;
    }

    /**
     * Stores the cursor exactly as given, so passing null replaces the non-null empty value the
     * field starts with.
     */
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * Number of contents
     *
     * @return total count
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
