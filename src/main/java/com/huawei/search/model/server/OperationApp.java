/*
 * Describes one operations-recommended app: how it is shown (icon, per-language names, show rule,
 * whether it follows the keyboard) and where a tap leads. The target is chosen by type among app,
 * FA and H5, and can be a detail-page action, a recommendation-page action or an H5 link. Flags
 * such as isDownload are kept as strings and compared with the string constants declared here.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 运营推荐应用
 */
public class OperationApp {
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    public String adInfo;

    /**
     * Action for the detail page, paired with recPageUrl for the recommendation page; both stay
     * null unless set.
     */
    public ActionInfo detailUrl;

    /**
     * H5链接
     */
    public String h5Url;
    /**
     * 应用推荐图标
     */
    public String iconUrl;
    /**
     * 唯一标识
     */
    public int id;

    /**
     * 是否支持下载。取值：”0” :不支持下载。“1”:支持下载。
     */
    public String isDownload;

    /**
     * 是否跟随键盘
     */
    public String isFollowKeyboard;

    /**
     * 多语言应用推荐名
     */
    public List<MultiLanText> nameList;

    /**
     * 运营应用展示规则
     */
    public Integer operationAppShowRule;

    /**
     * 应用包名
     */
    public String packageName;

    public ActionInfo recPageUrl;
    /**
     * 应用推荐的类型
     */
    public int suggestedType;
    /**
     * 跳转类型
     */
    public int type;

    /**
     * 应用
     */
    public static final int TYPE_APP = 1;

    /**
     *  H5推荐
     */
    public static final int TYPE_H5 = 3;

    /**
     *  FA推荐
     */
    public static final int TYPE_FA = 2;

    /**
     * Compared with isDownload as text: "1" allows download and "0" does not. Both are Strings, so
     * the comparison needs equals, not ==.
     */
    public static final String SUPPORT_DOWNLOAD = "1";

    public String getAdInfo() {
        return adInfo;
    }

    public ActionInfo getDetailUrl() {
        return detailUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public String getIsFollowKeyboard() {
        return isFollowKeyboard;
    }

    public List<MultiLanText> getNameList() {
        return nameList;
    }

    /**
     * A boxed Integer, so unlike the int fields it can be null when no rule was set, and unboxing
     * it then throws NullPointerException.
     */
    public Integer getOperationAppShowRule() {
        return operationAppShowRule;
    }

    public String getPackageName() {
        return packageName;
    }

    public ActionInfo getRecPageUrl() {
        return recPageUrl;
    }

    public int getSuggestedType() {
        return suggestedType;
    }

    /**
     * Holds one of TYPE_APP (1), TYPE_FA (2) or TYPE_H5 (3). FA is 2 and H5 is 3, which is not the
     * order they are declared in.
     */
    public int getType() {
        return type;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void setDetailUrl(ActionInfo detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsFollowKeyboard(String isFollowKeyboard) {
        this.isFollowKeyboard = isFollowKeyboard;
    }

    public void setNameList(List<MultiLanText> nameList) {
        this.nameList = nameList;
    }

    public void setOperationAppShowRule(Integer operationAppShowRule) {
        this.operationAppShowRule = operationAppShowRule;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecPageUrl(ActionInfo recPageUrl) {
        this.recPageUrl = recPageUrl;
    }

    public void setSuggestedType(int suggestedType) {
        this.suggestedType = suggestedType;
    }

    public void setType(int type) {
        this.type = type;
    }

}
