/*
 * Bundles one DynamicImageInfo and one DynamicButtonInfo, so a jump target can offer an image and
 * a button, each with its own actions.
 */
package com.huawei.search.model.server;

/**
 * 动态小部件按钮跳转
 *
 */
public class DynamicJumpInfo {
    public DynamicImageInfo imageInfo;

    public DynamicButtonInfo button;

    public DynamicImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(DynamicImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public DynamicButtonInfo getButton() {
        return button;
    }

    public void setButton(DynamicButtonInfo button) {
        this.button = button;
    }
}
