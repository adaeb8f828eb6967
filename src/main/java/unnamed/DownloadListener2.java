package unnamed;

/**
 * Told by AgdDownloadHelper which button of the install dialog was tapped (0 or 1).
 */
public interface DownloadListener2 {
    void onInstallStateChanged(int installState);
}
