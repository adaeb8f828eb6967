/*
 * Holds one ability entry of a guess-you-like result as public fields, with getters, most of which
 * implement HagInfo, and plain setters. Equality is decided only by the card id, card template
 * URL, request parameter, link app info, ability content and data type. The id, names, icons,
 * signatures and app links play no part in it. hashCode folds in four of those same strings, so
 * two abilities that compare equal always get the same hash. Fields can be set either directly,
 * since they are public, or through the setters; no method checks or converts the values.
 */
package com.huawei.search.model.server;

import android.text.TextUtils;

import java.util.List;

/**
 * Ability info of guessYouLike result.
 */
public class Ability extends BaseBean implements HagInfo {
    /**
     * Multiplier used by hashCode to fold each field's hash into the running result.
     */
    public static final int PRIME_HASH_NUM = 31;

    /**
     * Ability id.
     */
    public String abilityId;

    /**
     * Ability name.
     */
    public String abilityName;

    /**
     * App links.
     */
    public List<AppLink> appLinks;

    /**
     * Package name of the atomic service.
     */
    public String appPkgName;

    /**
     * Version code of the atomic service.
     */
    public String appVersionCode;

    /**
     * Ability description.
     */
    public String abilityDescription;

    /**
     * Ability brief.
     */
    public String abilityBrief;

    /**
     * Ability label.
     */
    public String abilityLabel;

    /**
     * Ability icon url.
     */
    public String abilityIconUrl;

    /**
     * Card id.
     */
    public String cardId;

    /**
     * The url address of card template.
     */
    public String cardTemplateUrl;

    /**
     * Digital signature of the url address of the card template.
     */
    public String cardTemplateIntegritySign;

    /**
     * Digital signature of the url address of the ability icon url.
     */
    public String abilityIconIntegritySign;

    /**
     * The title of bind app ability.
     */
    public String appAbilityTitle;

    /**
     * The content of ability.
     */
    public String abilityContent;

    /**
     * The data type of server.
     */
    public int dataType;

    /**
     * Http request parameters.
     */
    public String parameter;

    /**
     * Link app info
     */
    public String linkAppInfo;

    /**
     * Two abilities with the same cardId "c1", all other compared fields null and dataType 0 are
     * equal even if their abilityName or abilityId differ, because those fields are never checked.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails this instanceof test and yields false, while an instance of any
        // subclass of Ability passes it.
        if (!(obj instanceof Ability)) {
            return false;
        }
        Ability ability = (Ability) obj;
        // TextUtils.equals treats two null strings as equal and a null against a non-null string
        // as unequal, so the same rule applies to each string field checked below.
        if (!TextUtils.equals(cardId, ability.cardId)) {
            return false;
        }
        if (!TextUtils.equals(cardTemplateUrl, ability.cardTemplateUrl)) {
            return false;
        }
        if (!TextUtils.equals(parameter, ability.parameter)) {
            return false;
        }
        if (!TextUtils.equals(linkAppInfo, ability.linkAppInfo)) {
            return false;
        }
        if (!TextUtils.equals(abilityContent, ability.abilityContent)) {
            return false;
        }
        // dataType is a primitive int, so an unset value is 0 on both sides and compares equal.
        if (dataType != ability.dataType) {
            return false;
        }
        return true;
    }

    @Override
    public String getAbilityBrief() {
        return abilityBrief;
    }

    @Override
    public String getAbilityContent() {
        return abilityContent;
    }

    @Override
    public String getAbilityDescription() {
        return abilityDescription;
    }

    @Override
    public String getAbilityIconIntegritySign() {
        return abilityIconIntegritySign;
    }

    @Override
    public String getAbilityIconUrl() {
        return abilityIconUrl;
    }

    @Override
    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityLabel() {
        return abilityLabel;
    }

    @Override
    public String getAbilityName() {
        return abilityName;
    }

    @Override
    public String getAppAbilityTitle() {
        return appAbilityTitle;
    }

    @Override
    public List<AppLink> getAppLinks() {
        return appLinks;
    }

    @Override
    public String getAppPkgName() {
        return appPkgName;
    }

    @Override
    public String getAppVersionCode() {
        return appVersionCode;
    }

    @Override
    public String getCardId() {
        return cardId;
    }

    @Override
    public String getCardTemplateIntegritySign() {
        return cardTemplateIntegritySign;
    }

    @Override
    public String getCardTemplateUrl() {
        return cardTemplateUrl;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public String getLinkAppInfo() {
        return linkAppInfo;
    }

    @Override
    public String getParameter() {
        return parameter;
    }

    /**
     * Starts from 1, then folds in fields that equals compares, one at a time as result = 31 *
     * result + fieldHash. A null field adds 0. The int arithmetic wraps on overflow without error.
     */
    @Override
    public int hashCode() {
        // With all four strings null, the steps give 31, 961, 29791 and then 923521, which is the
        // hash of an ability that has none of these fields set.
        int result = 1;
        result = PRIME_HASH_NUM * result + (cardId == null ? 0 : cardId.hashCode());
        result = PRIME_HASH_NUM * result + (cardTemplateUrl == null ? 0 : cardTemplateUrl.hashCode());
        // abilityContent and dataType are left out here even though equals compares them, so
        // abilities that differ only in those two still share a hash; this is allowed, since only
        // equal objects are required to share one.
        result = PRIME_HASH_NUM * result + (linkAppInfo == null ? 0 : linkAppInfo.hashCode());
        result = PRIME_HASH_NUM * result + (parameter == null ? 0 : parameter.hashCode());
        return result;
    }

    public void setAbilityBrief(String abilityBrief) {
        this.abilityBrief = abilityBrief;
    }

    public void setAbilityContent(String abilityContent) {
        this.abilityContent = abilityContent;
    }

    public void setAbilityDescription(String abilityDescription) {
        this.abilityDescription = abilityDescription;
    }

    public void setAbilityIconIntegritySign(String abilityIconIntegritySign) {
        this.abilityIconIntegritySign = abilityIconIntegritySign;
    }

    public void setAbilityIconUrl(String abilityIconUrl) {
        this.abilityIconUrl = abilityIconUrl;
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

    public void setAppAbilityTitle(String appAbilityTitle) {
        this.appAbilityTitle = appAbilityTitle;
    }

    public void setAppLinks(List<AppLink> appLinks) {
        this.appLinks = appLinks;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardTemplateIntegritySign(String cardTemplateIntegritySign) {
        this.cardTemplateIntegritySign = cardTemplateIntegritySign;
    }

    public void setCardTemplateUrl(String cardTemplateUrl) {
        this.cardTemplateUrl = cardTemplateUrl;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLinkAppInfo(String linkAppInfo) {
        this.linkAppInfo = linkAppInfo;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
