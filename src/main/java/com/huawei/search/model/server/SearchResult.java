/*
 * Holds one search result of any category. category picks which of the many per-category lists,
 * box objects and card objects carry the data, while the rest may stay null. Most members are a
 * public field with a plain getter and setter. The four box setters for calculation, exchange
 * rate, translation and unit conversion return this so calls can be chained, while setAppBox and
 * every other setter return void. Nothing here checks that the filled field matches category.
 */
package com.huawei.search.model.server;

import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;

import java.util.List;

/**
 * 搜索结果基类
 */
public class SearchResult {
    /**
     * Values for category; a new instance starts at 0, CATEGORY_IN_APP, until setCategory changes
     * it.
     */
    public final static int CATEGORY_IN_APP = 0;
    public final static int CATEGORY_MUSIC = 1;
    public final static int CATEGORY_VIDEO = 2;
    public final static int CATEGORY_READING = 3;
    public final static int CATEGORY_APP_MARKET = 4;
    public final static int CATEGORY_VMALL = 5;
    public final static int CATEGORY_THEME = 6;
    public final static int CATEGORY_HAG = 7;
    public final static int CATEGORY_INTERNET = 8;
    public final static int CATEGORY_SINA_WEIBO = 9;
    public final static int CATEGORY_HONOR_READING = 10;
    public final static int CATEGORY_PHONE_PLAYING_TIPS = 11;
    public final static int CATEGORY_QUICK_CARD1 = 12;
    public final static int CATEGORY_QUICK_CARD2 = 13;
    public final static int CATEGORY_PETAL_BOX = 14;
    /**
     * Holds 16, the same value as SEARCH_LOCAL_APP_CARD_TYPE, so a bare 16 alone does not show
     * which constant was meant.
     */
    public final static int CATEGORY_ONLINE_INAPP = 16;
    /**
     * Jumps to 1001, outside the run 0 to 16 above, so code indexing by category cannot assume a
     * dense range.
     */
    public final static int CATEGORY_LOCAL_INAPP = 1001;
    /**
     * Card-type codes, a separate set from the category codes; no field in this class stores or
     * checks them.
     */
    public final static int SEARCH_IN_APP_CARD_TYPE = 101;
    public final static int SEARCH_LOCAL_APP_CARD_TYPE = 16;
    public final static int SEARCH_MARKET_APP_CARD_TYPE = 17;

    /**
     * Box results; each is independent and null unless set.
     */
    public ExchangeRateBoxServer exchangeRateBox;
    public UnitConversionBoxServer unitConversionBox;
    public TranslationBoxServer translationBox;
    public CalculationBoxServer calculationBox;
    public AppBoxServer appBox;

    public int category = 0;
    /**
     * Stored as given; it is not derived from the sizes of the lists below.
     */
    public int totalNum;
    /**
     * moreUrls holds a list of RedirectUrl alongside the single URL strings, and nothing here
     * keeps them consistent.
     */
    public String jumpToAppMoreUrl;
    public String moreTitle;
    public String jumpToWebMoreUrl;
    public List<RedirectUrl> moreUrls;
    /**
     * One list per content kind; each getter returns the same reference its setter stored.
     */
    public List<AppMarketInfo> appMarketInfos;
    public List<VmallInfo> vmallInfos;
    public List<ReadingInfo> readingInfos;
    public List<VideoInfo> videoInfos;
    public List<MusicInfo> musicInfos;
    public List<SinaMicroBlog> sinaMicroBlogs;
    public List<ThemeInfo> themeInfos;
    public String className;

    /**
     * packageName, className and srcid are stored as given, with no validation.
     */
    public String packageName;
    public int srcid;
    /**
     * ext carries only cpos, in SearchResultExtBean.
     */
    public SearchResultExtBean ext;

    // topcard
    public TopicCard topicCard;

    /**
     * 卡片扩展字段
     */
    public CardInfo cardInfo;

    /**
     * 应用上网卡特殊字段
     */
    public InternetInfo internetInfo;

    /**
     * 阿里服务组件返回字段
     */
    public List<InnerAppOnlineInfo> alipayInfos;

    /**
     * 局部刷新方案，搜索添加额外标识字段
     */
    public int agCardDynamicStyle;

    /*
    搜索广告排序标识
     */
    public String isSupportFullScene;

    /**
     * quickcard1卡片
     */
    public QuickCard1Data resultsPageQuick1Cards;


    /**
     * quickcard2卡片
     */
    public QuickCard2Data resultsPageQuick2Cards;


    /**
     * 本地搜索应用上搜率信息
     */
    public LocalRankPosition localRankPosition;

    /**
     * 应用市场广告位信息
     */
    public AdPositionIds appMarketAdInfos;

    public String getJumpToWebMoreUrl() {
        return jumpToWebMoreUrl;
    }

    public List<RedirectUrl> getMoreUrls() {
        return moreUrls;
    }

    public String getJumpToAppMoreUrl() {
        return jumpToAppMoreUrl;
    }

    public List<AppMarketInfo> getAppMarketInfos() {
        return appMarketInfos;
    }

    public List<VmallInfo> getVmallInfos() {
        return vmallInfos;
    }

    public List<ReadingInfo> getReadingInfos() {
        return readingInfos;
    }

    public List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public List<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public List<ThemeInfo> getThemeInfos() {
        return themeInfos;
    }

    public List<SinaMicroBlog> getSinaMicroBlogs() {
        return sinaMicroBlogs;
    }

    /**
     * Returns the raw code; no mapping to a name or to the matching list is done here.
     */
    public int getCategory() {
        return category;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setJumpToWebMoreUrl(String jumpToWebMoreUrl) {
        this.jumpToWebMoreUrl = jumpToWebMoreUrl;
    }

    public void setMoreUrls(List<RedirectUrl> moreUrls) {
        this.moreUrls = moreUrls;
    }

    public void setJumpToAppMoreUrl(String jumpToAppMoreUrl) {
        this.jumpToAppMoreUrl = jumpToAppMoreUrl;
    }

    public void setAppMarketInfos(List<AppMarketInfo> appMarketInfos) {
        this.appMarketInfos = appMarketInfos;
    }

    public void setVmallInfos(List<VmallInfo> vmallInfos) {
        this.vmallInfos = vmallInfos;
    }

    public void setReadingInfos(List<ReadingInfo> readingInfos) {
        this.readingInfos = readingInfos;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public void setMusicInfos(List<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }

    public void setThemeInfos(List<ThemeInfo> themeInfos) {
        this.themeInfos = themeInfos;
    }

    public void setSinaMicroBlogs(List<SinaMicroBlog> sinaMicroBlogs) {
        this.sinaMicroBlogs = sinaMicroBlogs;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * ext reads null until set, so a caller chaining getExt().getCpos() needs the ext object set
     * first.
     */
    public SearchResultExtBean getExt() {
        return ext;
    }

    public void setExt(SearchResultExtBean ext) {
        this.ext = ext;
    }

    public TopicCard getTopicCard() {
        return topicCard;
    }

    public void setTopicCard(TopicCard topicCard) {
        this.topicCard = topicCard;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public AppBoxServer getAppBox() {
        return appBox;
    }

    public CalculationBoxServer getCalculationBox() {
        return calculationBox;
    }

    public ExchangeRateBoxServer getExchangeRateBox() {
        return exchangeRateBox;
    }

    public TranslationBoxServer getTranslationBox() {
        return translationBox;
    }

    public UnitConversionBoxServer getUnitConversionBox() {
        return unitConversionBox;
    }

    /**
     * Unlike the four box setters that follow, this returns void and cannot start a chain.
     */
    public void setAppBox(AppBoxServer appBox) {
        this.appBox = appBox;
    }

    /**
     * Example: new SearchResult().setCalculationBox(c).setTranslationBox(t) sets both boxes and
     * yields the same instance.
     */
    public SearchResult setCalculationBox(CalculationBoxServer calculationBox) {
        this.calculationBox = calculationBox;
        return this;
    }

    public SearchResult setExchangeRateBox(ExchangeRateBoxServer exchangeRateBox) {
        this.exchangeRateBox = exchangeRateBox;
        return this;
    }

    public SearchResult setTranslationBox(TranslationBoxServer translationBox) {
        this.translationBox = translationBox;
        return this;
    }

    public SearchResult setUnitConversionBox(UnitConversionBoxServer unitConversionBox) {
        this.unitConversionBox = unitConversionBox;
        return this;
    }

    public InternetInfo getInternetInfo() {
        return internetInfo;
    }

    public void setInternetInfo(InternetInfo internetInfo) {
        this.internetInfo = internetInfo;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public int getSrcid() {
        return srcid;
    }

    /**
     * tipsInfos is declared further down; Java allows a method body to use a field declared later
     * in the class.
     */
    public List<TipsInfo> getTipsInfos() {
        return tipsInfos;
    }

    public void setTipsInfos(List<TipsInfo> tipsInfos) {
        this.tipsInfos = tipsInfos;
    }

    public List<TipsInfo> tipsInfos;

    public List<InnerAppOnlineInfo> getAlipayInfos() {
        return alipayInfos;
    }

    public void setAlipayInfos(List<InnerAppOnlineInfo> alipayInfos) {
        this.alipayInfos = alipayInfos;
    }

    public int getAgCardDynamicStyle() {
        return agCardDynamicStyle;
    }

    public void setAgCardDynamicStyle(int agCardDynamicStyle) {
        this.agCardDynamicStyle = agCardDynamicStyle;
    }

    /**
     * Typed as String rather than boolean; unset, it reads null.
     */
    public String getIsSupportFullScene() {
        return isSupportFullScene;
    }

    public void setIsSupportFullScene(String isSupportFullScene) {
        this.isSupportFullScene = isSupportFullScene;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * The two quick-card fields use different types, QuickCard1Data from this package and
     * QuickCard2Data from the quickcardengine bean package, and each is set on its own.
     */
    public QuickCard1Data getResultsPageQuick1Cards() {
        return resultsPageQuick1Cards;
    }

    public QuickCard2Data getResultsPageQuick2Cards() {
        return resultsPageQuick2Cards;
    }

    public void setResultsPageQuick1Cards(QuickCard1Data resultsPageQuick1Cards) {
        this.resultsPageQuick1Cards = resultsPageQuick1Cards;
    }

    public void setResultsPageQuick2Cards(QuickCard2Data resultsPageQuick2Cards) {
        this.resultsPageQuick2Cards = resultsPageQuick2Cards;
    }

    /**
     * Stored and returned as given; no ranking is computed in this class.
     */
    public LocalRankPosition getLocalRankPosition() {
        return localRankPosition;
    }

    public void setLocalRankPosition(LocalRankPosition localRankPosition) {
        this.localRankPosition = localRankPosition;
    }

    /**
     * Holds one AdPositionIds object, not a list.
     */
    public AdPositionIds getAppMarketAdInfos() {
        return appMarketAdInfos;
    }

    public void setAppMarketAdInfos(AdPositionIds appMarketAdInfos) {
        this.appMarketAdInfos = appMarketAdInfos;
    }
}
