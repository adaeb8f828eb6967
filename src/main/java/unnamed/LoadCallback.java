/*
 * Callbacks for loading a BaseQuickCard: success, error, completion, progress.
 */
package unnamed;

public interface LoadCallback extends BaseView {
    void onSuccess(BaseQuickCard card);

    void onError(Throwable throwable);

    void onComplete();

    void onProgress(int progress);
}
