/*
 * Groups the data of one hot-word entry: a name and id, an icon, an image, link text, numeric
 * info, auxiliary text, action entries, click and exposure URL lists, a cache duration, and
 * position, promotion and trend fields. Every method is a plain accessor. The class ties the other
 * hotword beans, such as LinkTextInfo and NumericalInfo, into one tree.
 */
package com.huawei.search.model.server.hotword;

import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.NameConfig;

import java.util.List;

public class HotWordTemplate {
    public List<ActionInfo> actionInfo;

    public List<AuxiliaryTextInfo> auxiliaryInfo;

    /**
     * Primitive long, so a missing value reads as 0. This class fixes no unit for it.
     */
    public long cacheDuration;

    /**
     * Lists of URL strings that stay null when absent. The getters return the stored lists
     * themselves, not copies.
     */
    public List<String> clickUrl;

    public List<String> exposureUrl;

    public IconInfo iconInfo;

    public ImageInfo imageInfo;

    /**
     * The link text carries its own ActionInfo list, kept apart from actionInfo above.
     */
    public LinkTextInfo linkText;

    public String name;

    public List<NameConfig> nameList;

    /**
     * NumericalInfo has its own auxiliaryInfo list, separate from this class's auxiliaryInfo.
     */
    public NumericalInfo numberInfo;

    public String pkgName;

    /**
     * The spelling postion is used by the field and both accessors, so code that reaches it by
     * name must use that spelling. It is a primitive that defaults to 0.
     */
    public int postion;

    /**
     * Boxed, unlike postion, so it is null when unset. Compare it with equals, or unbox it only
     * after a null check.
     */
    public Integer promotionType;

    public String trendType;

    public String wordId;

    public List<ActionInfo> getActionInfo() {
        return actionInfo;
    }

    public List<AuxiliaryTextInfo> getAuxiliaryInfo() {
        return auxiliaryInfo;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }

    public List<String> getExposureUrl() {
        return exposureUrl;
    }

    public IconInfo getIconInfo() {
        return iconInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public LinkTextInfo getLinkText() {
        return linkText;
    }

    public String getName() {
        return name;
    }

    public List<NameConfig> getNameList() {
        return nameList;
    }

    public NumericalInfo getNumberInfo() {
        return numberInfo;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getPostion() {
        return postion;
    }

    public Integer getPromotionType() {
        return promotionType;
    }

    public String getTrendType() {
        return trendType;
    }

    public String getWordId() {
        return wordId;
    }

    public void setActionInfo(List<ActionInfo> actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setAuxiliaryInfo(List<AuxiliaryTextInfo> auxiliaryInfo) {
        this.auxiliaryInfo = auxiliaryInfo;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setClickUrl(List<String> clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setExposureUrl(List<String> exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setIconInfo(IconInfo iconInfo) {
        this.iconInfo = iconInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setLinkText(LinkTextInfo linkText) {
        this.linkText = linkText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameList(List<NameConfig> nameList) {
        this.nameList = nameList;
    }

    public void setNumberInfo(NumericalInfo numberInfo) {
        this.numberInfo = numberInfo;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    public void setTrendType(String trendType) {
        this.trendType = trendType;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }
}
