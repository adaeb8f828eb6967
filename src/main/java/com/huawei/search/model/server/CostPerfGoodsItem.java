package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：单个商品实体
 */
public class CostPerfGoodsItem {
    /**
     * 商品状态
     */
    @SerializedName("article_bl_reason")
    public String articleBlReason;

    /**
     * 网页标签
     */
    @SerializedName("article_content")
    public String articleContent;

    /**
     * 商品ID
     */
    @SerializedName("article_id")
    public String articleId;

    /**
     * 缩略图
     */
    @SerializedName("article_img")
    public String articleImg;

    /**
     * 商品来源
     */
    @SerializedName("article_mall")
    public String articleMall;

    /**
     * 商品简介
     */
    @SerializedName("article_subtitle")
    public String articleSubtitle;

    /**
     * 商品名
     */
    @SerializedName("article_title")
    public String articleTitle;

    /**
     * 一级商品分类
     */
    @SerializedName("article_top_category")
    public String articleTopCategory;

    /**
     * 商品类型
     */
    @SerializedName("article_type")
    public String articleType;

    /**
     * 商品pc直达链接
     */
    @SerializedName("article_url")
    public String articleUrl;

    /**
     * 商品WAP直达链接
     */
    @SerializedName("article_wap_url")
    public String articleWapUrl;

    /**
     * 品牌
     */
    @SerializedName("brand")
    public String brand;

    /**
     * 商品清洗后的直达链接
     */
    @SerializedName("clean_link")
    public String cleanLink;

    /**
     * 商品金币单位
     */
    @SerializedName("coin_unit")
    public String coinUnit;

    /**
     * 深度链接
     */
    @SerializedName("deepLink")
    public String deepLink;

    /**
     * 商品价格
     */
    @SerializedName("digital_price")
    public String digitalPrice;

    /**
     * 渠道类型
     */
    @SerializedName("mall")
    public String mall;

    /**
     * 商品在推广页中的结构化价格
     */
    @SerializedName("page_price")
    public String pagePrice;

    /**
     * 卖点
     */
    @SerializedName("selling_point")
    public String sellingPoint;

    /**
     * 返回商品状态
     *
     * @return 返回商品状态
     */
    public String getArticleBlReason() {
        // JSON keys are snake_case while fields are camelCase; renaming a field is harmless, but
        // changing an annotation value breaks the mapping.
        return articleBlReason;
    }

    /**
     * 设置商品状态
     *
     * @param articleBlReason 商品状态
     */
    public void setArticleBlReason(String articleBlReason) {
        this.articleBlReason = articleBlReason;
    }

    /**
     * 返回网页标签
     *
     * @return 返回网页标签
     */
    public String getArticleContent() {
        return articleContent;
    }

    /**
     * 设置网页标签
     *
     * @param articleContent 网页标签
     */
    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    /**
     * 返回商品ID
     *
     * @return 返回商品ID
     */
    public String getArticleId() {
        // The ID is kept as a String, so no numeric parsing or overflow occurs here.
        return articleId;
    }

    /**
     * 设置商品ID
     *
     * @param articleId 商品ID
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * 返回缩略图
     *
     * @return 返回缩略图
     */
    public String getArticleImg() {
        return articleImg;
    }

    /**
     * 设置缩略图
     *
     * @param articleImg 缩略图
     */
    public void setArticleImg(String articleImg) {
        this.articleImg = articleImg;
    }

    /**
     * 返回商品来源
     *
     * @return 返回商品来源
     */
    public String getArticleMall() {
        return articleMall;
    }

    /**
     * 设置商品来源
     *
     * @param articleMall 商品来源
     */
    public void setArticleMall(String articleMall) {
        this.articleMall = articleMall;
    }

    /**
     * 返回商品简介
     *
     * @return 返回商品简介
     */
    public String getArticleSubtitle() {
        return articleSubtitle;
    }

    /**
     * 设置商品简介
     *
     * @param articleSubtitle 商品简介
     */
    public void setArticleSubtitle(String articleSubtitle) {
        this.articleSubtitle = articleSubtitle;
    }

    /**
     * 返回商品名
     *
     * @return 返回商品名
     */
    public String getArticleTitle() {
        return articleTitle;
    }

    /**
     * 设置商品名
     *
     * @param articleTitle 商品名
     */
    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * 返回一级商品分类
     *
     * @return 返回一级商品分类
     */
    public String getArticleTopCategory() {
        return articleTopCategory;
    }

    /**
     * 设置一级商品分类
     *
     * @param articleTopCategory 一级商品分类
     */
    public void setArticleTopCategory(String articleTopCategory) {
        this.articleTopCategory = articleTopCategory;
    }

    /**
     * 返回商品类型
     *
     * @return 返回商品类型
     */
    public String getArticleType() {
        return articleType;
    }

    /**
     * 设置商品类型
     *
     * @param articleType 商品类型
     */
    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    /**
     * 返回商品pc直达链接
     *
     * @return 返回商品pc直达链接
     */
    public String getArticleUrl() {
        // One of four links: pc URL, WAP URL, cleanLink and deepLink. They are stored
        // independently and none is derived from another.
        return articleUrl;
    }

    /**
     * 设置商品pc直达链接
     *
     * @param articleUrl 商品pc直达链接
     */
    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    /**
     * 返回商品WAP直达链接
     *
     * @return 返回商品WAP直达链接
     */
    public String getArticleWapUrl() {
        return articleWapUrl;
    }

    /**
     * 设置商品WAP直达链接
     *
     * @param articleWapUrl 商品WAP直达链接
     */
    public void setArticleWapUrl(String articleWapUrl) {
        this.articleWapUrl = articleWapUrl;
    }

    /**
     * 返回品牌
     *
     * @return 返回品牌
     */
    public String getBrand() {
        return brand;
    }

    /**
     * 设置品牌
     *
     * @param brand 品牌
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * 返回商品清洗后的直达链接
     *
     * @return 返回商品清洗后的直达链接
     */
    public String getCleanLink() {
        return cleanLink;
    }

    /**
     * 设置商品清洗后的直达链接
     *
     * @param cleanLink 商品清洗后的直达链接
     */
    public void setCleanLink(String cleanLink) {
        this.cleanLink = cleanLink;
    }

    /**
     * 返回商品金币单位
     *
     * @return 返回商品金币单位
     */
    public String getCoinUnit() {
        return coinUnit;
    }

    /**
     * 设置商品金币单位
     *
     * @param coinUnit 商品金币单位
     */
    public void setCoinUnit(String coinUnit) {
        this.coinUnit = coinUnit;
    }

    /**
     * 返回深度链接
     *
     * @return 返回深度链接
     */
    public String getDeepLink() {
        // Unlike the other fields, its JSON key is camelCase, matching the field name.
        return deepLink;
    }

    /**
     * 设置深度链接
     *
     * @param deepLink 深度链接
     */
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * 返回商品价格
     *
     * @return 返回商品价格
     */
    public String getDigitalPrice() {
        // Held as text; coinUnit carries the unit separately, so the value needs both for display.
        return digitalPrice;
    }

    /**
     * 设置商品价格
     *
     * @param digitalPrice 商品价格
     */
    public void setDigitalPrice(String digitalPrice) {
        this.digitalPrice = digitalPrice;
    }

    /**
     * 返回渠道类型
     *
     * @return 返回渠道类型
     */
    public String getMall() {
        // mall and articleMall come from different JSON keys and are never reconciled here.
        return mall;
    }

    /**
     * 设置渠道类型
     *
     * @param mall 渠道类型
     */
    public void setMall(String mall) {
        this.mall = mall;
    }

    /**
     * 返回商品在推广页中的结构化价格
     *
     * @return 返回商品在推广页中的结构化价格
     */
    public String getPagePrice() {
        // Also a String, separate from digitalPrice; neither is filled from the other.
        return pagePrice;
    }

    /**
     * 设置商品在推广页中的结构化价格
     *
     * @param pagePrice 商品在推广页中的结构化价格
     */
    public void setPagePrice(String pagePrice) {
        this.pagePrice = pagePrice;
    }

    /**
     * 返回卖点
     *
     * @return 返回卖点
     */
    public String getSellingPoint() {
        return sellingPoint;
    }

    /**
     * 设置卖点
     *
     * @param sellingPoint 卖点
     */
    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }
}
