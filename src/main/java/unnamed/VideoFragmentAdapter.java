/*
 * Binds a list of NewsModel video items to a RecyclerView. It inflates one of two item layouts,
 * chosen by useSmallLayout, and gives the first, last and middle rows their own padding and
 * background. Taps on a row or on its more button go to the OnViewClickListener, which is passed
 * to each holder on bind. As a ValueChangeListener, it receives visible index ranges, copies the
 * items, and reports their exposure and actions on an IO thread. exposedPositions is shared with
 * that thread under its own lock and is cleared whenever setNewsModels swaps in a new list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.shortvideo.view.VideoCoverView;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class VideoFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ValueChangeListener {
    // 点击监听器
    private OnViewClickListener listener;
    // 上下文
    private Context context;
    // 新闻model
    private List<NewsModel> newsModels;
    // 是否使用小视频布局
    private boolean useSmallLayout;
    // 资源位
    private String channel;
    // 曝光位置
    private List<Integer> exposedPositions;

    /**
     * The list is held, not copied, so addMoreVideos and removeItem change the caller's list as
     * well.
     */
    public VideoFragmentAdapter(Context context, List<NewsModel> newsModels, boolean shouldUseSmallLayout,
                                String channel) {
        this.context = context;
        this.newsModels = newsModels;
        this.useSmallLayout = shouldUseSmallLayout;
        this.channel = channel;
        exposedPositions = new ArrayList<>(10);
    }

    /**
     * 获取指定位置的新闻
     *
     * @param index index
     * @return newsModel
     */
    public NewsModel getItem(int index) {
        // 当列表位空，或者index越界，返回null
        if (CollectionUtils2.isEmpty2(newsModels) || newsModels.size() <= index) {
            return null;
        }
        return newsModels.get(index);
    }

    @Override
    public void onValuesChanged(final int firstIndex, final int lastIndex) {
        // A null list or a reversed range reports nothing.
        if (newsModels == null || lastIndex < firstIndex) {
            return;
        }

        // 获取开始和结束位置的index
        final int startIndex = firstIndex == 0 ? 0 : firstIndex - 1;
        // The range starts one item before firstIndex unless firstIndex is 0, and endIndex is
        // exclusive. With firstIndex 3, lastIndex 7 and 6 items: start 2, end 7, clamped to 6, so
        // items 2 to 5 are reported. With firstIndex 0 and lastIndex 4, items 0 to 4 are reported.
        int endIndex = (firstIndex == 0 ? lastIndex : lastIndex - 1) + 1;
        int size = newsModels.size();
        // 结束位置的index如果超出列表大小，则赋值列表大小值
        if (endIndex >= size) {
            endIndex = size;
        }

        // 载入到线程池进行处理
        final int finalEndIndex = endIndex;
        // The report runs later on an IO thread, so it reads a copy of the current items. An
        // out-of-range subList is then logged rather than thrown.
        final List<NewsModel> currentModels = new ArrayList<>(newsModels);
        // The task runs later on another thread, so it captures only final locals and the copy;
        // the index bounds are fixed now, even if the list changes before the task runs.
        ThreadPoolManager.getInstance().submitIoTask(new ExposureTask("onExposure") {
            @Override
            public void execute() {
                try {
                    // 上报曝光信息
                    List<NewsModel> previewNewsModels = currentModels.subList(startIndex, finalEndIndex);
                    // The lock is shared with setNewsModels, so clearing the recorded positions
                    // cannot interleave with a report that uses them.
                    synchronized (exposedPositions) {
                        NewsReportHelper.getInstance()
                                .reportNewsExposure(previewNewsModels, startIndex, "2",
                                        exposedPositions, new ReportFromBean("dock", "0", channel));
                    }
                    // Action reporting runs outside the lock because exposedPositions is not
                    // passed to it.
                    NewsUtil.reportNewsActions(previewNewsModels, startIndex, "", FeedbackPageInfo.getHomePageInfo());
                } catch (IndexOutOfBoundsException exception) {
                    HiSearchLog.logErrorMessage("VideoFragmentAdapter", "onExposure IndexOutOfBoundsException");
                }
            }
        });
    }

    /**
     * 添加更多的视频
     *
     * @param newsModels newsModels
     */
    public void addMoreVideos(List<NewsModel> newsModels) {
        // An empty batch is logged and ignored, and no refresh happens.
        if (CollectionUtils2.isEmpty2(newsModels)) {
            HiSearchLog.logErrorMessage("VideoFragmentAdapter", "addMoreVideoInfo newsModels is null");
            return;
        }
        // Appends in place, then refreshes every row.
        this.newsModels.addAll(newsModels);
        notifyDataSetChanged();
    }

    /**
     * 移除一个item
     *
     * @param pos 位置
     */
    public void removeItem(int pos) {
        if (CollectionUtils2.isEmpty2(newsModels)) {
            return;
        }
        // Out-of-range positions are logged and ignored rather than thrown.
        if (pos < 0 || pos >= newsModels.size()) {
            HiSearchLog.logErrorMessage("VideoFragmentAdapter", "removeFeedbackItem position is invalid");
            return;
        }
        // Removing an item shifts later items down by one. The full refresh rebinds them, so the
        // position each holder captured in its click handlers matches again.
        newsModels.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * 设置视频信息
     *
     * @param newsModels 新闻model
     */
    public void setNewsModels(List<NewsModel> newsModels) {
        if (CollectionUtils2.isEmpty2(newsModels)) {
            HiSearchLog.logErrorMessage("VideoFragmentAdapter", "setVideoInfo newsModels is null");
            return;
        }
        this.newsModels = newsModels;
        notifyDataSetChanged();
        // Clearing under the lock keeps positions recorded for the old list from carrying over to
        // the new one.
        synchronized (exposedPositions) {
            exposedPositions.clear();
        }
    }

    @Override
    public int getItemCount() {
        return newsModels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // 设置view
        viewHolder.bind(position, newsModels, position == newsModels.size() - 1);
        // The listener is set on every bind, so holders created before setOnViewClickListener was
        // called pick up the current one.
        viewHolder.setViewClickListener(this.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View video;
        // viewType is ignored; only the small or the regular item layout is used.
        int resource = useSmallLayout ? 2131558755 : 2131558749;
        // Inflating with attachToRoot false lets RecyclerView add the view itself while still
        // applying the parent's layout params.
        video = LayoutInflater.from(this.context).inflate(resource, parent, false);

        return new VideoViewHolder(video);
    }

    /**
     * 设置监听器
     *
     * @param onViewClickListener onViewClickListener
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        // Holders get the new listener only on their next bind.
        this.listener = onViewClickListener;
    }

    public interface OnViewClickListener {
        /**
         * 点击回调
         *
         * @param position 位置
         * @param model 数据信息
         */
        void onItemClick(int position, NewsModel model);

        /**
         * 点击回调
         *
         * @param view 被点击的视图
         * @param position 位置
         * @param model list数据
         */
        void onMoreClick(View view, int position, List<NewsModel> model);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView sourceView;
        private TextView titleView;
        private ImageView moreButton;
        private VideoCoverView coverView;

        // 容器
        private LinearLayout container;

        // 水平padding
        private final int horizontalPadding;
        // 垂直padding
        private final int verticalPadding;
        // 第一个视频的top padding
        private final int firstTopPadding;
        // 最后一个视频的bottom padding
        private final int lastBottomPadding;
        // 点击事件监听器
        private OnViewClickListener listener;
        // 检查是不是最后一个
        private boolean isLast;
        // 检查是不是第一个
        private boolean isFirst;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // The four paddings are read once per holder. The first-row top padding and the
            // horizontal padding use one dimension, and the vertical and last-row bottom paddings
            // use another.
            this.horizontalPadding = itemView.getResources()
                    .getDimensionPixelSize(2131166398);
            this.verticalPadding = itemView.getResources()
                    .getDimensionPixelSize(2131166469);
            this.firstTopPadding = itemView.getResources()
                    .getDimensionPixelSize(2131166398);
            this.lastBottomPadding = itemView.getResources()
                    .getDimensionPixelSize(2131166469);

            container = itemView.findViewById(2131362998);
            coverView = itemView.findViewById(2131362876);
            // Clips the cover to a rounded outline whose radius uses the same dimension as the
            // horizontal padding.
            coverView.setOutlineProvider(new RoundOutlineProvider(
                    UiUtil.getDimensionPixelSizeSafe(2131166398)));
            coverView.setClipToOutline(true);
            titleView = itemView.findViewById(2131363922);
            sourceView = itemView.findViewById(2131363921);
            moreButton = itemView.findViewById(2131362677);
        }

        /**
         * Returns empty for an empty list, a position at or past the end, or a null entry.
         */
        private Optional<NewsModel> getNewsModel(List<NewsModel> newsModels, int position) {
            if (CollectionUtils2.isEmpty2(newsModels)) {
                return Optional.empty();
            }

            if (newsModels.size() <= position) {
                return Optional.empty();
            }

            return Optional.ofNullable(newsModels.get(position));
        }

        /**
         * 绑定view
         *
         * @param position 位置index
         * @param newsModels newsModels
         * @param isLast 是否是最后一个
         */
        public void bind(final int position, final List<NewsModel> newsModels, boolean isLast) {
            // isFirst and isLast must be set before applyBackground, which runs last and reads
            // them.
            this.isLast = isLast;
            this.isFirst = position == 0;
            // 加载视频封面
            loadCover(newsModels, position);
            // Unlike loadCover, this lookup has no guard, so position must be a valid index into
            // newsModels.
            final NewsModel newsModel = newsModels.get(position);

            titleView.setText(newsModel.getNewsTitle());
            sourceView.setText(newsModel.getSource());

            // 设置点击事件
            container.setOnClickListener((v) -> {
                // The click lambdas capture this bind's position and model, and read listener when
                // tapped.
                if (listener != null) {
                    listener.onItemClick(position, newsModel);
                }
            });

            // 设置更多信息显示
            moreButton.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes the more button view and the whole list, not just the tapped item.
                    listener.onMoreClick(moreButton, position, newsModels);
                }
            });

            applyBackground(container);
        }

        /**
         * 应用背景
         *
         * @param container 父view
         */
        private void applyBackground(View container) {
            // 首项、末项和中间项使用不同的padding和背景
            if (isFirst) {
                // A row that is both first and last takes the first-row style, with no bottom
                // padding; for example, a one-item list.
                container.setPadding(horizontalPadding, firstTopPadding, horizontalPadding,
                        0);
                container.setBackgroundResource(2131232073);
            } else if (isLast) {
                container.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
                        lastBottomPadding);
                container.setBackgroundResource(2131232071);
            } else {
                container.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
                        0);
                // Middle rows get a plain color instead of a drawable resource.
                container.setBackgroundColor(
                        ColorUtils2.getColor(itemView.getContext(),
                                2131100991));
            }
        }

        /**
         * 加载视频封面
         *
         * @param newsModels newsModels
         * @param position 位置index
         */
        private void loadCover(List<NewsModel> newsModels, final int position) {
            // Tags the cover with the bound position before any early return, so a recycled cover
            // never keeps an older position.
            coverView.setTag(2131362876, position);
            Optional<NewsModel> newsModelOptional = getNewsModel(newsModels, position);

            if (!newsModelOptional.isPresent()) {
                return;
            }

            NewsModel newsModel = newsModelOptional.get();
            // Missing items or invalid picture URLs skip loading.
            if (!StringUtils.isValidUrl(newsModel.getPic1())) {
                return;
            }
            // 加载图片
            RequestOptions opt = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(2131232241);
            // Loads through the app's engine config, with automatic disk caching and a placeholder
            // shown until the image arrives.
            HwSearchApp.getInstance()
                    .getEngineConfig()
                    .loadWithRequestOptions(coverView, newsModel.getPic1(), opt);
        }

        /**
         * 设置点击事件
         *
         * @param listener listener
         */
        public void setViewClickListener(OnViewClickListener listener) {
            // Kept for the click lambdas, which read it at tap time.
            this.listener = listener;
        }

    }

}
