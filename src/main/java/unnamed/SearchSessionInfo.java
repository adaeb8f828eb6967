package unnamed;

/**
 * Where a search session started, for reports: the page it came from (a page name, or the docker
 * key) and the label clicked (the result tab, or the channel key).
 */
public class SearchSessionInfo {
    private final String fromPage;
    private final String clickLabel;

    private SearchSessionInfo(String fromPage, String clickLabel) {
        this.fromPage = fromPage;
        this.clickLabel = clickLabel;
    }

    public static SearchSessionInfo forResultPage(PageType page, String tabKey) {
        return new SearchSessionInfo(page == null ? "" : page.getName(), tabKey);
    }

    public static SearchSessionInfo forDocker(String dockerKey, String channelKey) {
        return new SearchSessionInfo(dockerKey, channelKey);
    }

    public String getFromPage() {
        return fromPage;
    }

    public String getClickLabel() {
        return clickLabel;
    }

    /** The session is named by the page it came from. */
    public String getSessionId() {
        return fromPage;
    }
}
