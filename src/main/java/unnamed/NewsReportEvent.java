package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * What a news card click carries to the page it opens and to the click report.
 */
@Setter
public class NewsReportEvent {
    private String newsId;
    private String cpId;
    @Getter
    private String linkType;
    private String newsUrl;
    private String query;
    private String channel;
    private String deepLink;
    private String packageName;
    private String path;
    private boolean visibleTopBar;
    private int isVisual;
    private int hasSearchBar;
    private String title;
    private String pageName;
    private String fromType;
    private int entryType;
    private String channelCode;
    private String template;
    private String imageUrl;
    private String videoUrl;
    private String source;
    private String newsType;
    private String oriCpId;
    private String oriCpName;
    private String oriCpLogo;
    private String oriCpInfo;
    private String authorName;
    private String authorAvatar;
    private String authorInfo;
    private String videoDuration;
    private String algorithm;
    private String videoFileSize;
    private String iconOfSource;
    private String position;

    /** The page the click opens: the news url. */
    public String getUrl() {
        return newsUrl;
    }

    /** How the page is opened ("cct" in the browser, else as a link): the card's link type. */
    public String getRecallType() {
        return linkType;
    }
}
