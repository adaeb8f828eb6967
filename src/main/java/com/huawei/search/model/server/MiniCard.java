/*
 * Data for a mini card: title, subtitle, corner mark, provider id, card id, an ImageInfo with
 * three icon sizes, a ShoppingDetailUrl and a needBinding flag. needBinding is a primitive
 * boolean, so it reads false until it is set.
 */
package com.huawei.search.model.server;

public class MiniCard {
    public String cornerMark;
    public String cpId;
    public ShoppingDetailUrl detailUrl;
    public ImageInfo image;
    public String miniCardId;
    public boolean needBinding;
    public String subTitle;
    public String title;

    public MiniCard() {
    }

    public String getCornerMark() {
        return this.cornerMark;
    }

    public String getCpId() {
        return this.cpId;
    }

    public ShoppingDetailUrl getDetailUrl() {
        return this.detailUrl;
    }

    public ImageInfo getImage() {
        return this.image;
    }

    public String getMiniCardId() {
        return this.miniCardId;
    }

    /**
     * Getter is named getNeedBinding rather than isNeedBinding.
     */
    public boolean getNeedBinding() {
        return this.needBinding;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setDetailUrl(ShoppingDetailUrl detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public void setMiniCardId(String miniCardId) {
        this.miniCardId = miniCardId;
    }

    public void setNeedBinding(boolean needBinding) {
        this.needBinding = needBinding;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
