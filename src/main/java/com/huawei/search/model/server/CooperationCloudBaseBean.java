package com.huawei.search.model.server;

import android.text.TextUtils;

import com.huawei.hms.network.base.util.HttpUtils;

import java.io.Serializable;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.Logger;

/**
 * 描述：协同中心云服务传输的基础实体
 */
public class CooperationCloudBaseBean implements Serializable {
    /**
     * 当前类的tag
     */
    public static final String TAG = "CooperationCloudBaseBean";

    /**
     * 跟推荐内容相关的app名称
     */
    public String appName;

    /**
     * 跟推荐内容相关的app的包名
     */
    public String appPackage;

    /**
     * 文章正文，可为空
     */
    public String body;

    /**
     * 标签
     */
    public int category;

    /**
     * 地点
     */
    public String city;

    /**
     * 地点编码
     */
    public String cityCode;

    /**
     * 内容状态0: 完好,1:删除,2:不完整
     */
    public int contentStatus;

    /**
     * 新闻类型,0图文,1视频
     */
    public int contentType;

    /**
     * app跳转链接
     */
    public String deepLink;

    /**
     * 描述
     */
    public String description;

    /**
     * 展示类型，0大图1小图2多图3视频4京东热销榜
     */
    public int displayType;

    /**
     * 地区
     */
    public String district;
    /**
     * ScoreBoard进行显示的图片实体
     */
    public CooperationCloudIconLink iconLink;

    /**
     * 视频存在多张图，使用的图片集合
     */
    public List<CooperationCloudIconLink> imageLink;
    /**
     * 分享展示项id，用于上报
     */
    public String itemId;

    /**
     * 资讯类新闻的关键词信息，可为空
     */
    public List<String> keywords;

    /**
     * 跟推荐内容相关的"跳转更多"链接
     */
    public String moreDeepLink;

    /**
     * 播放次数
     */
    public long playCount;

    /**
     * 价格
     */
    public String price;

    /**
     * 发布时间,毫秒时间戳
     */
    public long publishTime;

    /**
     * 出版商Logo链接
     */
    public String publisherLogo;

    /**
     * 出版商名称
     */
    public String publisherName;

    /**
     * 销量
     */
    public long salesVolume;

    /**
     * 标题
     */
    public String title;

    /**
     * 更新时间,毫秒时间戳
     */
    public long updateTime;

    /**
     * 链接
     */
    public String webLink;

    /**
     * 返回跟推荐内容相关的app名称
     *
     * @return 返回跟推荐内容相关的app名称
     */
    public String getAppName() {
        // No serialVersionUID is declared, so adding or removing fields changes the default id and
        // older serialized forms no longer read back.
        return appName;
    }

    /**
     * 设置跟推荐内容相关的app名称
     *
     * @param appName 跟推荐内容相关的app名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 返回跟推荐内容相关的app的包名
     *
     * @return 返回跟推荐内容相关的app的包名
     */
    public String getAppPackage() {
        return appPackage;
    }

    /**
     * 设置跟推荐内容相关的app的包名
     *
     * @param appPackage 跟推荐内容相关的app的包名
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * 返回文章正文，可为空
     *
     * @return 返回文章正文，可为空
     */
    public String getBody() {
        return body;
    }

    /**
     * 设置文章正文，可为空
     *
     * @param body 文章正文，可为空
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * 返回标签
     *
     * @return 返回标签
     */
    public int getCategory() {
        return category;
    }

    /**
     * 设置标签
     *
     * @param category 标签
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * 返回地点
     *
     * @return 返回地点
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置地点
     *
     * @param city 地点
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 返回地点编码
     *
     * @return 返回地点编码
     */
    public String getCityCode() {
        return cityCode;
    }

    /**
     * 设置地点编码
     *
     * @param cityCode 地点编码
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 返回内容状态0: 完好,1:删除,2:不完整
     *
     * @return 返回内容状态0: 完好,1:删除,2:不完整
     */
    public int getContentStatus() {
        // An unset int reads as 0, which means intact here.
        return contentStatus;
    }

    /**
     * 设置内容状态0: 完好,1:删除,2:不完整
     *
     * @param contentStatus 内容状态0: 完好,1:删除,2:不完整
     */
    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    /**
     * 返回新闻类型,0图文,1视频
     *
     * @return 返回新闻类型,0图文,1视频
     */
    public int getContentType() {
        // An unset int reads as 0, which means image-text here.
        return contentType;
    }

    /**
     * 设置新闻类型,0图文,1视频
     *
     * @param contentType 新闻类型,0图文,1视频
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * 返回app跳转链接
     *
     * @return 返回app跳转链接
     */
    public String getDeepLink() {
        return deepLink;
    }

    /**
     * 设置app跳转链接
     *
     * @param deepLink app跳转链接
     */
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * 返回描述
     *
     * @return 返回描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置描述
     *
     * @param description 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 返回展示类型，0大图1小图2多图3视频4京东热销榜
     *
     * @return 返回展示类型，0大图1小图2多图3视频4京东热销榜
     */
    public int getDisplayType() {
        // An unset int reads as 0, which means big image here.
        return displayType;
    }

    /**
     * 设置展示类型，0大图1小图2多图3视频4京东热销榜
     *
     * @param displayType 展示类型，0大图1小图2多图3视频4京东热销榜
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * 返回地区
     *
     * @return 返回地区
     */
    public String getDistrict() {
        return district;
    }

    /**
     * 设置地区
     *
     * @param district 地区
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * 返回ScoreBoard进行显示的图片实体
     *
     * @return 返回ScoreBoard进行显示的图片实体
     */
    public CooperationCloudIconLink getIconLink() {
        // iconLink is separate from imageLink; verifyVideoData never checks it.
        return iconLink;
    }

    /**
     * 设置ScoreBoard进行显示的图片实体
     *
     * @param iconLink ScoreBoard进行显示的图片实体
     */
    public void setIconLink(CooperationCloudIconLink iconLink) {
        this.iconLink = iconLink;
    }

    /**
     * 返回视频存在多张图，使用的图片集合
     *
     * @return 返回视频存在多张图，使用的图片集合
     */
    public List<CooperationCloudIconLink> getImageLink() {
        return imageLink;
    }

    /**
     * 设置视频存在多张图，使用的图片集合
     *
     * @param imageLink 视频存在多张图，使用的图片集合
     */
    public void setImageLink(List<CooperationCloudIconLink> imageLink) {
        // Order matters: verifyVideoData validates only element 0, so the first image must carry a
        // usable http URL.
        this.imageLink = imageLink;
    }

    /**
     * 返回分享展示项id，用于上报
     *
     * @return 返回分享展示项id，用于上报
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * 设置分享展示项id，用于上报
     *
     * @param itemId 分享展示项id，用于上报
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * 返回资讯类新闻的关键词信息，可为空
     *
     * @return 返回资讯类新闻的关键词信息，可为空
     */
    public List<String> getKeywords() {
        // May be null even for news items.
        return keywords;
    }

    /**
     * 设置资讯类新闻的关键词信息，可为空
     *
     * @param keywords 资讯类新闻的关键词信息，可为空
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * 返回跟推荐内容相关的"跳转更多"链接
     *
     * @return 返回跟推荐内容相关的"跳转更多"链接
     */
    public String getMoreDeepLink() {
        // Distinct from deepLink, which verifyVideoData requires; this one is never checked.
        return moreDeepLink;
    }

    /**
     * 设置跟推荐内容相关的"跳转更多"链接
     *
     * @param moreDeepLink 跟推荐内容相关的"跳转更多"链接
     */
    public void setMoreDeepLink(String moreDeepLink) {
        this.moreDeepLink = moreDeepLink;
    }

    /**
     * 返回播放次数
     *
     * @return 返回播放次数
     */
    public long getPlayCount() {
        // A long defaulting to 0, so an unset count cannot be told from a real zero.
        return playCount;
    }

    /**
     * 设置播放次数
     *
     * @param playCount 播放次数
     */
    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    /**
     * 返回价格
     *
     * @return 返回价格
     */
    public String getPrice() {
        // Kept as text exactly as received; nothing here parses it as a number.
        return price;
    }

    /**
     * 设置价格
     *
     * @param price 价格
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 返回发布时间,毫秒时间戳
     *
     * @return 返回发布时间,毫秒时间戳
     */
    public long getPublishTime() {
        // Milliseconds; an unset value reads as 0, the epoch.
        return publishTime;
    }

    /**
     * 设置发布时间,毫秒时间戳
     *
     * @param publishTime 发布时间,毫秒时间戳
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * 返回出版商Logo链接
     *
     * @return 返回出版商Logo链接
     */
    public String getPublisherLogo() {
        return publisherLogo;
    }

    /**
     * 设置出版商Logo链接
     *
     * @param publisherLogo 出版商Logo链接
     */
    public void setPublisherLogo(String publisherLogo) {
        this.publisherLogo = publisherLogo;
    }

    /**
     * 返回出版商名称
     *
     * @return 返回出版商名称
     */
    public String getPublisherName() {
        return publisherName;
    }

    /**
     * 设置出版商名称
     *
     * @param publisherName 出版商名称
     */
    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    /**
     * 返回销量
     *
     * @return 返回销量
     */
    public long getSalesVolume() {
        // Like playCount, unset reads as 0.
        return salesVolume;
    }

    /**
     * 设置销量
     *
     * @param salesVolume 销量
     */
    public void setSalesVolume(long salesVolume) {
        this.salesVolume = salesVolume;
    }

    /**
     * 返回标题
     *
     * @return 返回标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 返回更新时间
     *
     * @return 返回更新时间,毫秒时间戳
     */
    public long getUpdateTime() {
        // Milliseconds; unset reads as 0.
        return updateTime;
    }

    /**
     * 设置更新时间
     *
     * @param updateTime 更新时间,毫秒时间戳
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 返回链接
     *
     * @return 返回链接
     */
    public String getWebLink() {
        return webLink;
    }

    /**
     * 设置链接
     *
     * @param webLink 链接
     */
    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    /**
     * 验证视频数据实体
     *
     * @return 数据是否完整有效
     */
    public boolean verifyVideoData() {
        // Checks run in fixed order and the first failure sets the only log message; true is
        // returned only when every check passes.
        String logInfo = "";
        if (TextUtils.isEmpty(this.description)) {
            logInfo = "description is empty";
        } else if (CollectionUtil.isEmpty(this.imageLink)) {
            // Only the first image is inspected; later elements are never validated.
            logInfo = "imageLink list is empty";
        } else {
            CooperationCloudIconLink iconLinkBean = this.imageLink.get(0);
            // A list built from received data can hold null elements.
            if (iconLinkBean == null) {
                logInfo = "IconLink Bean is null";
            } else {
                String iconLinkUrl = iconLinkBean.getUrl();
                if (TextUtils.isEmpty(iconLinkUrl)) {
                    logInfo = "iconLinkUrl is empty";
                } else if (!HttpUtils.isHttpUrl(iconLinkUrl)) {
                    logInfo = "iconLinkUrl is invalid value";
                } else if (TextUtils.isEmpty(this.appPackage)) {
                    logInfo = "appPackage is empty";
                } else if (TextUtils.isEmpty(this.deepLink)) {
                    logInfo = "deepLink is empty";
                } else if (TextUtils.isEmpty(this.webLink)) {
                    logInfo = "webLink is empty";
                } else {
                    return true;
                }
            }
        }

        // Every failing branch assigns logInfo, so it is never empty here.
        Logger.d(TAG, logInfo);
        return false;
    }
}
