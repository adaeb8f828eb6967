package unnamed;

/**
 * Card kinds whose exposure is reported, used as the card's utid; the value is the kind's name in
 * lower case.
 */
public enum ExposureType {
    ONLINE_HOTWORD_CAR_CARD("online_hotword_car_card"),

    ONLINE_FIND_WORK_CARD("online_find_work_card"),

    ONLINE_HOTWORD_NEWS_CARD("online_hotword_news_card"),

    ONLINE_HOTWORD_TEXT_CARD("online_hotword_text_card"),

    ONLINE_TIK_TOK_VIDEO_CARD("online_tik_tok_video_card"),

    SEARCH_MEDAL_COUNT("search_medal_count");

    private final String value;

    ExposureType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
