/*
 * Bundles two groups of report values. The first group holds page, card, module and action
 * identifiers, and each of them has a getter and a setter. The second group holds the hot word
 * fields, declared on one line; each has a setter, but only some have getters, and some getters
 * use names that differ from the field. Every setter stores its argument as given, so passing null
 * clears a value and repeated calls keep the last one.
 */
package unnamed;

/**
 * Plain holder for a card action report. Every field is public and may be null. Accessors add no
 * checks or defaults, so callers set only the fields a given report needs, and anything left unset
 * stays null. The hot word fields set by buildReportBean are read as a HotWordReportInfo.
 */
public class CardActionParams extends HotWordReportInfo {

    //页面id
    public String pageId;

    public String pageSource;

    public String cardId;

    //行为ID
    public String actionId;

    public String moduleId;

    public String contentId;

    public String sourceName;

    public String actionName;

    public String tabName;

    // 页面名称
    public String pageName;

    public String moduleName;

    /**
     * The click type is stored as any string; this class checks no set of allowed values.
     */
    public String clickType;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /** Hot word report fields, set by ActionLinkUtil.buildReportBean. */
    public String source, position, query, adId, userType, engine, hotWordId, icon, searchParams, tabKey, urls, jumps;

    /**
     * userType and searchParams have setters below but no getter in this class, so only their
     * public fields expose them.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setHotWordId(String hotWordId) {
        this.hotWordId = hotWordId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSearchParams(String searchParams) {
        this.searchParams = searchParams;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setJumps(String jumps) {
        this.jumps = jumps;
    }

    /**
     * Exposes the urls field under the singular name getUrl. The stored string is returned whole,
     * just as setUrls received it.
     */
    public String getUrl() {
        return urls;
    }

    /**
     * Reads the hot word position field, not any field of the first group.
     */
    public String getCardPosition() {
        return position;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The capitalisation differs from both the field hotWordId and its setter setHotWordId.
     */
    public String getHotwordId() {
        return hotWordId;
    }

    public String getSource() {
        return source;
    }

    public String getAdId() {
        return adId;
    }

    public String getEngine() {
        return engine;
    }

    /**
     * Returns the plural jumps field under a singular name, in the same way getUrl does for urls.
     */
    public String getJump() {
        return jumps;
    }

    /**
     * Returns tabKey. This is separate from tabName in the first group, and setting one leaves the
     * other unchanged.
     */
    public String getTab() {
        return tabKey;
    }

    /**
     * Returns the query field; this class has no field named content.
     */
    public String getContent() {
        return query;
    }
}
