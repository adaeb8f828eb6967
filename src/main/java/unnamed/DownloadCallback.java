package unnamed;

/**
 * Progress of a file download: 0..100 while running, -1 on failure, -2 when the file is complete.
 */
public interface DownloadCallback {
    void onProgress(int progress);
}
