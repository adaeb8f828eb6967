package unnamed;

/**
 * A card or button that shows the download of an app (see DownloadManager): told the download
 * state of a package and told to reset it.
 */
public interface CardPresenter {
    /** Identifies the presenter among those registered for the same package. */
    String getInstanceId();

    void refreshDownloadState(String packageName, int type, int state, int progress);

    void resetState(String packageName);
}
