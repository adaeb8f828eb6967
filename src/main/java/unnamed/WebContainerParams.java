package unnamed;

import lombok.Getter;
import lombok.Setter;

/** What to open in the in-app web container: the URL and how the page is shown. */
@Getter
@Setter
public class WebContainerParams {
    private String url;
    private String title;
    private int type;
    private int mode;
    private String traceId;
    private String contentType;
    private String sourceType;
    private String feedbackInfo;
    private boolean showNavBar;
    private boolean needLogin;
    private boolean closeable;
    private boolean fullScreen;
}
