/*
 * Drives a RecyclerView of ExploreCard items for one channel. Each card's template value is its
 * view type, layoutIds turns that type into a layout inflated through data binding, and
 * viewHolderFactory wraps the binding in a BaseCardBinder that also gets the shared layoutInfo and
 * this adapter. The channel id ties attach/detach and pause/resume to register, unregister, start
 * and stop calls on ObserverRegistry. Exposure reporting turns a range of card positions into one
 * JSON array sent to ReporterManager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAdapter extends RecyclerView.Adapter<BaseCardBinder> {

    public static final String LOG_TAG = "p11";
    /**
     * Backing list read by every position-based method; setCards swaps in the caller's list and
     * loadMoreArticles appends to whichever list is current.
     */
    public List<ExploreCard> cards = new ArrayList<>();
    public String channelId;
    public Map<Integer, RecyclerView.ViewHolder> viewHolders = new HashMap<>();
    /**
     * Template value to layout resource id, filled once by initLayoutIds from the constructor and
     * read in onCreateViewHolder.
     */
    public HashMap<Integer, Integer> layoutIds = new HashMap<>();
    /**
     * One instance shared with every binder created in onCreateViewHolder, so the channel, view
     * model, paused state and card-list callback held here are seen by all of them.
     */
    public LayoutInfo layoutInfo = new LayoutInfo();
    public boolean paused;
    public BindingFactory viewHolderFactory;

    public FeedAdapter(NewsBoxViewModel newsBoxViewModel, String channelId) {
        this.channelId = channelId;
        // Must run before the first onCreateViewHolder, since an empty map would send every view
        // type to the fallback layout.
        initLayoutIds();
        this.viewHolderFactory = new DefaultBindingFactory();
        this.layoutInfo.setChannelId(channelId);
        this.layoutInfo.setViewModel(newsBoxViewModel);
    }

    public ExploreCard getCard(int position) {
        // An out-of-range position or an empty or null list yields a new empty ExploreCard instead
        // of null or an exception.
        if (this.cards == null || this.cards.isEmpty() || this.cards.size() <= position) {
            return new ExploreCard();
        }
        return this.cards.get(position);
    }

    public void reportExposure(int startPosition, int endPosition, String entryName, int exposureAction) {
        if (this.cards == null || this.cards.isEmpty()) {
            return;
        }
        // endPosition is inclusive and clamped to the last index: with 10 cards, a request for
        // 8..15 reports positions 8 and 9 only.
        int lastPosition = Math.min(endPosition, this.cards.size() - 1);
        JsonArray exposureArray = new JsonArray();
        while (startPosition <= lastPosition) {
            CardEventReport bean = this.cards.get(startPosition).getAnalyticsNewsExposureBean(startPosition, exposureAction);
            // Cards whose exposure bean is null are left out of the array rather than ending the
            // report.
            if (bean != null) {
                exposureArray.add(bean.toJsonObject());
            }
            startPosition++;
        }
        // The report is sent only when GsonUtil yields a JSON value, and it goes under page_home
        // with the caller's entry name.
        GsonUtil.toJsonOptional(exposureArray).ifPresent(
                exposureJson -> ReporterManager.getInstance().report("page_home", entryName, exposureJson));
    }

    public void loadMoreArticles(int position, List<ExploreCard> moreCards) {
        if (position < 0) {
            return;
        }
        try {
            // New cards always go at the end; position is only the index given to
            // notifyItemRangeInserted, so it must equal the old card count for the notification to
            // match. A null list throws here and is only logged.
            this.cards.addAll(moreCards);
            notifyItemRangeInserted(position, moreCards.size());
        } catch (Exception e) {
            Logger2.logErrorMessage(LOG_TAG, "loadMoreArticles: " + e.getMessage());
        }
    }

    public void setChannel(String channelId) {
        this.layoutInfo.updateChannel(channelId);
    }

    public void setCards(List<ExploreCard> newCards) {
        if (newCards == null) {
            return;
        }
        // Keeps the caller's list itself, so later changes to that list are seen by the adapter; a
        // null argument leaves the current cards in place.
        this.cards = newCards;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(BaseCardBinder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(BaseCardBinder holder, int position) {
        // RecyclerView only binds positions below getItemCount, which reads this same list.
        ExploreCard card = this.cards.get(position);
        Logger2.logInfo(LOG_TAG, "[NewsBox] onBindViewHolder: " + position);
        holder.bind(card, position);
    }

    public int getCardCount() {
        return this.cards.size();
    }

    public void removeCard(int position) {
        // Positions at or past the end are ignored; the callback hears of the removal before
        // RecyclerView is notified.
        if (position >= this.cards.size()) {
            return;
        }
        try {
            this.cards.remove(position);
            if (getCallback() != null) {
                getCallback().onCardRemoved(position);
            }
            notifyItemRemoved(position);
            // Rebinds the cards that shifted up so their bound positions stay right: removing
            // position 1 from 5 cards leaves 4, and positions 1..3 are refreshed; Math.max keeps
            // the count from going negative.
            notifyItemRangeChanged(position, Math.max(this.cards.size() - position, 0));
        } catch (Exception e) {
            Logger2.logErrorMessage(LOG_TAG, "[NewsBox] removeCard notifyItemRemoved error: " + e.getMessage());
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseCardBinder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public CardListCallback getCallback() {
        // May be null when layoutInfo has no callback, which is why removeCard checks it before
        // use.
        return this.layoutInfo.getCardListCallback();
    }

    @Override
    public void onViewRecycled(BaseCardBinder holder) {
        super.onViewRecycled(holder);
    }

    // Maps card template types to layout resources
    public final void initLayoutIds() {
        // Keys must be the template values returned by getItemViewType; any template without an
        // entry falls back in onCreateViewHolder.
        this.layoutIds.put(0, Integer.valueOf(2131559120));
        this.layoutIds.put(1, Integer.valueOf(2131558745));
        this.layoutIds.put(3, Integer.valueOf(2131558769));
        this.layoutIds.put(2, Integer.valueOf(2131558744));
        this.layoutIds.put(71, Integer.valueOf(2131558765));
        this.layoutIds.put(10001, Integer.valueOf(2131558835));
        this.layoutIds.put(10004, Integer.valueOf(2131558462));
        this.layoutIds.put(10003, Integer.valueOf(2131558461));
        this.layoutIds.put(10005, Integer.valueOf(2131558460));
        this.layoutIds.put(10014, Integer.valueOf(2131558457));
        this.layoutIds.put(10015, Integer.valueOf(2131558459));
        this.layoutIds.put(10016, Integer.valueOf(2131558463));
        this.layoutIds.put(100, Integer.valueOf(2131559121));
        this.layoutIds.put(101, Integer.valueOf(2131558751));
        this.layoutIds.put(103, Integer.valueOf(2131558775));
        this.layoutIds.put(102, Integer.valueOf(2131558746));
        this.layoutIds.put(171, Integer.valueOf(2131558766));
    }

    public void onPause() {
        // The flag is copied into the shared layoutInfo so binders see it, then observers of this
        // channel are told to stop; onResume mirrors this with start.
        this.paused = true;
        if (this.layoutInfo != null) {
            this.layoutInfo.setPaused(this.paused);
        }
        ObserverRegistry.getInstance().notifyStop(this.channelId);
    }

    public void onResume() {
        this.paused = false;
        if (this.layoutInfo != null) {
            this.layoutInfo.setPaused(this.paused);
        }
        ObserverRegistry.getInstance().notifyStart(this.channelId);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The template doubles as the view type and so must key layoutIds; a null card gives -1,
        // which has no entry and gets the fallback layout.
        ExploreCard card = this.cards.get(position);
        if (card != null) {
            return card.getTemplate();
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Logger2.logInfo(LOG_TAG, "[NewsBox] onAttachedToRecyclerView: " + this.channelId);
        // Registration is keyed by channelId and undone in onDetachedFromRecyclerView.
        ObserverRegistry.getInstance().register(this.channelId);
    }

    @Override
    public BaseCardBinder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Logger2.logInfo(LOG_TAG, "[NewsBox] onCreateViewHolder: " + viewType);
        // Unmapped view types inflate the same layout as template 2; the factory gets the binding,
        // the view type, the shared layoutInfo and this adapter.
        return this.viewHolderFactory.createBinding(
                DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        this.layoutIds.getOrDefault(Integer.valueOf(viewType), Integer.valueOf(2131558744)).intValue(),
                        viewGroup, false),
                viewType,
                this.layoutInfo,
                this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Logger2.logInfo(LOG_TAG, "[NewsBox] onDetachedFromRecyclerView " + this.channelId);
        // Clears the holder map and unregisters the channel, pairing with the registration made on
        // attach.
        this.viewHolders.clear();
        ObserverRegistry.getInstance().unregister(this.channelId);
    }
}
