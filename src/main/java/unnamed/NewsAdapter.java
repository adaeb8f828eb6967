/*
 * RecyclerView adapter for the home news feed, backed by a copy-on-write list that setNews
 * replaces, appendNews extends, and removeNews and insertNews edit. adPosition tracks the index of
 * the card placed by insertNews, and both edit methods keep it in step as indices shift.
 * getItemViewType remaps some types on tablets and unfolded foldables, and onCreateViewHolder
 * turns each type into a layout and a holder. onBindViewHolder passes the position flags, the
 * click listener and the adapter itself as download listener to each holder. Visible ranges
 * reported through onValuesChanged are sent as exposures on an IO thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * news adapter
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder>
        implements ValueChangeListener, NewsViewHolder.AdDownloadListener {
    private static final String TAG = "NewsAdapter";
    /**
     * Ids of news already reported as exposed; cleared by setNews and replaced wholesale by
     * setExposedIds.
     */
    public final List<String> exposedIds = new ArrayList<>(10);
    /**
     * Read by the exposure task on an IO thread as well as by the UI thread.
     */
    public List<NewsModel> newsList = new CopyOnWriteArrayList<>();
    /**
     * Cleared whenever setNews replaces the feed.
     */
    public List<Integer> positions = new ArrayList<>(10);
    public NewsClickListener newsClickListener;
    public WordCallback relatedClickListener;
    /**
     * Index of the card placed by insertNews, or -1 when none is placed.
     */
    public int adPosition = -1;

    /**
     * Caps the font scale at 1.45 on a copy of the configuration, so only the returned context is
     * affected: a scale of 2.0 is inflated as 1.45, and 1.0 is unchanged.
     */
    public final Context wrapFontScale(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (configuration.fontScale > 1.45f) {
            configuration.fontScale = 1.45f;
        }
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void onValuesChanged(int from, int to) {
        // Examples: from 0 to 4 reports indices 0 to 4 (sublist end 5); from 3 to 6 reports
        // indices 2 to 5 (end 6). The end is clamped to the current size, and a reversed range
        // reports nothing.
        if (newsList != null && to >= from) {
            // the range is shifted back by one unless it starts at the top
            int startIndex = from == 0 ? 0 : from - 1;
            int toIndex = from == 0 ? to + 1 : to;
            int size = newsList.size();
            int endIndex = toIndex <= size ? toIndex : size;
            ThreadPoolManager.getInstance().submitIoTask(new ExposureTask("onExposure") {
                @Override
                public void execute() {
                    // The task runs later, and setNews or removeNews may shorten the list by then,
                    // so an out-of-range sublist is logged instead of thrown.
                    try {
                        NewsUtil.reportNewsActions(newsList.subList(startIndex, endIndex), startIndex, "",
                                FeedbackPageInfo.getHomePageInfo());
                    } catch (IndexOutOfBoundsException e) {
                        HiSearchLog.logErrorMessage(TAG, "onExposure IndexOutOfBoundsException");
                    }
                }
            });
        }
    }

    /**
     * Both download callbacks from the holders are accepted, but this adapter ignores them.
     */
    @Override
    public void onDownloadStatus(int buttonStatus, String packageName) {
    }

    @Override
    public void onAppStatusChanged(int appButtonStatus, NewsModel newsModel, AppStatus appStatus) {

    }

    /**
     * Remove news from news list
     *
     * @param newsId Key recorded together with the removed news ID.
     * @param adapterPosition Position of the news to remove.
     */
    public void removeNews(String newsId, int adapterPosition) {
        // Out-of-range positions are ignored without touching the list.
        if (adapterPosition < 0 || adapterPosition >= newsList.size()) {
            return;
        }
        NewsModel news = newsList.remove(adapterPosition);
        // After the removal, the item that followed now sits at adapterPosition. If that was the
        // card at adPosition, it is removed too and the marker is cleared; for example, with the
        // card at 5, removing 4 also removes the card.
        if (adPosition != -1 //Ad exists
                && (adapterPosition + 1) == adPosition
                && newsList.get(adapterPosition) instanceof RecommendCardBean) {//Delete the news before the ad
            newsList.remove(adapterPosition);
            adPosition = -1;
        }
        // Example: with the card at 5, removing 2 moves the marker to 4.
        if (adPosition != -1 && adapterPosition < adPosition) {//Delete the news before ad: index -1
            adPosition--;
        }
        notifyDataSetChanged();
        // The dislike is recorded with the caller's key and the removed model's own news id.
        DislikeManager.getInstance().recordDislike(newsId, news.getNewsId());
    }

    /**
     * Append {@link NewsModel} data.
     *
     * @param data List news models to be appended.
     */
    public void appendNews(List<NewsModel> data) {
        if (CollectionUtils2.isEmpty2(data)) {
            return;
        }
        newsList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Called after view is bound to data.
     *
     * @param holder The view holder bound to.
     * @param position The position bound to.
     */
    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // A position past the end leaves the holder as it was.
        if (holder == null || position >= newsList.size()) {
            return;
        }
        holder.bind(position, newsList.get(position),
                position == 0, position == newsList.size() - 1, newsList.size() == 1);
        holder.setOnNewsClickListener(newsClickListener);
        holder.setAdAppDownloadListener(this);
        View view = holder.itemView;
        if (view != null) {
            // Stores the model on the item view under news_item_view, so it can be read back from
            // the view alone.
            view.setTag(R.id.news_item_view, newsList.get(position));
        }
    }

    /**
     * insert news
     *
     * @param position position
     * @param news recommend card bean
     * @return ret
     */
    public boolean insertNews(int position, NewsModel news) {
        // Returns false without inserting when the list is empty.
        if (CollectionUtils2.isEmpty2(newsList)) {
            return false;
        }
        // The new index is position + 1 when there was no card or the old one came after position,
        // else position itself. Examples: no card and position 3 gives 4; old card at 2 and
        // position 5 gives 5; old card at 6 and position 5 gives 6 again, so nothing moves and
        // false is returned.
        int lastAdPosition = adPosition;
        if (lastAdPosition == -1 || lastAdPosition > position) {
            adPosition = position + 1;
        } else {
            adPosition = position;
        }
        if (lastAdPosition == adPosition) {
            return false;
        }
        // The old card is removed only while it is still in range and still a RecommendCardBean.
        if (lastAdPosition != -1 && lastAdPosition < newsList.size()) {
            if (newsList.get(lastAdPosition) instanceof RecommendCardBean) {
                newsList.remove(lastAdPosition);
            }
        }
        newsList.add(adPosition, news);
        notifyDataSetChanged();
        return true;
    }

    /**
     * clear exposure list
     */
    public void clearExposedIds() {
        exposedIds.clear();
    }

    /**
     * Set news.
     *
     * @param news News list to be set.
     */
    public void setNews(List<NewsModel> news) {
        // Empty input returns here, so the current feed stays as it is instead of being cleared.
        if (CollectionUtils2.isEmpty2(news)) {
            return;
        }
        newsList.clear();
        newsList.addAll(news);
        notifyDataSetChanged();
        // A new feed resets the positions, the exposure ids and the card marker, and tells the
        // click listener.
        positions.clear();
        clearExposedIds();
        if (newsClickListener != null) {
            newsClickListener.onNewsReset();
        }
        adPosition = -1;
    }

    public boolean matchesJumpUrl(int position, String jumpUrl) {
        if (CollectionUtils2.isEmpty2(newsList)) {
            return false;
        }
        if (position >= 0 && position < newsList.size()) {
            // jumpUrl must not be null here, because equals is called on it.
            return jumpUrl.equals(newsList.get(position).buildFinalJumpUrl());
        }
        return false;
    }

    public int getAdPosition() {
        return adPosition;
    }

    /**
     * Set news exposure.
     *
     * @param exposedIds Expose the list of news IDs
     */
    public void setExposedIds(List<String> exposedIds) {
        // Cleared first, so a null or empty argument leaves no exposed ids.
        this.exposedIds.clear();
        if (CollectionUtils2.isEmpty2(exposedIds)) {
            return;
        }
        this.exposedIds.addAll(exposedIds);
    }

    public List<String> getExposedIds() {
        return exposedIds;
    }

    public void notifyAdChanged() {
        if (CollectionUtils2.isEmpty2(newsList)) {
            return;
        }
        // Refreshes only when the marker still points at a RecommendCardBean.
        if (adPosition != -1 && adPosition < newsList.size()) {
            if (newsList.get(adPosition) instanceof RecommendCardBean) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // On tablets and unfolded foldables, types 4 and 91 become 400 and types 102 and 202
        // become 500, so onCreateViewHolder picks different layouts for them; other devices keep
        // the original type.
        int type = newsList.get(position).getType();
        if (type == 4 || type == 91) {
            if (DeviceUtil5.isTablet() || DeviceUtil5.isFoldableExpanded()) {
                type = 400;
            }
        } else if (type == 102 || type == 202) {
                if (DeviceUtil5.isTablet() || DeviceUtil5.isFoldableExpanded()) {
                    type = 500;
                }
        }
        return type;
    }

    /**
     * Called when RecyclerView needs a new {@link NewsViewHolder} of the given type to represent
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * @param viewType The view type of the new View.
     *
     * @return A new {@link NewsViewHolder}
     */
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewsViewHolder newsViewHolder;
        HiSearchLog.logVerbose(TAG, "onCreateViewHolder viewType：" + viewType);
        Context context = parent.getContext();
        View view;
        // Types without a case, including 4 and 91 on other devices, fall through to the default
        // gallery layout.
        switch (viewType) {
            case 3:
                view = LayoutInflater.from(context)
                        .inflate(2131558847, parent, false);
                newsViewHolder = new VideoCardViewHolder(view);
                break;
            case 15:
            case 90:
                view = LayoutInflater.from(context)
                        .inflate(2131558846, parent, false);
                newsViewHolder = new NewsItemViewHolder(view);
                break;
            case 102:
            case 202:
                view = LayoutInflater.from(wrapFontScale(context))
                        .inflate(2131558838, parent, false);
                newsViewHolder = new BigImageAdViewHolder(view);
                break;
            case 103:
            case 203:
                view = LayoutInflater.from(wrapFontScale(context))
                        .inflate(2131558841, parent, false);
                newsViewHolder = new ArticleCardViewHolder(view);
                break;
            case 108:
                view = LayoutInflater.from(context)
                        .inflate(2131558843, parent, false);
                newsViewHolder = new LiveCardViewHolder(view);
                break;
            case 115:
            case 215:
                view = LayoutInflater.from(wrapFontScale(context))
                        .inflate(2131558840, parent, false);
                newsViewHolder = new BannerCardViewHolder(view);
                break;
            case 121:
            case 221:
                view = LayoutInflater.from(wrapFontScale(context))
                        .inflate(2131558842, parent, false);
                newsViewHolder = new ThreeImgAdViewHolder(view);
                break;
            //Show gallery news in an average size
            case 400:
                view = LayoutInflater.from(context)
                        .inflate(2131558845, parent, false);
                newsViewHolder = new GalleryCardViewHolder(view);
                break;
            case 500:
                view = LayoutInflater.from(wrapFontScale(context))
                        .inflate(2131558839, parent, false);
                newsViewHolder = new BigImageAdViewHolder(view);
                break;
            case 1000:
                view = LayoutInflater.from(wrapFontScale(context))
                        .inflate(2131558849, parent, false);
                // Only this holder receives the related-word listener, at creation, so
                // setRelatedRecommendClickListener must be called before these holders are created
                // to take effect.
                newsViewHolder = new RecommendFlowViewHolder(context, view, relatedClickListener);
              break;
            default:
                view = LayoutInflater.from(context)
                        .inflate(2131558844, parent, false);
                newsViewHolder = new GalleryCardViewHolder(view);
                break;
        }
        return newsViewHolder;
    }

    /**
     * Set the callback when user press the news
     *
     * @param listener Support for adding click listener on {@link NewsViewHolder},
     * {@link NewsClickListener}
     */
    public void setOnNewsClickListener(NewsClickListener listener) {
        this.newsClickListener = listener;
    }

    /**
     *
     * @param wordCallback of relatedWordCallback
     */
    public void setRelatedRecommendClickListener(WordCallback wordCallback) {
        this.relatedClickListener = wordCallback;
    }

}
