/*
 * Receives the JSON request body from requestNewsData and starts the news feed call with it,
 * passing along the converter and a new NewsFetchCallback. It stores every request argument so
 * that the callback can repeat the same request; subscription, errors and completion are not acted
 * on.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 请求新闻的观察者
 */
public class NewsFetchObserver implements Observer<String> {
    public final NewsBoxViewModel viewModel;
    public final String channelType;
    public final int page;
    public final boolean refresh;
    public final String cmdId;
    public final NewsConverter callback;
    public final String channelId;
    public final String newsCount;
    public final boolean slideUp;

    /**
     * cardCacheValid is stored as refresh and passed to requestNewsFeed, and stickDocTd becomes
     * cmdId. NewsFetchCallback reuses these stored values to repeat the request.
     */
    public NewsFetchObserver(NewsBoxViewModel viewModel, boolean cardCacheValid, NewsConverter callback, int page, String channelType, String stickDocTd, String channelId, String newsCount, boolean slideup) {
        this.viewModel = viewModel;
        this.refresh = cardCacheValid;
        this.callback = callback;
        this.page = page;
        this.channelType = channelType;
        this.cmdId = stickDocTd;
        this.channelId = channelId;
        this.newsCount = newsCount;
        this.slideUp = slideup;
    }

    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onNext(String data) {
        // refresh carries the slideup flag from requestNewsData to requestNewsFeed.
        ExploreNetworkManager.requestNewsFeed(data, this.refresh, this.callback, new NewsFetchCallback(this));
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
