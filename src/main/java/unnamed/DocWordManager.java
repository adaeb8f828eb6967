/*
 * Fetches doc-word suggestions for a page URL and hands accepted results to a listener. load
 * records the URL, cancels any running request and subscribes to docWordService.fetchDocWords.
 * handleResult keeps a result only if its URL equals the latest loaded URL, then stores it and
 * forwards it to the callback. The owner's ON_DESTROY triggers release, which cancels the request
 * and drops the callback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.search.model.server.docword.DocWordResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * DocWordManager
 *
 */
public final class DocWordManager {
    private static final String TAG = "DocWordManager";

    /**
     * Last accepted result; a null or mismatched result leaves it unchanged.
     */
    public DocWordResult docWordResult;

    /**
     * URL of the latest load call; handleResult compares against it to drop responses meant for an
     * earlier page.
     */
    public String currentUrl;

    public String keyword;

    public String query;

    public final DocWordProvider docWordService;

    public DocWordCallback callback;

    public Disposable disposable;

    /**
     * DocWordManager
     * 
     * @param lifecycle lifecycle
     * @param query     query
     */
    public DocWordManager(LifecycleOwner lifecycle, String query) {
        this.query = query;
        docWordService = ServiceRegistry.getTimerModule();
        // After ON_DESTROY the request is disposed and the callback cleared, so a destroyed screen
        // receives no result.
        lifecycle.getLifecycle()
                .addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        release();
                    }
                });
    }

    public final void disposeRequest() {
        // Does nothing when no request was started or it is already disposed, so it may be called
        // repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * getDocWordResult
     * 
     * @return DocWordResult
     */
    public DocWordResult getDocWordResult() {
        return docWordResult;
    }

    /**
     * 取消请求和清空回调
     */
    public final void release() {
        disposeRequest();
        this.callback = null;
    }

    public final void handleResult(DocWordResult docWordResult) {
        String errorMsg = null;
        // TextUtils.equals compares null-aware, so a result whose URL differs from currentUrl is
        // only logged and never stored.
        if (docWordResult == null) {
            errorMsg = "docWordResult null";
        } else if (!TextUtils.equals(currentUrl, docWordResult.getUrl())) {
            errorMsg = "docWord url and current web url no match";
        } else {
            this.docWordResult = docWordResult;
            if (callback != null) {
                callback.onDocWordResult(docWordResult);
            }
            return;
        }
        HiSearchLog.logErrorMessage(TAG, errorMsg);
    }

    /**
     * YOU_MAY_WANT is always requested and RELATED_SEARCH only for a non-empty query; a null query
     * yields [YOU_MAY_WANT].
     */
    public final List<DocWordType> buildSources() {
        List<DocWordType> sources = new ArrayList<>();
        sources.add(DocWordType.YOU_MAY_WANT);
        if (!TextUtils.isEmpty(query)) {
            sources.add(DocWordType.RELATED_SEARCH);
        }
        return sources;
    }

    /**
     * setKeyword
     * 
     * @param keyWord keyword
     */
    public void setKeyword(String keyWord) {
        this.keyword = keyWord;
    }

    /**
     * loadDocWords
     * 
     * @param url url
     * @param fromScene fromScene
     */
    public void load(String url, String fromScene) {
        // currentUrl is set before the new request so a late response for the previous URL fails
        // the check in handleResult. Errors are logged with the URL and never reach the callback.
        this.currentUrl = url;
        disposeRequest();
        this.disposable = docWordService.fetchDocWords(url, fromScene, this.keyword, this.query, buildSources())
                .subscribe(this::handleResult,
                        throwable -> HiSearchLog.logErrorMessage(TAG,
                                String.format("url: %s, loadDocWord error: %s", url, throwable.getMessage())));
    }

    /**
     * setCallback
     * 
     * @param callback callback
     */
    public void setCallback(DocWordCallback callback) {
        this.callback = callback;
    }

    /**
     * DocWordCallback
     * 
     */
    public interface DocWordCallback {
        void onDocWordResult(DocWordResult docWordResult);
    }
}
