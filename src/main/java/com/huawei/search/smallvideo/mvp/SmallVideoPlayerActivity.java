/*
 * Runs a full-screen short-video feed in which a paging RecyclerView shows one video per page. A
 * presenter plays the video on the selected holder, and the shared PlaybackManager singleton sends
 * player events back through the callbacks registered in initListeners. Selecting a page starts
 * playback, updates the footer and sends exposure and action reports. Releasing the playing page
 * reports how much of it was watched. Load results arrive through onVideosLoaded or onLoadFailed2
 * and either append to the adapter or, after a pull-to-refresh, replace its data. onCreate must
 * call readIntentArguments before initViews and initListeners, because the adapter and the report
 * beans read the selected item, tab key and source page key that the intent supplies.
 */
package com.huawei.search.smallvideo.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hms.searchopenness.seadhub.utils.AsyncTaskUtils;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.NewsListInfo;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.WlanListener;
import com.huawei.search.shortvideo.dialog.MoreDialog;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.FeedbackParams;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.MoreInfo;
import com.huawei.search.shortvideo.model.NewsItemAction;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.shortvideo.view.VideoBaseActivity;
import com.huawei.search.smallvideo.view.SmallVideoAdInListInfoView;
import com.huawei.search.smallvideo.view.SmallVideoPlayerView;
import com.huawei.search.smallvideo.view.SmallVideoRecyclerView;
import com.huawei.search.smallvideo.view.SmallVideoSwipeRefreshLayout;
import com.huawei.search.smallvideo.view.SmallViewPlayerLayoutManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaskExecutor;
import unnamed.AdTypeUtil;
import unnamed.ItemActionListener;
import unnamed.ReportHelper;
import unnamed.MoreDialogFeedbackCallback;
import unnamed.VideoItemListener;
import unnamed.CollectionUtil;
import unnamed.ToastUtil;
import unnamed.AppLog;
import unnamed.PageScrollListener;
import unnamed.PlaybackManager;
import unnamed.AdManager;
import unnamed.IntentHelper;
import unnamed.NativeViewProvider;
import unnamed.PlaybackCallback;
import unnamed.VideoConfig;
import unnamed.NewsReportHelper;
import unnamed.NetworkUtils;
import unnamed.Utilities;
import unnamed.NewsUtil;
import com.huawei.search.utils.UiUtil;
import unnamed.ContextUtil;
import unnamed.VideoListAdapter;
import unnamed.DebugLogger;
import unnamed.VideoListView;
import unnamed.ClickType;
import unnamed.AppInstallChecker2;
import unnamed.SmallVideoPresenter;
import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.FeedbackSender;
import unnamed.ReportManager2;
import unnamed.AdViewHolder;
import unnamed.WlanHelper;
import unnamed.VideoViewHolder;
import unnamed.DislikeManager;
import unnamed.ListItemView;
import unnamed.SmallVideoViewHolder;

/**
 * Serves as the presenter's VideoListView and as a Wi-Fi state callback; the Wi-Fi callbacks only
 * log. Most state sits in public fields that the anonymous listeners below read and write
 * directly, so a field's meaning is defined by every listener that touches it, not just by the
 * method that sets it.
 */
public class SmallVideoPlayerActivity extends VideoBaseActivity implements VideoListView, WlanListener.WifiStateCallback {
    private static final String TAG = "SmallVideoPlayerActivity";
    public ImageView mBackButton;
    /**
     * Position last copied from the presenter by syncCurPlayPosition. Player callbacks compare it
     * with the presenter's live position to tell whether the video being rendered, started or
     * failing is still the selected one. A stale first render sets it to -1, so it matches no
     * position until the next sync.
     */
    public int mCurPlayPosition = -1;
    public ImageView mErrorImage;
    public LinearLayout mErrorLayout;
    public TextView mErrorRetryTv;
    public TextView mErrorTv;
    public VideoListAdapter mHiVideoListAdapter;
    public SmallVideoPresenter mHiVideoPresenter;
    public WlanListener mNetWorkChangeListener;
    public MoreDialogFeedbackCallback mOnVideoListMoreListener;
    public SmallViewPlayerLayoutManager mPlayerLayoutManager;
    public ReportHelper mRptHelper;
    public ImageView mSearchButton;
    public SmallVideoRecyclerView mSmallVideoRecyclerView;
    public WlanHelper mWlanHelper;
    public SmallVideoSwipeRefreshLayout refreshLayout;
    /**
     * Set in onPause and cleared in onResume; isFeedAdVisible treats a paused activity as showing
     * the ad, which stops auto-advance.
     */
    public boolean paused = false;
    /**
     * Item named by the launching intent, filled in place by IntentHelper.parseNewsModel. The
     * adapter receives this instance at construction, and feedback page info and flow-id
     * resolution read it later. onNewIntent swaps in a fresh instance and insertPlaceholder puts
     * that instance at index 0.
     */
    public NewsModel mSelectedItem = new NewsModel();
    /**
     * mNewsId and mCpId seed only the first load; resetPageParams blanks them, along with
     * deepLinkURL and modelName, before every refresh or load-more.
     */
    public String mNewsId = "";
    public String mCpId = "";
    public String deepLinkURL = "";
    public String modelName = "";
    /**
     * Page index passed to loadVideos. The first bind sets it to 1, and it grows by one for each
     * appended page that adds items and for each non-empty refresh; a refresh never resets it.
     */
    public int page = 0;
    /**
     * Offset passed to loadVideos. It is reset to 0 for the first load and on refresh, grows by
     * the count actually added on append, and after a non-empty refresh equals that list's size.
     */
    public int loadPageSize = 0;
    public int videoWidth;
    public int videoHeight;
    /**
     * True until the first bind of position 0 while the presenter is also at 0; only that first
     * bind triggers the initial page load.
     */
    public boolean neverPause = true;
    public String tabKey = "";
    /**
     * Report source: "0" by default and "99" when the source page key is "5". It is paired with
     * tabKey in every report bean.
     */
    public String fromPage = "0";
    /**
     * Passed by reference to each news exposure report; cleared when a refresh result arrives so
     * exposures are recorded afresh for the new list.
     */
    public List<Integer> exposureCardPosList = new ArrayList<>();
    /**
     * True from onStop until onResume, onNewIntent or onCreate; the video item listener exposes it
     * through isStopped.
     */
    public boolean stopped = false;
    /**
     * Set by pull-to-refresh; while true, the next load result or load error goes to
     * refreshVideoList instead of the append or footer path.
     */
    public boolean isRefreshing;
    public String sourcePageKey;
    public String videoFlowId;
    /**
     * Set on refresh after the refresh listener has already reported the playing item. The next
     * release of the playing page clears it instead of reporting a second time.
     */
    public boolean playNextAfterRefresh;
    /**
     * Built lazily by getFeedbackPageInfo and reused after that.
     */
    public FeedbackPageInfo feedBackPageInfo;

    /**
     * Registers the paging callbacks that drive playback. Release stops the player only for the
     * page being played. Selection starts the new page, wires the footer, and sends exposure and
     * action reports.
     */
    public final void setupLayoutListener() {
        this.mPlayerLayoutManager.setPageListener(new PageScrollListener() {
            @Override
            public void onInitComplete() {
                AppLog.info(SmallVideoPlayerActivity.TAG, "setLayoutManagerListener onInitComplete");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Every released page updates the adapter's current position; only the playing
                // page goes on to be released and reported.
                AppLog.info(SmallVideoPlayerActivity.TAG, "setLayoutManagerListener onPageRelease isNext: " + isNext + ", position: " + position + ", mCurPlayPos: " + SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition());
                if (SmallVideoPlayerActivity.this.mHiVideoListAdapter != null) {
                    SmallVideoPlayerActivity.this.mHiVideoListAdapter.setCurrentPosition(position);
                }
                // Any page other than the playing one leaves the player alone, so swipes that pass
                // over unplayed pages cost nothing.
                if (position != SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition()) {
                    return;
                }
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter == null) {
                    AppLog.info(SmallVideoPlayerActivity.TAG, "onPageSelected mSmallVideoPresenter is null");
                    return;
                }
                SmallVideoPlayerActivity.this.mHiVideoPresenter.release();
                // Feedback is skipped exactly once after a refresh, because setupRefreshListener
                // already reported the same item before resetting the player.
                if (!SmallVideoPlayerActivity.this.playNextAfterRefresh) {
                    SmallVideoPlayerActivity.this.reportPlayFeedback(position);
                } else {
                    SmallVideoPlayerActivity.this.playNextAfterRefresh = false;
                }
            }

            @Override
            public void onPageSelected(int position, boolean isLast) {
                // Auto-play is cleared on every selection, so the newly selected video is started
                // here by playAt and not by a leftover flag.
                SmallVideoPlayerActivity.this.clearAutoPlayFlag();
                // The refresh layout learns whether the adapter's current item is the last one on
                // each selection, before the null checks below.
                if (SmallVideoPlayerActivity.this.refreshLayout != null && SmallVideoPlayerActivity.this.mHiVideoListAdapter != null) {
                    SmallVideoPlayerActivity.this.refreshLayout.setLastItem(SmallVideoPlayerActivity.this.mHiVideoListAdapter.isLastItem());
                }
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter == null || SmallVideoPlayerActivity.this.mSmallVideoRecyclerView == null || SmallVideoPlayerActivity.this.mHiVideoListAdapter == null) {
                    AppLog.info(SmallVideoPlayerActivity.TAG, "onPageSelected 3 is null");
                    return;
                }
                SmallVideoPlayerActivity.this.mHiVideoListAdapter.setCurrentPosition(position);
                // Reselecting the playing page only refreshes the footer; passing true skips the
                // network and load-more check in updateFooter.
                if (position == SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition()) {
                    AppLog.info(SmallVideoPlayerActivity.TAG, "onScrolled targetViewPosition is the same");
                    SmallVideoPlayerActivity.this.updateFooter(position, true);
                } else if (position < 0 || position >= SmallVideoPlayerActivity.this.mHiVideoListAdapter.getItemCount()) {
                    AppLog.warn(SmallVideoPlayerActivity.TAG, "onScrolled targetViewPosition is invalid " + position);
                } else {
                    // The presenter gets the layout manager before playAt, which needs it to find
                    // the holder at position.
                    SmallVideoPlayerActivity.this.mHiVideoPresenter.setLayoutManager(SmallVideoPlayerActivity.this.mSmallVideoRecyclerView.getLayoutManager());
                    AppLog.info(SmallVideoPlayerActivity.TAG, "onScrolled targetViewPosition : " + position + " getCurPlayPosition: " + SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition());
                    SmallVideoPlayerActivity.this.mHiVideoPresenter.playAt(SmallVideoPlayerActivity.this.mSmallVideoRecyclerView, position, true);
                    // A pause chosen by the user carries over: the new video is started and then
                    // paused straight away.
                    if (SmallVideoPlayerActivity.this.mHiVideoPresenter.isUserPaused()) {
                        PlaybackManager.getInstance().pause();
                    }
                    SmallVideoPlayerActivity.this.updateFooter(position, false);
                    // Exposure is reported first, then action "1" for the same position.
                    SmallVideoPlayerActivity.this.reportItemExposure(position);
                    SmallVideoPlayerActivity.this.reportVideoAction(position, "1");
                }
            }
        });
    }

    /**
     * Fetches each cover into Glide's cache with preload(), keyed by the URL as signature, so that
     * a later load of the same URL can hit the cache. Models whose URL fails StringUtil.isValidUrl
     * are skipped, and an empty list does nothing. The application context ties the loads to the
     * application lifecycle rather than this activity.
     */
    public final void preloadCovers(List<NewsModel> list) {
        if (!CollectionUtil.isEmpty(list)) {
            for (NewsModel newsModel : list) {
                final String coverUrl = getCoverUrl(newsModel);
                if (StringUtil.isValidUrl(coverUrl)) {
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    Glide.with(HwSearchApp.getInstance()).asBitmap().load(coverUrl).signature(new ObjectKey(coverUrl)).apply(options).listener(new RequestListener<Bitmap>() {
                        // Both listener methods only log and return true. In Glide, returning true
                        // marks the event as handled, so the preload target is not notified.
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            AppLog.warn(SmallVideoPlayerActivity.TAG, "onResourceReady coverurl: " + coverUrl);
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            AppLog.warn(SmallVideoPlayerActivity.TAG, "onLoadFailed coverurl: " + coverUrl);
                            return true;
                        }
                    }).preload();
                }
            }
        }
    }

    /**
     * Ads whose AdTypeUtil view type is 3 take the first image of their native ad; every other
     * model uses pic1. An empty image list or a null first image yields "", which isValidUrl then
     * rejects in preloadCovers.
     */
    public final String getCoverUrl(NewsModel newsModel) {
        if (!(newsModel instanceof HiAdModel) || 3 != AdTypeUtil.getViewType(newsModel)) {
            return newsModel.getPic1();
        }
        List<ImageInfo> imageInfos = newsModel.getNativeAd().getImageInfos();
        return (CollectionUtil.isEmpty(imageInfos) || imageInfos.get(0) == null) ? "" : imageInfos.get(0).getUrl();
    }

    /**
     * Stores the reported video size so that onConfigurationChanged can resize again with the same
     * numbers after rotation.
     */
    public final void setupVideoSizeListener() {
        PlaybackManager.getInstance().setResolutionListener((width, height) -> {
            this.videoWidth = width;
            this.videoHeight = height;
            resizeVideo(this.videoWidth, this.videoHeight, false);
        });
    }

    /**
     * A zero width or height is ignored, so a size that is not yet known never reaches the texture
     * view. The player view is captured now, and the resize itself runs through runOnUiThread,
     * which runs it at once on the UI thread or posts it there.
     */
    public final void resizeVideo(int width, int height, boolean isConfigChange) {
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter == null || smallVideoPresenter.getCurrentItemView() == null) {
            AppLog.info(TAG, "resizeVideoTextureView mSmallVideoPresenter is null");
        } else if (!(width == 0 || height == 0)) {
            final SmallVideoPlayerView playerView = this.mHiVideoPresenter.getCurrentItemView().getPlayerView();
            runOnUiThread(() -> playerView.resizeVideoTextureView(width, height, isConfigChange));
        }
    }

    /**
     * Reads the model only when the list is longer than position; null models are skipped. Action
     * codes come from callers: "1" on selection and on first play, "2" on resume, and others from
     * the item listener.
     */
    public final void reportVideoAction(int position, String action) {
        List<NewsModel> data = this.mHiVideoListAdapter.getData();
        if (data != null && data.size() > position) {
            NewsModel newsModel = data.get(position);
            if (newsModel != null) {
                ReportManager2.getInstance().reportVideoAction(newsModel.getCpId(), newsModel.getNewsId(), String.valueOf(position), action, getReportBean());
            }
        }
    }

    /**
     * On a new selection, first runs checkCanLoadMore for its network handling. Then it marks the
     * current SmallVideoViewHolder as the last item only when position is the final index and not
     * 0. For example, with 5 items, position 4 is marked last, while a one-item list, whose only
     * position is 0, is never marked.
     */
    public final void updateFooter(int position, boolean isReselected) {
        if (!isReselected) {
            checkCanLoadMore();
        }
        if (this.mHiVideoPresenter.getCurrentItemView() instanceof SmallVideoViewHolder) {
            boolean isLast = false;
            if (!(position == 0 || position != this.mHiVideoListAdapter.getItemCount() - 1)) {
                isLast = true;
            }
            ((SmallVideoViewHolder) this.mHiVideoPresenter.getCurrentItemView()).setIsLastItem(isLast);
        }
        // The footer click is rebound on every selection, so it always shows loading and then
        // calls loadMore on this activity.
        this.mHiVideoPresenter.setFooterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmallVideoPlayerActivity.this.mHiVideoPresenter.showFooterLoading();
                SmallVideoPlayerActivity.this.loadMore();
            }
        });
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter != null && smallVideoPresenter.isLoadingMore()) {
            // load-more timeout after 15 seconds
            Message timeoutMessage = Message.obtain();
            // Message 206 is removed again by handleLoadError and onVideosLoaded once a result
            // arrives, so the timeout fires only when neither runs within 15000 ms.
            timeoutMessage.what = 206;
            this.mHiVideoPresenter.sendMessageDelayed(timeoutMessage, 15000L);
        }
    }

    public final void reportFeedbackAction(NewsModel newsModel, String detailJson, String actionCode) {
        // Callers pass the JSON detail and the action code; reportPlayFeedback
        // passes "5".
        NewsItemAction newsItemAction = new NewsItemAction(newsModel.getNewsId(), newsModel.getCpId(), actionCode, detailJson);
        // Flow key used both for the page info on the action and for the fallback request and
        // strategy lookup below.
        String flowKey = NewsUtil.resolveFlowId(this.videoFlowId, newsModel, this.mSelectedItem);
        NewsUtil.fillItemActionPageInfo(newsItemAction, getFeedbackPageInfo(), flowKey);
        // The model's own request and strategy ids are used only when both are non-empty.
        // Otherwise both come from DislikeManager's list info for the flow key, and if none is
        // stored, neither is set.
        if (TextUtils.isEmpty(newsModel.getRequestId()) || TextUtils.isEmpty(newsModel.getStrategyId())) {
            NewsListInfo newsListInfo = DislikeManager.getInstance().getNewsListInfo(flowKey);
            if (newsListInfo != null) {
                newsItemAction.setRequestId(newsListInfo.getRequestId());
                newsItemAction.setStrategyId(newsListInfo.getStrategyId());
            }
        } else {
            newsItemAction.setRequestId(newsModel.getRequestId());
            newsItemAction.setStrategyId(newsModel.getStrategyId());
        }
        // One action per call, sent with sp id "1031" through FeedbackSender with code 3; the
        // result is only logged.
        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.addActionList(Arrays.asList(newsItemAction));
        feedbackParams.setSpId("1031");
        FeedbackSender.send(3, feedbackParams, success -> Logger.info(TAG, "actionFeedback onResult = " + success, new Object[0]));
    }

    /**
     * Does nothing when no item exists at position. Ads get disFavorited false. An item without a
     * news URL gets display type OTHER and no share info; otherwise the requested type and share
     * details built from the model apply. The dialog callback is created on first use.
     */
    public final void showMoreDialog(MoreInfo.DisplayType displayType, int position) {
        VideoListAdapter videoListAdapter = this.mHiVideoListAdapter;
        if (videoListAdapter != null) {
            Optional<NewsModel> item = videoListAdapter.getItem(position);
            if (item.isPresent()) {
                NewsModel newsModel = item.get();
                MoreInfo moreInfo = new MoreInfo();
                if (newsModel instanceof HiAdModel) {
                    moreInfo.setDisFavorited(false);
                }
                if (TextUtils.isEmpty(newsModel.getNewsUrl())) {
                    moreInfo.setDisplayType(MoreInfo.DisplayType.OTHER);
                } else {
                    moreInfo.setDisplayType(displayType);
                    moreInfo.setMoreShareInfo(new MoreInfo.MoreShareInfo(newsModel.getNewsTitle(), newsModel.getPic1(), newsModel.getNewsDigest(), newsModel.getNewsUrl(), 0));
                }
                moreInfo.setNewsModel(newsModel);
                if (this.mOnVideoListMoreListener == null) {
                    initMoreDialog();
                }
                showMoreDialog(moreInfo, this.mOnVideoListMoreListener, position);
            }
        }
    }

    /**
     * Only DISINTERESTED and COMPLAINTS results remove the current item; every other result is
     * left to the base callback's handling in initMoreDialog.
     */
    public final void handleMoreAction(MoreInfo moreInfo) {
        MoreInfo.ItemType itemType = moreInfo.getActionResult().getItemType();
        if (itemType == MoreInfo.ItemType.DISINTERESTED || itemType == MoreInfo.ItemType.COMPLAINTS) {
            removeItemAndPlayNext(moreInfo);
        }
    }

    @SuppressLint({"CheckResult"})
    public final void loadCoverImage(final VideoViewHolder videoViewHolder, NewsModel newsModel, int position) {
        // Tags the cover view with the position before loading. The callback sets the bitmap only
        // if the tag still matches, so a recycled holder that was rebound keeps its newer cover.
        // For example, a holder bound to 2 and then rebound to 5 drops the late bitmap for 2,
        // because its tag is now 5.
        if (videoViewHolder instanceof SmallVideoViewHolder) {
            ((SmallVideoViewHolder) videoViewHolder).getPlayerView().getVideoCover().setTag(R.id.video_play_position, Integer.valueOf(position));
            if (newsModel != null && StringUtil.isValidUrl(newsModel.getPic1())) {
                // PREFER_RGB_565 decodes at two bytes per pixel instead of four, which halves the
                // memory each cover bitmap uses.
                Glide.with(this).asBitmap().load(newsModel.getPic1()).signature(new ObjectKey(newsModel.getPic1())).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).format(DecodeFormat.PREFER_RGB_565).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        ImageView cover = ((SmallVideoViewHolder) videoViewHolder).getPlayerView().getVideoCover();
                        if (Integer.valueOf(position).equals(cover.getTag(R.id.video_play_position))) {
                            cover.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes the item at the playing position and then plays whatever slides into that slot. When
     * the list becomes empty the activity finishes at once. For an ad holder that exposes a native
     * view, the reason string chosen in the dialog is first passed to the ad view's onClose.
     */
    public final void removeItemAndPlayNext(MoreInfo moreInfo) {
        if (this.mHiVideoListAdapter != null && this.mHiVideoPresenter != null) {
            ListItemView itemView = this.mHiVideoPresenter.getCurrentItemView();
            if (itemView instanceof NativeViewProvider) {
                Optional<PPSNativeView> nativeView = ((NativeViewProvider) itemView).getNativeView();
                if (nativeView.isPresent()) {
                    PPSNativeView pPSNativeView = nativeView.get();
                    Object additionalInfor = moreInfo.getActionResult().getAdditionalInfor();
                    // The reason is checked for null before the cast, since the action result
                    // carries it as a plain Object.
                    ContextUtil.checkNotNull(additionalInfor);
                    String reason = (String) additionalInfor;
                    List<String> reasons = new ArrayList<>();
                    reasons.add(reason);
                    pPSNativeView.onClose(reasons);
                }
            }
            // The list-changed flag is set before the removal.
            VideoConfig.setListChanged(true);
            this.mHiVideoListAdapter.removeItem(this.mHiVideoPresenter.getCurPlayPosition());
            if (this.mHiVideoListAdapter.getItemCount() == 0) {
                finish();
                return;
            }
            // Positions are read after the removal. If the current position is now past the last
            // adapter index, the previous item plays; otherwise the item that moved into this slot
            // plays. For example, with 4 items left, current 4 plays 3 and current 1 plays 1.
            final int nextPlayPosition = this.mHiVideoPresenter.getCurPlayPosition() >= this.mHiVideoListAdapter.getItemCount()
                    ? this.mHiVideoPresenter.getCurPlayPosition() - 1 : this.mHiVideoPresenter.getCurPlayPosition();
            // Playback waits for the next layout pass after the removal, so the recycler has
            // rebound its views before playAt looks up the holder at nextPlayPosition.
            this.mSmallVideoRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AppLog.info(SmallVideoPlayerActivity.TAG, "RecyclerView onGlobalLayout nextPlayPosition = " + nextPlayPosition);
                    // Removing itself makes the listener run only once; left registered, every
                    // later layout would restart playback.
                    SmallVideoPlayerActivity.this.mSmallVideoRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // A further 500 ms delay, posted on the recycler view, separates the
                            // restart from the layout that triggered it.
                            SmallVideoPlayerActivity.this.mSmallVideoRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SmallVideoPlayerActivity.this.mHiVideoPresenter.playAt(SmallVideoPlayerActivity.this.mSmallVideoRecyclerView, nextPlayPosition, true);
                                }
                            }, 500L);
                        }
                    });
                }
            });
        }
    }

    public final void initMoreDialog() {
        // onItemAction removes the item before the base class handles the action; feedback
        // selection is ignored here. Report info is attached once, using the report bean and page
        // info current at creation.
        this.mOnVideoListMoreListener = new MoreDialogFeedbackCallback() {
            @Override
            public void onItemAction(Context context, MoreDialog moreDialog, MoreInfo moreInfo) {
                SmallVideoPlayerActivity.this.handleMoreAction(moreInfo);
                super.onItemAction(context, moreDialog, moreInfo);
            }

            @Override
            public void onFeedbackSelected(MoreInfo.ItemType itemType, MoreInfo moreInfo) {
            }

            @Override
            public void onDialogShow(Context context, MoreDialog moreDialog, MoreInfo moreInfo, int position) {
                super.onDialogShow(context, moreDialog, moreInfo, position);
            }
        };
        this.mOnVideoListMoreListener.setReportInfo(getReportBean(), getFeedbackPageInfo());
    }

    /**
     * The layout manager is set before the adapter. The adapter captures mSelectedItem and a
     * report bean, so readIntentArguments must already have run.
     */
    public final void initViews() {
        this.refreshLayout = (SmallVideoSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.mSmallVideoRecyclerView = (SmallVideoRecyclerView) findViewById(R.id.rv_videos_list);
        this.mBackButton = (ImageView) findViewById(R.id.video_back_img);
        this.mSearchButton = (ImageView) findViewById(R.id.search_icon);
        this.mErrorLayout = (LinearLayout) findViewById(R.id.error_layout);
        this.mErrorRetryTv = (TextView) findViewById(R.id.tv_network_retry);
        this.mErrorImage = (ImageView) findViewById(R.id.error_image);
        this.mErrorTv = (TextView) findViewById(R.id.tv_network_error);
        this.mPlayerLayoutManager = new SmallViewPlayerLayoutManager(this);
        this.mSmallVideoRecyclerView.setLayoutManager(this.mPlayerLayoutManager);
        this.mHiVideoListAdapter = new VideoListAdapter(this, this.mSelectedItem, getReportBean());
        this.mSmallVideoRecyclerView.setAdapter(this.mHiVideoListAdapter);
        this.mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry text is shown only by showNoNetwork, so
                // a tap opens network settings only in the no-network state.
                if (SmallVideoPlayerActivity.this.mErrorRetryTv.getVisibility() == View.VISIBLE) {
                    AppInstallChecker2.openNetworkSettings(SmallVideoPlayerActivity.this);
                }
            }
        });
    }

    /**
     * Player callbacks are set on the shared PlaybackManager before the view listeners are set.
     * The network listener is created and registered only while the field is null, and onDestroy
     * unregisters it and nulls the field.
     */
    public final void initListeners() {
        setupVideoSizeListener();
        setupPlayerListener();
        setupPlayerError();
        setupItemBinding();
        setupLayoutListener();
        bindBackButton();
        setupSearchButton();
        setupRefreshListener();
        initAdapterListeners();
        if (this.mNetWorkChangeListener == null) {
            this.mNetWorkChangeListener = new WlanListener(this);
            this.mNetWorkChangeListener.register(this);
        }
    }

    public final void setupSearchButton() {
        this.mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search click is reported with the item at the presenter's current position,
                // and only when the helper, adapter and presenter all exist.
                if (!(SmallVideoPlayerActivity.this.mRptHelper == null || SmallVideoPlayerActivity.this.mHiVideoListAdapter == null || SmallVideoPlayerActivity.this.mHiVideoPresenter == null)) {
                    SmallVideoPlayerActivity.this.mRptHelper.reportClick(ClickType.TYPE_CLICK_SEARCH.getValue(), SmallVideoPlayerActivity.this.tabKey, SmallVideoPlayerActivity.this.mHiVideoListAdapter.getData().get(SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition()));
                }
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter != null) {
                    SmallVideoPlayerActivity smallVideoPlayerActivity = SmallVideoPlayerActivity.this;
                    // Play feedback is sent before goHome tears down the player, while its
                    // position and duration can still be read.
                    smallVideoPlayerActivity.reportPlayFeedback(smallVideoPlayerActivity.mHiVideoPresenter.getCurPlayPosition());
                }
                SmallVideoPlayerActivity.this.goHome();
            }
        });
    }

    public final void setupPlayerError() {
        PlaybackManager.getInstance().setErrorListener((player, what, extra) -> {
            if (this.mHiVideoPresenter == null) {
                AppLog.info(TAG, "setOnErrorListener mSmallVideoPresenter is null network extra " + what);
            }
            // The playback position is saved into the model only when the failing video is still
            // the synced one, so a retry can resume from that point.
            if (this.mCurPlayPosition == this.mHiVideoPresenter.getCurPlayPosition() && this.mHiVideoListAdapter != null) {
                final int currentPosition = PlaybackManager.getInstance().getCurrentPosition();
                this.mHiVideoListAdapter.getItem(this.mCurPlayPosition).ifPresent(newsModel -> newsModel.setCurrentDuration(currentPosition));
            }
            // Play state and progress updates are reset before the error view is chosen on the UI
            // thread.
            this.mHiVideoPresenter.resetPlayState();
            this.mHiVideoPresenter.stopProgressUpdate();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Offline, the screen shows the no-network view with retry; online, any other
                    // error shows the cannot-play view.
                    if (!Utilities.isNetworkConnected(HwSearchApp.getInstance())) {
                        AppLog.info(SmallVideoPlayerActivity.TAG, " network what " + what);
                        SmallVideoPlayerActivity.this.showNoNetwork();
                        return;
                    }
                    AppLog.info(SmallVideoPlayerActivity.TAG, "setOnPlayerErrorListener unknown what " + what);
                    SmallVideoPlayerActivity.this.showCannotPlay();
                }
            });
            return true;
        });
    }

    /**
     * During a refresh, errors go to refreshVideoList(null), which restarts the old video or shows
     * an error. Otherwise the load timeout is cancelled and the footer shows an error with a retry
     * click.
     */
    public final void handleLoadError(int errorCode) {
        String errorText;
        if (this.isRefreshing) {
            refreshVideoList(null);
            return;
        }
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter != null) {
            smallVideoPresenter.removeMessages(206);
        }
        // For code -999, while load-more is pending and items remain after the current one, the
        // footer is dropped and playback moves on instead. For example, with 6 items and current
        // 3, lastIndex 5 is greater than 3, so the list scrolls to 4.
        if (errorCode == -999) {
            int lastIndex = this.mHiVideoListAdapter.getDataSize() - 1;
            int curPlayPosition = this.mHiVideoPresenter.getCurPlayPosition();
            if (lastIndex > curPlayPosition) {
                SmallVideoPresenter smallVideoPresenter2 = this.mHiVideoPresenter;
                if (smallVideoPresenter2 != null && smallVideoPresenter2.isLoadingMore()) {
                    this.mHiVideoPresenter.finishLoadMore();
                    this.mSmallVideoRecyclerView.smoothScrollToPosition(curPlayPosition + 1);
                    return;
                }
            }
        }
        if (this.mHiVideoPresenter != null) {
            // Connected means the request timed out, so the retry text is shown; offline shows the
            // loading-failed text.
            if (Utilities.isNetworkConnected(HwSearchApp.getInstance())) {
                errorText = getString(R.string.timeout_error_retry);
            } else {
                errorText = getString(R.string.video_loading_fail);
            }
            this.mHiVideoPresenter.showFooterError(errorText);
            this.mHiVideoPresenter.setFooterOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmallVideoPlayerActivity.this.mHiVideoPresenter.showFooterLoading();
                    SmallVideoPlayerActivity.this.loadMore();
                }
            });
        }
    }

    /**
     * Each bind loads the cover, binds data and hands the holder to the presenter. Any bind of
     * position 0 while the presenter is at 0 sets that holder as current and starts playback. Only
     * the first such bind, while neverPause is true, fetches the first page with offset 0 and page
     * 1.
     */
    public final void setupItemBinding() {
        this.mHiVideoListAdapter.setOnItemBindViewListener((itemHolder, position, bean) -> {
            VideoListAdapter videoListAdapter = this.mHiVideoListAdapter;
            if (videoListAdapter == null) {
                return;
            }
            Optional<NewsModel> item = videoListAdapter.getItem(position);
            if (!item.isPresent()) {
                AppLog.warn(TAG, "setVideosText isPresent false");
                return;
            }
            VideoViewHolder videoViewHolder = (VideoViewHolder) itemHolder;
            NewsModel newsModel = item.get();
            loadCoverImage(videoViewHolder, newsModel, position);
            videoViewHolder.bind(newsModel, position, getReportBean());
            if (this.mHiVideoPresenter == null) {
                return;
            }
            this.mHiVideoPresenter.bindHolder(videoViewHolder, position);
            AppLog.info(TAG, "setOnItemBindViewListener mCurPlayPos " + this.mCurPlayPosition + " position " + position);
            if (position == 0 && this.mHiVideoPresenter.getCurPlayPosition() == 0) {
                this.mHiVideoPresenter.setCurPlayPosition(position);
                this.mHiVideoPresenter.setCurrentHolder(videoViewHolder);
                this.mHiVideoPresenter.preparePlay(position);
                this.mHiVideoPresenter.startPlay(videoViewHolder, newsModel);
                if (this.neverPause) {
                    this.loadPageSize = 0;
                    this.page = 1;
                    DebugLogger.debug(TAG, "OnItemBindViewListener load more");
                    this.mHiVideoPresenter.loadVideos(this.mNewsId, this.mCpId, this.loadPageSize, this.page, this.videoFlowId, true);
                }
                // The first item's action "1" and exposure are reported here, because page
                // selection does not fire for the initial position.
                reportVideoAction(position, "1");
                reportItemExposure(0);
                this.neverPause = false;
            }
        });
    }

    public final void setupRefreshListener() {
        // Reports the playing item, flags the refresh, and stops playback if running. It then
        // blanks the seed ids and reloads with offset 0. The page counter is kept, so a refresh
        // asks for the next page index. The result comes back through isRefreshing into
        // refreshVideoList.
        this.refreshLayout.setOnRefreshListener(() -> {
            reportPlayFeedback(this.mHiVideoPresenter.getCurPlayPosition());
            this.isRefreshing = true;
            this.playNextAfterRefresh = true;
            if (PlaybackManager.getInstance().isPlaying()) {
                clearAutoPlayFlag();
                PlaybackManager.getInstance().resetState();
            }
            this.loadPageSize = 0;
            resetPageParams();
            AdManager.getInstance().refreshAd();
            if (this.mHiVideoPresenter != null) {
                this.mHiVideoPresenter.loadVideos(this.mNewsId, this.mCpId, this.loadPageSize, this.page, this.videoFlowId, true);
            }
        });
    }

    public final void bindBackButton() {
        // Same sequence as onBackPressed: report the back click, report play feedback, then exit
        // through exitToHome.
        this.mBackButton.setOnClickListener(view -> {
            SmallVideoPlayerActivity.this.reportBackClick();
            if (SmallVideoPlayerActivity.this.mHiVideoPresenter != null) {
                SmallVideoPlayerActivity smallVideoPlayerActivity = SmallVideoPlayerActivity.this;
                smallVideoPlayerActivity.reportPlayFeedback(smallVideoPlayerActivity.mHiVideoPresenter.getCurPlayPosition());
            }
            SmallVideoPlayerActivity.this.exitToHome();
        });
    }

    /**
     * Maps the shared player's events onto this screen. Checks against mCurPlayPosition make sure
     * UI changes apply only to the selected video. View updates are wrapped in runOnUiThread
     * because the callbacks run on the player's thread.
     */
    public final void setupPlayerListener() {
        PlaybackManager.getInstance().setPlayCallback(new PlaybackCallback() {
            @Override
            public void onResume() {
                AppLog.info(SmallVideoPlayerActivity.TAG, "setPlayerListener onFirstRender");
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter == null) {
                    AppLog.warn(SmallVideoPlayerActivity.TAG, "setOnInfoListener mSmallVideoPresenter is null");
                    return;
                }
                AppLog.info(SmallVideoPlayerActivity.TAG, "setOnPlayerInfoListener VIDEO_FIRST_FRAME 207");
                // A render for the synced position hides loading and shows the playing state.
                // Progress updates restart in both branches.
                if (SmallVideoPlayerActivity.this.mCurPlayPosition == SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition()) {
                    SmallVideoPlayerActivity.this.runOnUiThread(() -> {
                        SmallVideoPlayerActivity.this.mHiVideoPresenter.hideLoading();
                        SmallVideoPlayerActivity.this.mHiVideoPresenter.setPlayingState(true);
                    });
                } else {
                    // the rendered video is no longer the selected one
                    AsyncTaskUtils.getPoolExecutor().submit(new Runnable() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("RENDERING_START_2");
                            // Runs on a pool thread: marks no position as synced and stops the
                            // player so that the stale video does not keep running.
                            SmallVideoPlayerActivity.this.mCurPlayPosition = -1;
                            PlaybackManager.getInstance().stop();
                        }
                    });
                }
                SmallVideoPlayerActivity.this.mHiVideoPresenter.startProgressUpdate();
            }

            @Override
            public void onSeek() {
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter == null) {
                    AppLog.warn(SmallVideoPlayerActivity.TAG, "onBufferStart mSmallVideoPresenter is null");
                    return;
                }
                AppLog.info(SmallVideoPlayerActivity.TAG, "setOnPlayerListener onBufferStart");
                SmallVideoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is shown while progress updates are stopped; onRelease restores
                        // both.
                        SmallVideoPlayerActivity.this.mHiVideoPresenter.showLoading();
                    }
                });
                SmallVideoPlayerActivity.this.mHiVideoPresenter.stopProgressUpdate();
            }

            @Override
            public void onRelease() {
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter == null) {
                    AppLog.warn(SmallVideoPlayerActivity.TAG, "setOnPlayerListener mSmallVideoPresenter is null");
                    return;
                }
                AppLog.info(SmallVideoPlayerActivity.TAG, "setOnPlayerListener onBufferComplete");
                // Pending presenter messages are dropped and the play state is re-shown from the
                // player's real state before progress restarts.
                SmallVideoPlayerActivity.this.resetFooterAndPlayState();
                SmallVideoPlayerActivity.this.mHiVideoPresenter.startProgressUpdate();
            }

            @Override
            public void onPrepare() {
                AppLog.info(SmallVideoPlayerActivity.TAG, "setPlayerListener onSeekComplete");
                // The seek position is cleared only after a seek other than the first.
                if (PlaybackManager.getInstance().isFirstSeek()) {
                    AppLog.info(SmallVideoPlayerActivity.TAG, "setPlayerListener First Seek Flag.");
                    return;
                }
                PlaybackManager.getInstance().setSeekPosition(0);
            }

            @Override
            public void onComplete() {
                AppLog.info(SmallVideoPlayerActivity.TAG, "setPlayerListener onComplete");
                // The pending seek is reset to Integer.MIN_VALUE before moving on, the same value
                // onVideoComplete sets.
                PlaybackManager.getInstance().setPendingSeek(Integer.MIN_VALUE);
                SmallVideoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SmallVideoPlayerActivity.this.getWindow() != null) {
                            // The keep-screen-on window flag was added in onStart.
                            // Clearing it lets the screen time out between videos.
                            SmallVideoPlayerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        SmallVideoPlayerActivity.this.scrollToNextItem();
                        if (SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurrentItemView() != null) {
                            // The finished holder's progress bar is zeroed after the scroll is
                            // requested, so it starts empty if shown again.
                            SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurrentItemView().getProgressBar().setProgress(0);
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                SmallVideoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every start first checks the network; offline, this pauses playback and
                        // shows the no-network view.
                        SmallVideoPlayerActivity.this.checkNetworkAndLoad();
                        if (SmallVideoPlayerActivity.this.mHiVideoPresenter == null) {
                            AppLog.warn(SmallVideoPlayerActivity.TAG, "onStart mSmallVideoPresenter is null");
                            return;
                        }
                        if (SmallVideoPlayerActivity.this.mHiVideoPresenter.isUserPaused()) {
                            PlaybackManager.getInstance().pause();
                        }
                        // The screen is kept on only when the started video is the synced one.
                        if (SmallVideoPlayerActivity.this.mCurPlayPosition != SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition()) {
                            AppLog.info(SmallVideoPlayerActivity.TAG, "onStart position is error");
                        } else if (SmallVideoPlayerActivity.this.getWindow() != null) {
                            // keep the screen on while playing
                            SmallVideoPlayerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                });
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter != null && SmallVideoPlayerActivity.this.mHiVideoListAdapter != null) {
                    SmallVideoPlayerActivity.this.mHiVideoPresenter.startProgressUpdate();
                    // Outside the UI block, progress updates start and the player preloads around
                    // the current adapter position.
                    PlaybackManager.getInstance().preload(SmallVideoPlayerActivity.this.mHiVideoListAdapter, SmallVideoPlayerActivity.this.mHiVideoPresenter.getCurPlayPosition());
                }
            }

            @Override
            public void onPause() {
                AppLog.info(SmallVideoPlayerActivity.TAG, "setPlayerListener onPause");
                SmallVideoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pausing drops keep-screen-on so the device can sleep while paused.
                        if (SmallVideoPlayerActivity.this.getWindow() != null) {
                            SmallVideoPlayerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                });
                if (SmallVideoPlayerActivity.this.mHiVideoPresenter != null) {
                    SmallVideoPlayerActivity.this.mHiVideoPresenter.stopProgressUpdate();
                }
            }
        });
    }

    /**
     * Offline, pauses the shared player and shows the no-network view, which showNoNetwork still
     * skips while playing. Online, hides any error view.
     */
    public final void checkNetworkAndLoad() {
        if (!Utilities.isNetworkConnected(HwSearchApp.getInstance())) {
            PlaybackManager.getInstance().pause();
            showNoNetwork();
        } else {
            hideError();
        }
    }

    @Override
    public void onConnectivityChanged() {
        if (!Utilities.isNetworkConnected(HwSearchApp.getInstance())) {
            showNoNetwork();
            resetFooterAndPlayState();
            ToastUtil.showLong(this, R.string.search_no_network_title);
            return;
        }
        hideError();
        scrollToCurrent();
        if (!NewsUtil.isMobileToastShown() && NetworkUtils.isMobileConnected(this)) {
            ToastUtil.showLong(this, R.string.toast_wifi_data_flow);
            AppLog.info(TAG, "Toast Hints:No Wi-Fi connection. Using mobile data");
            NewsUtil.setMobileToastShown(true);
        }
    }

    /**
     * Cancels the presenter's pending messages 107 and 207. The playing or paused state is chosen
     * from isPlaying on the calling thread and applied on the UI thread.
     */
    public final void resetFooterAndPlayState() {
        this.mHiVideoPresenter.removeMessages(107);
        this.mHiVideoPresenter.removeMessages(207);
        runOnUiThread(PlaybackManager.getInstance().isPlaying()
                ? (() -> this.mHiVideoPresenter.setPlayingState(true))
                : () -> this.mHiVideoPresenter.showPausedState());
    }

    public final void readIntentArguments() {
        if (getIntent() == null) {
            AppLog.warn(TAG, "getIntentArgument Intent is null");
            return;
        }
        // Extras are read through SafeIntent.
        SafeIntent safeIntent = new SafeIntent(getIntent());
        this.mNewsId = safeIntent.getStringExtra("new_id");
        this.mCpId = safeIntent.getStringExtra("cp_id");
        this.videoFlowId = safeIntent.getStringExtra("videoFlowId");
        // A missing or empty flow id falls back to "1867".
        if (TextUtils.isEmpty(this.videoFlowId)) {
            this.videoFlowId = "1867";
        }
        // The selected item is filled in place, so the instance already held by the adapter and
        // feedback code sees the new values.
        IntentHelper.parseNewsModel(this.mSelectedItem, safeIntent);
        this.sourcePageKey = safeIntent.getStringExtra("source_page_key");
        AppLog.info(TAG, "getIntentArgument " + this.sourcePageKey);
        // Source page key "5" clears the tab key, sets fromPage to "99" and keeps the deep-link
        // extras that reportPlayFeedback attaches at position 0; any other key uses the
        // recommendation tab with fromPage "0".
        if ("5".equals(this.sourcePageKey)) {
            this.tabKey = "";
            this.fromPage = "99";
            this.deepLinkURL = safeIntent.getStringExtra("deepLinkURL");
            this.modelName = safeIntent.getStringExtra("modelName");
        } else {
            this.tabKey = "searchChannelRecommendation";
            this.fromPage = "0";
        }
        this.videoFlowId = safeIntent.getStringExtra("videoFlowId");
        if (TextUtils.isEmpty(this.videoFlowId)) {
            this.videoFlowId = "1867";
        }
    }

    /**
     * Inserts the selected item at index 0 directly in the adapter's data list, without a notify.
     * A task then posts a 200 ms delayed notifyDataSetChanged followed by playAt(0). The fields
     * are checked again inside the delayed runnable because any of them can be null by the time it
     * runs.
     */
    public final void insertPlaceholder() {
        VideoListAdapter videoListAdapter = this.mHiVideoListAdapter;
        if (videoListAdapter != null) {
            videoListAdapter.getData().add(0, this.mSelectedItem);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ViewGroup recyclerGroup = SmallVideoPlayerActivity.this.mSmallVideoRecyclerView;
                if (recyclerGroup != null) {
                    recyclerGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SmallVideoPlayerActivity.this.mSmallVideoRecyclerView != null && SmallVideoPlayerActivity.this.mHiVideoPresenter != null && SmallVideoPlayerActivity.this.mHiVideoListAdapter != null) {
                                SmallVideoPlayerActivity.this.mHiVideoListAdapter.notifyDataSetChanged();
                                SmallVideoPlayerActivity.this.mHiVideoPresenter.playAt(SmallVideoPlayerActivity.this.mSmallVideoRecyclerView, 0, true);
                            }
                        }
                    }, 200L);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Auto-play is cleared and the mobile-toast flag reset before anything can start playback,
        // so each launch may show the toast once.
        super.onCreate(bundle);
        clearAutoPlayFlag();
        NewsUtil.setMobileToastShown(false);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Presenter and report helper exist before the views, because initViews builds the adapter
        // from a report bean.
        this.mHiVideoPresenter = new SmallVideoPresenter(this);
        this.mRptHelper = new ReportHelper();
        setContentView(R.layout.activity_hivideo_player);
        UiUtil.setupWindow(getWindow());
        readIntentArguments();
        initViews();
        initListeners();
        AdManager.getInstance().refreshTemplate();
        // The Wi-Fi helper is created here but registered only in onResume and unregistered in
        // onStop.
        this.mWlanHelper = new WlanHelper(this, null);
        // The network state is checked before onConnectivityChanged runs, so the error view and the
        // mobile-data toast reflect the state at launch.
        checkNetworkAndLoad();
        onConnectivityChanged();
        this.stopped = false;
    }

    /**
     * Re-applies the last reported video size with isConfigChange true.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        resizeVideo(this.videoWidth, this.videoHeight, true);
    }

    /**
     * Stops progress updates, then smooth-scrolls to the position after the current one; the
     * paging callbacks then release the old page and start the next.
     */
    public final void scrollToNextItem() {
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter != null && this.mSmallVideoRecyclerView != null) {
            smallVideoPresenter.stopProgressUpdate();
            int curPlayPosition = this.mHiVideoPresenter.getCurPlayPosition();
            this.mSmallVideoRecyclerView.smoothScrollToPosition(curPlayPosition + 1);
        }
    }

    /**
     * Rapid repeat presses are filtered by Utilities.isFastClick. super.onBackPressed runs before
     * the reports, and exitToHome then stops the player and finishes.
     */
    @Override
    public void onBackPressed() {
        if (!Utilities.isFastClick()) {
            super.onBackPressed();
            reportBackClick();
            if (this.mHiVideoPresenter != null) {
                reportPlayFeedback(this.mHiVideoPresenter.getCurPlayPosition());
            }
            exitToHome();
        }
    }

    /**
     * Replays the presenter's current position only when nothing is playing and the list has at
     * least one item; the layout manager is handed over first so playAt can find the holder.
     */
    public final void scrollToCurrent() {
        VideoListAdapter videoListAdapter;
        if (!PlaybackManager.getInstance().isPlaying() && this.mHiVideoPresenter != null && this.mSmallVideoRecyclerView != null && (videoListAdapter = this.mHiVideoListAdapter) != null) {
            if (videoListAdapter.getData().size() >= 1) {
                this.mHiVideoPresenter.setLayoutManager(this.mSmallVideoRecyclerView.getLayoutManager());
                this.mHiVideoPresenter.playAt(this.mSmallVideoRecyclerView, this.mHiVideoPresenter.getCurPlayPosition(), true);
            }
        }
    }

    /**
     * Returns true only when the network is up and the current holder is a SmallVideoViewHolder at
     * either the adapter's last item or position 0; in those cases the error view is left as it
     * is. Offline, it pauses, shows no-network and returns false.
     */
    public final boolean checkCanLoadMore() {
        if (!Utilities.isNetworkConnected(HwSearchApp.getInstance())) {
            PlaybackManager.getInstance().pause();
            showNoNetwork();
        } else {
            VideoListAdapter videoListAdapter = this.mHiVideoListAdapter;
            if (videoListAdapter != null && videoListAdapter.isLastItem() && (this.mHiVideoPresenter.getCurrentItemView() instanceof SmallVideoViewHolder)) {
                return true;
            }
            if ((this.mHiVideoPresenter.getCurrentItemView() instanceof SmallVideoViewHolder) && this.mHiVideoPresenter.getCurPlayPosition() == 0) {
                return true;
            }
            hideError();
        }
        return false;
    }

    /**
     * All five Wi-Fi state callbacks only log.
     */
    @Override
    public void onWifiEnabling() {
        AppLog.info(TAG, "onStateEnabling");
    }

    @Override
    public void onWifiEnabled() {
        AppLog.info(TAG, "onStateEnabled");
    }

    @Override
    public void onWifiDisabling() {
        AppLog.info(TAG, "onStateDisabling");
    }

    @Override
    public void onWifiDisabled() {
        AppLog.info(TAG, "onStateDisabled");
    }

    @Override
    public void onWifiUnknown() {
        AppLog.info(TAG, "onStateUnknow");
    }

    @Override
    public void onDestroy() {
        // Teardown order: presenter destroyed, network listener unregistered and nulled, then the
        // shared player cleared.
        super.onDestroy();
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter != null) {
            smallVideoPresenter.destroy();
        }
        WlanListener wlanListener = this.mNetWorkChangeListener;
        if (wlanListener != null) {
            wlanListener.unregister();
            this.mNetWorkChangeListener = null;
        }
        PlaybackManager.getInstance().clear();
    }

    /**
     * Only source page key "5" starts the home activity with the inner-launch extra; every path
     * then exits the player.
     */
    public final void exitToHome() {
        if ("5".equals(this.sourcePageKey)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("home_key_inner_launch_type", "home_inner_launch_h5_home");
            AppInstallChecker2.startActivity(this, intent, ContextUtil.getLaunchOptions());
        }
        exitPlayer();
    }

    /**
     * The player is stopped before it is released. The presenter's holder is detached and its
     * progress stopped before the shared manager is cleared and the activity finishes.
     */
    public final void exitPlayer() {
        AppLog.info(TAG, "finish");
        PlaybackManager.getInstance().stop();
        PlaybackManager.getInstance().releasePlayer();
        clearAutoPlayFlag();
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter != null) {
            smallVideoPresenter.setCurrentHolder((VideoViewHolder) null);
            this.mHiVideoPresenter.stopProgressUpdate();
        }
        PlaybackManager.getInstance().clear();
        finish();
    }

    public final void reportBackClick() {
        VideoListAdapter videoListAdapter;
        // Reports the item at the presenter's current position; does nothing unless the helper,
        // adapter and presenter all exist.
        if (this.mRptHelper != null && (videoListAdapter = this.mHiVideoListAdapter) != null && this.mHiVideoPresenter != null) {
            this.mRptHelper.reportClick(ClickType.TYPE_CLICK_BACK.getValue(), this.tabKey, videoListAdapter.getData().get(this.mHiVideoPresenter.getCurPlayPosition()));
        }
    }

    /**
     * Unlike exitToHome, always starts the home activity, whatever the source page key.
     */
    public final void goHome() {
        AppInstallChecker2.startActivity(this, new Intent(this, HomeActivity.class), ContextUtil.getLaunchOptions());
        exitPlayer();
    }

    /**
     * Ads send an ad exposure with their style ad id and stop there. Other items send a news
     * exposure with type "2" and the shared position list, plus a news action report tagged with
     * the presenter's current position and the default flow id. Both of these need the report
     * helper.
     */
    public final void reportItemExposure(int position) {
        NewsModel newsModel = this.mHiVideoListAdapter.getData().get(position);
        if (newsModel instanceof HiAdModel) {
            ReportManager2.getInstance().reportAdExposure(newsModel.getSytleAdid(), newsModel.getCpId(), newsModel.getNewsId(), String.valueOf(position), getReportBean());
            return;
        }
        ReportHelper reportHelper = this.mRptHelper;
        if (reportHelper != null) {
            NewsReportHelper.getInstance().reportNewsExposure(Arrays.asList(newsModel), position, "2", this.exposureCardPosList, reportHelper.buildReportBean(this.fromPage, this.tabKey));
            NewsUtil.reportNewsActions(Arrays.asList(newsModel), this.mHiVideoPresenter.getCurPlayPosition(), getFeedbackPageInfo().getDefaultFlowId(), getFeedbackPageInfo());
        }
    }

    /**
     * Reports the playing item's watch time, read from the shared player, and does nothing when
     * the duration is not positive, the presenter is missing or no item exists. The model comes
     * from the presenter's current position, while the position argument is what gets reported.
     * Deep-link extras are added only for position 0.
     */
    public final void reportPlayFeedback(int position) {
        if (this.mRptHelper != null) {
            long startTime = IntentHelper.getStartTime();
            int curDuration = PlaybackManager.getInstance().getCurrentPosition();
            int videoDuration = PlaybackManager.getInstance().getDuration();
            if (videoDuration <= 0) {
                AppLog.error(TAG, "sendVideoNotPlayFeedback getVideoDuration failure");
                return;
            }
            SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
            if (smallVideoPresenter == null) {
                AppLog.error(TAG, "mSmallVideoPresenter null");
                return;
            }
            Optional<NewsModel> item = getNewsModel(smallVideoPresenter.getCurPlayPosition());
            if (!item.isPresent()) {
                AppLog.error(TAG, "reportVideoPlayEvent curNewsModel is null.");
                return;
            }
            NewsModel newsModel = item.get();
            // ignore very short plays and snap positions near the end to the full duration
            if (curDuration < 1500) {
                curDuration = 0;
            } else if (Math.abs(videoDuration - curDuration) < 1500) {
                curDuration = videoDuration;
            }
            AppLog.info(TAG, "reportVideoPlayEvent videoPosition: " + position + ", curDuration: " + curDuration + ", videoDuration: " + videoDuration);
            this.mRptHelper.reportPlay(PlaybackManager.getInstance().getPlayInfo(), startTime, curDuration, videoDuration, newsModel, position, this.mRptHelper.buildReportBean(this.fromPage, this.tabKey));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", newsModel.getNewsType());
                jsonObject.put("curPosition", curDuration);
                jsonObject.put("duration", videoDuration);
                jsonObject.put("pos", position);
                if (position == 0) {
                    if (!TextUtils.isEmpty(this.deepLinkURL)) {
                        jsonObject.put("deepLinkURL", this.deepLinkURL);
                    }
                    if (!TextUtils.isEmpty(this.modelName)) {
                        jsonObject.put("modelName", this.modelName);
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, "sendVideoNotPlayFeedback JSONException: " + e.getMessage());
                return;
            }
            // Feedback goes out with action code "5" after the play report, carrying the JSON
            // detail built above.
            reportFeedbackAction(newsModel, jsonObject.toString(), "5");
        }
    }

    /**
     * Unregisters the Wi-Fi helper that onResume registered. The presenter is stopped only when
     * the activity is not finishing, and play feedback is reported on every stop.
     */
    @Override
    public void onStop() {
        AppLog.info(TAG, "onStop");
        super.onStop();
        this.stopped = true;
        WlanHelper wlanHelper = this.mWlanHelper;
        if (wlanHelper != null) {
            wlanHelper.unregister();
        }
        if (!isFinishing()) {
            SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
            if (smallVideoPresenter != null) {
                smallVideoPresenter.stop();
            }
        }
        reportPlayFeedback(this.mHiVideoPresenter.getCurPlayPosition());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.info(TAG, "onNewIntent");
        this.stopped = false;
        clearAutoPlayFlag();
        // The new intent replaces the old one before readIntentArguments reads it, and a fresh
        // model receives its values.
        setIntent(intent);
        this.mSelectedItem = new NewsModel();
        readIntentArguments();
        insertPlaceholder();
    }

    /**
     * Turns off auto-play on the shared player.
     */
    public final void clearAutoPlayFlag() {
        PlaybackManager.getInstance().setAutoPlay(false);
    }

    /**
     * True only when the current holder is an AdViewHolder with an info view, and either its
     * download is not available or the activity is paused. onVideoComplete then holds the ad on
     * screen instead of advancing.
     */
    public final boolean isFeedAdVisible() {
        if (this.mHiVideoPresenter == null) {
            return false;
        }
        VideoViewHolder holder = this.mHiVideoPresenter.getCurrentHolder();
        if (!(holder instanceof AdViewHolder)) {
            return false;
        }
        Optional<SmallVideoAdInListInfoView> adInfoView = ((AdViewHolder) holder).getAdInfoView();
        return adInfoView.isPresent() && (!adInfoView.get().isDownloadAvailable() || this.paused);
    }

    @Override
    public void onPause() {
        // The flag is set before super.onPause.
        this.paused = true;
        super.onPause();
        Logger.info(TAG, "onPause", new Object[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.info(TAG, "onResume");
        this.stopped = false;
        this.paused = false;
        // The shared player resumes on every onResume. The Wi-Fi helper registers only when the
        // user has not paused. The resume report is sent before the presenter resumes.
        PlaybackManager.getInstance().resume();
        if (this.mHiVideoPresenter != null) {
            if (this.mWlanHelper != null && !this.mHiVideoPresenter.isUserPaused()) {
                this.mWlanHelper.register();
            }
            onResumeReport();
            this.mHiVideoPresenter.resume();
        }
    }

    /**
     * A ListItemView holder reports only while it is active; any other holder reports only if it
     * is an AdViewHolder. Resume is reported as action "2".
     */
    public final void onResumeReport() {
        VideoViewHolder holder = this.mHiVideoPresenter.getCurrentHolder();
        boolean shouldReport = holder instanceof ListItemView ? ((ListItemView) holder).isActive() : holder instanceof AdViewHolder;
        if (shouldReport) {
            reportVideoAction(this.mHiVideoPresenter.getCurPlayPosition(), "2");
        }
    }

    public final void initAdapterListeners() {
        initVideoListener();
        initCardListener();
    }

    public final void initVideoListener() {
        // Completion auto-advance is blocked while the more dialog shows or a feed ad must stay
        // visible, and returns false in those cases. Otherwise it clears keep-screen-on, scrolls
        // to the next item and returns true.
        this.mHiVideoListAdapter.setVideoItemListener(new VideoItemListener() {
            @Override
            public boolean isStopped() {
                return SmallVideoPlayerActivity.this.stopped;
            }

            @Override
            public void onVideoAction(int position, String action) {
                SmallVideoPlayerActivity.this.reportVideoAction(position, action);
            }

            @Override
            public boolean onVideoComplete() {
                if (SmallVideoPlayerActivity.this.isMoreDialogShowing()) {
                    return false;
                }
                if (SmallVideoPlayerActivity.this.isFeedAdVisible()) {
                    return false;
                }
                PlaybackManager.getInstance().setPendingSeek(Integer.MIN_VALUE);
                SmallVideoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SmallVideoPlayerActivity.this.getWindow() != null) {
                            SmallVideoPlayerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        SmallVideoPlayerActivity.this.scrollToNextItem();
                    }
                });
                return true;
            }

            @Override
            public void onMoreClick(int position) {
                SmallVideoPlayerActivity.this.showMoreDialog(MoreInfo.DisplayType.ALL, position);
            }

            @Override
            public void onAdClick(int position) {
                SmallVideoPlayerActivity.this.reportAdClick(position);
            }

            @Override
            public void onAdEvent(NewsModel newsModel, int position, String event, ReportFromBean reportFromBean) {
                if (newsModel instanceof HiAdModel) {
                    HiAdModel hiAdModel = (HiAdModel) newsModel;
                    String adId = hiAdModel.getAdId();
                    String cpId = hiAdModel.getCpId();
                    ReportManager2.getInstance().reportAdClick(adId, cpId, hiAdModel.getNewsId(), String.valueOf(position), SmallVideoPlayerActivity.this.getReportBean(), event);
                }
            }
        });
    }

    /**
     * Offline, shows a short toast but still sends the click report. Only ads produce a report;
     * other items and missing positions are ignored.
     */
    public final void reportAdClick(int position) {
        if (!Utilities.isNetworkConnected(this)) {
            ToastUtil.showShort(this, R.string.search_no_network_title);
        }
        Optional<NewsModel> item = this.mHiVideoListAdapter.getItem(position);
        if (item.isPresent()) {
            NewsModel newsModel = item.get();
            if (newsModel instanceof HiAdModel) {
                HiAdModel hiAdModel = (HiAdModel) newsModel;
                String adId = hiAdModel.getAdId();
                String cpId = hiAdModel.getCpId();
                ReportManager2.getInstance().reportAdClick(adId, cpId, hiAdModel.getNewsId(), String.valueOf(position), getReportBean(), "");
            }
        }
    }

    /**
     * Card-level actions mirror the video listener: ad clicks, ad events and the more dialog with
     * every option.
     */
    public final void initCardListener() {
        this.mHiVideoListAdapter.setItemActionListener(new ItemActionListener() {
            @Override
            public void onAdClick(int position) {
                SmallVideoPlayerActivity.this.reportAdClick(position);
            }

            @Override
            public void onAdEvent(NewsModel newsModel, int position, String event, ReportFromBean reportFromBean) {
                if (newsModel instanceof HiAdModel) {
                    HiAdModel hiAdModel = (HiAdModel) newsModel;
                    String adId = hiAdModel.getAdId();
                    String cpId = hiAdModel.getCpId();
                    ReportManager2.getInstance().reportAdClick(adId, cpId, hiAdModel.getNewsId(), String.valueOf(position), SmallVideoPlayerActivity.this.getReportBean(), event);
                }
            }

            @Override
            public void onMoreClick(int position) {
                SmallVideoPlayerActivity.this.showMoreDialog(MoreInfo.DisplayType.ALL, position);
            }
        });
    }

    /**
     * Blanks the seed ids and deep-link extras, so later loads go by flow id and paging only and
     * later position-0 feedback no longer carries the deep link.
     */
    public final void resetPageParams() {
        this.mNewsId = "";
        this.mCpId = "";
        this.deepLinkURL = "";
        this.modelName = "";
    }

    @Override
    public void loadMore() {
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter != null && !smallVideoPresenter.isLoading()) {
            resetPageParams();
            this.mHiVideoPresenter.loadVideos(this.mNewsId, this.mCpId, this.loadPageSize, this.page, this.videoFlowId, true);
        }
    }

    @Override
    public void hideError() {
        this.mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Built on first call from the tab key, selected item, source page key and flow id as they are
     * at that moment, with page key "32"; later changes to those fields do not reach it.
     */
    public FeedbackPageInfo getFeedbackPageInfo() {
        if (this.feedBackPageInfo == null) {
            this.feedBackPageInfo = new FeedbackPageInfo();
            this.feedBackPageInfo.setTabKey(this.tabKey);
            this.feedBackPageInfo.setFromCardId(this.mSelectedItem.getNewsId());
            this.feedBackPageInfo.setFromCpId(this.mSelectedItem.getCpId());
            this.feedBackPageInfo.setPageKey("32");
            this.feedBackPageInfo.setSourcePageKey(this.sourcePageKey);
            this.feedBackPageInfo.setNewsModel(this.mSelectedItem);
            this.feedBackPageInfo.setDefaultFlowId(this.videoFlowId);
        }
        return this.feedBackPageInfo;
    }

    @Override
    public ReportFromBean getReportBean() {
        if (this.mRptHelper == null) {
            this.mRptHelper = new ReportHelper();
        }
        return this.mRptHelper.buildReportBean(this.fromPage, this.tabKey);
    }

    @Override
    public void syncCurPlayPosition() {
        this.mCurPlayPosition = this.mHiVideoPresenter.getCurPlayPosition();
    }

    @Override
    public Optional<NewsModel> getNewsModel(int position) {
        VideoListAdapter videoListAdapter = this.mHiVideoListAdapter;
        if (videoListAdapter == null) {
            return Optional.empty();
        }
        return videoListAdapter.getItem(position);
    }

    @Override
    public void ensurePlayerListeners() {
        if (PlaybackManager.getInstance().getPlayCallback() == null) {
            setupPlayerListener();
        }
        if (PlaybackManager.getInstance().getErrorListener() == null) {
            setupPlayerError();
        }
        if (PlaybackManager.getInstance().getResolutionListener() == null) {
            setupVideoSizeListener();
        }
    }

    @Override
    public void showNoNetwork() {
        if (PlaybackManager.getInstance().isPlaying()) {
            AppLog.warn(TAG, "noNetWork isPlaying");
            return;
        }
        this.mErrorLayout.setVisibility(View.VISIBLE);
        this.mErrorImage.setVisibility(View.VISIBLE);
        this.mErrorRetryTv.setVisibility(View.VISIBLE);
        this.mErrorTv.setText(R.string.no_network);
    }

    @Override
    public void showCannotPlay() {
        if (PlaybackManager.getInstance().isPlaying()) {
            AppLog.warn(TAG, "cannotPlay isPlaying");
            return;
        }
        PlaybackManager.getInstance().pause();
        this.mErrorTv.setText(getString(R.string.playing_fail_check).replace("\n", ""));
        this.mErrorLayout.setVisibility(View.VISIBLE);
        this.mErrorImage.setVisibility(View.GONE);
        this.mErrorRetryTv.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed2(final int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SmallVideoPlayerActivity.this.handleLoadError(i);
            }
        });
    }

    @Override
    public void onVideosLoaded(List<NewsModel> list) {
        preloadCovers(list);
        if (this.isRefreshing) {
            this.exposureCardPosList.clear();
            runOnUiThread(() -> refreshVideoList(list));
            return;
        }
        SmallVideoPresenter smallVideoPresenter = this.mHiVideoPresenter;
        if (smallVideoPresenter != null) {
            smallVideoPresenter.removeMessages(206);
        }
        VideoListAdapter videoListAdapter = this.mHiVideoListAdapter;
        if (videoListAdapter != null && this.mSmallVideoRecyclerView != null) {
            int oldSize = videoListAdapter.getDataSize();
            this.mHiVideoListAdapter.addData(list);
            PlaybackManager.getInstance().preload(this.mHiVideoListAdapter, this.mHiVideoPresenter.getCurPlayPosition());
            // The count comes from the adapter's size change, not the list size. For example,
            // oldSize 10 and 8 added gives offset +8, page +1, notification of the range 10 to 17,
            // and a scroll to 10 if load-more was pending.
            int addedCount = this.mHiVideoListAdapter.getDataSize() - oldSize;
            AppLog.info(TAG, "showLoadedVideos oldPosition : " + oldSize + " itemCount: " + addedCount);
            if (addedCount > 0) {
                this.loadPageSize += addedCount;
                this.page++;
                this.mSmallVideoRecyclerView.post(() -> {
                    this.mHiVideoListAdapter.notifyItemRangeChanged(oldSize, addedCount);
                    SmallVideoPresenter presenter = this.mHiVideoPresenter;
                    if (presenter != null && presenter.isLoadingMore()) {
                        this.mHiVideoPresenter.finishLoadMore();
                        this.mSmallVideoRecyclerView.smoothScrollToPosition(oldSize);
                    }
                });
                return;
            }
            // When nothing was added, the load-more state ends without a scroll, so the footer no
            // longer shows loading.
            AppLog.info(TAG, "showLoadedVideos notMoreVideo");
            SmallVideoPresenter smallVideoPresenter2 = this.mHiVideoPresenter;
            if (smallVideoPresenter2 != null) {
                smallVideoPresenter2.finishLoadMore();
            }
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void refreshVideoList(List<NewsModel> list) {
        this.isRefreshing = false;
        checkNetworkAndLoad();
        SmallVideoSwipeRefreshLayout smallVideoSwipeRefreshLayout = this.refreshLayout;
        if (smallVideoSwipeRefreshLayout != null) {
            smallVideoSwipeRefreshLayout.setRefreshing(false);
        }
        if (!CollectionUtil.isEmpty(list)) {
            if (this.mHiVideoListAdapter != null && this.mSmallVideoRecyclerView != null) {
                this.page++;
                // The offset becomes the size of the new list; for example, a refresh of 12 items
                // leaves loadPageSize at 12 for the next load.
                this.loadPageSize = 0;
                this.loadPageSize += list.size();
                this.mHiVideoListAdapter.clearData();
                this.mHiVideoListAdapter.addData(list);
                this.mHiVideoListAdapter.notifyDataSetChanged();
            }
        } else if (PlaybackManager.getInstance().isPrepared()) {
            clearAutoPlayFlag();
            PlaybackManager.getInstance().start();
        } else if (!Utilities.isNetworkConnected(HwSearchApp.getInstance())) {
            PlaybackManager.getInstance().pause();
            showNoNetwork();
        } else {
            showCannotPlay();
        }
    }
}
