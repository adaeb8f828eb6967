package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Optional;

/**
 * Drives the small-video page: which row plays on the shared player, the progress bar of that row
 * (message 107), the load-more footer with its timeout (message 206) and loading of more videos.
 */
public class SmallVideoPresenter extends Handler {
    private static final String TAG = "SmallVideoPresenter";

    private static final int MSG_PROGRESS = 107;

    private static final int MSG_LOAD_TIMEOUT = 206;

    /** Load-more timeout, reported to the page like a load error with this code. */
    private static final int CODE_TIMEOUT = -999;

    private VideoListView view;

    private RecyclerView.LayoutManager layoutManager;

    private VideoViewHolder currentHolder;

    private int curPlayPosition;

    private boolean loading;

    private boolean loadingMore;

    private Disposable loadDisposable;

    public SmallVideoPresenter(VideoListView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_PROGRESS) {
            ListItemView item = getCurrentItemView();
            int duration = PlaybackManager.getInstance().getDuration();
            if (item != null && duration > 0) {
                item.getProgressBar().setMax(duration);
                item.getProgressBar().setProgress(PlaybackManager.getInstance().getCurrentPosition());
            }
            sendEmptyMessageDelayed(MSG_PROGRESS, 500L);
        } else if (msg.what == MSG_LOAD_TIMEOUT && view != null) {
            view.onLoadFailed2(CODE_TIMEOUT);
        }
    }

    public int getCurPlayPosition() {
        return curPlayPosition;
    }

    public void setCurPlayPosition(int position) {
        curPlayPosition = position;
        PlaybackManager.getInstance().setPlayingPosition(position);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public VideoViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public void setCurrentHolder(VideoViewHolder holder) {
        currentHolder = holder;
    }

    /** The current row as a page of the player, or null when it is none. */
    public ListItemView getCurrentItemView() {
        return currentHolder instanceof ListItemView ? (ListItemView) currentHolder : null;
    }

    public boolean isUserPaused() {
        return PlaybackManager.getInstance().isUserPaused();
    }

    /**
     * Plays the row at position: stops the row playing before, makes it current and starts it.
     * Unless restart is set, a row that is already current and playing is left alone.
     */
    public void playAt(RecyclerView recyclerView, int position, boolean restart) {
        if (!restart && position == curPlayPosition && PlaybackManager.getInstance().isPlaying()) {
            return;
        }
        RecyclerView.LayoutManager manager = layoutManager != null ? layoutManager : recyclerView.getLayoutManager();
        View row = manager == null ? null : manager.findViewByPosition(position);
        RecyclerView.ViewHolder holder = row == null ? null : recyclerView.getChildViewHolder(row);
        Optional<NewsModel> item = view == null ? Optional.empty() : view.getNewsModel(position);
        if (!(holder instanceof VideoViewHolder) || !item.isPresent()) {
            AppLog.warn(TAG, "playAt no row at " + position);
            return;
        }
        release();
        setCurPlayPosition(position);
        setCurrentHolder((VideoViewHolder) holder);
        view.syncCurPlayPosition();
        preparePlay(position);
        startPlay((VideoViewHolder) holder, item.get());
    }

    /** Remembers the played time of the current row and stops the shared player. */
    public void release() {
        stopProgressUpdate();
        PlaybackManager player = PlaybackManager.getInstance();
        int played = player.isPrepared() ? player.getCurrentPosition() : 0;
        // A second release of a stopped row reads 0 and keeps the time saved by the first.
        if (view != null && played > 0) {
            view.getNewsModel(curPlayPosition).ifPresent(model -> model.setCurrentDuration(played));
        }
        player.stop();
        resetPlayState();
    }

    /** Readies the shared player for the row at position: listeners set, loading shown. */
    public void preparePlay(int position) {
        if (view != null) {
            view.ensurePlayerListeners();
        }
        PlaybackManager.getInstance().setPlayingPosition(position);
        showLoading();
    }

    /** Puts the row's texture on the shared player and plays the item from its saved time. */
    public void startPlay(VideoViewHolder holder, NewsModel item) {
        PlaybackManager player = PlaybackManager.getInstance();
        player.createPlayer();
        if (holder instanceof ListItemView) {
            ListItemView page = (ListItemView) holder;
            page.getPlayerView().addTextureView();
            player.setTextureView(page.getPlayerView().getTextureView());
        }
        player.setStopped(false);
        player.setPendingSeek(item.getCurrentDuration());
        player.setDataSource(item.getVideoUrl(), false);
    }

    /** Called for every bound row; the current row keeps its holder up to date. */
    public void bindHolder(VideoViewHolder holder, int position) {
        if (position == curPlayPosition) {
            currentHolder = holder;
        }
    }

    public void resetPlayState() {
        ListItemView item = getCurrentItemView();
        if (item != null) {
            item.getPlayerView().refreshUi(0);
        }
    }

    public void showLoading() {
        ListItemView item = getCurrentItemView();
        if (item != null) {
            item.getPlayerView().refreshUi(0);
        }
    }

    public void hideLoading() {
        ListItemView item = getCurrentItemView();
        if (item != null) {
            item.getPlayerView().getVideoCover().setVisibility(View.GONE);
        }
    }

    public void setPlayingState(boolean playing) {
        ListItemView item = getCurrentItemView();
        if (item != null) {
            item.getPlayerView().refreshUi(playing ? 3 : 2);
        }
    }

    public void showPausedState() {
        setPlayingState(false);
    }

    public void startProgressUpdate() {
        removeMessages(MSG_PROGRESS);
        sendEmptyMessage(MSG_PROGRESS);
    }

    public void stopProgressUpdate() {
        removeMessages(MSG_PROGRESS);
    }

    /**
     * Asks the server for the videos after the loaded ones (related to newsId/cpId when given);
     * the result goes to onVideosLoaded, a failure to onLoadFailed2. One request at a time.
     */
    public void loadVideos(String newsId, String cpId, int loadedCount, int page, String flowId, boolean loadMore) {
        if (loading) {
            return;
        }
        loading = true;
        loadingMore = loadMore;
        if (!NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance())) {
            onLoadError(-404);
            return;
        }
        loadDisposable = FeedbackSender.loadShortVideo(new DataHandle<Object>() {
            @Override
            public void onDone(Object result) {
                loading = false;
                if (view != null && result instanceof List) {
                    view.onVideosLoaded((List<NewsModel>) result);
                }
            }

            @Override
            public void onError(int code) {
                onLoadError(code);
            }
        }, newsId, cpId, loadedCount, page, flowId);
    }

    private void onLoadError(int code) {
        loading = false;
        if (view != null) {
            view.onLoadFailed2(code);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void finishLoadMore() {
        loadingMore = false;
        removeMessages(MSG_LOAD_TIMEOUT);
        footer().ifPresent(footer -> footer.setVisibility(View.GONE));
    }

    public void showFooterLoading() {
        footer().ifPresent(footer -> {
            footer.setText(R.string.loading_more);
            footer.setVisibility(View.VISIBLE);
        });
    }

    public void showFooterError(String message) {
        loadingMore = false;
        footer().ifPresent(footer -> {
            footer.setText(message);
            footer.setVisibility(View.VISIBLE);
        });
    }

    public void setFooterOnClickListener(View.OnClickListener listener) {
        footer().ifPresent(footer -> footer.setOnClickListener(listener));
    }

    private Optional<TextView> footer() {
        return currentHolder instanceof SmallVideoViewHolder
                ? Optional.of(((SmallVideoViewHolder) currentHolder).footerView) : Optional.empty();
    }

    public void resume() {
        if (PlaybackManager.getInstance().isPlaying()) {
            startProgressUpdate();
        }
    }

    public void stop() {
        stopProgressUpdate();
        PlaybackManager.getInstance().pause();
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        view = null;
        currentHolder = null;
    }
}
