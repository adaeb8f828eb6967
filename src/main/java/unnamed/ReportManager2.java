package unnamed;

/**
 * Reporter of the video, ad, hot-search and privacy events. Nothing is sent anywhere: every report
 * method drops the fields it is given, and no channel or browser preference is kept.
 */
public final class ReportManager2 {
    private static final ReportManager2 INSTANCE = new ReportManager2();

    public static ReportManager2 getInstance() {
        return INSTANCE;
    }

    /** How result links open, handed on as the page's source; none is kept, so null. */
    public String getUrlOpenMode() {
        return null;
    }

    /** Channel passed to a page opened from a card; null when the page came from no channel. */
    public String getReportChannel() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    /** Referrer parameter for rtp links; null when there is none. */
    public String getReferParam() {
        return null;
    }

    public void report8012(Object... fields) {
    }

    public void report8013(Object... fields) {
    }

    public void reportAdButtonClick(Object... fields) {
    }

    public void reportAdClick(Object... fields) {
    }

    public void reportAdExposure(Object... fields) {
    }

    public void reportCancel(Object... fields) {
    }

    public void reportCardAction(Object... fields) {
    }

    public void reportCardExposure(Object... fields) {
    }

    public void reportClick(Object... fields) {
    }

    public void reportCurrentExpose(Object... fields) {
    }

    public void reportHintShown(Object... fields) {
    }

    public void reportHotSearch(Object... fields) {
    }

    public void reportParams(Object... fields) {
    }

    public void reportPrivacyClick(Object... fields) {
    }

    public void reportShortVideoPlay(Object... fields) {
    }

    public void reportStop(Object... fields) {
    }

    public void reportVideoAction(Object... fields) {
    }

    public void reportWidgetAdd(Object... fields) {
    }

    public void reportEvent(Object... fields) {
    }
}
