/*
 * An interface for reading ability, card, icon and app details, including app links, template URLs
 * and integrity-sign strings. It only declares getters, so implementers decide where each value
 * comes from and whether it may be null.
 */
package com.huawei.search.model.server;

import java.util.List;

public interface HagInfo {
    
    String getAbilityName();
    
    String getAbilityId();
    
    String getAppAbilityTitle();
    
    String getAppId();
    
    String getAbilityDescription();
    
    String getCardTemplateUrl();
    
    String getCardId();
    
    String getCardTemplateIntegritySign();
    
    String getAbilityIconUrl();
    
    String getAbilityIconIntegritySign();
    
    List<AppLink> getAppLinks();
    
    String getAppName();
    
    String getAppPkgName();
    
    String getAppVersionCode();
    
    String getLinkAppInfo();
    
    String getAbilityContent();
    
    /**
     * The parameter is returned as one String. Any structure inside it is left for the caller to
     * parse.
     */
    String getParameter();
    
    String getAbilityBrief();

    /**
     * This is the only getter that returns a primitive int, so it cannot report a missing value
     * the way the String getters can with null.
     */
    int getDataType();
}
