/*
 * Streams a URL into a file and hashes each chunk as it is written, so the final check needs no
 * second read of the file. start blocks until the download ends, and the callback runs on the
 * calling thread. The context is accepted but not kept.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads one file to a path on the calling thread, reporting progress 0..100 to the callback,
 * then -2 when the file is complete and its size and SHA-256 match, or -1 on any failure.
 */
public class FileDownloader {
    private static final String TAG = "FileDownloader";

    private final DownloadInfo info;
    private final String path;
    private final DownloadCallback callback;

    public FileDownloader(Context context, DownloadInfo info, String path, DownloadCallback callback) {
        this.info = info;
        this.path = path;
        this.callback = callback;
    }

    public void start() {
        File file = new File(path);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            HttpURLConnection connection = (HttpURLConnection) new URL(info.getDownUrl()).openConnection();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Each chunk goes to both the file and the digest, so the hash covers exactly the
                // bytes written.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    done += read;
                    // For example, 4096 of 8192 bytes gives 50; the cap holds it at 100 if more
                    // bytes arrive than getSize announced.
                    int progress = (int) Math.min(100, done * 100 / info.getSize());
                    // Since done only grows, each percentage reaches the callback at most once.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        callback.onProgress(progress);
                    }
                }
            } finally {
                connection.disconnect();
            }
            // The byte count and the hex SHA-256 must both match; hex case is ignored.
            boolean isValid = done == info.getSize()
                    && HexUtils.encodeToString(digest.digest()).equalsIgnoreCase(info.getSha256());
            Logger.info(TAG, "download finished, valid: " + isValid);
            // A complete but mismatched file is reported as -1 and stays on disk.
            callback.onProgress(isValid ? -2 : -1);
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.error(TAG, "download failed: " + e.getClass().getSimpleName());
            callback.onProgress(-1);
        }
    }
}
