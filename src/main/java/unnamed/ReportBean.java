package unnamed;

/**
 * Extra fields of a hot search click report.
 */
public record ReportBean(String url, String cardPosition, String icon, String hotwordId, String engine,
        String design, String source, String page) {
}
