package unnamed;

/**
 * An install-finished notification waiting for its download: title is the package name, content
 * the app name and extra the icon url (the arguments of NotificationUtil.createNotification).
 */
public class DownloadNotification {
    private final String title;
    private final String content;
    private final String extra;

    public DownloadNotification(String title, String content, String extra) {
        this.title = title;
        this.content = content;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
