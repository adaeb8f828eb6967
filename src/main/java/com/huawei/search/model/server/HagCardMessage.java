/*
 * A holder for a card interaction message: event ID, app package, a free-form addon map, a
 * DeepLink, analysis data, quick-app data and a web URL. Its accessors store and return references
 * as given, so changes made to the addon map after setAddon show through getAddon.
 */
package com.huawei.search.model.server;

import com.huawei.weblibrary.bean.DeepLink;

import java.util.Map;

public class HagCardMessage {
    
    public String eventId;
    
    public String appPackage;
    
    /**
     * Values are typed as Object, so readers must check or cast each entry. A missing key and a
     * key that maps to null look the same to get().
     */
    public Map<String, Object> addon;
    
    /**
     * This field uses the DeepLink type from the web library package, not a type from this
     * package.
     */
    public DeepLink deepLink;
    
    public AnalysisBean analysisData;
    
    public QuickApp quickApp;
    
    /**
     * The web address is kept as a plain string and never parsed or checked here.
     */
    public String webURL;
    
    public String getEventId() {
        return eventId;
    }
    
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    
    public String getAppPackage() {
        return appPackage;
    }
    
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
    
    public Map<String, Object> getAddon() {
        return addon;
    }
    
    public void setAddon(Map<String, Object> addon) {
        this.addon = addon;
    }
    
    public DeepLink getDeepLink() {
        return deepLink;
    }
    
    public void setDeepLink(DeepLink deepLink) {
        this.deepLink = deepLink;
    }
    
    public AnalysisBean getAnalysisData() {
        return analysisData;
    }
    
    public void setAnalysisData(AnalysisBean analysisData) {
        this.analysisData = analysisData;
    }
    
    public QuickApp getQuickApp() {
        return quickApp;
    }
    
    public void setQuickApp(QuickApp quickApp) {
        this.quickApp = quickApp;
    }
    
    public String getWebURL() {
        return webURL;
    }
    
    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }
}
