package com.huawei.search.model.server;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：协同中心视频实体
 */
public class CooperationVideoCloudBean implements Serializable {
    /**
     * 包名
     */
    public String pkgName;

    /**
     * 更多跳转链接
     */
    public String moreDeepLink;

    /**
     * 视频
     */
    public List<CooperationCloudBaseBean> items;

    /**
     * 返回包名
     *
     * @return 返回包名
     */
    public String getPkgName() {
        // Plain Serializable bean; the whole object serializes only if the list implementation and
        // every element do.
        return pkgName;
    }

    /**
     * 设置包名
     *
     * @param pkgName 包名
     */
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * 返回更多跳转链接
     *
     * @return 返回更多跳转链接
     */
    public String getMoreDeepLink() {
        return moreDeepLink;
    }

    /**
     * 设置更多跳转链接
     *
     * @param moreDeepLink 更多跳转链接
     */
    public void setMoreDeepLink(String moreDeepLink) {
        this.moreDeepLink = moreDeepLink;
    }

    /**
     * 返回视频
     *
     * @return 返回视频
     */
    public List<CooperationCloudBaseBean> getItems() {
        // Returned as stored and may be null. This class performs no validation; each element's
        // verifyVideoData must be called separately.
        return items;
    }

    /**
     * 设置视频
     *
     * @param items 视频
     */
    public void setItems(List<CooperationCloudBaseBean> items) {
        this.items = items;
    }
}
