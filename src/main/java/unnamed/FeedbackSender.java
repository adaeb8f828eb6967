package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.shortvideo.model.FeedbackParams;
import com.huawei.search.shortvideo.model.NewsItemAction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Sends the feed's user actions to the feed server and loads the short-video list from it.
 */
public final class FeedbackSender {
    private FeedbackSender() {
    }

    /**
     * Sends the actions of params; the callback hears whether the server took them. Nothing is
     * sent before the privacy statement is agreed to.
     */
    public static void send(int type, FeedbackParams params, Consumer<Boolean> callback) {
        if (!PrivacyUtils.isAgreed()) {
            callback.accept(false);
            return;
        }
        List<NewsFeedbackRequestV2Data.Action> actions = new ArrayList<>(params.getAction().size());
        for (NewsItemAction item : params.getAction()) {
            NewsFeedbackRequestV2Data.Action action = new NewsFeedbackRequestV2Data.Action()
                    .setAction(item.getAction()).setCardId(item.getCardId()).setCpId(item.getCpId())
                    .setInfo(item.getInfo()).setRequestId(item.getRequestId()).setStrategyId(item.getStrategyId());
            action.setFlowId(item.getFlowId());
            action.setFromCardInfo(item.getFromCardInfo());
            action.setPageKey(item.getPageKey());
            action.setSourcePageKey(item.getSourcePageKey());
            actions.add(action);
        }
        HttpHelper.feedbackNewsInfo(actions)
                .subscribe(response -> callback.accept(true), throwable -> callback.accept(false));
    }

    /**
     * Loads the next page of the short-video flow, related to the video the page opened with.
     * The handle gets the list of NewsModel on the main thread, or -1 on failure.
     */
    public static Disposable loadShortVideo(DataHandle<Object> handle, String newsId, String cpId, int loadedCount,
            int pageIndex, String flowId) {
        NewsRequestV3Data.Style style = NewsRequestV3Data.newStyle().setCachedCount(loadedCount)
                .setRefreshTimes(pageIndex);
        NewsRequestV3Data.RelateCard relateCard = TextUtils.isEmpty(newsId) || TextUtils.isEmpty(cpId)
                ? null : new NewsRequestV3Data.RelateCard(newsId, cpId);
        return HttpHelper.queryCardListV3(flowId, style, relateCard).compose(RxUtil.ioToMain())
                .subscribe(handle::onDone, throwable -> handle.onError(-1));
    }
}
