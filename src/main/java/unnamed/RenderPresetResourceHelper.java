/*
 * Keeps a local copy of web resources so WebView requests can be answered from disk. A resource
 * zip comes either from the app assets or from a download named in a server meta-manifest. Each
 * zip is hash-checked and unzipped into a directory named by its SHA-256. Every file listed in its
 * manifest.json is then re-hashed before manifestMap and currentZipHash switch to it.
 * loadWebResourceResponse serves a request URL that contains a manifest entry's url, but only
 * while that file's hash still matches. State is shared through static fields and two
 * SharedPreferences values, the zip hash and the manifest hash. The chain runs
 * initDynamicPresetResource → requestMetaManifest → applyManifestUpdate → downloadAndExtract →
 * verifyAndExtractZip → checkAndResetResources.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.RenderPreResourceNetManager;
import com.huawei.search.net.RenderPreResourceRequest;
import com.huawei.search.net.util.RxUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

/**
 * 渲染预置资源的一些处理事项。
 */

public class RenderPresetResourceHelper {
    /**
     * Log tag used by every message in this class.
     */
    public static final String TAG = "RenderDynamicPresetResourceHelper";

    /**
     * Maps a file name, relative to the current resource directory, to that file's manifest entry
     * stored as a JSON string with url, optional mimeType and the hash read through
     * getManifestMapHash. The concurrent map lets lookups iterate while another thread clears or
     * edits it.
     */
    public static Map<String, String> manifestMap = new ConcurrentHashMap<>();

    // 此变量用于缓存上次使用的资源标识
    public static String lastZipHash = "";

    // 此变量用于缓存当前使用的资源标识
    public static String currentZipHash = "";

    /**
     * Subscription of the running zip download; downloadAndExtract disposes it before starting a
     * new one, so only the latest download proceeds.
     */
    public static Disposable downloadDisposable;

    /**
     * Subscription of the running meta-manifest request; requestMetaManifest disposes it before
     * issuing another.
     */
    public static Disposable metaManifestDisposable;

    /**
     * Extension list handed to unzipFile for both the built-in and the downloaded zip.
     */
    public static final List<String> RESOURCE_EXTENSIONS = Arrays.asList(".svg", ".png", ".eot", ".ttf", ".woff", ".css",
            ".js", ".json", ".html");

    /**
     * Lazy: nothing is fetched until subscription, and no scheduler is applied here, so the
     * blocking execute() runs on the subscribing thread.
     */
    public static Single<File> downloadZipFile(String url, String savePath, String fileName) {
        // Bad input fails the Single instead of throwing, so callers see it in onError.
        if (TextUtils.isEmpty(url)) {
            return Single.error(() -> new IllegalArgumentException("download: url is empty."));
        }
        RenderPreResourceRequest request = RenderPreResourceNetManager.getInstance().getRenderPreResourceRequest();
        if (request == null) {
            HiSearchLog.logErrorMessage(TAG, "getMetaManifest request is null");
            return Single.error(() -> new IllegalArgumentException("download: request is null."));
        }
        // An exception thrown by execute() inside create reaches the subscriber as onError.
        return Single.create((SingleOnSubscribe<Response>) emitter -> {
            Response<ResponseBody> response = request.downloadRenderDynamicPresetResourceZipFile(url).execute();
            emitter.onSuccess(response);
        }).map((Function<Response, File>) response -> {
            File path = new File(savePath);
            // The directory is created only when missing; failing to create it throws, which ends
            // the Single in onError.
            if ((!path.exists()) && (!path.mkdirs())) {
                throw new IOException("can't create directories for download file");
            }
            File downloadFile = new File(path, fileName);
            // Streams the whole body into the file, replacing any file of the same name;
            // try-with-resources closes both streams even when the copy fails.
            try (Source source = Okio.buffer(Okio.source(((ResponseBody) response.getBody()).getInputStream()));
                    BufferedSink sink = Okio.buffer(Okio.sink(downloadFile))) {
                sink.writeAll(source);
            }
            return downloadFile;
        });
    }

    public static Disposable getDownloadDisposable() {
        return downloadDisposable;
    }

    /**
     * Returns its argument so the call can be used inline.
     */
    public static Disposable setDownloadDisposable(Disposable disposable) {
        downloadDisposable = disposable;
        return disposable;
    }

    public static Disposable getMetaManifestDisposable() {
        return metaManifestDisposable;
    }

    public static Disposable setMetaManifestDisposable(Disposable disposable) {
        metaManifestDisposable = disposable;
        return disposable;
    }

    public static void handleManifestObject(JsonObject resultObject) {
        applyManifestUpdate(resultObject);
    }

    // 从manifestMap中查找与url匹配的文件名
    public static String getMatchUrlFileName(String url) {
        if (TextUtils.isEmpty(url) || manifestMap == null) {
            return "";
        }
        try {
            Iterator<Map.Entry<String, String>> iterator = manifestMap.entrySet().iterator();
            String manifestJson;
            JSONObject jsonObject;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                manifestJson = entry.getValue();
                jsonObject = new JSONObject(manifestJson);
                // Entries without a url are skipped.
                if (jsonObject.has("url")) {
                    if (url.contains(jsonObject.get("url").toString())) {
                        return entry.getKey();
                    }
                }
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "getMatchUrlFileName err:" + e.getMessage());
        }
        return "";
    }

    public static String getMimeType(String url) {
        // Same scan as getMatchUrlFileName, but a matching entry without "mimeType" does not stop
        // the search; the next matching entry may supply one.
        if (TextUtils.isEmpty(url) || manifestMap == null) {
            return "";
        }
        try {
            Iterator<Map.Entry<String, String>> iterator = manifestMap.entrySet().iterator();
            String manifestJson;
            JSONObject jsonObject;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                manifestJson = entry.getValue();
                jsonObject = new JSONObject(manifestJson);
                if (jsonObject.has("url") && url.contains(jsonObject.get("url").toString())) {
                    if (jsonObject.has("mimeType")) {
                        return jsonObject.get("mimeType").toString();
                    }
                }
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "getMatchUrlFileName err:" + e.getMessage());
        }
        return "";
    }

    // 校验资源完整性，通过后更新当前资源标识和manifestMap
    public static void checkAndResetResources(String resourcePath, String hash) {
        // The stored manifest hash is read first because checkResourceCompleteness with
        // needCheckManifestHash false overwrites it with the new manifest's hash. The failure
        // branch restores the saved value.
        try {
            String previousManifestHash = SharedPrefsUtil.getString("render_pre_resource_key",
                    "key_sp_render_resource_manifest_hash", "");
            // The new manifest is built in a separate map, so the live manifestMap changes only
            // after every file has passed its hash check.
            Map<String, String> tmpManifestMap = new ConcurrentHashMap<>();
            boolean checkComplete = checkResourceCompleteness(resourcePath, tmpManifestMap, false);
            if (checkComplete) {
                // 文件完整 资源可用 更新资源标识 复用资源
                HiSearchLog.logInfo(TAG, "checkAndResetResources map size: " + tmpManifestMap.size());
                // Between this clear and the swap below, lookups find an empty map and return "".
                clearManifestMap();
                SharedPrefsUtil.putString("render_pre_resource_key",
                        "key_sp_render_resource_zip_hash",
                        hash);
                // lastZipHash is set only by the init methods, so this compares against the hash
                // read at startup; the old directory is removed only when the new hash differs
                // from it.
                if (!TextUtils.isEmpty(lastZipHash) && !TextUtils.equals(hash, lastZipHash)) {
                    HiSearchLog.logInfo(TAG, "checkAndResetResources need to delete last resources.");
                    RenderResourceFileUtil.deleteDirectoryAsynchronous(RenderResourceFileUtil.getResourcePath(lastZipHash));
                }
                currentZipHash = hash;
                manifestMap = tmpManifestMap;
                HiSearchLog.logInfo(TAG, "checkAndResetResources completed.");
            } else {
                // 文件不完整 需要删除
                HiSearchLog.logWarn(TAG, "checkAndResetResources check resource is not completeness.");
                SharedPrefsUtil.putString("render_pre_resource_key",
                        "key_sp_render_resource_manifest_hash", previousManifestHash);
                // An incomplete unpack is deleted; manifestMap and currentZipHash stay unchanged.
                RenderResourceFileUtil.deleteDirectoryAsynchronous(resourcePath);
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "checkAndResetResources e: " + e.getMessage());
        }
    }

    // 以流拷贝方式将assets中的文件复制到指定路径
    public static boolean copyAssetToFile(Context context, String fileName, String filePath) {
        // Copies the named asset over filePath in 1 KB chunks, returning false on any IOException.
        // The parent directory must already exist, which unpackBuiltInPackage ensures.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            is = context.getAssets().open(fileName);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            return true;
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "copyAssertToFile() " + e.getMessage());
            return false;
        } finally {
            // Closing happens in finally so both streams are released on success and on failure; a
            // close error is only logged and does not change the returned value.
            try {
                if (null != fos) {
                    fos.flush();
                    fos.close();
                }
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                HiSearchLog.logErrorMessage(TAG, "copyAssertToFile close err:" + e.getMessage());
            }
        }
    }

    // 返回true 标识该文件hash值匹配成功 返回false标识失败
    public static boolean checkHash(String resourceZipPath, String fileName, String compareHash) {
        // Hashes the file only if checkFileLegitimacy accepts it. Every false result also deletes
        // the zip, so a caller never finds a rejected file left on disk. An empty computed hash
        // counts as a mismatch.
        String sha256 = "";
        File zipFile = new File(resourceZipPath, fileName);
        // 检查文件合法性
        if (RenderResourceFileUtil.checkFileLegitimacy(resourceZipPath, fileName)) {
            // 计算文件哈希值
            sha256 = RenderResourceFileUtil.getFileSha256(zipFile);
        } else {
            RenderResourceFileUtil.deleteZipFile(zipFile);
            HiSearchLog.logErrorMessage(TAG, "checkHash file is not legitimacy.");
            return false;
        }
        if (!TextUtils.isEmpty(sha256) && sha256.equals(compareHash)) {
            HiSearchLog.logInfo(TAG, "checkHash The SHA256 value is match.");
            return true;
        }
        // 删除zip包
        RenderResourceFileUtil.deleteZipFile(zipFile);
        HiSearchLog.logErrorMessage(TAG, "checkHash The SHA256 value is invalid.");
        return false;
    }

    public static boolean checkResourceCompleteness(String resourcePath, Map<String, String> tmpManifestMap, boolean needCheckManifestHash) {
        // Fills tmpManifestMap from manifest.json first, then hashes every listed file against its
        // manifest hash. Files on disk that are not in the manifest are not checked. A manifest of
        // "{}" yields an empty map and passes.
        boolean canContinueCheck = readManifestFile(resourcePath, tmpManifestMap, needCheckManifestHash);
        if (!canContinueCheck) {
            return false;
        }
        // When called with manifestMap itself, as initDynamicPresetResource does, the live map has
        // already been refilled by readManifestFile before these checks run.
        if (tmpManifestMap != null) {
            Iterator<String> iterator = tmpManifestMap.keySet().iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                String sha256 = RenderResourceFileUtil.getFileSha256(new File(resourcePath, url));
                // 通过sha256的方式来校验每一个资源文件是否完整
                if (TextUtils.isEmpty(sha256) || !sha256.equals(RenderResourceFileUtil.getManifestMapHash(tmpManifestMap, url))) {
                    HiSearchLog.logWarn(TAG, "checkResourceCompleteness sha256ToBeChecked is empty.");
                    return false;
                }
            }
        } else {
            HiSearchLog.logErrorMessage(TAG, "checkResourceCompleteness map is null.");
            return false;
        }
        HiSearchLog.logInfo(TAG, "checkResourceCompleteness success.");
        return true;
    }

    public static void initBuiltInPresetResource() {
        HiSearchLog.logInfo(TAG, "initBuildInPresetResource init.");
        // The asset bundle is unpacked only when no zip hash has been stored yet; otherwise
        // nothing else happens here.
        lastZipHash = SharedPrefsUtil.getString("render_pre_resource_key",
            "key_sp_render_resource_zip_hash",
            "");
        if (TextUtils.isEmpty(lastZipHash)) {
            unpackBuiltInPackage();
            HiSearchLog.logInfo(TAG, "initBuildInPresetResource lastHash is null");
        }
    }

    public static void initDynamicPresetResource() {
        HiSearchLog.logInfo(TAG, "initDynamicPresetResource init.");
        // The preload page is requested before the stored resources are checked.
        preloadServiceWorker();
        lastZipHash = SharedPrefsUtil.getString("render_pre_resource_key",
            "key_sp_render_resource_zip_hash",
            "");
        if (!TextUtils.isEmpty(lastZipHash)) {
            // currentZipHash is set before verification so loadWebResourceResponse resolves paths
            // against the stored directory.
            currentZipHash = lastZipHash;
            String resourcePath = RenderResourceFileUtil.getResourcePath(currentZipHash);
            // needCheckManifestHash true also requires manifest.json to hash to the stored
            // manifest hash, which catches a replaced manifest.
            boolean isComplete = checkResourceCompleteness(resourcePath, manifestMap, true);
            if (isComplete) {
                HiSearchLog.logInfo(TAG, "initDynamicPresetResource resource is completeness. manifest map size is "
                        + (manifestMap != null ? manifestMap.size() : -1));
                // When the stored resources are complete, the method returns here and no
                // meta-manifest request is made.
                return;
            } else {
                HiSearchLog.logInfo(TAG, "initDynamicPresetResource resource is not completeness, need redownload.");
                clearManifestMap();
                // Clearing the stored zip hash makes applyManifestUpdate treat any server hash as
                // new, so a download follows.
                SharedPrefsUtil.putString("render_pre_resource_key",
                        "key_sp_render_resource_zip_hash",
                        "");
            }
        } else {
            // With no stored hash, the built-in bundle is unpacked first; the server check below
            // can then replace it.
            unpackBuiltInPackage();
            HiSearchLog.logInfo(TAG, "initDynamicPresetResource lastHash is null");
        }
        if (DeviceFeatures.isSupported()) {
            requestMetaManifest();
        }
    }

    public static void unpackBuiltInPackage() {
        // Copies offline-package.zip from assets into the zip directory and names the unpack
        // directory after the copy's SHA-256. The return value of copyAssetToFile is not checked
        // here.
        String resourceZipPath = RenderResourceFileUtil.getResourceZipPath();
        File directory = new File(resourceZipPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File zipFile = new File(resourceZipPath, "offline-package.zip");
        copyAssetToFile(HwSearchApp.getInstance(), "offline-package.zip",
                resourceZipPath + File.separator + "offline-package.zip");
        String hash = RenderResourceFileUtil.getFileSha256(zipFile);
        String resourcePath = RenderResourceFileUtil.getResourcePath(hash);
        // Passes ten times the zip length as a size argument, e.g. 20,971,520 bytes for a
        // 2,097,152-byte zip.
        boolean unzipResult = RenderResourceFileUtil.unzipFile(zipFile, resourcePath, zipFile.length() * 10L,
                RESOURCE_EXTENSIONS, true);
        if (unzipResult) {
            checkAndResetResources(resourcePath, hash);
        }
    }

    public static void preloadServiceWorker() {
        // Only runs when the pool returns a WebView and the device feature is supported.
        WebView webView = WebViewPool.getInstance().getWebView();
        if (webView != null && DeviceFeatures.isSupported()) {
            webView.loadUrl(AppConfig4.getBaseUrl() +
                    "/h/preload");
            HiSearchLog.logInfo(TAG, "startRenderSearchComprehensivePageServiceWorker success");
        }
    }

    public static WebResourceResponse loadWebResourceResponse(WebResourceRequest request) {
        // A null result means no local response; the same holds for every unmatched URL and for
        // any exception below.
        if (request == null || request.getUrl() == null) {
            HiSearchLog.logErrorMessage(TAG, "loadWebResourceResponse request or get url is null.");
            return null;
        }
        WebResourceResponse webResourceResponse = null;
        try {
            String url = request.getUrl().toString();
            String fileName = getMatchUrlFileName(url);
            String mimeType = getMimeType(url);
            // Falls back on the URL suffix when the manifest gives no mimeType. The check uses the
            // full URL, so "app.js?v=1" ends in "=1" and is served as application/octet-stream.
            if (StringUtils.isNullOrBlankText(mimeType)) {
                if (url.endsWith(".js")) {
                    mimeType = "application/javascript";
                } else if (url.endsWith(".css")) {
                    mimeType = "text/css";
                } else if (url.endsWith(".html")) {
                    mimeType = "text/html";
                } else {
                    mimeType = "application/octet-stream";
                }
            }
            if (!TextUtils.isEmpty(fileName)) {
                // The file is hashed again on every request, so a file changed after unpacking is
                // never served.
                String resPath = RenderResourceFileUtil.getResourcePath(currentZipHash);
                File file = new File(resPath, fileName);
                String hash = RenderResourceFileUtil.getFileSha256(file);
                if (TextUtils.equals(hash, RenderResourceFileUtil.getManifestMapHash(manifestMap, fileName))) {
                    HiSearchLog.logInfo(TAG, "shouldInterceptRequest resource file is match." + fileName);
                    InputStream localInputStream = new FileInputStream(file);
                    Map<String, String> responseHeaders = new HashMap<>();
                    // 604800 seconds is 7 × 24 × 3600, matching the seven days passed to
                    // getExpiresTime.
                    responseHeaders.put("Cache-Control", "public, max-age=604800");
                    String expirationTime = TimeUtil.getExpiresTime(7);
                    responseHeaders.put("Expires", expirationTime);
                    webResourceResponse = new WebResourceResponse(mimeType, "utf-8",
                            HttpURLConnection.HTTP_OK, "ok", responseHeaders, localInputStream);
                } else {
                    // A mismatching entry is dropped from manifestMap, so later requests for that
                    // URL return null without re-hashing.
                    removeManifestEntry(fileName);
                    HiSearchLog.logErrorMessage(TAG, "shouldInterceptRequest resource is not match: " + fileName);
                    return webResourceResponse;
                }
                return webResourceResponse;
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "shouldInterceptRequest load resource error: " + e.getMessage());
        }
        return webResourceResponse;
    }

    public static boolean readManifestFile(String resourcePath, Map<String, String> tmpManifestMap, boolean needCheckManifestHash) {
        // In check mode, manifest.json's hash must equal the stored manifest hash, and a mismatch
        // also clears the stored value. In the other mode, the current hash is stored. Either way,
        // an empty hash fails.
        try {
            String manifest = RenderResourceFileUtil.readFile(resourcePath + File.separator + "manifest.json");
            if (TextUtils.isEmpty(manifest)) {
                HiSearchLog.logErrorMessage(TAG, "readManifestFile manifest is null");
                return false;
            }
            String sha256 = RenderResourceFileUtil.getFileSha256(new File(resourcePath, "manifest.json"));
            if (needCheckManifestHash) {
                String compareManifestHash = SharedPrefsUtil.getString("render_pre_resource_key",
                        "key_sp_render_resource_manifest_hash", "");
                if (TextUtils.isEmpty(sha256)) {
                    HiSearchLog.logErrorMessage(TAG, "readManifestFile sha256ToBeChecked is null");
                    return false;
                }
                if (!sha256.equals(compareManifestHash)) {
                    HiSearchLog.logErrorMessage(TAG, "readManifestFile manifestHash is not match");
                    SharedPrefsUtil.putString("render_pre_resource_key",
                            "key_sp_render_resource_manifest_hash", "");
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(sha256)) {
                    HiSearchLog.logErrorMessage(TAG, "readManifestFile sha256ToBeChecked is null");
                    return false;
                }
                SharedPrefsUtil.putString("render_pre_resource_key",
                        "key_sp_render_resource_manifest_hash", sha256);
            }
            // The target map is cleared before parsing. If an entry is not a JSON object, the
            // JSONException returns false and leaves the map partly filled.
            if (tmpManifestMap != null) {
                tmpManifestMap.clear();
            }
            // Each top-level key becomes a map key, and its object is stored as a string. For
            // example, {"a.js":{"url":"/a.js"}} yields "a.js" → "{"url":"/a.js"}".
            JSONObject jsonObject = new JSONObject(manifest);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            JSONObject value = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = new JSONObject(jsonObject.get(key).toString());
                if (tmpManifestMap != null) {
                    tmpManifestMap.put(key, value.toString());
                }
            }
            HiSearchLog.logInfo(TAG, "read manifest file success.");
            return true;
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "readManifestFile err:" + e.getMessage());
            return false;
        }
    }

    public static void clearManifestMap() {
        if (manifestMap != null) {
            manifestMap.clear();
        }
    }

    public static void removeManifestEntry(String fileName) {
        if (manifestMap != null && manifestMap.containsKey(fileName)) {
            manifestMap.remove(fileName);
            HiSearchLog.logInfo(TAG, "remove file form manifest map,then manifest Map size is "
                    + manifestMap.size());
        }
    }

    public static void requestMetaManifest() {
        // An earlier request still in flight is cancelled so only one meta-manifest response is
        // handled.
        if (metaManifestDisposable != null && !metaManifestDisposable.isDisposed()) {
            metaManifestDisposable.dispose();
        }
        HiSearchLog.logInfo(TAG, "start getMetaManifest.");
        String url = AppConfig4.getBaseUrl() + "/h/service/cache/offline-package";
        RenderPreResourceRequest request = RenderPreResourceNetManager.getInstance().getRenderPreResourceRequest();
        if (request == null) {
            HiSearchLog.logErrorMessage(TAG, "getMetaManifest request is null");
            return;
        }

        // The request executes only on subscription. RxJava does not allow null items, so a null
        // body ends in onError instead of onNext.
        Observable<Object> observable = Observable.create(emitter -> {
            JsonObject jsonObject = request.getRenderDynamicPresetResourceMetaManifest(url).execute().getBody();
            emitter.onNext(jsonObject);
            emitter.onComplete();
        });
        // Runs through RxUtil.ioThread(); each result goes to handleManifestObject, and both
        // terminal callbacks dispose the stored subscription.
        observable.compose(RxUtil.ioThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                setMetaManifestDisposable(disposable);
            }

            @Override
            public void onNext(Object resultObject) {
                HiSearchLog.logInfo(TAG, "getMetaManifest success." + resultObject);
                if (resultObject instanceof JsonObject) {
                    handleManifestObject((JsonObject) resultObject);
                }
            }

            @Override
            public void onError(Throwable e) {
                HiSearchLog.logErrorMessage(TAG, "getMetaManifest onError = " + e.getMessage());
                if (getMetaManifestDisposable() != null && !getMetaManifestDisposable().isDisposed()) {
                    getMetaManifestDisposable().dispose();
                }
            }

            @Override
            public void onComplete() {
                if (getMetaManifestDisposable() != null && !getMetaManifestDisposable().isDisposed()) {
                    getMetaManifestDisposable().dispose();
                }
            }
        });
    }

    public static void applyManifestUpdate(JsonObject resultObject) {
        // A missing "hash" or "offlinePackageURL" becomes "". With a stored hash and no server
        // hash, the hashes differ and downloadAndExtract is called, then stops at its empty-hash
        // check.
        if (resultObject != null) {
            String hash = resultObject.has("hash") ? resultObject.get(
                    "hash").getAsString() : "";
            String url = resultObject.has("offlinePackageURL")
                    ? resultObject.get("offlinePackageURL").getAsString()
                    : "";
            String lastHash = SharedPrefsUtil.getString("render_pre_resource_key",
                    "key_sp_render_resource_zip_hash",
                    "");
            if (!TextUtils.isEmpty(lastHash) && lastHash.equals(hash)) {
                HiSearchLog.logInfo(TAG, "resource has no update.");
                // Same hash: no download is needed, and every resource directory under the root
                // except this hash's is deleted.
                RenderResourceFileUtil.deleteOtherDirectory(RenderResourceFileUtil.getResourceRootPath(), hash);
            } else {
                HiSearchLog.logInfo(TAG, "resource is start to download.");
                downloadAndExtract(url, hash);
            }
        }
    }

    // 下载预设资源的zip包，下载完成后校验并解压
    public static void downloadAndExtract(String offlinePackageURL, final String hash) {
        // Returns early on an empty URL, empty derived name or empty hash. It cancels any running
        // download and subscribes without a scheduler, so the download and the later verification
        // run on the calling thread.
        if (TextUtils.isEmpty(offlinePackageURL)) {
            HiSearchLog.logErrorMessage(TAG, "offlinePackageURL is empty.");
            return;
        }

        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }

        String resourceZipPath = RenderResourceFileUtil.getResourceZipPath();
        String fullUrl = RenderResourceFileUtil.getFullUrl(offlinePackageURL);
        String fileName = RenderResourceFileUtil.getFileName(offlinePackageURL);

        if (TextUtils.isEmpty(fullUrl) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(hash)) {
            HiSearchLog.logErrorMessage(TAG, "download url, fileName or hash is null.");
            return;
        }

        Single<File> downloadSingle = downloadZipFile(fullUrl, resourceZipPath, fileName);
        // 订阅下载任务
        downloadSingle.subscribe(new SingleObserver<File>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                setDownloadDisposable(disposable);
            }

            @Override
            public void onSuccess(File file) {
                HiSearchLog.logInfo(TAG, "download render zip file completed");
                // 校验zip文件并解压
                verifyAndExtractZip(resourceZipPath, fileName, hash);
            }

            @Override
            public void onError(Throwable e) {
                HiSearchLog.logErrorMessage(TAG, "download onFailure:" + e.getMessage());
                if (getDownloadDisposable() != null && !getDownloadDisposable().isDisposed()) {
                    getDownloadDisposable().dispose();
                }
            }
        });
    }

    public static void verifyAndExtractZip(String resourceZipPath, String fileName, String hash) {
        // checkHash has already deleted the zip when this is false, so a failed check needs no
        // cleanup here.
        boolean checkVerify = checkHash(resourceZipPath, fileName, hash);
        if (checkVerify) {
            File zipFile = new File(resourceZipPath, fileName);
            String resourcePath = RenderResourceFileUtil.getResourcePath(hash);
            // Unzips with the same tenfold size argument as the built-in bundle; on failure, both
            // the zip and the partial directory are deleted.
            boolean unzipResult = RenderResourceFileUtil.unzipFile(zipFile, resourcePath, 10L
                    * zipFile.length(), RESOURCE_EXTENSIONS, true);
            if (unzipResult) {
                // 解压完成后校验资源完整性并更新资源
                checkAndResetResources(resourcePath, hash);
            } else {
                RenderResourceFileUtil.deleteZipFile(zipFile);
                RenderResourceFileUtil.deleteDirectoryAsynchronous(resourcePath);
            }
        }
    }
}
