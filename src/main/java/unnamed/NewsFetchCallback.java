/*
 * Handles the result of a news feed request started by NewsFetchObserver and chooses what follows:
 * onSubmitError, a retry, the error LiveData, a failure callback or the cached cards. It reads the
 * request's saved arguments from the observer and calls back into its view model.
 */
package unnamed;

/**
 * 根据服务器response，来返回给客户端对应
 */
public class NewsFetchCallback implements Callbacks.BooleanStringCallback {
    public final NewsFetchObserver observer;

    public NewsFetchCallback(NewsFetchObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResult(boolean success, String code) {
        // A false flag ends handling without any UI update.
        if (!success) {
            return;
        }
        if ("4000000100".equals(code)) {
            long cur = System.currentTimeMillis();
            // Code 4000000100 calls onSubmitError at most once per 30 minutes (1800000 ms), timed
            // through the SharedState timestamp. Within that window the same request is repeated
            // with slideup false.
            if (cur - SharedState.getInstance().getTimestamp() >= 1800000L) {
                SharedState.getInstance().setTimestamp(cur);
                if (observer.viewModel.listener != null) {
                    NewsBoxViewModel.NewsBoxListener listener = observer.viewModel.listener;
                    listener.onSubmitError(observer.page, observer.channelType);
                    HiSearchLog.logInfo(NewsBoxViewModel.TAG, "[NEWSBOX] refreshAt to login");
                }
            } else {
                // 两次调用的时间小于  30min
                HiSearchLog.logInfo(NewsBoxViewModel.TAG, "[NEWSBOX] frequently obtain AT in a short period of time. fetch news with no at");
                observer.viewModel.requestNewsData(observer.cmdId, observer.channelId, observer.page, observer.newsCount, observer.channelType, false, observer.callback);
            }
        } else if ("5000000100".equals(code) || "service_not_suppport".equals(code)) {
            // These codes are posted through setValue, which must be called on the main thread.
            observer.viewModel.errorLiveData.setValue(code);
        } else if (observer.slideUp && observer.viewModel.listener != null) {
            // Slide-up loads report failure with isTopIndicator true; other failures show the
            // channel cache.
            observer.viewModel.listener.onLoadFailed(true, false);
        } else {
            //  失败返回缓存
            observer.viewModel.refreshChannelCards(observer.channelId, true);
        }
    }
}
