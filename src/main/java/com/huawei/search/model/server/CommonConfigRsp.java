/*
 * Holds the configuration reply as one flat object, with each field carrying one configuration
 * section, from channel and result-tab settings to widget, alias and system-parameter data. Every
 * field is public, so callers can read or write it directly as well as through its accessor pair.
 * The accessors add no checks, copying or defaults. Any section absent from the reply stays null,
 * so each one needs a null check before use. No section depends on another, and no call order is
 * required.
 */
package com.huawei.search.model.server;

import com.huawei.common.odmf.donationcard.DonationConfig;
import com.huawei.search.model.server.home.PersonalizedHomePage;
import com.huawei.search.model.server.load.ChannelConfig;

import java.util.List;
import java.util.Map;

/**
 * 配置信息回复
 *
 */
public class CommonConfigRsp extends RspBean{
    /**
     * List sections start as null rather than empty, so a missing section and an empty list are
     * different states, and code that iterates has to handle both.
     */
    public List<ChannelConfig> multiChannelConfigs;
    /**
     * Per-media tab configurations as a list, kept apart from the single resultTabConfig below
     * even though both use ResultTabConfigRes; the compiler cannot catch mixing them up.
     */
    public List<ResultTabConfigRes> mediaResultTabConfigs;
    public List<LocalSearchCardsEntity> localSearchCards;
    public PersonalizedHomePage personalizedHomePage;
    public HomeFunctionParams homePageFunctionList;
    public PopupConfServer popUpsConf;
    public WebSearchEngineRes webSearchEngines;
    public ResultTabConfigRes resultTabConfig;
    public HotSearchAppTemplateRes hotSearchAppTemplateRes;
    public ResultTabHotWordRes resultTabHotWordRes;
    public WebViewPopupWhiteListRes webViewPopupWhiteListRes;
    public List<SuggPageConfig> suggPageConfig;
    /**
     * settingsAliasConfigs and appAliasConfigs share the AliasConfigRes type, so passing one where
     * the other is meant compiles without error; keep each getter and setter matched to its own
     * field.
     */
    public AliasConfigRes settingsAliasConfigs;
    public AliasConfigRes appAliasConfigs;
    public SuggestedRulesRes suggestedRulesRes;
    public LinkAppRelationRes linkAppRelationRes;
    public OperationEventConfig operationEventConfig;
    public SpeechGuideWordRes speechGuideWordRes;
    public WidgetConfigs widgetConfigs;
    /**
     * Unlike the other sections, donationConfig has a getter but no setter, so it can only be
     * assigned through this public field.
     */
    public List<DonationConfig> donationConfig;
    /**
     * Values are boxed Long, so a key can map to null, and unboxing such a value into a long
     * throws NullPointerException; the map itself is also null when the section is absent.
     */
    public Map<String,Long> typeSwitchForceUpdateTimestamp;
    public SysParamRes sysParamRes;
    public NewsDetailStyleRes newsDetailStyleRes;
    public ServiceLinkRes serviceLinkRes;

    /**
     * Returns the stored list reference itself, so a caller that changes the returned list also
     * changes this object's state.
     */
    public List<DonationConfig> getDonationConfig() {
        return donationConfig;
    }

    public AliasConfigRes getAppAliasConfigs() {
        return appAliasConfigs;
    }

    public HomeFunctionParams getHomePageFunctionList() {
        return homePageFunctionList;
    }

    public HotSearchAppTemplateRes getHotSearchAppTemplateRes() {
        return hotSearchAppTemplateRes;
    }

    public LinkAppRelationRes getLinkAppRelationRes() {
        return linkAppRelationRes;
    }

    public List<LocalSearchCardsEntity> getLocalSearchCards() {
        return localSearchCards;
    }

    public List<ResultTabConfigRes> getMediaResultTabConfigs() {
        return mediaResultTabConfigs;
    }

    public List<ChannelConfig> getMultiChannelConfigs() {
        return multiChannelConfigs;
    }

    public NewsDetailStyleRes getNewsDetailStyleRes() {
        return newsDetailStyleRes;
    }

    public OperationEventConfig getOperationEventConfig() {
        return operationEventConfig;
    }

    public PersonalizedHomePage getPersonalizedHomePage() {
        return personalizedHomePage;
    }

    public PopupConfServer getPopUpsConf() {
        return popUpsConf;
    }

    public ResultTabConfigRes getResultTabConfig() {
        return resultTabConfig;
    }

    public ResultTabHotWordRes getResultTabHotWordRes() {
        return resultTabHotWordRes;
    }

    public ServiceLinkRes getServiceLinkRes() {
        return serviceLinkRes;
    }

    public AliasConfigRes getSettingsAliasConfigs() {
        return settingsAliasConfigs;
    }

    public SpeechGuideWordRes getSpeechGuideWordRes() {
        return speechGuideWordRes;
    }

    public List<SuggPageConfig> getSuggPageConfig() {
        return suggPageConfig;
    }

    public SuggestedRulesRes getSuggestedRulesRes() {
        return suggestedRulesRes;
    }

    public SysParamRes getSysParamRes() {
        return sysParamRes;
    }

    /**
     * Returns the live map, so entries a caller adds or removes show up in this object as well.
     */
    public Map<String, Long> getTypeSwitchForceUpdateTimestamp() {
        return typeSwitchForceUpdateTimestamp;
    }

    public WebSearchEngineRes getWebSearchEngines() {
        return webSearchEngines;
    }

    public WebViewPopupWhiteListRes getWebViewPopupWhiteListRes() {
        return webViewPopupWhiteListRes;
    }

    public WidgetConfigs getWidgetConfigs() {
        return widgetConfigs;
    }

    /**
     * Setters assign without null checks, so passing null clears that section.
     */
    public void setAppAliasConfigs(AliasConfigRes appAliasConfigs) {
        this.appAliasConfigs = appAliasConfigs;
    }

    public void setHomePageFunctionList(HomeFunctionParams homePageFunctionList) {
        this.homePageFunctionList = homePageFunctionList;
    }

    public void setHotSearchAppTemplateRes(HotSearchAppTemplateRes hotSearchAppTemplateRes) {
        this.hotSearchAppTemplateRes = hotSearchAppTemplateRes;
    }

    public void setLinkAppRelationRes(LinkAppRelationRes linkAppRelationRes) {
        this.linkAppRelationRes = linkAppRelationRes;
    }

    public void setLocalSearchCards(List<LocalSearchCardsEntity> localSearchCards) {
        this.localSearchCards = localSearchCards;
    }

    public void setMediaResultTabConfigs(List<ResultTabConfigRes> mediaResultTabConfigs) {
        this.mediaResultTabConfigs = mediaResultTabConfigs;
    }

    public void setMultiChannelConfigs(
            List<ChannelConfig> multiChannelConfigs) {
        // Stores the caller's list reference, so later changes the caller makes to that list are
        // visible here.
        this.multiChannelConfigs = multiChannelConfigs;
    }

    public void setNewsDetailStyleRes(NewsDetailStyleRes newsDetailStyleRes) {
        this.newsDetailStyleRes = newsDetailStyleRes;
    }

    public void setOperationEventConfig(OperationEventConfig operationEventConfig) {
        this.operationEventConfig = operationEventConfig;
    }

    public void setPersonalizedHomePage(PersonalizedHomePage personalizedHomePage) {
        this.personalizedHomePage = personalizedHomePage;
    }

    public void setPopUpsConf(PopupConfServer popUpsConf) {
        this.popUpsConf = popUpsConf;
    }

    public void setResultTabConfig(ResultTabConfigRes resultTabConfig) {
        this.resultTabConfig = resultTabConfig;
    }

    public void setResultTabHotWordRes(ResultTabHotWordRes resultTabHotWordRes) {
        this.resultTabHotWordRes = resultTabHotWordRes;
    }

    public void setServiceLinkRes(ServiceLinkRes serviceLinkRes) {
        this.serviceLinkRes = serviceLinkRes;
    }

    public void setSettingsAliasConfigs(AliasConfigRes settingsAliasConfigs) {
        this.settingsAliasConfigs = settingsAliasConfigs;
    }

    public void setSpeechGuideWordRes(SpeechGuideWordRes speechGuideWordRes) {
        this.speechGuideWordRes = speechGuideWordRes;
    }

    public void setSuggPageConfig(List<SuggPageConfig> suggPageConfig) {
        this.suggPageConfig = suggPageConfig;
    }

    public void setSuggestedRulesRes(SuggestedRulesRes suggestedRulesRes) {
        this.suggestedRulesRes = suggestedRulesRes;
    }

    public void setSysParamRes(SysParamRes sysParamRes) {
        this.sysParamRes = sysParamRes;
    }

    public void setTypeSwitchForceUpdateTimestamp(
            Map<String, Long> typeSwitchForceUpdateTimestamp) {
        this.typeSwitchForceUpdateTimestamp = typeSwitchForceUpdateTimestamp;
    }

    public void setWebSearchEngines(WebSearchEngineRes webSearchEngines) {
        this.webSearchEngines = webSearchEngines;
    }

    public void setWebViewPopupWhiteListRes(WebViewPopupWhiteListRes webViewPopupWhiteListRes) {
        this.webViewPopupWhiteListRes = webViewPopupWhiteListRes;
    }

    public void setWidgetConfigs(WidgetConfigs widgetConfigs) {
        this.widgetConfigs = widgetConfigs;
    }

}
