/*
 * Describes one suggestion slot rule as delivered in SuggestedRulesRes. It records where the slot
 * sits, what kind it is, and, for each ad or app source, its identifiers and an int priority.
 * Nothing in the class compares the priorities or reads the switch and downloadable flags; they
 * are stored as received, and any ordering or gating happens in the code that reads them. Int
 * fields default to 0 and String fields to null when they are never set, so an explicit 0 cannot
 * be told apart from a missing value.
 */
package com.huawei.search.model.server;

public class SuggestedRule {

    /**
     * Slot placement and kind, both plain ints with no range check here.
     */
    public int position;
    public int type;
    /**
     * Locator is kept as an opaque string; nothing in this class parses it.
     */
    public String locator;

    /**
     * One priority per source (AG, PPS and SEAD here, with the 360 and operation priorities
     * further down). This class only stores them, so their relative order is decided by whoever
     * compares them.
     */
    public int agPriority;
    public int ppsPriority;
    public int seadPriority;
    /**
     * Identifiers for the various sources are independent strings; none of them is derived from
     * another or checked for consistency.
     */
    public String agSlotId;
    public String adId;
    public String adType;
    public String page;
    public String setId;
    /**
     * An int, unlike adType above, which is a String; the two are separate fields and nothing
     * keeps them in sync.
     */
    public int ppsAdType;
    public String seadId;
    /**
     * Stored as an int rather than a boolean, so any value passes through unchanged; its meaning
     * belongs to the reader.
     */
    public int ad360Switch;
    /**
     * 360搜索广告优先级
     */
    public int ad360Priority;

    /**
     * An int flag despite the is- prefix; getIsAgDownloadable returns the raw number, not a
     * boolean.
     */
    public int isAgDownloadable;

    /**
     * Operation app fields: a show rule kept as an unparsed string, an offering id, and the
     * priority used for operation sources.
     */
    public String operationAppShowRule;
    public String offeringId;
    public int operationPriority;

    public int getAd360Priority() {
        return ad360Priority;
    }

    public int getAd360Switch() {
        return ad360Switch;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public int getAgPriority() {
        return agPriority;
    }

    public String getAgSlotId() {
        return agSlotId;
    }

    public int getIsAgDownloadable() {
        return isAgDownloadable;
    }

    public String getLocator() {
        return locator;
    }

    public String getOfferingId() {
        return offeringId;
    }

    public String getOperationAppShowRule() {
        return operationAppShowRule;
    }

    public int getOperationPriority() {
        return operationPriority;
    }

    public String getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    public int getPpsAdType() {
        return ppsAdType;
    }

    public int getPpsPriority() {
        return ppsPriority;
    }

    public String getSeadId() {
        return seadId;
    }

    public int getSeadPriority() {
        return seadPriority;
    }

    public String getSetId() {
        return setId;
    }

    public int getType() {
        return type;
    }

    public void setAd360Priority(int ad360Priority) {
        this.ad360Priority = ad360Priority;
    }

    public void setAd360Switch(int ad360Switch) {
        this.ad360Switch = ad360Switch;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAgPriority(int agPriority) {
        this.agPriority = agPriority;
    }

    public void setAgSlotId(String agSlotId) {
        this.agSlotId = agSlotId;
    }

    public void setIsAgDownloadable(int isAgDownloadable) {
        this.isAgDownloadable = isAgDownloadable;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public void setOfferingId(String offeringId) {
        this.offeringId = offeringId;
    }

    public void setOperationAppShowRule(String operationAppShowRule) {
        this.operationAppShowRule = operationAppShowRule;
    }

    public void setOperationPriority(int operationPriority) {
        this.operationPriority = operationPriority;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPpsAdType(int ppsAdType) {
        this.ppsAdType = ppsAdType;
    }

    public void setPpsPriority(int ppsPriority) {
        this.ppsPriority = ppsPriority;
    }

    public void setSeadId(String seadId) {
        this.seadId = seadId;
    }

    public void setSeadPriority(int seadPriority) {
        this.seadPriority = seadPriority;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
