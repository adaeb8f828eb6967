package unnamed;

/** Where the downloaded market package is kept, under the app's files directory. */
public class DownloadConstants {
    public static final String APK_FILE_NAME = "market_download.apk";
}
