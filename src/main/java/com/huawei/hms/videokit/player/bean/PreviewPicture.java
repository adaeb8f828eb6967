package com.huawei.hms.videokit.player.bean;

import com.huawei.hms.videokit.player.bean.content.PictureItem;

/**
 * Preview pictures
 */

public class PreviewPicture {
    /**
     * The array is stored and returned as given, not copied. Changes made through either reference
     * are visible to the other.
     */
    public PictureItem[] previewPicture;

    public PreviewPicture(PictureItem[] previewPicture) {
        this.previewPicture = previewPicture;
    }

    /**
     * Gets the preview pictures
     *
     * @return preview pictures
     */
    public PictureItem[] getPreviewPicture() {
        return previewPicture;
    }

    /**
     * Sets the preview pictures
     *
     * @param previewPicture preview pictures
     */
    public void setPreviewPicture(PictureItem[] previewPicture) {
        this.previewPicture = previewPicture;
    }
}
