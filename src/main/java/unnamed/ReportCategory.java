package unnamed;

/**
 * Content categories of online result cards; the value is the category (ct) sent in reports.
 */
public enum ReportCategory {
    APPLICATION_DOWNLOAD("application_download"),
    APPLICATION_RECOMMEND("application_recommend"),
    HUAWEI_MALLS("malls"),
    HUAWEI_MUSIC_SEARCH("music_search"),
    HUAWEI_THEME_SEARCH("theme_search"),
    HUAWEI_VIDEO_SEARCH("video_search"),
    TIPS_SUGGESTIONS("tips_suggestions"),
    ONLINE_WEB_CARD_ALL_CATEGORY_TAB("web_card_all_tab"),
    ONLINE_WEB_CARD_WEB_PAGE_TAB("web_card_web_tab");

    private final String value;

    ReportCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
