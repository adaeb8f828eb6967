package unnamed;

/**
 * Kinds of local result cards; the value is the card's type id (utid) in results and reports.
 */
public enum CardType {
    TYPE_LOCAL_APP("local_app"),
    TYPE_APP_DOWNLOAD("app_download"),
    TYPE_CHECK_MORE("check_more"),
    TYPE_SUGG_CHECK_MORE("sugg_check_more"),
    TYPE_SUGG("sugg"),
    TYPE_CONTACTS("contacts"),
    TYPE_SIMPLE_CONTACTS("simple_contacts"),
    TYPE_SETTINGS("settings"),
    TYPE_CALENDAR("calendar"),
    TYPE_EMAIL("email"),
    TYPE_FILE("file"),
    TYPE_MMS("mms"),
    TYPE_MUSIC("music"),
    TYPE_NOTEPAD("notepad"),
    TYPE_VIDEO("video"),
    TYPE_PHOTO("photo"),
    TYPE_TAOBAO("taobao"),
    TYPE_UNINSTALL("uninstall");

    private final String value;

    CardType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
