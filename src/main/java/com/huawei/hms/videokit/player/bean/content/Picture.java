/*
 * Holds two arrays of sized pictures, one for vertical posters and one for horizontal posters, set
 * and read through plain accessors.
 */
package com.huawei.hms.videokit.player.bean.content;

/**
 * Vertical and horizontal posters
 */

public class Picture {
    public PictureItem[] verticalPoster;
    public PictureItem[] horizontalPoster;

    public PictureItem[] getHorizontalPoster() {
        // Returns the stored array itself, so changes to its elements are seen by every holder of
        // this Picture.
        return horizontalPoster;
    }

    /**
     * Vertical posters
     *
     * @return vertical posters
     */
    public PictureItem[] getVerticalPoster() {
        return verticalPoster;
    }

    public void setHorizontalPoster(PictureItem[] horizontalPoster) {
        this.horizontalPoster = horizontalPoster;
    }

    public void setVerticalPoster(PictureItem[] verticalPoster) {
        this.verticalPoster = verticalPoster;
    }
}
