/*
 * Holds the descriptive and tracking data for one ability entry: app and ability identity, form
 * details, deep-link targets, recommendation and trace ids, monitor links and display flags. Every
 * field is public and paired with a plain getter and setter that neither validates nor copies, so
 * reading a field directly and calling its getter give the same value. By extending
 * ExposeReportItem, each instance also carries its own exposure start time and area counters,
 * which only the inherited methods manage. Object fields start as null, booleans as false and ints
 * as 0, except formId and formType, which start at -1.
 */
package com.huawei.hag.abilitykit.entities;

import java.util.List;

/**
 * Inherits exposeStartTime, isHaveStartTime, totalArea and totalCount, and none of the setters
 * below touch those; clearing an entry for reuse also needs resetExposeStartTime and
 * resetTotalArea.
 */
public class AbilityBasicInfo extends ExposeReportItem {
    public String appName;

    public String appType;

    public String abilityId;

    public String abilityName;

    public String abilityLabel;

    public String abilityBrief;

    public String abilityProperties;

    public String bundleName;

    /**
     * Unlike the other fields it begins with capitals, so any lookup by field name must use this
     * exact casing.
     */
    public String ABTestStrategyId;

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * here and through getSources.
     */
    public List<String> sources;

    public String contentIds;

    /**
     * Starts at -1 rather than 0, so an entry whose form id was never set can be told apart from
     * one set to 0.
     */
    public long formId = -1L;

    public String formName;

    public String directServiceShortcutId;

    public String formDescription;

    /**
     * Like formId, starts at -1 instead of the int default 0.
     */
    public int formType = -1;

    public String displayVersionCode;

    public String logoUrl;

    public String faParams;

    /**
     * An int, not a boolean; it defaults to 0 and the setter accepts any int.
     */
    public int supportAddDesktop;

    public String moduleName;

    public String serviceName;

    public String directServiceDeepLink;

    public String deepLinkPackageName;

    public String snapshotUrl;

    /**
     * A nested object held by reference; it is null until setResourceId is called.
     */
    public ResourceId resourceId;

    public String formIntentInfo;

    public String intentSn;

    public String promotionTraceId;

    /**
     * Read and written through getFaCardInfo and setFaCardInfo, whose names do not follow this
     * field's name.
     */
    public FaCardInfo contentCardInfo;

    /**
     * Both coordinates are stored as strings, so any arithmetic on them needs parsing first.
     */
    public String positionX;

    public String positionY;

    public String recId;

    public String requestRecId;

    public String traceId;

    public String sessionId;

    public String uid;

    /**
     * Both monitor links are plain strings; nothing here checks their format.
     */
    public String clickMonitorLink;

    public String exposureMonitorLink;

    public String contentDisplayType;

    public String intentCategoryId;

    public String operType;

    /**
     * Kept as a string, so any numeric use, such as turning "3600" into 3600, needs parsing first.
     */
    public String expiresTimeSecond;

    public String useMode;

    /**
     * This flag and the two below default to false and are read through getIs-prefixed methods
     * rather than is-prefixed ones.
     */
    public boolean isDefaultDisplayForm;

    public boolean isMainFormDimension;

    public boolean isModuleUsed;

    /**
     * Stored as a string, unlike the numeric formId and formType above.
     */
    public String formDimension;

    /**
     * Unlike the flags above, read through isLastCard and written through setLastCard.
     */
    public boolean isLastCard;

    public String getABTestStrategyId() {
        return ABTestStrategyId;
    }

    public String getAbilityBrief() {
        return abilityBrief;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityLabel() {
        return abilityLabel;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getAbilityProperties() {
        return abilityProperties;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppType() {
        return appType;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getClickMonitorLink() {
        return clickMonitorLink;
    }

    /**
     * Named for contentDisplayForm but returns contentDisplayType; the matching setter writes the
     * same field.
     */
    public String getContentDisplayForm() {
        return contentDisplayType;
    }

    public String getContentIds() {
        return contentIds;
    }

    public String getDeepLinkPackageName() {
        return deepLinkPackageName;
    }

    public String getDirectServiceDeepLink() {
        return directServiceDeepLink;
    }

    public String getDirectServiceShortcutId() {
        return directServiceShortcutId;
    }

    public String getDisplayVersionCode() {
        return displayVersionCode;
    }

    public String getExpiresTimeSecond() {
        return expiresTimeSecond;
    }

    public String getExposureMonitorLink() {
        return exposureMonitorLink;
    }

    /**
     * Returns the contentCardInfo field, which is null until setFaCardInfo runs.
     */
    public FaCardInfo getFaCardInfo() {
        return contentCardInfo;
    }

    public String getFaParams() {
        return faParams;
    }

    public String getFormDescription() {
        return formDescription;
    }

    public String getFormDimension() {
        return formDimension;
    }

    /**
     * Returns -1 when no id was set, from the field's initial value.
     */
    public long getFormId() {
        return formId;
    }

    public String getFormIntentInfo() {
        return formIntentInfo;
    }

    public String getFormName() {
        return formName;
    }

    /**
     * Returns -1 until setFormType is called.
     */
    public int getFormType() {
        return formType;
    }

    public String getIntentCategoryId() {
        return intentCategoryId;
    }

    public String getIntentSn() {
        return intentSn;
    }

    public boolean getIsDefaultDisplayForm() {
        return isDefaultDisplayForm;
    }

    public boolean getIsMainFormDimension() {
        return isMainFormDimension;
    }

    public boolean getIsModuleUsed() {
        return isModuleUsed;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getOperType() {
        return operType;
    }

    public String getPositionX() {
        return positionX;
    }

    public String getPositionY() {
        return positionY;
    }

    public String getPromotionTraceId() {
        return promotionTraceId;
    }

    public String getRecId() {
        return recId;
    }

    public String getRequestRecId() {
        return requestRecId;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this entry's list.
     */
    public List<String> getSources() {
        return sources;
    }

    /**
     * Returns 0 until set, since the field has no initializer.
     */
    public int getSupportAddDesktop() {
        return supportAddDesktop;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUid() {
        return uid;
    }

    public String getUseMode() {
        return useMode;
    }

    /**
     * Shares its name with the field; Java allows a method and a field with the same name, so both
     * isLastCard and isLastCard() compile.
     */
    public boolean isLastCard() {
        return isLastCard;
    }

    public void setABTestStrategyId(String ABTestStrategyId) {
        this.ABTestStrategyId = ABTestStrategyId;
    }

    public void setAbilityBrief(String abilityBrief) {
        this.abilityBrief = abilityBrief;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityLabel(String abilityLabel) {
        this.abilityLabel = abilityLabel;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setAbilityProperties(String abilityProperties) {
        this.abilityProperties = abilityProperties;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setClickMonitorLink(String clickMonitorLink) {
        this.clickMonitorLink = clickMonitorLink;
    }

    /**
     * Writes contentDisplayType despite the Form in its name; pairs with getContentDisplayForm.
     */
    public void setContentDisplayForm(String contentDisplayType) {
        this.contentDisplayType = contentDisplayType;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }

    public void setDeepLinkPackageName(String deepLinkPackageName) {
        this.deepLinkPackageName = deepLinkPackageName;
    }

    public void setDirectServiceDeepLink(String directServiceDeepLink) {
        this.directServiceDeepLink = directServiceDeepLink;
    }

    public void setDirectServiceShortcutId(String directServiceShortcutId) {
        this.directServiceShortcutId = directServiceShortcutId;
    }

    public void setDisplayVersionCode(String displayVersionCode) {
        this.displayVersionCode = displayVersionCode;
    }

    public void setExpiresTimeSecond(String expiresTimeSecond) {
        this.expiresTimeSecond = expiresTimeSecond;
    }

    public void setExposureMonitorLink(String exposureMonitorLink) {
        this.exposureMonitorLink = exposureMonitorLink;
    }

    /**
     * Stores the reference in contentCardInfo; passing null clears it.
     */
    public void setFaCardInfo(FaCardInfo contentCardInfo) {
        this.contentCardInfo = contentCardInfo;
    }

    public void setFaParams(String faParams) {
        this.faParams = faParams;
    }

    public void setFormDescription(String formDescription) {
        this.formDescription = formDescription;
    }

    public void setFormDimension(String formDimension) {
        this.formDimension = formDimension;
    }

    /**
     * Any long is accepted, including -1, which restores the initial value.
     */
    public void setFormId(long formId) {
        this.formId = formId;
    }

    public void setFormIntentInfo(String formIntentInfo) {
        this.formIntentInfo = formIntentInfo;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public void setIntentCategoryId(String intentCategoryId) {
        this.intentCategoryId = intentCategoryId;
    }

    public void setIntentSn(String intentSn) {
        this.intentSn = intentSn;
    }

    public void setIsDefaultDisplayForm(boolean isDefaultDisplayForm) {
        this.isDefaultDisplayForm = isDefaultDisplayForm;
    }

    public void setIsMainFormDimension(boolean isMainFormDimension) {
        this.isMainFormDimension = isMainFormDimension;
    }

    public void setIsModuleUsed(boolean isModuleUsed) {
        this.isModuleUsed = isModuleUsed;
    }

    /**
     * Named setLastCard rather than setIsLastCard, unlike the three flag setters above.
     */
    public void setLastCard(boolean isLastCard) {
        this.isLastCard = isLastCard;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setPositionX(String positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(String positionY) {
        this.positionY = positionY;
    }

    public void setPromotionTraceId(String promotionTraceId) {
        this.promotionTraceId = promotionTraceId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setRequestRecId(String requestRecId) {
        this.requestRecId = requestRecId;
    }

    /**
     * Keeps the given ResourceId by reference; a change made to it afterwards shows through
     * getResourceId.
     */
    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    /**
     * Keeps the given list, not a copy; null is accepted and later returned by getSources.
     */
    public void setSources(List<String> sources) {
        this.sources = sources;
    }

    public void setSupportAddDesktop(int supportAddDesktop) {
        this.supportAddDesktop = supportAddDesktop;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseMode(String useMode) {
        this.useMode = useMode;
    }
}
