/*
 * Drives short-video loading and feedback reporting for a FeedbackView. loadShortVideo runs one
 * request at a time, guarded by mLoading, and hands results to mDataHandle. mDataHandle clears the
 * flag and shows the videos, merged with ads when asked. The two feedback methods build a JSON
 * action from an adapter item and the player position, queue it in mActionList, and let
 * flushActions send the queue in batches. release detaches the view, drops queued actions and
 * cancels the pending load, after which the callbacks find no view.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackParams;
import com.huawei.search.shortvideo.model.NewsItemAction;
import com.huawei.search.shortvideo.model.ReportFromBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.disposables.Disposable;

public class ShortVideoPresenter implements ShortVideoContract {
    private static final String TAG = "ShortVideoPresenter";

    public Disposable loadDisposable;

    /**
     * Pending feedback actions shared by both feedback methods; emptied only when a batch is sent
     * or on release.
     */
    public List<NewsItemAction> mActionList = new ArrayList<>(16);

    public FeedbackView mView;

    /**
     * Set by loadShortVideo and reset by both callbacks of mDataHandle, so further loads are
     * ignored until the first one answers.
     */
    public boolean mLoading = false;
    public boolean mIsWaitAd;
    /**
     * Defaults to false; until setFeedbackEnabled(true) is called, flushActions sends nothing and
     * leaves actions queued.
     */
    public boolean mFeedbackEnabled;
    /**
     * Receives the outcome of each load request and of the offline check in loadShortVideo. A
     * result that is not a List is not shown, but it still clears mLoading.
     */
    public DataHandle<Object> mDataHandle = new DataHandle<Object>() {
        @Override
        public void onDone(Object result) {
            Logger2.info(ShortVideoPresenter.TAG, "ReturnDataHandle onDone", new Object[0]);
            ShortVideoPresenter.this.mLoading = false;
            if ((ShortVideoPresenter.this.mView != null) && (result instanceof List)) {
                if (ShortVideoPresenter.this.mIsWaitAd) {
                    AdManager.getInstance().mergeAdsToVideos((List) result);
                    ShortVideoPresenter.this.mView.showLoadedVideos((List) result);
                } else {
                    ShortVideoPresenter.this.mView.showLoadedVideos((List) result);
                }
            }
        }

        @Override
        public void onError(int code) {
            Logger2.info(ShortVideoPresenter.TAG, "ReturnDataHandle load error", new Object[0]);
            ShortVideoPresenter.this.mLoading = false;
            if (ShortVideoPresenter.this.mView != null) {
                ShortVideoPresenter.this.mView.showLoadedFailed(code);
            }
        }
    };

    public ShortVideoPresenter(FeedbackView view) {
        mView = view;
    }

    /**
     * Works when no request exists or it is already disposed; the field ends up null in every
     * case.
     */
    public final void cancelLoad() {
        if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
            this.loadDisposable.dispose();
        }
        this.loadDisposable = null;
    }

    /**
     * playTime is the gap between the last seek position and videoPosition, and progress is that
     * gap as a percentage of videoDuration with one decimal. Example: seek 2000, position 12000
     * and duration 40000 give playTime 10000 and progress "25.0". videoDuration is a divisor; the
     * shown caller returns early when it is zero or less.
     */
    public final void reportPlayProgress(int videoPosition, int videoDuration, NewsModel newsItemInfo,
        int position, ReportFromBean reportFromBean) {
        int startTime = PlaybackManager.getInstance().getSeekPosition();
        int endTime = videoPosition;

        //secondDuration是本次播放耗时
        int secondDuration = Math.abs(endTime - startTime);
        String progress =
            new DecimalFormat("0.0").format((float) secondDuration / videoDuration * 100F);
        LinkedHashMap<String, String> item = new LinkedHashMap<>(16);
        item.put("position", String.valueOf(position));
        item.put("CPID", newsItemInfo.getCpId());
        item.put("id", newsItemInfo.getNewsId());
        item.put("startTime", String.valueOf(startTime));
        item.put("endTime", String.valueOf(endTime));
        item.put("playTime", String.valueOf(secondDuration));
        item.put("duration", String.valueOf(videoDuration));
        item.put("progress", progress);
        // reportFromBean is read only when this holds.
        if (Utilities.isOverseas()) {
            item.put("source", reportFromBean.getSource());
            item.put("page", reportFromBean.getPage());
            item.put("tab", reportFromBean.getTab());
        }

        ReportManager2.getInstance().reportShortVideoPlay(item);
    }

    /**
     * Queues a feedback action for the item at videoPosition, for ad videos only. It takes the
     * time from PlayerManager, not from PlaybackManager as sendVideoNotPlayFeedback does.
     */
    @Override
    public void sendPlayFeedback(ShortVideoAdapter instancectl, boolean isFlush, int videoPosition,
        String strSource) {
        if (instancectl == null) {
            Logger2.warn(
                TAG,
                "sendPlayFeedback fail! param is null ! ");
            return;
        }
        // videoPosition is an adapter index; an index without a model ends the call with only a
        // warning.
        Optional<NewsModel> newsInfoOptional = instancectl.getModel(videoPosition);

        if (!newsInfoOptional.isPresent()) {
            Logger2.warn(TAG, "sendPlayFeedback fail! NewsModel is not present.");
            return;
        }
        NewsModel videoItem = newsInfoOptional.get();

        int adapterDiaplayType = AdTypeUtil.getViewType(videoItem);
        // 3 为广告视频类型
        if (adapterDiaplayType != 3) {
            Logger2.warn(
                TAG,
                "sendPlayFeedback adapterDiaplayType is not TYPE_AD_VIDEO."
            );
            return;
        }

        String cpId = videoItem.getCpId();
        String newsId = videoItem.getNewsId();
        int newsType = videoItem.getNewsType();
        int position = PlayerManager.getInstance().getCurrentPosition();
        int duration = PlayerManager.getInstance().getDuration();

        //如果当前播放时长在开始一段时间1.5s以内，则取0
        if (position < 1500) {
            position = 0;
        } else if (Math.abs(duration - position) < 1500) {
            //如果当前播放时长距离结束一段时间1.5s以内，则取视频总时长
            position = duration;
        }
        Logger2.info(
            TAG,
            "sendPlayFeedback videoPosition: " + videoPosition + ", curDuration: " + position + ", videoDuration: "
                + duration
        );
        JSONObject contentJsonObject = new JSONObject();
        try {
            contentJsonObject.put("type", newsType);
            contentJsonObject.put("curPosition", position);
            contentJsonObject.put("duration", duration);
            contentJsonObject.put("pos", videoPosition);
        } catch (JSONException e) {
            Logger2.warn(TAG, "sendPlayFeedback JSONException: " + e.getMessage());
            return;
        }

        // Page info and request/strategy ids are filled in below before the action is queued.
        NewsItemAction action = new NewsItemAction(newsId, cpId, "5",
            contentJsonObject.toString());
        if (mView != null) {
            NewsUtil.fillItemActionPageInfo(action, mView.getFeedbackPageInfo(), strSource);
        }

        // The ids come from the model only when both are non-empty. Otherwise both come from the
        // list info cached for strSource, and neither is set if nothing is cached.
        if (TextUtils.isEmpty(videoItem.getRequestId()) || TextUtils
            .isEmpty(videoItem.getStrategyId())) {
            NewsListInfo newsListInfo = DislikeManager.getInstance().getNewsListInfo(strSource);
            if (newsListInfo != null) {
                action.setRequestId(newsListInfo.getRequestId());
                action.setStrategyId(newsListInfo.getStrategyId());
            }
        } else {
            action.setRequestId(videoItem.getRequestId());
            action.setStrategyId(videoItem.getStrategyId());
        }

        mActionList.add(action);
        // isFlush true sends the whole queue now; otherwise sending waits until ten actions are
        // queued.
        flushActions(isFlush);
    }

    @Override
    public void sendVideoNotPlayFeedback(ShortVideoAdapter instancectl, boolean isFlush,
        ReportFromBean reportExposureParams, String strSource, NewsModel ctlinfoctl) {
        if (instancectl == null) {
            Logger2.warn(
                TAG,
                "sendVideoNotPlayFeedback fail! param is null ! "
            );
            return;
        }
        // Uses the adapter's selected item rather than a passed index; the selected position is
        // read again below for the pos field.
        Optional<NewsModel> newsInfoOptional = instancectl.getModel(instancectl.getSelectedPosition());

        if (!newsInfoOptional.isPresent()) {
            Logger2.warn(TAG, "sendVideoNotPlayFeedback fail! NewsModel is not present.");
            return;
        }
        NewsModel newsItemInfo = newsInfoOptional.get();

        String cpId = newsItemInfo.getCpId();
        String newsId = newsItemInfo.getNewsId();
        int videoPosition = instancectl.getSelectedPosition();
        int newsType = newsItemInfo.getNewsType();

        int position = PlaybackManager.getInstance().getCurrentPosition();
        int videoDuration = PlaybackManager.getInstance().getDuration();
        // A duration of zero or less is rejected before the clamp and before reportPlayProgress,
        // which divides by it.
        if (videoDuration <= 0) {
            Logger2.error(TAG, "sendVideoNotPlayFeedback getVideoDuration failure");
            return;
        }

        //如果当前播放时长在开始一段时间1.5s以内，则取0
        if (position < 1500) {
            position = 0;
        } else if (Math.abs(videoDuration - position) < 1500) {
            //如果当前播放时长距离结束一段时间1.5s以内，则取视频总时长
            position = videoDuration;
        }
        Logger2.info(
            TAG,
            "sendVedioNotPlayFeedback videoPosition: " + videoPosition + ", curDuration: " + position
                + ", videoDuration: " + videoDuration
        );

        // The play report goes out at once with the clamped position, while the feedback action
        // below is only queued.
        reportPlayProgress(position, videoDuration, newsItemInfo, videoPosition,
            reportExposureParams);

        JSONObject contentJsonObject = new JSONObject();
        try {
            contentJsonObject.put("type", newsType);
            contentJsonObject.put("curPosition", position);
            contentJsonObject.put("duration", videoDuration);
            contentJsonObject.put("pos", videoPosition);
        } catch (JSONException e) {
            Logger2.warn(TAG, "sendVedioNotPlayFeedback JSONException: " + e.getMessage());
            return;
        }
        NewsItemAction action = new NewsItemAction(newsId, cpId, "5",
            contentJsonObject.toString());

        // The flow id resolved from strSource, this model and ctlinfoctl replaces strSource for
        // both page info and the cached list-info lookup.
        String exposureFrom = NewsUtil
            .resolveFlowId(strSource, newsItemInfo, ctlinfoctl);
        if (mView != null) {
            NewsUtil
                .fillItemActionPageInfo(action, mView.getFeedbackPageInfo(), exposureFrom);
        }
        if (TextUtils.isEmpty(newsItemInfo.getRequestId()) || TextUtils
            .isEmpty(newsItemInfo.getStrategyId())) {
            NewsListInfo newsListInfo = DislikeManager.getInstance()
                .getNewsListInfo(exposureFrom);
            if (newsListInfo != null) {
                action.setRequestId(newsListInfo.getRequestId());
                action.setStrategyId(newsListInfo.getStrategyId());
            }
        } else {
            action.setRequestId(newsItemInfo.getRequestId());
            action.setStrategyId(newsItemInfo.getStrategyId());
        }
        mActionList.add(action);
        flushActions(isFlush);
    }

    @Override
    public void loadShortVideo(String accessToken, String functionId, int offset, int limit,
        String publisherCode, boolean isWaitAd) {
        Logger2.info(TAG, "loadShortVideo start,isWaitAd:" + isWaitAd, new Object[0]);

        // While a load is in flight, later calls do nothing, even with other paging arguments or
        // another isWaitAd.
        if (mLoading) {
            return;
        }

        mLoading = true;
        mIsWaitAd = isWaitAd;

        // Offline, the call reports -404 through mDataHandle, which also resets mLoading; the ad
        // refresh and the request are skipped.
        if (!NetworkUtils
            .isNetworkAvailable(HwSearchApp.getInstance())) {
            Logger2.info(TAG, "loadShortVideo net disconnect", new Object[0]);
            this.mDataHandle.onError(-404);
            return;
        }

        AdManager.getInstance().refreshTemplate();
        AdManager.getInstance().setLastLoadTime(System.currentTimeMillis());

        cancelLoad();
        loadDisposable = FeedbackSender
            .loadShortVideo(mDataHandle, accessToken, functionId, offset, limit, publisherCode);

        AdManager.getInstance().refreshAd();
    }

    public final void flushActions(boolean isForce) {
        if (mActionList.isEmpty()) {
            Logger2.warn(TAG,
                "sendVideoNotPlayFeedback error, mActionList is empty."
            );
            return;
        }

        // Sends when ten or more actions are queued or isForce is set; with nine queued and
        // isForce false, nothing is sent.
        if (mActionList.size() >= 10 || isForce) {
            // With feedback disabled the queue is kept, not dropped, and goes out with a later
            // flush after enabling.
            if (!mFeedbackEnabled) {
                return;
            }
            FeedbackParams params = new FeedbackParams();
            params.addActionList(mActionList);
            params.setSpId("1031");
            // 发送打点后清空mactionlist
            mActionList.clear();
            // The callback only logs the result; the cleared actions are not requeued on failure.
            FeedbackSender.send(3, params,
                success -> Logger2.info(ShortVideoPresenter.TAG, "actionFeedback onResult = " + success,
                    new Object[0]));
        }
    }

    public void setFeedbackEnabled(boolean isEnabled) {
        mFeedbackEnabled = isEnabled;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Queued actions are discarded unsent, and the view is nulled so any later callback does
     * nothing.
     */
    public void release() {
        mView = null;
        this.mActionList.clear();
        cancelLoad();
    }
}
