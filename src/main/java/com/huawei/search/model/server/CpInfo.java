package com.huawei.search.model.server;

import java.util.List;

/**
 * Fields are plain strings that are stored and returned as given. Several HagInfo methods return
 * fixed null or zero values because this type holds no such data.
 */
public class CpInfo implements HagInfo {
    /**
     * The app identity
     */
    private String appId;

    /**
     * App name
     */
    private String appName;

    /**
     * App package name
     */
    private String appPkgName;

    /**
     * 服务分类
     */
    private String serviceCatalog;

    /**
     * ID of the card
     */
    private String cardId;

    /**
     * Card template URL
     */
    private String cardTemplateUrl;

    /**
     * Capability ID
     */
    private String abilityId;

    /**
     * Capability name
     */
    private String abilityName;

    /**
     * Capability icon URL
     */
    private String abilityIconUrl;

    /**
     * Linking to App URL address
     */
    private String linkAppUrl;


    /**
     * Extra parameter
     */
    private String parameter;

    /**
     * Version number of the third party app
     */
    private String appVersionCode;

    /**
     * Digital signature verification information for the card template
     */
    private String cardTemplateIntegritySign;

    /**
     * Capability icon download signature verification information
     */
    private String abilityIconIntegritySign;

    /**
     * Self-pull linked app identifier
     */
    private String linkAppId;

    /**
     * Self-pull link app Package name
     */
    private String linkAppPkgName;

    /**
     * App version number for self-pulled links
     */
    private String linkAppVersionCode;

    /**
     * Get app ID
     *
     * @return App identifier
     */
    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Set app ID
     *
     * @param appId App identifier
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Always null for this type.
     */
    @Override
    public String getAbilityContent() {
        return null;
    }

    @Override
    public String getLinkAppInfo() {
        // Always null. The link app details are exposed instead through getLinkAppId,
        // getLinkAppPkgName, getLinkAppVersionCode and getLinkAppUrl, which are not part of
        // HagInfo.
        return null;
    }

    /**
     * Get the app name
     *
     * @return App name
     */
    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * Set the app name
     *
     * @param appName App name
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public List<AppLink> getAppLinks() {
        // Returns null rather than an empty list, so callers going through HagInfo must check for
        // null before iterating.
        return null;
    }

    @Override
    public int getDataType() {
        // Always 0, whatever the fields hold.
        return 0;
    }

    /**
     * Get app package name
     *
     * @return App package name
     */
    @Override
    public String getAppPkgName() {
        return appPkgName;
    }

    /**
     * Set app Package name
     *
     * @param appPkgName App package name
     */
    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    /**
     * Get the service classification
     *
     * @return ServiceCatalog
     */
    public String getServiceCatalog() {
        // Has no @Override, so it is reachable only through a CpInfo reference, not through
        // HagInfo.
        return serviceCatalog;
    }

    /**
     * Set the service classification
     *
     * @param serviceCatalog ServiceCatalog
     */
    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    /**
     * Get card ID
     *
     * @return cardId
     */
    @Override
    public String getCardId() {
        return cardId;
    }

    /**
     * Set card ID
     *
     * @param cardId cardId
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Get the card template URL
     *
     * @return cardTemplateUrl
     */
    @Override
    public String getCardTemplateUrl() {
        return cardTemplateUrl;
    }

    /**
     * Set the card template URL address
     *
     * @param cardTemplateUrl cardTemplateUrl
     */
    public void setCardTemplateUrl(String cardTemplateUrl) {
        this.cardTemplateUrl = cardTemplateUrl;
    }

    /**
     * Get the capability ID
     *
     * @return abilityId
     */
    @Override
    public String getAbilityId() {
        return abilityId;
    }

    /**
     * Set the capability ID
     *
     * @param abilityId abilityId
     */
    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    /**
     * Not in use
     *
     * @return null
     */
    @Override
    public String getAppAbilityTitle() {
        return null;
    }

    /**
     * Get capability names
     *
     * @return abilityName
     */
    @Override
    public String getAbilityName() {
        return abilityName;
    }

    /**
     * Set capability names
     *
     * @param abilityName abilityName
     */
    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    /**
     * Get capability icon URLs
     *
     * @return abilityIconUrl
     */
    @Override
    public String getAbilityIconUrl() {
        return abilityIconUrl;
    }

    /**
     * Not in use
     * @return Descriptions of capabilities
     */
    @Override
    public String getAbilityDescription() {
        return null;
    }

    /**
     * Not in use
     * @return Abbreviation of capacity
     */
    @Override
    public String getAbilityBrief() {
        return null;
    }

    /**
     * Set capability icon URIs
     *
     * @param abilityIconUrl abilityIconUrl
     */
    public void setAbilityIconUrl(String abilityIconUrl) {
        this.abilityIconUrl = abilityIconUrl;
    }


    /**
     * Get the link APP URL address
     *
     * @return linkAppUrl
     */
    public String getLinkAppUrl() {
        // Like the other link app getters, this is specific to CpInfo and not reachable through
        // HagInfo.
        return linkAppUrl;
    }

    /**
     * Set the link APP URL address
     *
     * @param linkAppUrl linkAppUrl
     */
    public void setLinkAppUrl(String linkAppUrl) {
        this.linkAppUrl = linkAppUrl;
    }
    /**
     * Get param
     *
     * @return parameter
     */
    @Override
    public String getParameter() {
        // Returned exactly as stored, with no parsing; it may be null if never set.
        return parameter;
    }

    /**
     * Set param
     *
     * @param parameter parameter
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * Get version number
     *
     * @return appVersionCode
     */

    @Override
    public String getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Set version number
     *
     * @param appVersionCode appVersionCode
     */
    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    /**
     * Get card template digital signature verification information
     *
     * @return String
     */
    @Override
    public String getCardTemplateIntegritySign() {
        // Kept as an opaque string; nothing in this class parses or checks it.
        return cardTemplateIntegritySign;
    }

    /**
     * Set Card Template digital Signature authentication information
     *
     * @param cardTemplateIntegritySign Signature information
     */
    public void setCardTemplateIntegritySign(String cardTemplateIntegritySign) {
        this.cardTemplateIntegritySign = cardTemplateIntegritySign;
    }

    /**
     * Get capability icon download signature verification information
     *
     * @return String
     */
    @Override
    public String getAbilityIconIntegritySign() {
        // Kept as an opaque string, like the card template signature.
        return abilityIconIntegritySign;
    }

    /**
     * Set the capability icon to download the signature verification information
     *
     * @param abilityIconIntegritySign abilityIconIntegritySign
     */
    public void setAbilityIconIntegritySign(String abilityIconIntegritySign) {
        this.abilityIconIntegritySign = abilityIconIntegritySign;
    }

    /**
     * Get the app identifier of the self-pulled link
     *
     * @return String
     */
    public String getLinkAppId() {
        return linkAppId;
    }

    /**
     * Set the app identifier for self-drawing links
     *
     * @param linkAppId linkAppId
     */
    public void setLinkAppId(String linkAppId) {
        this.linkAppId = linkAppId;
    }

    /**
     * Obtain the self-pulled link APP Package name
     *
     * @return String
     */
    public String getLinkAppPkgName() {
        return linkAppPkgName;
    }

    /**
     * Set the self-subdrawing link app Package name
     *
     * @param linkAppPkgName linkAppPkgName
     */
    public void setLinkAppPkgName(String linkAppPkgName) {
        this.linkAppPkgName = linkAppPkgName;
    }

    /**
     * Get the app version of a self-pulled link
     *
     * @return String
     */
    public String getLinkAppVersionCode() {
        return linkAppVersionCode;
    }

    /**
     * Sets the app version for a self-pulled link
     *
     * @param linkAppVersionCode linkAppVersionCode
     */
    public void setLinkAppVersionCode(String linkAppVersionCode) {
        this.linkAppVersionCode = linkAppVersionCode;
    }

}
