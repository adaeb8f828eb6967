package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * Report fields of one shown or clicked hot word (all text, as the report takes them).
 */
@Getter
@Setter
public class HotWordReportInfo {
    private String design;
    private String page;
    private String cardPosition;
    private String adId;
    private String engine;
    private String jump;
    private String url;
    private String hotwordId;
    private String tab;
    private String icon;
    private String source;
    private String content;
}
