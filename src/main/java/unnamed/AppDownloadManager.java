/*
 * Keeps HTTP responses fetched ahead of time and later streams them to a file. preDownload
 * enqueues an OkHttp request. On a successful reply with a positive content length, it stores the
 * still-open Response under its url and reports the length to the listener. updateDownload then
 * either closes and drops that stored response or passes it to downloadResponse, which checks free
 * storage on a background executor, hands the body to SearchAppFileUtil.saveFile and removes the
 * entry once a file is produced. The responses map is synchronized because the OkHttp callback
 * thread writes it while other threads read and remove entries. Failures are reported as
 * listener.write(-1, message).
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AppDownloadManager {
    /**
     * Created lazily in getInstance; the static field keeps one manager, and so one responses map,
     * for the whole process.
     */
    public static AppDownloadManager instance = null;

    /**
     * pre-downloaded responses keyed by url
     */
    public Map<String, Response> responses = Collections.synchronizedMap(new HashMap<>());

    /**
     * get instance
     *
     * @return AppDownloadManager
     */
    public static synchronized AppDownloadManager getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one manager.
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    /**
     * Saves the stored response for responsesKey to a file named from name. With no stored entry
     * it reports (-1, "response is null") at once; otherwise the work runs asynchronously and this
     * method returns before the file is written. listener may be null.
     */
    public final void downloadResponse(String name, String responsesKey, ValueWriter listener) {
        final Response response = responses.get(responsesKey);
        if (response == null) {
            HiSearchLog.logErrorMessage("SearchAppDownLoadManager", "download failed: response is null");
            if (listener != null) {
                listener.write(-1, "response is null");
            }
            return;
        }
        // observeOn moves the filter and map steps onto the background executor, so the storage
        // check and the body copy run off the calling thread; subscribeOn only chooses where the
        // subscription starts.
        Observable.just(response).observeOn(Dispatchers.getBackgroundExecutor())
                .filter(restResponse -> {
                    // check sdcardSpace
                    final Context context = HwSearchApp.getInstance().getApplicationContext();
                    final long sdcardSpace = SearchAppFileUtil.getAvailableStorageSize(context);
                    // Twice the body size must be free: a 40,000,000-byte body needs at least
                    // 80,000,000 available bytes. Bodies stored by preDownload have a positive
                    // length, so the product is positive.
                    final long requireSpace = restResponse.body().contentLength() * 2;
                    if (sdcardSpace < requireSpace) {
                        HiSearchLog.logErrorMessage("SearchAppDownLoadManager", "download failed: no available space in sdcard");
                        if (listener != null) {
                            listener.write(-1, "no available space in sdcard");
                        }
                        // Returning false ends the stream without onNext, so no file is saved and
                        // the listener has already been told why.
                        return false;
                    }
                    return true;
                }).map(restResponse -> SearchAppFileUtil.saveFile(responsesKey, restResponse, name, listener))
                .subscribeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File value) {
                        // The entry is removed only after saveFile yields a file; after that,
                        // hasResponse for this key returns false.
                        responses.remove(responsesKey);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown by the storage check or by saveFile arrive here and go
                        // to the listener with code -1.
                        HiSearchLog.logErrorMessage("SearchAppDownLoadManager", "download failed: " + e.getMessage());
                        if (listener != null) {
                            listener.write(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * download the pre-fetched response, or drop it when it may not be installed
     *
     * @param responsesKey responses key
     * @param name name
     * @param listener listener
     * @param canInstall can install
     */
    public void updateDownload(String responsesKey, String name, ValueWriter listener, boolean canInstall) {
        // When installing is not allowed, the stored response is closed before it is dropped,
        // which releases its open connection; a key with no entry is ignored.
        if (!canInstall) {
            Response removed = responses.remove(responsesKey);
            if (removed != null) {
                removed.close();
            }
            return;
        }
        downloadResponse(name, responsesKey, listener);
    }

    /**
     * pre-download the url and keep its response for a later download
     *
     * @param url url
     * @param listener listener
     */
    public void preDownload(String url, final ValueWriter listener) {
        // When Utilities.isOverseas() is false, nothing is requested and the listener is never
        // called.
        if (!Utilities.isOverseas()) {
            return;
        }
        HiSearchLog.logInfo("SearchAppDownLoadManager","start downLoad ");
        // An empty url, or one rejected by UrlValidator, is reported with -1 before any request is
        // built.
        if (TextUtils.isEmpty(url)) {
            listener.write(-1, "url or name is null");
            return;
        }
        if (!UrlValidator.isValidUrl(url)) {
            listener.write(-1, "url is invalid");
            return;
        }
        // Accept-Encoding identity asks for an uncompressed body, so the content length read in
        // onResponse describes the bytes that will be saved.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("Accept-Encoding", "identity")
                .build();
        // The request runs asynchronously on OkHttp's dispatcher, and this method returns
        // immediately.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                HiSearchLog.logErrorMessage("SearchAppDownLoadManager", "preDownLoad onFailure " + ex.getMessage());
                if (listener != null) {
                    listener.write(-1, ex.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HiSearchLog.logInfo("SearchAppDownLoadManager", "preDownLoad success ");
                // Non-2xx replies are closed at once, since nothing will read their bodies.
                if (!response.isSuccessful()) {
                    HiSearchLog.logInfo("SearchAppDownLoadManager", "preDownLoad success but response is fail");
                    if (listener != null) {
                        listener.write(-1, "response fail");
                    }
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length, so unknown and zero lengths
                // both fall into the else branch and are closed.
                long length = response.body().contentLength();
                if (length > 0) {
                    // The open response is stored under the exact url string, so updateDownload
                    // and downloadResponse must pass that same string as the key. The listener
                    // then receives the length through the one-argument write.
                    responses.put(url, response);
                    if (listener != null) {
                        listener.write(length);
                    }
                } else {
                    HiSearchLog.logInfo("SearchAppDownLoadManager", "preDownLoad success but response length is error");
                    if (listener != null) {
                        listener.write(-1, "length is error");
                    }
                    response.close();
                }

            }
        });
    }

    /**
     * Tells whether a pre-downloaded response for url is still waiting to be saved or dropped.
     */
    public boolean hasResponse(String url) {
        return responses.containsKey(url);
    }
}
