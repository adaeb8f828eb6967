package com.huawei.search.model.server;

import java.util.List;

/**
 * Component
 */
public class Component {
    /**
     * 低价购组件类型
     */
    public static final int LOW_PRICE_CARD = 1;

    /**
     * 秒杀购组件类型
     */
    public static final int SECKILL_CARD = 2;

    /**
     * 签到有礼组件类型
     */
    public static final int SIGNIN_CARD = 3;

    /**
     * 新人专享组件类型
     */
    public static final int NEWCOMERS_CARD = 4;

    /**
     * 组件类型，1-低价购；2-秒杀购；3-签到有礼；4-新人专享
     */
    public int type;

    /**
     * 组件标题，即华为手机超低价购
     */
    public String title;

    /**
     * 参与活动的周期时间（低价购-参团时间），单位为秒
     */
    public long duration;

    /**
     * 是否允许循环抽奖，1-允许循环抽奖，2-不允许循环抽奖
     */
    public int isCyclic;

    /**
     * 入口标识，有效期从有效期开始计算，最大展示次数，达到次数后展示持续时长timeLast后，再次出现，再展示一定次数
     */
    public String button;

    /**
     * 参与活动组件总的有效时间,单位为秒；低价购-拉取时间+可参与次数并发周期时间，秒杀购-自然日，签到有礼-自然周，新人专享-7天（初始化后改为实际时间）
     */
    public long totalDuration;

    /**
     * 详情页跳转URL
     */
    public ShoppingDetailUrl detailUrl;

    /**
     * 活动商品列表
     */
    public List<ShoppingProductItem> datas;

    /**
     * 活动规格，1-大图轮播滚动，2-小图拉取展示(低价购）
     */
    public int specs;

    /**
     * 标题右侧标签图标
     */
    public ImageInfo labelImage;

    /**
     * 组件有效开始时间
     */
    public long effectiveTime;

    /**
     * 组件结束时间
     */
    public long expireTime;

    /**
     * 组件标题描述
     */
    public String subTitle;

    /**
     * 标签
     */
    public String label;

    /**
     * ComponentDefaultImage
     */
    public List<ComponentDefaultImage> defaultImages;

    /**
     * 获取
     *
     * @return int type
     */
    public int getType() {
        // Is 0 when type was never set, which matches none of LOW_PRICE_CARD through
        // NEWCOMERS_CARD (1 to 4).
        return type;
    }

    /**
     * 设置
     *
     * @param type type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取
     *
     * @return String title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取
     *
     * @return long duration
     */
    public long getDuration() {
        // In seconds, so a millisecond clock needs duration * 1000; for example 3600 means 3600000
        // ms.
        return duration;
    }

    /**
     * 设置
     *
     * @param duration duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 获取
     *
     * @return int isCyclic
     */
    public int getIsCyclic() {
        // Is 0 when never set, which is neither 1 (cycling allowed) nor 2 (not allowed), so code
        // that checks only one of the two values treats 0 as the other case.
        return isCyclic;
    }

    /**
     * 设置
     *
     * @param isCyclic isCyclic
     */
    public void setIsCyclic(int isCyclic) {
        this.isCyclic = isCyclic;
    }

    /**
     * 获取
     *
     * @return String button
     */
    public String getButton() {
        return button;
    }

    /**
     * 设置
     *
     * @param button button
     */
    public void setButton(String button) {
        this.button = button;
    }

    /**
     * 获取
     *
     * @return long totalDuration
     */
    public long getTotalDuration() {
        // In seconds; for example the seven-day newcomer window is 7 * 86400 = 604800.
        return totalDuration;
    }

    /**
     * 设置
     *
     * @param totalDuration totalDuration
     */
    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * 获取
     *
     * @return ShoppingDetailUrl detailUrl
     */
    public ShoppingDetailUrl getDetailUrl() {
        return detailUrl;
    }

    /**
     * 设置
     *
     * @param detailUrl detailUrl
     */
    public void setDetailUrl(ShoppingDetailUrl detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * 获取
     *
     * @return List<ShoppingProductItem> datas
     */
    public List<ShoppingProductItem> getDatas() {
        // Returns the stored list itself, or null when no products were sent.
        return datas;
    }

    /**
     * 设置
     *
     * @param datas datas
     */
    public void setDatas(List<ShoppingProductItem> datas) {
        this.datas = datas;
    }

    /**
     * 获取
     *
     * @return int specs
     */
    public int getSpecs() {
        // Is 0 when never set, which matches neither layout 1 nor layout 2.
        return specs;
    }

    /**
     * 设置
     *
     * @param specs specs
     */
    public void setSpecs(int specs) {
        this.specs = specs;
    }

    /**
     * 获取
     *
     * @return String componentId
     */
    public String getComponentId() {
        // componentId is declared below its accessors; where a field is declared in the class has
        // no effect on them.
        return componentId;
    }

    /**
     * 设置
     *
     * @param componentId componentId
     */
    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    /**
     * 组件id
     */
    public String componentId;

    /**
     * 获取
     *
     * @return ImageInfo labelImage
     */
    public ImageInfo getLabelImage() {
        return labelImage;
    }

    /**
     * 设置
     *
     * @param labelImage labelImage
     */
    public void setLabelImage(ImageInfo labelImage) {
        this.labelImage = labelImage;
    }

    /**
     * 获取
     *
     * @return long effectiveTime
     */
    public long getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * 设置
     *
     * @param effectiveTime effectiveTime
     */
    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    /**
     * 获取
     *
     * @return long expireTime
     */
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * 设置
     *
     * @param expireTime expireTime
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 获取
     *
     * @return String subTitle
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * 设置
     *
     * @param subTitle subTitle
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * 获取
     *
     * @return String label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 设置
     *
     * @param label label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 获取
     *
     * @return List<ComponentDefaultImage> defaultImages
     */
    public List<ComponentDefaultImage> getDefaultImages() {
        // May be null; each ComponentDefaultImage pairs its own jump URL with an image.
        return defaultImages;
    }

    /**
     * 设置
     *
     * @param defaultImages defaultImages
     */
    public void setDefaultImages(List<ComponentDefaultImage> defaultImages) {
        this.defaultImages = defaultImages;
    }

}
