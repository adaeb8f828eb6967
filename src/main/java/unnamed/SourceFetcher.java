/*
 * Caches remote source files on disk under the app cache's "hag" directory, optionally in a
 * per-source subdirectory. The constructor builds that root, fetches the base URL with up to three
 * tries and creates the REST api. getSourceFilePath hashes the SourceInfo into a file name and
 * returns the cached file, or else calls downloadSource. downloadSource marks the URL in a static
 * map so that concurrent fetches of one URL, across instances, are refused. It then runs the
 * request and passes the body to downloadToFile, which writes a ".bak" file, applies the size and
 * optional hash limits, and renames it into place.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.search.net.grs.grsclients.clients.SearchCloudGrsClient;
import com.huawei.search.net.netkit.BaseNetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

/**
 * Downloads source files into a local cache directory
 */
public class SourceFetcher {

    public String sourceName;

    public SourceApi fileApi;

    /**
     * Access-ordered LinkedHashMap used only as a set of URLs now downloading; it is shared by all
     * instances and guarded by its own monitor.
     */
    public static final LinkedHashMap<String, String> lruCache = new LinkedHashMap<>(0, 0.75f, true);

    public String mRoot;

    public SourceInfo sourceInfo;

    public SourceFetcher(Context context, SourceInfo sourceInfo, String sourceName) {
        this.sourceName = sourceName;
        this.mRoot = AppCacheUtil.getAppCachePath(context) + File.separator + "hag" + File.separator;
        if (!StringUtils.isNullOrBlank(sourceInfo.getDirName())) {
            this.mRoot += sourceInfo.getDirName() + File.separator;
        }
        // On a "../" segment the constructor returns early, leaving sourceInfo and fileApi null;
        // getSourceFilePath then returns null, because null is not a SourceInfo.
        if (mRoot.contains("../")) {
            HiSearchLog.logErrorMessage("SourceFetcher", "SourceFetcher error mRoot.contains ..");
            return;
        }
        File rootFile = new File(this.mRoot);
        if (!rootFile.exists()) {
            boolean mkDirs = rootFile.mkdirs();
            if (!mkDirs) {
                HiSearchLog.logWarn("SourceFetcher", "SourceFetcher mkdirs failed");
            }
        }
        this.sourceInfo = sourceInfo;
        try {
            String url = "";
            // Up to three lookups. Off the main thread, each empty result is followed by a 200 ms
            // pause; the main thread retries without pausing. Any exception while building the api
            // is only logged and leaves fileApi null, which downloadSource checks.
            for (int retryTimes = 0; retryTimes < 3; retryTimes++) {
                url = SearchCloudGrsClient.getInstance().getGrsUrl();
                if(!TextUtils.isEmpty(url)){
                    break;
                }
                HiSearchLog.logErrorMessage("SourceFetcher", "base url is empty");
                // 非UI线程才sleep
                if(Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    Thread.sleep(200);
                }
            }
            fileApi = BaseNetManager.restBuilder(true)
                    .baseUrl(url)
                    .create(SourceApi.class);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("SourceFetcher", "init retrofit error");
        }
    }

    /**
     * Generate hash for key
     *
     * @param key string to calculate
     * @return hash
     */
    @SuppressLint("NewApi")
    public static String sha256(String key) {
        if (key == null) {
            return null;
        }
        String hash;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
            hash = HexCodec2.encodeHexString(messageDigest.digest(), false);
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-256, the name falls back to the key's String.hashCode in decimal, which
            // may be negative; a null key gives null.
            hash = String.valueOf(key.hashCode());
        }
        return hash;
    }

    public String getSourceFilePath() {
        if (StringUtils.isNullOrBlank(this.mRoot)) {
            return null;
        }
        return resolveCachePath(sourceInfo);
    }

    /**
     * Returns the cached file path, downloading the file if it is not cached yet
     *
     * @param data source info
     * @return file path
     */
    public final String resolveCachePath(Object data) {
        if (!(data instanceof SourceInfo)) {
            return null;
        }

        String url = ((SourceInfo) data).getUrl();
        if (url == null) {
            return null;
        }

        // The file name hashes the whole SourceInfo's toString, not just the URL, so any field
        // that toString includes changes the cache key.
        String key = sha256(data.toString());
        String path = this.mRoot + key;
        if (path.contains("../")) {
            return null;
        }
        File file = new File(path);

        String message;
        // A non-empty file counts as a hit, and its canonical path is returned without re-checking
        // its hash. If resolving that path throws, the method logs "IOException failed" and
        // returns null.
        if (FileUtils.isFileNonEmpty(file)) {
            FileUtils.checkFileWritable(file);
            message = "IOException failed";
            try {
                return file.getCanonicalPath();
            } catch (IOException e) {
                // logged below
            }
        } else {
            try {
                String filePath=file.getCanonicalPath();
                // A miss downloads straight to this canonical path; if resolving the path throws,
                // the file is deleted and null is returned.
                if (downloadSource(url, filePath)) {
                    return filePath;
                }
                return null;
            } catch (IOException e) {
                HiSearchLog.logErrorMessage("SourceFetcher", "deleteSingleFile res = " + FileUtils.deleteSingleFile(file));
                message = "processBitmap failed";
            }
        }

        HiSearchLog.logErrorMessage("SourceFetcher", message);
        return null;
    }

    /**
     * Only when the cache root is a directory whose free space is at or below the expected size is
     * it trimmed, with ratio 0.3, through FileUtils.
     */
    public final void ensureFreeSpace(long imageSize) {
        File file = new File(mRoot);
        if (file.isDirectory()) {
            if (file.getFreeSpace() <= imageSize) {
                HiSearchLog.logInfo("SourceFetcher", "free disk space " + file.getFreeSpace());
                FileUtils.trimDirectoryToRatio(mRoot, 0.3f);
            }
        }
    }

    public final void markDownloading(String url) {
        synchronized (lruCache) {
            lruCache.put(url, url);
        }
    }

    /**
     * Runs in downloadToFile's finally block. It clears the URL mark, closes both streams and
     * deletes the temp file, which after a successful rename no longer exists at that path.
     */
    public final void cleanupDownload(String url, BufferedInputStream in, BufferedOutputStream out, File file) {
        unmarkDownloading(url);
        IoUtil.closeQuietly(out);
        IoUtil.closeQuietly(in);
        FileUtils.deleteSingleFile(file);
    }

    public final boolean downloadToFile(int respCode, String url, String filePath, InputStream respBodyStream) {
        boolean status = false;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File fileTmp = new File(filePath+".bak");
        HiSearchLog.logWarn("SourceFetcher", "download, http.response.code:" + respCode);
        // Only 200 and 206 are written to disk; any other code closes the body and returns false.
        if (HttpURLConnection.HTTP_OK == respCode || HttpURLConnection.HTTP_PARTIAL == respCode) {
            int contentLen = -1;
            try {
                // available() gives the bytes readable without blocking, and that count is taken
                // as the content length. With a maximum size of 1,000,000, an available count of 0
                // passes the check, and the read loop then enforces the limit again as bytes
                // arrive.
                contentLen = respBodyStream.available();
            } catch (IOException e) {
                HiSearchLog.logInfo("SourceFetcher", "get available error");
            }
            if (sourceInfo.isCheckFreeSpace()) {
                ensureFreeSpace(contentLen);
            }
            long fileSize = sourceInfo.getMaxSize();
            // A negative length, from a failed available() call, or one above getMaxSize skips the
            // download entirely.
            if (contentLen >= 0 && contentLen <= fileSize) {
                try {
                    in = new BufferedInputStream(respBodyStream, 8192);
                    out = new BufferedOutputStream(new FileOutputStream(fileTmp), 8192);
                    byte[] buffer = new byte[8192];
                    int len;
                    int readSize = 0;
                    while ((len = in.read(buffer)) > 0) {
                        readSize += len;
                        // Running-total check. With a 10,000-byte limit, the loop stops at the
                        // first chunk that pushes the total past 10,000 and deletes the partial
                        // temp file; the finally block still runs the cleanup.
                        if (readSize > fileSize) {
                            HiSearchLog.logWarn("SourceFetcher",
                                    "downloadUrlToStream error, downloaded size " + readSize + ", over the limit");
                            FileUtils.deleteSingleFile(fileTmp);
                            return false;
                        }
                        out.write(buffer, 0, len);
                    }
                    // Flushing comes before the hash check and the rename, so the temp file holds
                    // every byte written. The later rename is the only step that puts the file at
                    // filePath, so a partial download never sits at the cache path.
                    out.flush();

                    String hash = sourceInfo.getHash();
                    // The hash is checked only when isVerifyHash is set, against the flushed temp
                    // file, before that file replaces the target.
                    if (sourceInfo.isVerifyHash() && !FileUtils.isHashMatch(hash, fileTmp)) {
                        HiSearchLog.logWarn("SourceFetcher",
                                "downloadUrlToStream error, downloaded file hashcode is not right");
                        FileUtils.deleteSingleFile(fileTmp);
                        return false;
                    }
                    //当前文件名 .bak, 新文件名 filepath
                    status = fileTmp.renameTo(new File(filePath));
                } catch (IOException e) {
                    HiSearchLog.logErrorMessage("SourceFetcher", "download file encounters IOException");
                } finally {
                    cleanupDownload(url, in, out, fileTmp);
                }
                return status;
            }
            HiSearchLog.logWarn("SourceFetcher", "fileSize is not under limit " + fileSize);
            IoUtil.closeQuietly(respBodyStream);
            return false;
        }
        HiSearchLog.logWarn("SourceFetcher", "downloadfailed, http.response.code:" + respCode);
        IoUtil.closeQuietly(respBodyStream);
        return status;
    }

    public final boolean downloadSource(String sourceUrl, String fileName) {
        boolean isSuccess;
        // The check and the mark happen under one lock, so two callers for the same URL cannot
        // both pass; the second returns false at once instead of waiting.
        synchronized (lruCache) {
            if (!checkSourceState(sourceUrl)) {
                HiSearchLog.logErrorMessage("SourceFetcher", "checkSourceDataAndFileState failed");
                return false;
            }
            markDownloading(sourceUrl);
        }
        long requestTime = System.currentTimeMillis();
        Response<ResponseBody> response = null;
        try {
            if (fileApi == null) {
                return false;
            }
            response = fileApi.requestFile(sourceUrl).execute();
            if (null == response.getBody()) {
                HiSearchLog.logInfo("SourceFetcher", "response is null or body is null");
                // Reports use status 0 on success and -1 on failure; a missing body is reported
                // with code 0.
                MaintainReporterManager.getInstance().reportCardRequest(requestTime, sourceUrl, sourceName, 0, -1);
                return false;
            }
            isSuccess = downloadToFile(response.getCode(), sourceUrl, fileName, response.getBody().getInputStream());
            if (isSuccess) {
                MaintainReporterManager.getInstance().reportCardRequest(requestTime, sourceUrl, sourceName, response.getCode(), 0);
            } else {
                MaintainReporterManager.getInstance().reportCardRequest(requestTime, sourceUrl, sourceName, response.getCode(), -1);
            }
            return isSuccess;
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage("SourceFetcher", "Error in download file," + "illegal argument exception.");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage("SourceFetcher", "Error in download file.");
        } finally {
            // Every exit after the mark above clears it, so a later call for the URL can run.
            unmarkDownloading(sourceUrl);
        }

        // Reached only after an exception; code 0 is reported when no response came back.
        MaintainReporterManager.getInstance().reportCardRequest(requestTime, sourceUrl, sourceName, response == null ? 0 : response.getCode(), -1);
        return false;
    }

    public final boolean checkSourceState(String url) {
        if (this.sourceInfo == null) {
            HiSearchLog.logWarn("SourceFetcher", "checkSourceDataAndFileState, source error");
            return false;
        }
        // A URL is free to download only when a SourceInfo is set and the URL has no entry in the
        // shared map.
        return getDownloadState(url) == null;
    }

    public final String getDownloadState(String url) {
        synchronized (lruCache) {
            return lruCache.get(url);
        }
    }

    public final void unmarkDownloading(String url) {
        synchronized (lruCache) {
            lruCache.remove(url);
        }
    }
}
