/*
 * Model of one topic card: its style, timing, header image, text items, buttons, child cards and
 * several configuration blobs, with Gson @SerializedName on some fields. Two methods do real work.
 * addAdPositionToNewsList returns a new list that merges the card's text items with ad
 * placeholders at their configured 1-based positions. getTopicCardParamObject parses the
 * topicCardParam JSON string into a CardConfigInfo on every call. The other members are plain
 * accessors, and refreshCount, itemCountPerRefresh and refreshType start at 1, 20 and 0.
 */
package com.huawei.search.model.server;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import unnamed.CollectionUtils;
import unnamed.NativeCardConfig;

public class TopicCard {
    /**
     * 广告位卡片的样式
     */
    public static final String PPS_BUTTON_STYLE = "6";
    public static final String NEWS_FEED_TEMPLATE_ID = "newsfeed_template";
    /**
     * 广告位卡片的subtype默认
     */
    public static final String SUBTYPE_DEFAULT = "0";
    /**
     * 栏目广告位卡片的subtype轮播图
     */
    public static final String SUBTYPE_ROTATOR = "1";
    /**
     * 广告位卡片的subtype队列
     */
    public static final String SUBTYPE_QUEUES = "2";
    /**
     * Style codes. NEWS_FEED_STYLE and PPS_BUTTON_STYLE above share the value "6", so comparing a
     * style against either constant gives the same result.
     */
    public static final String STYLE_IMG = "0";
    public static final String NEWS_FEED_STYLE = "6";

    /**
     * 广告位Ids字段
     */
    public AdPositionIds adPositions;

    /**
     * 头部图片
     */
    public ImgAction headImg;

    /**
     * 栏目样式
     */
    public String style;

    /**
     * 卡片名字
     */
    public String type;

    /**
     * Request-level ids for the card as a whole. TextAction has fields with the same names, but
     * addAdPositionToNewsList does not copy these into the placeholders it creates.
     */
    public String strategyId;

    public String requestId;

    /**
     * 卡片id
     */
    public String cardId;

    /**
     * 卡片开始时间
     */
    public String startTime;

    /**
     * 卡片结束时间
     */
    public String endTime;

    /**
     * 栏目子信息
     */
    public List<TextAction> textList;

    /**
     * 足部按钮实体
     */
    public ButtonAction foots;

    /**
     * 位置
     */
    public String position;

    /**
     * 多个底部按钮
     */
    public List<ButtonAction> buttons;

    /**
     * 卡片子类型
     */
    @SerializedName("subType")
    public String subType;

    /**
     * 名称列表
     */
    public List<NameConfig> nameList;

    /**
     * 原生卡片数据
     */
    public Object nativeCardData;

    /**
     * 原生模板id
     */
    public String nativeTemplateId;

    /**
     * 扩展配置参数
     */
    @SerializedName("exts")
    public NativeCardConfig exts;

    /**
     * 标题列表
     */
    public List<NameConfig> titleList;

    /**
     * 子卡片配置
     */
    @SerializedName("cardInfoList")
    public List<TopicCardChild> cardInfoList;

    /**
     * 控制顶部卡片的位置和比例
     */
    public String topTopicCardRatio;

    /**
     * 文章列表个数的动态控制值
     */
    public String textListDefaultNumber;

    // 卡片刷新次数，默认为首次刷新
    public int refreshCount = 1;

    // 每次刷新的条目数
    public int itemCountPerRefresh = 20;

    /**
     * The serialized name equals the field name, so the JSON key stays fixed even if the field is
     * renamed.
     */
    @SerializedName("cardSuggestRule")
    public CardSuggestRule cardSuggestRule;

    /**
     * Raw JSON text rather than an object. getTopicCardParamObject parses it on demand, and the
     * field itself stays a string.
     */
    @SerializedName("topicCardParam")
    public String topicCardParam;

    // 判断顶底图文是否在栏目下方固定位置展示
    public String isHomeFixed;
    // 主页快应用卡片
    public QuickCard1Data homePageQuickCard;

    /**
     * Stored as received; nothing in this class evaluates these conditions.
     */
    public List<TriggerCondition> triggerConditions;

    // 卡片刷新类型
    public int refreshType = 0;

    /**
     * No-argument constructor. Instances created through it, including by Gson, which uses a
     * no-argument constructor when one exists, get the field initializers such as refreshCount = 1
     * and itemCountPerRefresh = 20.
     */
    public TopicCard() {
    }

    /**
     * Returns a fresh list: the card's text items, with one placeholder TextAction per configured
     * AdPosition inserted at its 1-based position. textList is copied into the new list and not
     * modified.
     */
    public List<TextAction> addAdPositionToNewsList() {
        List<TextAction> newData = new ArrayList<>();
        // A null or empty textList just gives an empty starting list, so ads are still placed,
        // each falling through to the end.
        if (!CollectionUtils.isEmpty(getTextList())) {
            newData.addAll(getTextList());
        }

        AdPositionIds positionIds = getAdPositions();
        if (positionIds != null && !CollectionUtils.isEmpty(positionIds.getAdPositionList())) {
            List<AdPosition> adPositionList = positionIds.getAdPositionList();
            // Sorts ascending before inserting, so each insert shifts the items after it and later
            // positions refer to the list as it grows. For example, items [A,B,C] with ads at 2
            // and 4 give [A,ad,B,ad,C]. The sort works on the list returned by getAdPositionList.
            Collections.sort(adPositionList,
                    (o1, o2) -> o1.getAdPosition() - o2.getAdPosition());
            for (AdPosition adPosition : adPositionList) {
                TextAction adTextAction = new TextAction();
                // Sets only type 1 and the ad id; every other TextAction field keeps its default.
                adTextAction.setType(1);
                adTextAction.setAdId(adPosition.getAdId());
                // Converts the 1-based position to an index. A position of 0 or below, or one more
                // than two past the end, appends at the end: position 10 on a 3-item list goes to
                // index 3. Position size + 1 also lands at the end through the normal path. Two
                // ads with the same position insert at the same index, so the later one in sorted
                // order ends up in front.
                int adIndex = adPosition.getAdPosition() - 1;
                if (adIndex < 0 || adIndex > newData.size()) {
                    adIndex = newData.size();
                }
                newData.add(adIndex, adTextAction);
            }
        }
        return newData;
    }

    public AdPositionIds getAdPositions() {
        return adPositions;
    }

    public List<ButtonAction> getButtons() {
        return buttons;
    }

    public String getCardId() {
        return cardId;
    }

    public List<TopicCardChild> getCardInfoList() {
        return cardInfoList;
    }

    public CardSuggestRule getCardSuggestRule() {
        return cardSuggestRule;
    }

    public String getEndTime() {
        return endTime;
    }

    public NativeCardConfig getExts() {
        return exts;
    }

    public ButtonAction getFoots() {
        return foots;
    }

    public ImgAction getHeadImg() {
        return headImg;
    }

    public QuickCard1Data getHomePageQuickCard() {
        return homePageQuickCard;
    }

    public String getIsHomeFixed() {
        return isHomeFixed;
    }

    public int getItemCountPerRefresh() {
        return itemCountPerRefresh;
    }

    public List<NameConfig> getNameList() {
        return nameList;
    }

    public Object getNativeCardData() {
        return nativeCardData;
    }

    public String getNativeTemplateId() {
        return nativeTemplateId;
    }

    public String getPosition() {
        return position;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStyle() {
        return style;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * Returns the stored list itself, without ads; addAdPositionToNewsList gives the merged list.
     */
    public List<TextAction> getTextList() {
        return textList;
    }

    public String getTextListDefaultNumber() {
        return textListDefaultNumber;
    }

    public List<NameConfig> getTitleList() {
        return titleList;
    }

    public String getTopTopicCardRatio() {
        return topTopicCardRatio;
    }

    public String getTopicCardParam() {
        return topicCardParam;
    }

    /**
     * Parses topicCardParam with GsonUtil on every call, with no caching. Returns null when the
     * string is null or empty or when parsing yields an empty Optional, so callers must null-check
     * the result.
     */
    public CardConfigInfo getTopicCardParamObject() {
        CardConfigInfo cardConfigInfo = null;
        if (!TextUtils.isEmpty(topicCardParam)) {
            Optional<CardConfigInfo> configInfoOptional = GsonUtil.fromJsonWithClass(topicCardParam,
                    CardConfigInfo.class);
            if (configInfoOptional.isPresent()) {
                cardConfigInfo = configInfoOptional.get();
            }
        }

        return cardConfigInfo;
    }

    public List<TriggerCondition> getTriggerConditions() {
        return triggerConditions;
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces the ad position holder. addAdPositionToNewsList reads it afresh on each call, so
     * the next merged list reflects the change.
     */
    public void setAdPositions(AdPositionIds adPositions) {
        this.adPositions = adPositions;
    }

    public void setButtons(List<ButtonAction> buttons) {
        this.buttons = buttons;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardInfoList(List<TopicCardChild> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }

    public void setCardSuggestRule(CardSuggestRule cardSuggestRule) {
        this.cardSuggestRule = cardSuggestRule;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFoots(ButtonAction foots) {
        this.foots = foots;
    }

    public void setHeadImg(ImgAction headImg) {
        this.headImg = headImg;
    }

    public void setHomePageQuickCard(QuickCard1Data homePageQuickCard) {
        this.homePageQuickCard = homePageQuickCard;
    }

    public void setIsHomeFixed(String isHomeFixed) {
        this.isHomeFixed = isHomeFixed;
    }

    public void setItemCountPerRefresh(int itemCountPerRefresh) {
        this.itemCountPerRefresh = itemCountPerRefresh;
    }

    public void setNameList(List<NameConfig> nameList) {
        this.nameList = nameList;
    }

    public void setNativeCardData(Object nativeCardData) {
        this.nativeCardData = nativeCardData;
    }

    public void setNativeTemplateId(String nativeTemplateId) {
        this.nativeTemplateId = nativeTemplateId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Replaces the list reference. addAdPositionToNewsList copies whatever list is set at the time
     * it runs.
     */
    public void setTextList(List<TextAction> textList) {
        this.textList = textList;
    }

    public void setTextListDefaultNumber(String textListDefaultNumber) {
        this.textListDefaultNumber = textListDefaultNumber;
    }

    public void setTitleList(List<NameConfig> titleList) {
        this.titleList = titleList;
    }

    public void setTopTopicCardRatio(String topTopicCardRatio) {
        this.topTopicCardRatio = topTopicCardRatio;
    }

    public void setTopicCardParam(String topicCardParam) {
        this.topicCardParam = topicCardParam;
    }

    public void setTriggerConditions(List<TriggerCondition> triggerConditions) {
        this.triggerConditions = triggerConditions;
    }

    public void setType(String type) {
        this.type = type;
    }
}
