/*
 * Feeds a RecyclerView with a home recommendation list: a fixed top entry, a short-video slot,
 * then news cards, ads and a related-recommendation card. newsList holds the content, and
 * relatedPosition tracks the related card inside it. Each method that edits newsList then calls
 * rebuildItems, which rewrites the flat items list and triggers a full refresh. getItemViewType
 * maps each item to a view type, onCreateViewHolder picks a layout and holder for that type, and
 * onBindViewHolder hands the item to the holder. Visible ranges arrive through onValuesChanged and
 * are reported as exposures on an IO thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.SeadConsentTipsView;
import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WhiteRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ValueChangeListener {
    /**
     * Computed once when the class loads and shared by every instance; setPaddingByType and the
     * package-level holders use it as the card inset.
     */
    public static int horizontalPadding = UiUtil.getDimensionPixelSize(2131166398);
    /**
     * Static, so once one adapter adds the video fragment it counts as shown for all instances;
     * ShortVideoViewHolder sets it and removeFragmentIfNeeded clears it.
     */
    public static boolean fragmentShown = false;

    // 相关推荐卡片位置，如果没有找到，默认设置为-1
    public int relatedPosition = -1;

    /**
     * Rebuilt by rebuildItems as the adapter's rows: Integer view types for the fixed slots,
     * followed by the entries of newsList.
     */
    public final List<Object> items = new CopyOnWriteArrayList<>();

    /**
     * Copy-on-write, so the copy taken for exposure reporting sees one consistent array even if
     * the list changes during the copy.
     */
    public final List<NewsModel> newsList = new CopyOnWriteArrayList<>();

    /**
     * Root view of the most recently created type 8 placeholder; showInitFail and showLoading
     * toggle its error and progress views.
     */
    public View headerView = null;

    /**
     * Copied into each PlaceHolderViewHolder when it is created, so a later change does not reach
     * an existing placeholder.
     */
    public WhiteRecommendFragment.RetryListener retryListener = null;

    public WhiteRecommendFragment.FeedbackClickListener exposureListener = null;

    public WordCallback relatedRecommendClickListener;

    public FragmentManager fragmentManager = null;

    public NewsClickListener newsClickListener;

    /**
     * Replaced as a whole by setKeywords and emptied whenever a new first page or a replacement
     * list is shown.
     */
    public final List<String> keywords = new ArrayList<>(10);

    public static boolean isFragmentShown() {
        return fragmentShown;
    }

    public static void setFragmentShown(boolean fragmentShown) {
        WhiteRecommendAdapter.fragmentShown = fragmentShown;
    }

    /**
     * Position 2 is the first slot after the top entry and the video slot, so the first news card
     * gets the top-rounded background.
     */
    public static boolean isThirdItem(int position) {
        return position == 2;
    }

    /**
     * The position > 1 guard keeps the two fixed slots from counting as last; with 6 items only
     * position 5 qualifies.
     */
    public static boolean isLastItem(int position, int size) {
        return position > 1 && position == size - 1;
    }

    public static int getCardPadding() {
        return horizontalPadding;
    }

    // 获取NewsList的position
    public int getNewsIndex(int position) {
        // Positions 0 and 1 are the fixed slots, so adapter position 5 maps to newsList index 3;
        // positions 0 and 1 both collapse to 0, so callers must reject them first, as dislikeNews
        // does.
        return position > 1 ? position - 2 : 0;
    }

    // 统计曝光
    private void onExposure(int start, int end) {
        // Nothing is reported unless at least one news slot exists and the range reaches position
        // 2.
        if (getItemCount() < 3 || end < 2) {
            return;
        }
        // Clamps the range into newsList: start 5 and end 10 with 20 news give fromIndex 2 and
        // toIndex 8, so the report covers indexes 2 to 7; with only 6 news, toIndex becomes 6.
        int fromIndex = start - 3 < 0 ? 0 : start - 3;
        int toIndex = end - 2 > newsList.size() ? newsList.size() : end - 2;
        if (fromIndex > toIndex) {
            return;
        }
        // The task runs later on an IO thread, so it works on a copy; inserts or removals in
        // newsList after this point cannot shift the indexes it reports.
        List<NewsModel> snapshot = new ArrayList<>(newsList);
        ExposureTask task = new ExposureTask("onExposure") {
            @Override
            public void run() {
                // A subList that is out of range is caught and logged, so the worker does not
                // fail.
                try {
                    NewsUtil.reportNewsActions(
                            snapshot.subList(fromIndex, toIndex),
                            fromIndex,
                            "",
                            FeedbackPageInfo.getHomePageInfo()
                    );
                } catch (IndexOutOfBoundsException e) {
                    HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "onExposure IndexOutOfBoundsException");
                }
            }
        };
        ThreadPoolManager.getInstance().submitIoTask(task);
    }

    @Override
    public void onValuesChanged(int start, int end) {
        // Each change of the visible range goes straight to exposure reporting.
        onExposure(start, end);
    }

    /**
     * Must be set before holders are created, because ShortVideoViewHolder copies the manager at
     * creation.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setConsentTipsListener(
            SeadConsentTipsView.ConsentResultListener consentResultListener) {
        // nothing to do
    }

    // 不喜欢某条新闻
    public void dislikeNews(String keyWordId, int position) {
        int newsPosition = getNewsIndex(position);
        // position is an adapter position; the fixed slots and indexes past the end of newsList
        // are ignored.
        if (position < 2 || newsPosition >= newsList.size()) {
            return;
        }

        // Removing shifts later items down by one, so a related card that sat right after the
        // removed news is now at newsPosition, which the next check reads.
        NewsModel rec = newsList.remove(newsPosition);
        // 当相关推荐卡片上面有不喜欢，需要删除相关推荐卡片
        if (relatedPosition != -1 && (newsPosition + 1) == relatedPosition && newsList.get(newsPosition)
                instanceof RecommendCardBean) {
            // Example: with relatedPosition 4, a dislike at adapter position 5 removes index 3;
            // the card moves to index 3 and is removed as well, leaving no related card.
            newsList.remove(newsPosition);
            relatedPosition = -1;
        }
        // A card that is still after the removed news has moved down by one: relatedPosition 4
        // with a dislike at adapter position 3 (index 1) becomes 3.
        if (relatedPosition != -1 && newsPosition < relatedPosition) {
            relatedPosition--;
        }
        // rec is the removed news itself, so its id is recorded even when the related card was
        // dropped too.
        DislikeManager.getInstance().dislike(keyWordId, rec.getNewsId());
        rebuildItems();
    }

    // 第一屏加载失败的时候显示提示
    public void showInitFail(Throwable error) {
        // Only an ApiException carries a code to log; null or any other error goes straight to
        // updating the header views.
        if (error instanceof ApiException) {
            int code = ((ApiException) error).getCode();
            HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "showInitFail " + code);
        }

        // headerView exists only after onCreateViewHolder has built a type 8 placeholder, so
        // before that this call changes nothing.
        if (headerView != null) {
            headerView.findViewById(R.id.loadingcontainer_error).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        }
    }

    // 追加推荐内容
    public void appendNews(List<NewsModel> list) {
        // An empty batch leaves both the list and the view untouched.
        if (CollectionUtils2.isEmpty2(list)) {
            return;
        }
        // New news goes at the end, so relatedPosition stays valid without adjustment.
        newsList.addAll(list);
        rebuildItems();
    }

    public void setRetryListener(WhiteRecommendFragment.RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setExposureListener(WhiteRecommendFragment.FeedbackClickListener feedbackClickListener) {
        this.exposureListener = feedbackClickListener;
    }

    // 插入推荐卡片
    public boolean insertNews(int position, NewsModel newsModel) {
        // Returns false without any change when there is no news yet; position is the adapter
        // position of the news the card should follow.
        if (CollectionUtils2.isEmpty2(newsList)) {
            return false;
        }
        int newsPosition = getNewsIndex(position);
        int previousPosition = relatedPosition;
        // With no card, or with a card after the target, the new card goes right after the target:
        // adapter position 6 gives index 5. With a card before the target it goes at newsPosition,
        // because removing the old card first shifts the target up: old card 2 and position 6 give
        // target index 4, which moves to 3, and the card lands at 4.
        relatedPosition = (relatedPosition == -1 || relatedPosition > newsPosition)
                ? newsPosition + 1 : newsPosition;
        // 相关推荐位置没有变化
        if (relatedPosition == previousPosition) {
            // An unchanged slot, for example when the target is the card's own index, means
            // nothing moves, and the caller gets false.
            return false;
        }
        // 删除原来的相关推荐卡片
        if (previousPosition != -1 && previousPosition < newsList.size() && newsList.get(previousPosition)
                instanceof RecommendCardBean) {
            // The size and type checks mean only a RecommendCardBean at the old index is removed.
            newsList.remove(previousPosition);
        }
        // 插入新的相关推荐卡片
        newsList.add(relatedPosition, newsModel);
        rebuildItems();
        return true;
    }

    /**
     * Replaces all news with a non-empty list; an empty list keeps the current content.
     * relatedPosition resets because the old card is gone, and onDataChanged fires after the
     * rebuild.
     */
    public void replaceNews(List<NewsModel> list) {
        if (CollectionUtils2.isEmpty2(list)) {
            return;
        }
        relatedPosition = -1;
        newsList.clear();
        newsList.addAll(list);
        clearKeywords();
        rebuildItems();
        clearKeywords();
        if (newsClickListener != null) {
            newsClickListener.onDataChanged();
        }
    }

    /**
     * Returns true only when a fragment manager is set and ConfigManager reports the feature
     * disabled; rebuildItems then puts a blank type 7 in slot 1 instead of the video entry.
     * Without a manager it returns false even when disabled.
     */
    public final boolean removeFragmentIfNeeded() {
        boolean isEnable = ConfigManager.getInstance().isEnabled();
        if (fragmentManager != null && !isEnable) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.root_container);
            if (fragment != null) {
                // commit() only schedules the removal; the flag is cleared at once, so a later
                // ShortVideoViewHolder bind adds a new fragment.
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
            setFragmentShown(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * newsIndex is an index into items (adapter positions), not newsList; index 0, out-of-range
     * indexes and non-news items give false. jumpUrl must be non-null because equals is called on
     * it.
     */
    public boolean isSameJumpUrl(int newsIndex, String jumpUrl) {
        if (CollectionUtils2.isEmpty2(items)) {
            return false;
        }

        if (newsIndex > 0 && newsIndex < items.size()) {
            Object object = items.get(newsIndex);
            if (object instanceof NewsModel) {
                NewsModel newsModel = (NewsModel) object;
                return jumpUrl.equals(newsModel.buildFinalJumpUrl());
            }
        }

        return false;
    }

    public void clearKeywords() {
        keywords.clear();
    }

    // 第一屏加载成功的时候添加推荐内容
    public void showInitSuccess(List<NewsModel> list) {
        // An empty first page is treated as a failure: null is not an ApiException, so only the
        // header switches to the error view.
        if (CollectionUtils2.isEmpty2(list)) {
            HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "showInitSuccess list is null");
            showInitFail(null);
            return;
        }
        // relatedPosition resets because indexes from the previous list no longer apply.
        relatedPosition = -1;
        newsList.clear();
        newsList.addAll(list);
        rebuildItems();
        clearKeywords();
        if (newsClickListener != null) {
            newsClickListener.onDataChanged();
        }
    }

    /**
     * Returns the live list, so changes a caller makes alter the adapter's keywords.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> words) {
        // The list is cleared first, so an empty input leaves no keywords rather than the old
        // ones.
        keywords.clear();
        if (CollectionUtils2.isEmpty2(words)) {
            return;
        }
        keywords.addAll(words);
    }

    public int getRelatedPosition() {
        return relatedPosition;
    }

    // 判断空占位符是否显示
    public boolean isEmptyPlaceholderShown() {
        // rebuildItems puts type 8 at position 2 only when news is allowed and newsList is empty;
        // in child mode items has two entries, so position 2 falls back to 7 and the result is
        // false.
        return getItemViewType(2) == 8;
    }

    // 刷新视频Fragment
    public void refreshVideoFragment() {
        // Acts only while the static flag says the video fragment was added, and refreshes only
        // when root_container holds a VideoFeedFragment.
        if (fragmentManager != null && fragmentShown) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.root_container);
            if (fragment instanceof VideoFeedFragment) {
                ((VideoFeedFragment) fragment).refresh(true, true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions map to 7, the same type as the blank slot and unknown templates.
        if (position < 0 || position >= getItemCount()) {
            return 7;
        }
        Object object = items.get(position);
        // Fixed slots are stored as Integer view types (9, 0, 7, 8) and are returned as they are.
        if (object instanceof Integer) {
            return (int) object;
        } else if (object instanceof HiAdModel) {
            return ((HiAdModel) object).getType();
        } else if (object instanceof RecommendCardBean) {
            return 1000;
        } else if (object instanceof NewsModel) {
            int newsType = ((NewsModel) object).getTemplate();
            // 新闻模板转换为条目类型
            switch (newsType) {
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 15:
                    return 5;
                case 108:
                    return 6;
                default:
                    break;
            }
        }
        return 7;
    }

    // 刷新相关推荐卡片
    public void notifyRelatedChanged() {
        if (CollectionUtils2.isEmpty2(newsList)) {
            return;
        }

        // A full refresh runs only while relatedPosition still points at a RecommendCardBean
        // inside newsList.
        if (relatedPosition != -1 && relatedPosition < newsList.size() && newsList.get(relatedPosition)
                instanceof RecommendCardBean) {
            notifyDataSetChanged();
        }
    }

    // 显示初始加载占位符
    public void showLoading() {
        if (headerView != null) {
            headerView.findViewById(R.id.loadingcontainer_error).setVisibility(View.GONE);
            headerView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
        }
    }

    // 刷新数据
    @SuppressLint("NotifyDataSetChanged")
    public void rebuildItems() {
        if (items == null) {
            return;
        }
        // After the rebuild, items holds 9 at position 0, then 0 or 7 at position 1, then every
        // news item or an 8 placeholder. With 5 news items that is 7 entries, and news index i
        // sits at adapter position i + 2.
        items.clear();
        // Slot 1 is decided by removeFragmentIfNeeded, which may also remove the video fragment as
        // a side effect.
        items.add(9);
        // 视频Fragment被移除时插入空白条目，否则插入视频Fragment条目
        items.add(removeFragmentIfNeeded() ? 7 : 0);
        // In child mode or during child usage time, neither news nor the placeholder is added, so
        // the list stops at two entries.
        if (!HmsAccountLogic.isChildUsingTime() && !ChildModeUtil.isChildMode()) {
            // new流为空插入空占位符，否则插入新闻
            if (CollectionUtils2.isEmpty2(newsList)) {
                items.add(8);
            } else {
                items.addAll(newsList);
            }
        }

        // A full refresh is used, so edits to newsList need no item-level notify calls.
        notifyDataSetChanged();
    }

    public void refreshHeader() {
        // Rebinds adapter position 1, the slot that holds the video entry or the blank.
        notifyItemChanged(1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        Object item = items.get(position);
        // The nested NewsViewHolder gets the item count before bindData, because setPaddingByType,
        // called from subclass bindData, uses that count to find the last item.
        if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsVH = (NewsViewHolder) holder;
            newsVH.setItemCount(getItemCount());
            newsVH.bindData(position, item);
        } else if (holder instanceof unnamed.NewsViewHolder) {
            unnamed.NewsViewHolder feedViewHolder = (unnamed.NewsViewHolder) holder;
            feedViewHolder.setTopPadding(horizontalPadding);
            feedViewHolder.bind(position, (NewsModel) item,
                    isThirdItem(position), isLastItem(position, items.size()), items.size() == 1);
            feedViewHolder.setOnNewsClickListener(newsClickListener);
        }

        // Every holder's root view carries its current item under this tag, refreshed on each
        // bind.
        holder.itemView.setTag(R.id.news_tag_rec_news_baen, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // Each new placeholder replaces the previous headerView reference, so showInitFail and
            // showLoading act on the latest one.
            case 8:
                // 加载中或加载失败的占位
                headerView = LayoutInflater.from(context).inflate(R.layout.lv_layout_loadingcontainer, parent, false);
                PlaceHolderViewHolder placeHolderViewHolder =
                        new PlaceHolderViewHolder(headerView, retryListener, exposureListener);
                holder = placeHolderViewHolder;
                break;
            case 0:
                View shortVideoView = LayoutInflater.from(context)
                        .inflate(R.layout.lv_item_layout_expanded_menu, parent, false);
                // The holder keeps the manager set at creation; a manager set on the adapter later
                // does not reach existing holders.
                ShortVideoViewHolder shortVideoViewHolder = new ShortVideoViewHolder(shortVideoView);
                shortVideoViewHolder.setFragmentManager(fragmentManager);
                holder = shortVideoViewHolder;
                break;
            case 3:
                View threeImgView = LayoutInflater.from(context).inflate(R.layout.lv_item_layout_style_2, parent, false);
                holder = new ThreeImageViewHolder(threeImgView);
                break;
            case 4:
                View smallImgView = LayoutInflater.from(context).inflate(R.layout.lv_item_layout_style_3, parent, false);
                holder = new SmallImageViewHolder(smallImgView);
                break;
            case 5:
                View largeImageView =
                        LayoutInflater.from(context).inflate(R.layout.lv_item_layout_style_5, parent, false);
                holder = new LargeImageViewHolder(largeImageView);
                break;
            case 6:
                View carouselImgView = LayoutInflater.from(context)
                        .inflate(R.layout.lv_item_layout_carousel_viewpager_style, parent, false);
                holder = new CarouselViewHolder(carouselImgView);
                break;
            // Each ad layout is reached by two type values that share one holder.
            case 115:
            case 215:
                View bigImageAdView = LayoutInflater.from(context).inflate(R.layout.lv_item_layout_big_ad, parent, false);
                holder = new BigImageAdViewHolder(bigImageAdView);
                break;
            case 121:
            case 221:
                View bigImageAdBusinessView =
                        LayoutInflater.from(context).inflate(R.layout.lv_item_layout_big_ad_business, parent, false);
                holder = new BigImageBusinessAdViewHolder(bigImageAdBusinessView);
                break;
            case 102:
            case 202:
                View threeImgAdView =
                        LayoutInflater.from(context).inflate(R.layout.lv_item_layout_sear_three_ad, parent, false);
                holder = new ThreeImgAdViewHolder(threeImgAdView);
                break;
            case 103:
            case 203:
                View galleryCardView = LayoutInflater.from(context)
                        .inflate(R.layout.lv_item_layout_gallery_card_style, parent, false);
                holder = new GalleryCardViewHolder(galleryCardView);
                break;
            // 1000 is the type getItemViewType gives RecommendCardBean items.
            case 1000:
                View recommendAdView = LayoutInflater.from(context)
                        .inflate(R.layout.recyclerview_item_recommend_flow, parent, false);
                holder = new RecommendFlowViewHolder(context, recommendAdView, relatedRecommendClickListener);
                break;
            // Types 9 and 7, and any type not listed above, get the plain holder.
            default:
                View emptyView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_empty_weather_notsupport_title, parent, false);
                holder = new PlainViewHolder(emptyView);
                break;
        }
        // Only holders that extend the nested NewsViewHolder get the click listener here, and only
        // the listener set at creation time.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).setOnNewsClickListener(newsClickListener);
        }
        return holder;
    }

    /**
     * Reaches only holders created or bound afterwards: onCreateViewHolder copies it into nested
     * holders and onBindViewHolder into package-level ones.
     */
    public void setOnNewsClickListener(NewsClickListener newsClickListener) {
        this.newsClickListener = newsClickListener;
    }

    /**
     * Passed to RecommendFlowViewHolder at creation, so it should be set before type 1000 rows are
     * created.
     */
    public void setRelatedRecommendClickListener(WordCallback relatedRecommendClickListener) {
        this.relatedRecommendClickListener = relatedRecommendClickListener;
    }

    /**
     * Shows a title, a source and three cover images, each with its own placeholder drawable.
     */
    public static class ThreeImageViewHolder extends NewsViewHolder {
        public ThreeImageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Object object) {
            super.bindData(position, object);
            // Padding is applied before the null check, so a bind without news still gets the card
            // background.
            setPaddingByType(false);
            if (newsModel == null) {
                HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "bindData mNewsModel is null");
                return;
            }
            TextView title = itemView.findViewById(R.id.title);
            TextView source = itemView.findViewById(R.id.source_tv);
            title.setText(newsModel.getNewsTitle());
            source.setText(newsModel.getSource());

            ImageView coverImg1 = itemView.findViewById(R.id.cover_img_1);
            ImageView coverImg2 = itemView.findViewById(R.id.cover_img_2);
            ImageView coverImg3 = itemView.findViewById(R.id.cover_img_3);
            ImageView sep1 = itemView.findViewById(R.id.img_sep_1);
            ImageView sep2 = itemView.findViewById(R.id.img_sep_2);
            ImageView sep3 = itemView.findViewById(R.id.img_sep_3);

            loadImage(coverImg1, newsModel.getPic1(), R.drawable.img1_1);
            loadImage(coverImg2, newsModel.getPic2(), R.drawable.img1);
            loadImage(coverImg3, newsModel.getPic3(), R.drawable.img1_2);

            // The separators show only when the bound news has newsType 3.
            sep1.setVisibility(isMultiImage ? View.VISIBLE : View.GONE);
            sep2.setVisibility(isMultiImage ? View.VISIBLE : View.GONE);
            sep3.setVisibility(isMultiImage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the bound news's extNewsList as swipeable pages with a dots indicator that plays
     * automatically.
     */
    public static class CarouselViewHolder extends NewsViewHolder {

        public final HwViewPager viewPager;

        public final HwDotsPageIndicator indicator;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.carousel_view_pager);
            indicator = itemView.findViewById(R.id.dots_pager_indicator);
        }

        @Override
        public void bindData(int position, Object object) {
            super.bindData(position, object);
            setPaddingByType(true);
            // pagerAdapter reads extNewsList when it is called, so it is set after super.bindData
            // stores the new list; the offscreen limit equals the page count, so every page stays
            // created.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

            // Position 2 gets the large gap and RoundOutlineProvider, other positions get the
            // small gap and RoundRectOutlineProvider; clipToOutline applies the shape to the
            // pager.
            int rectOffset = isThirdItem(this.position) ? getLargeGap() : getSmallGap();
            ViewOutlineProvider outlineProvider = isThirdItem(this.position)
                    ? new RoundOutlineProvider(rectOffset) : new RoundRectOutlineProvider(rectOffset);
            viewPager.setOutlineProvider(outlineProvider);
            viewPager.setClipToOutline(true);
            viewPager.setAutoRtlLayoutEnabled(true);

            indicator.setRtlEnable(true);
            indicator.startAutoPlay();
            indicator.setViewPager(viewPager);
        }

        /**
         * Created along with the holder, since field initializers run before the constructor body,
         * and reused across binds; each page view is also its own key, hence the identity check in
         * isViewFromObject.
         */
        public final HwPagerAdapter pagerAdapter = new HwPagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // With no extNewsList there are zero pages.
                return extNewsList == null ? 0 : extNewsList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.lv_item_layout_carousel_viewpager_page, container, false);
                TextView title = view.findViewById(R.id.title);
                TextView source = view.findViewById(R.id.source_tv);
                ImageView imageView = view.findViewById(R.id.image);
                View maskImg = view.findViewById(R.id.img_mask);
                int imgDrawableId = R.drawable.carousel_img_mask_bg;
                maskImg.setBackgroundResource(imgDrawableId);
                // When model is null the page keeps its layout's default text and image, but a
                // click still reports it.
                NewsModel model = CollectionUtils2.getItem(extNewsList, position);
                if (model != null) {
                    title.setText(model.getNewsTitle());
                    source.setText(model.getSource());
                    loadImage(imageView, model.getPic1(), R.drawable.img1);
                }
                // 点击上报使用卡片所在的列表位置
                view.setOnClickListener(v -> reportNewsClick(model, CarouselViewHolder.this.position));
                ImageView playMark = view.findViewById(R.id.iv_play_mark);
                playMark.setVisibility(isMultiImage ? View.VISIBLE : View.GONE);
                // The page must be added to container here; destroyItem removes it again.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            }
        };
    }

    // 视频
    public static class ShortVideoViewHolder extends NewsViewHolder {
        public ShortVideoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Object object) {
            // replace drops whatever fragment root_container already holds, and the static flag
            // stops later binds of any holder from replacing it again.
            super.bindData(position, object);
            // 视频Fragment未显示时，添加视频Fragment
            if (!WhiteRecommendAdapter.isFragmentShown() && fragmentManager != null) {
                VideoFeedFragment fragment = new VideoFeedFragment();
                fragmentManager.beginTransaction().replace(R.id.root_container, fragment).commit();
                WhiteRecommendAdapter.setFragmentShown(true);
            }
        }
    }

    /**
     * Single-image card: title, source, one cover and a play icon shown for newsType 3.
     */
    public static class SmallImageViewHolder extends NewsViewHolder {
        public SmallImageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Object object) {
            super.bindData(position, object);
            setPaddingByType(false);
            if (newsModel == null) {
                HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "bindData mNewsModel is null");
                return;
            }
            TextView title = itemView.findViewById(R.id.title);
            TextView source = itemView.findViewById(R.id.source_tv);
            title.setText(newsModel.getNewsTitle());
            source.setText(newsModel.getSource());

            ImageView coverImg = itemView.findViewById(R.id.cover_img_3);
            ImageView playIcon = itemView.findViewById(R.id.play_icon);
            loadImage(coverImg, newsModel.getPic1(), R.drawable.img_single);
            playIcon.setVisibility(isMultiImage ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same fields as the small-image card, shown in the large-image layout.
     */
    public static class LargeImageViewHolder extends NewsViewHolder {
        public LargeImageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Object object) {
            super.bindData(position, object);
            setPaddingByType(false);
            if (newsModel == null) {
                HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "bindData mNewsModel is null");
                return;
            }
            TextView title = itemView.findViewById(R.id.title);
            TextView source = itemView.findViewById(R.id.source_tv);
            title.setText(newsModel.getNewsTitle());
            source.setText(newsModel.getSource());

            ImageView coverImg = itemView.findViewById(R.id.image);
            loadImage(coverImg, newsModel.getPic1(), R.drawable.img_single);
            ImageView playIcon = itemView.findViewById(R.id.iv_play_mark);
            playIcon.setVisibility(isMultiImage ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Binds nothing beyond the base class; used for the fixed slots and for unknown types.
     */
    public static class PlainViewHolder extends NewsViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner class that shows the loading, error or empty text for the news area and can trigger a
     * retry.
     */
    public final class PlaceHolderViewHolder extends NewsViewHolder {
        public LinearLayout loadingView;
        public HwProgressBar progressBar;
        public TextView contentText;
        public WhiteRecommendFragment.FeedbackClickListener exposureListener;
        public WhiteRecommendFragment.RetryListener retryListener;
        /**
         * Calls exposureListener on every global layout while the view is attached; the attach
         * listener below adds and removes it, so it runs only while the view is in a window.
         */
        public ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> exposureListener.onFeedbackClick(itemView);

        /**
         * A retry notifies the listener first, then switches the view to the loading state at
         * once.
         */
        public View.OnClickListener clickListener = (View v) -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
            showLoadingState();
        };

        public PlaceHolderViewHolder(View itemView,
                WhiteRecommendFragment.RetryListener retryListener,
                WhiteRecommendFragment.FeedbackClickListener exposureListener) {
            super(itemView);
            contentText = itemView.findViewById(com.bumptech.glide.R.id.content);
            progressBar = itemView.findViewById(R.id.loading_progress);
            loadingView = itemView.findViewById(R.id.loadingcontainer_error);
            this.retryListener = retryListener;
            this.exposureListener = exposureListener;

            int drawableId;
            // Tablets and unfolded foldables get the rounded card background.
            boolean isPad = UiUtil.isPad(itemView.getContext()) || UiUtil.isFoldExpand(itemView.getContext());
            if (isPad) {
                drawableId = R.drawable.lv_info_flow_rounded_corner_background;
            } else {
                drawableId = R.drawable.common_recyclerview_bg_selector2;
            }
            loadingView.setBackgroundResource(drawableId);

            // When online, the holder starts in the loading state; when offline, it keeps the
            // layout's initial visibility.
            if (NetworkStatusChangedManager.getInstance().isConnected()) {
                showLoadingState();
            }
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    itemView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            });
            // Replaces the item click set in the NewsViewHolder constructor, so a tap retries
            // instead of reporting a news click.
            itemView.setOnClickListener(clickListener);
            setPlaceholderText(R.string.no_more_data);
        }

        public final void setPlaceholderText(int textId) {
            if (contentText == null) {
                return;
            }
            String placeHolderText = "";
            boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
            try {
                // When online, the reload hint is shown whatever textId is; when offline, textId
                // is used if it is positive, otherwise the no-network hint. A missing resource is
                // logged and the text is left unchanged.
                if (isConnected) {
                    placeHolderText = itemView.getContext().getString(R.string.confirm_reload_hint);
                } else {
                    int id = textId > 0 ? textId : R.string.no_web_hint;
                    placeHolderText = itemView.getContext().getString(id);
                }
                contentText.setText(placeHolderText);
            } catch (Resources.NotFoundException e) {
                HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "showPlaceHolderView Resources.NotFoundException"
                        + e.getMessage());
            }
        }

        /**
         * Hides the error container and shows the progress bar; either view may be absent from the
         * layout, hence the null checks.
         */
        public final void showLoadingState() {
            itemView.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            itemView.setBackgroundResource(R.drawable.ucd_load_background);
        }
    }

    /**
     * Base for card holders: stores the bound position and news, sends item clicks to the news
     * click listener and wires the dislike button when the layout has one.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public NewsClickListener newsClickListener;
        public boolean isMultiImage;
        public int itemCount = 0;
        public int position = 0;
        public NewsModel newsModel = null;
        public List<NewsModel> extNewsList = null;
        public FragmentManager fragmentManager = null;
        public ViewTrackInfo.ItemCallback dislikeListener = null;
        public View dislikeView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // Subclasses may replace this click handler, as PlaceHolderViewHolder does.
            itemView.setOnClickListener(view -> onItemClick());
            dislikeView = itemView.findViewById(R.id.dislike_btn);
            if (dislikeView != null) {
                dislikeView.setTag(itemView.getId());
            }
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public final void setBackgroundAndPadding(int backgroundId, int left, int top, int right, int bottom) {
            itemView.setBackgroundResource(backgroundId);
            itemView.setPadding(left, top, right, bottom);
        }

        /**
         * isMultiImage is true for newsType 3 and is updated only for news items.
         */
        public void bindData(int position, Object object) {
            this.position = position;
            if (object instanceof NewsModel) {
                newsModel = (NewsModel) object;
                extNewsList = newsModel.getExtNewsList();
                isMultiImage = newsModel.getNewsType() == 3;
                if (dislikeView != null) {
                    // The dislike click is rebuilt on each bind, so it captures the current model.
                    initDislikeClick(newsModel);
                }
            } else {
                newsModel = null;
                extNewsList = null;
            }
        }

        /**
         * Loads through the app's image loader with a Glide placeholder; if the app or the loader
         * is unavailable it logs and leaves the view as it is.
         */
        public void loadImage(ImageView imageView, String url, int placeholderId) {
            HwSearchApp app = HwSearchApp.getInstance();
            if (app == null) {
                HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "loadImage app == null");
                return;
            }
            ImageLoader2 loader = app.getImageLoader();
            if (loader == null) {
                HiSearchLog.logErrorMessage("WhiteRecommendAdapter", "loadImage loader == null");
                return;
            }
            loader.loadWithRequestOptions(imageView, url, new RequestOptions().placeholder(placeholderId));
        }

        public void setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        // 点击不喜欢按钮时打开投诉页面
        public final void initDislikeClick(NewsModel model) {
            // Each tap builds a new ViewTrackInfo; ads send no title or subtitle, and the
            // complaint page receives the holder's shared dislike callback.
            View.OnClickListener listener = view -> {
                ViewTrackInfo info = new ViewTrackInfo();
                bindDislikeListener(info);
                info.setView(dislikeView);
                info.setKey(model.getUnlikeReason());
                info.setUrl(model.getComplainReason());
                if (!model.isAd()) {
                    info.setTitle(model.getNewsId());
                    info.setSubtitle(String.valueOf(model.getNewsType()));
                }
                ComplaintActivity.open(itemView.getContext(), info, null, -1, null);
                // The menu click is reported after the page opens; reportMenuClick skips ads.
                reportMenuClick();
            };
            dislikeView.setOnClickListener(listener);
        }

        public void reportNewsClick(NewsModel model, int position) {
            if (newsClickListener != null) {
                newsClickListener.onNewsClick(model, position);
            }
        }

        public final void bindDislikeListener(ViewTrackInfo info) {
            if (dislikeListener == null) {
                // Created once per holder and reused; it reads the newsModel field when called, so
                // it reports whichever news is bound at that moment. Type "1" stays "1", and any
                // other value, including null, becomes "2"; the position passed is the layout
                // position minus one, so 5 becomes 4.
                dislikeListener = (view, keyWordId, type) -> {
                    if (newsClickListener != null) {
                        String dislikeType = !"1".equals(type) ? "2" : "1";
                        newsClickListener.onDislike(keyWordId, newsModel, getLayoutPosition() - 1, dislikeType);
                    }
                };
            }
            info.setCallback(dislikeListener);
        }

        /**
         * Position 2 gets the top background with no bottom padding, or no padding at all for
         * full-width cards, and wins even if it is also last. The last item by itemCount gets the
         * bottom background with padding on all sides, and all others get the middle background
         * with no bottom padding; with 6 items, position 5 is last.
         */
        public void setPaddingByType(boolean isFullWidth) {
            if (isThirdItem(position)) {
                if (isFullWidth) {
                    setBackgroundAndPadding(R.drawable.lv_card_bg_top, 0, 0, 0, 0);
                } else {
                    setBackgroundAndPadding(R.drawable.lv_card_bg_top, getCardPadding(), getCardPadding(),
                            getCardPadding(), 0);
                }
            } else if (isLastItem(position, itemCount)) {
                setBackgroundAndPadding(R.drawable.lv_card_bg_bottom, getCardPadding(), getCardPadding(),
                        getCardPadding(), getCardPadding());
            } else {
                setBackgroundAndPadding(R.drawable.lv_card_bg_middle, getCardPadding(), getCardPadding(),
                        getCardPadding(), 0);
            }
        }

        /**
         * Both gaps come from dimension resources that are read on each call.
         */
        public int getLargeGap() {
            return UiUtil.getDimensionPixelSize(2131166410);
        }

        public int getSmallGap() {
            return UiUtil.getDimensionPixelSize(2131166389);
        }

        public void onItemClick() {
            // newsModel is null for non-news items, so the report then carries a null model.
            reportNewsClick(newsModel, position);
        }

        public final void reportMenuClick() {
            // Ads are skipped; the LinkedHashMap keeps the keys in insertion order for
            // ReportManager.
            if (newsModel != null && !(newsModel instanceof HiAdModel)) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
                map.put("p", "page_home");
                map.put("tab", FeedbackPageInfo.getHomeLastChannelKey());
                map.put("ctp", NewsUtil.toContentType(String.valueOf(newsModel.getNewsType())));
                map.put("aid", ClickType.TYPE_MENU.getValue());
                map.put("cid", newsModel.getNewsId());
                ReportManager.getInstance().reportClick(map);
            }
        }

        public void setOnNewsClickListener(NewsClickListener newsClickListener) {
            this.newsClickListener = newsClickListener;
        }
    }

}
