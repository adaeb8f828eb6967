/*
 * Adapts a list of NewsModel items to a RecyclerView, with one extra footer row after the last
 * model. Models get their row type from AdTypeUtil and the footer gets type 1; types 0, 2 and 3
 * build video, list and extra holders, and any other type builds a load-more holder. Binding
 * stores each row's position as its view tag, which onClick and findViewByTag read back.
 * onValuesChanged reports exposure of visible rows on an IO thread from a snapshot of the list,
 * holding the pendingPositions lock that setModelList also takes when it clears that list.
 */
package unnamed;

import static unnamed.HiSearchLog.logErrorMessage;
import static unnamed.HiSearchLog.logInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.shortvideo.view.VideoRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ShortVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ValueChangeListener {

    private static final String TAG = "ShortVideoAdapter";
    public Context context;

    /**
     * Adapter position p maps to modelList.get(p), except for the final footer row; clearModels
     * sets this to null.
     */
    public List<NewsModel> modelList = new ArrayList<>(16);
    /**
     * Holds the most recently created footer holder.
     */
    public LoadMoreViewHolder loadMoreHolder;
    public OnItemClickListener onItemClickListener = null;
    public OnItemBindListener onItemBindListener = null;
    public OnViewRecycledListener onViewRecycledListener = null;
    public ImageCallbacks videoCallback;
    public ItemViewBinder actionListener;
    public VideoViewHolder feedHolder;
    /**
     * Set when a list row is bound expanded through bindExpandState.
     */
    public int selectedPosition = 0;
    public int scrollOffset = 0;
    public RecyclerView.ViewHolder currentHolder;
    public int lastPosition = 0;
    /** The item whose exposure was reported last. */
    public int exposedPosition = 0;
    public boolean autoPlay;

    /**
     * Also serves as the lock shared by the exposure task and setModelList.
     */
    public List<Integer> pendingPositions;

    public ReportFromBean reportFrom;
    public FeedbackPageInfo feedbackPageInfo;
    public boolean screenReaderOpen;

    public ShortVideoAdapter(Context context, NewsModel model, ReportFromBean from, FeedbackPageInfo feedbackPageInfo) {
        this.context = context;
        reportFrom = from;
        // The model must be non-null; one without a video URL is dropped, so the list starts
        // empty.
        if (!TextUtils.isEmpty(model.getVideoUrl())) {
            modelList.add(model);
        }
        pendingPositions = new ArrayList<>(10);

        // Read once here; setScreenReaderVisibility does nothing if the reader was off at
        // construction.
        screenReaderOpen = AccessibilityUtil.isScreenReaderOpen(context);
        this.feedbackPageInfo = feedbackPageInfo;
        logInfo(TAG, "isScreenReaderServiceOpen = " + screenReaderOpen);
    }

    /**
     * These static accessors give the anonymous exposure task access to the adapter's fields
     * through ShortVideoAdapter.this.
     */
    public static List<NewsModel> getModelList(ShortVideoAdapter adapter) {
        return adapter.modelList;
    }

    public static List<Integer> getPendingPositions(ShortVideoAdapter adapter) {
        return adapter.pendingPositions;
    }

    public static ReportFromBean getReportFrom(ShortVideoAdapter adapter) {
        return adapter.reportFrom;
    }

    public static FeedbackPageInfo getFeedbackPageInfo(ShortVideoAdapter adapter) {
        return adapter.feedbackPageInfo;
    }

    /**
     * Returns empty rather than throwing for a cleared list or an out-of-range position, which
     * includes the footer position.
     */
    public Optional<NewsModel> getModel(int position) {
        if (modelList == null) {
            return Optional.empty();
        }

        if (position < 0 || position >= modelList.size()) {
            return Optional.empty();
        }
        return Optional.ofNullable(modelList.get(position));
    }

    /**
     * Needs a LinearLayoutManager, and each attached child must carry an Integer tag as
     * onBindViewHolder sets; only attached children are searched.
     */
    public Optional<View> findViewByTag(RecyclerView rv, int tag) {
        if (rv == null || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            return Optional.empty();
        }

        for (int i = 0; i < rv.getChildCount(); i++) {
            final View child = rv.getChildAt(i);
            if ((Integer) child.getTag() == tag) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    @Override
    public void onValuesChanged(final int first, final int end) {
        // first and end are an inclusive range of visible positions; an inverted range or a
        // cleared list reports nothing.
        if (modelList == null || end < first) {
            return;
        }

        logInfo(TAG, "first:" + first + ",last:" + end);

        // The exclusive end is clamped to the list size: first 3, end 7 and six models give last
        // 8, clamped to 6, so models 3 to 5 are reported.
        int last = end + 1;
        int size = modelList.size();
        if (last > size) {
            last = size;
        }

        final int count = last;
        // The copy keeps later changes to the list on the UI thread from affecting the queued
        // task.
        final List<NewsModel> currentModels = new ArrayList<>(modelList);

        ThreadPoolManager.getInstance().submitIoTask(new ExposureTask("onExposure") {
            @Override
            public void execute() {
                try {
                    // The sublist is taken on the IO thread from a copy of the list made when the
                    // task was queued, and count is clamped to that copy's size.
                    List<NewsModel> eventDatas = currentModels.subList(first, count);
                    // Holding this lock keeps setModelList from clearing pendingPositions while
                    // the reporter is using it.
                    synchronized (pendingPositions) {
                        NewsReportHelper.getInstance().reportNewsExposure(eventDatas, first, "2",
                                getPendingPositions(ShortVideoAdapter.this), getReportFrom(ShortVideoAdapter.this));
                    }

                    NewsUtil.reportNewsActions(eventDatas, first,
                            getFeedbackPageInfo(ShortVideoAdapter.this).getDefaultFlowId(),
                            getFeedbackPageInfo(ShortVideoAdapter.this));
                } catch (IndexOutOfBoundsException e) {
                    logErrorMessage(TAG, "onExposure IndexOutOfBoundsException");
                }
            }
        });
    }

    /**
     * Only expanding a row moves selectedPosition; collapsing one leaves it unchanged.
     */
    public void bindExpandState(int position, ListItem holder, boolean expanded) {
        if (expanded) {
            setSelectedPosition(position);
        }
        holder.setExpanded(expanded);
    }

    public void setCurrentHolder(RecyclerView.ViewHolder holder) {
        this.currentHolder = holder;
    }

    /**
     * Does nothing for type 2 rows, a missing holder or layout manager, or when scrollTop is
     * false.
     */
    public void scrollWithOffset(final RecyclerView.ViewHolder holder, int viewType, final int position, final LinearLayoutManager layoutManager, boolean scrollTop) {
        if (holder == null) {
            return;
        }
        if (viewType == 2) {
            return;
        }
        if (layoutManager == null || !scrollTop) {
            return;
        }

        // once laid out, scroll to the position offset by a third of the first visible item's height
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it one-shot; otherwise every later layout pass
                // would scroll again.
                holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int first = layoutManager.findFirstVisibleItemPosition();
                View itemView = layoutManager.findViewByPosition(first);
                if (itemView != null) {
                    // For a first visible item 900 pixels tall the offset is (int)(900 * 0.33f) =
                    // 297.
                    layoutManager.scrollToPositionWithOffset(position, (int) (itemView.getMeasuredHeight() * 0.33f));
                }
            }
        });
    }

    public final void bindVideoHolder(ListItem holder, NewsModel model, int position) {
        holder.setPosition(position);
        holder.setBinder(actionListener);
        holder.bindModel(model, position, reportFrom);
        // Only the row at position 0 starts expanded.
        holder.setExpanded(position == 0);
    }

    /**
     * Appends without notifying the adapter, so the caller must call a notify method for the new
     * rows to show.
     */
    public void addVideos(List<NewsModel> models) {
        if (models == null || models.size() == 0) {
            logInfo(TAG, "addVideos no more data");
            return;
        }
        modelList.addAll(models);
        logInfo(TAG, "addVideos video counts:" + modelList.size());
    }

    public void setActionListener(ItemViewBinder actionListener) {
        this.actionListener = actionListener;
    }

    public void setFeedHolder(VideoViewHolder holder) {
        this.feedHolder = holder;
    }

    public void setVideoCallback(ImageCallbacks videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Hides the refresh strip, both arrows and the video list while the screen reader is reading,
     * and shows them again when it stops.
     */
    public void setScreenReaderVisibility(boolean isScreenReading, LinearLayout refreshScreenReader,
                                          ImageView rightImage, ImageView leftImage, VideoRecyclerView vrv) {
        if (!screenReaderOpen) {
            return;
        }
        if (isScreenReading) {
            ViewUtils2.setInvisible(refreshScreenReader);
            ViewUtils2.setInvisible(rightImage);
            ViewUtils2.setInvisible(leftImage);
            ViewUtils2.setInvisible(vrv);
            return;
        }
        ViewUtils2.setVisible(refreshScreenReader);
        ViewUtils2.setVisible(rightImage);
        ViewUtils2.setVisible(leftImage);
        ViewUtils2.setVisible(vrv);
    }

    /**
     * After this, getModel returns empty, getModelCount returns 0 and onValuesChanged returns
     * early.
     */
    public void clearModels() {
        modelList.clear();
        modelList = null;
    }

    public void removeItem(int position) {
        if (VideoUtils.isCollectionEmpty(modelList)) {
            logInfo(TAG, "removeItem mModelList size is 0");
            return;
        }

        if (position < 0 || position >= modelList.size()) {
            logInfo(TAG, "removeItem position is invalid");
            return;
        }
        // Playback is released before the model goes away.
        PlayerManager.getInstance().release();

        modelList.remove(position);
        // The footer row goes with the last model, as getItemCount then reports 0.
        notifyItemRangeRemoved(position, modelList.isEmpty() ? 2 : 1);
        // If the removed row was not the last model, the rows after it shifted up: with five
        // models, removing position 2 leaves four, a count of five, and a changed range of
        // positions 2 to 4.
        if (position != modelList.size()) {
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    /**
     * Takes the caller's list as given, with no copy and no notify; stale pending positions are
     * cleared under the shared lock.
     */
    public void setModelList(List<NewsModel> modelList) {
        this.modelList = modelList;
        synchronized (pendingPositions) {
            pendingPositions.clear();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemBindListener {
        void onItemBind(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnViewRecycledListener {
        void onViewRecycled(RecyclerView.ViewHolder holder);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public VideoViewHolder getFeedHolder() {
        return feedHolder;
    }

    public void setScrollOffset(int scrollToTopOffset) {
        this.scrollOffset = scrollToTopOffset;
    }

    public RecyclerView.ViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getExposedPosition() {
        return exposedPosition;
    }

    public void setExposedPosition(int exposedPosition) {
        this.exposedPosition = exposedPosition;
    }

    public LoadMoreViewHolder getLoadMoreHolder() {
        return loadMoreHolder;
    }


    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public int getItemCount() {
        if (VideoUtils.isCollectionEmpty(modelList)) {
            return 0;
        }
        // one extra item for the load-more footer
        int itemCount = modelList.size() + 1;
        logInfo(TAG, "getItemCount itemCount " + itemCount);
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position, and any position past it, is the footer.
        if (position >= (getItemCount() - 1)) {
            return 1;
        }
        // A model whose type is not 0, 2 or 3 gets a load-more holder from onCreateViewHolder.
        return AdTypeUtil.getViewType(modelList.get(position));
    }

    public List<NewsModel> getModels() {
        return modelList;
    }

    public int getModelCount() {
        return modelList == null ? 0 : modelList.size();
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public ImageCallbacks getVideoCallback() {
        return videoCallback;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        logInfo(TAG, "onBindViewHolder pos " + position);
        if (position >= getItemCount()) {
            return;
        }
        int viewType = getItemViewType(position);
        // Each branch checks that the holder class matches its type and returns silently if it
        // does not, and each sets the row's position as its tag for onClick.
        if (viewType == 0) {
            if (!(holder instanceof VideoViewHolder)) {
                return;
            }
            VideoViewHolder videoHolder = (VideoViewHolder) holder;

            if (onItemBindListener != null) {
                onItemBindListener.onItemBind(videoHolder, position);
            }
            videoHolder.itemView.setTag(position);
            // Binding a type 0 row fits its controls to the window mode.
            videoHolder.getVideoView().updateFullScreenLayout();
        } else if (viewType == 2) {
            if (!(holder instanceof ListItem)) {
                return;
            }
            ListItem listHolder = (ListItem) holder;
            listHolder.itemView.setTag(position);
            NewsModel model = modelList.get(position);
            bindVideoHolder(listHolder, model, position);
        } else if (viewType == 3) {
            if (!(holder instanceof ExtraViewHolder)) {
                return;
            }
            ExtraViewHolder extraViewHolder = (ExtraViewHolder) holder;
            if (onItemBindListener != null) {
                onItemBindListener.onItemBind(extraViewHolder, position);
            }
            extraViewHolder.itemView.setTag(position);
        } else {
            if (!(holder instanceof LoadMoreViewHolder)) {
                return;
            }
            holder.itemView.setTag(position);
            // Below 200 models the footer shows state 3 when NewsUtil.isActive is true and state 1
            // otherwise; at 200 or more it shows state 2.
            if (modelList.size() < 200.0F) {
                if (NewsUtil.isActive()) {
                    ((LoadMoreViewHolder) holder).setState(3);
                } else {
                    ((LoadMoreViewHolder) holder).setState(1);
                }
            } else {
                ((LoadMoreViewHolder) holder).setState(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the position stored at bind time; type 2 rows get no click listener in
        // onCreateViewHolder, so they never reach here.
        int tag = (int) v.getTag();
        logInfo(TAG, "onClick tag " + tag);
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(v, tag);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItem packet;

        if (viewType == 0) {
            View video = LayoutInflater.from(context).inflate(2131558762, parent, false);
            VideoViewHolder videoHolder = new VideoViewHolder(video);
            video.setOnClickListener(this);
            return videoHolder;
        } else if (viewType == 2) {
            View child = LayoutInflater.from(context).inflate(2131558761, parent, false);
            packet = new ListItem(child);
            packet.setVideoCallback(videoCallback);
            return packet;
        } else if (viewType == 3) {
            View video = LayoutInflater.from(context).inflate(2131558763, parent, false);
            ExtraViewHolder videoHolder = new ExtraViewHolder(video);
            videoHolder.setVideoCallback(videoCallback);
            video.setOnClickListener(this);
            return videoHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(2131558747, parent, false);
            // The footer also receives clicks, which reach onItemClickListener with the footer's
            // position.
            loadMoreHolder = new LoadMoreViewHolder(view);
            view.setOnClickListener(this);
            return loadMoreHolder;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Forwards to the recycle listener, if one is set, after the base handling.
        super.onViewRecycled(holder);
        if (null == onViewRecycledListener) {
            return;
        }
        onViewRecycledListener.onViewRecycled(holder);
    }

    public void setOnItemBindViewListener(OnItemBindListener onItemBindListener) {
        this.onItemBindListener = onItemBindListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnViewRecycledListener(OnViewRecycledListener onViewRecycledListener) {
        this.onViewRecycledListener = onViewRecycledListener;
    }
}
