package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * One app-gallery report: an exposure (type 0, with its start, end and duration) or a click
 * (type 1, with its click type). Kept by identity as a key of pending and exposure maps.
 */
@Getter
@Setter
public class AgdReportBean {
    private int type;
    private String id;
    private String name;
    private String url;
    private long time;
    private String clickType;
    private String extInfo;
    private String resultsTag;
    private int source;
    private int status;
    private long startTime;
    private long endTime;
    private long duration;
}
