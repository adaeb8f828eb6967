/*
 * Turns a list of NewsModel items into RecyclerView rows and reports exposures, clicks, dislikes
 * and ad download events through ReporterManager. NewsViewHolderFactory creates the rows and
 * getItemViewType types them. bindModel then wires this adapter and the inner click callback into
 * each holder. A holder is bound with its layout position minus one, and the click callbacks add
 * one back to reach a newsList index. adjustPosition subtracts one again before reporting. A
 * dislike removes the row and corrects the scroll of the enclosing NestScrollableContainer, whose
 * child 0 holds the web view and child 1 the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.mlplugin.asr.R;
import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.search.ad.NewsAdDownloadButtonStyle;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ChannelConstant;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.ui.activity.H5DetailSdkActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.weblibrary.webview.NestScrollableContainer;
import com.huawei.weblibrary.webview.NestScrollableWebView;
import com.huawei.weblibrary.webview.NestscrollCollapseWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Acts as its own ShowCallback and AdAppDownloadCallback for every bound holder, while item clicks
 * and actions go to the shared NewsListItemClick instance.
 */
public class NewsRecommendAdapter extends BaseRecyclerAdapter<NewsModel> implements NewsBaseViewHolder.ShowCallback, NewsBaseViewHolder.AdAppDownloadCallback {
    /**
     * Optional receiver of click, expiry and dislike events; each use below checks it for null,
     * and release clears it.
     */
    public NewsItemListener itemEventListener;
    /**
     * Taken from the first parent passed to onCreateViewHolder that is a RecyclerView; release
     * sets it back to null.
     */
    public RecyclerView recyclerView;
    public String pageTag;
    public String sourcePageKey;
    public FeedbackPageInfo feedbackPageInfo;
    /**
     * Index just after the most recently bound title row, or -1 before any title row is bound;
     * onBindViewHolder pulls that row up.
     */
    public int afterTitlePosition = -1;
    /**
     * Last visibility state per newsList position as given to setExposed, so an exposure report
     * fires only on a change to visible.
     */
    public Map<Integer, Boolean> exposedMap = new HashMap<>(16);
    public final NewsBaseViewHolder.ViewClickCallback itemClickCallback = new NewsListItemClick();
    /**
     * Backing list, kept by reference from the constructor; updateData and removeNews change it in
     * place, so the caller's list changes too.
     */
    public List<NewsModel> newsList;
    public String cpId;
    public String cardId;

    public NewsRecommendAdapter(List<NewsModel> list, String cpId, String cardId) {
        this.newsList = list;
        this.cpId = cpId;
        this.cardId = cardId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NewsBaseViewHolder holder = NewsViewHolderFactory.create(viewGroup, viewType);
        LogUtil.info("NewsRecommendAdapter", "onCreateViewHolder, viewType:" + viewType);
        // Keeps only the first RecyclerView parent seen; later calls leave it unchanged.
        if (this.recyclerView == null && (viewGroup instanceof RecyclerView)) {
            this.recyclerView = (RecyclerView) viewGroup;
        }
        return holder;
    }

    @Override
    public void onViewRecycled(ItemViewHolder itemViewHolder) {
        super.onViewRecycled(itemViewHolder);
        Context context = itemViewHolder.itemView.getContext();
        // Holder cleanup runs only when the row's context is a live Activity; with any other
        // context, or a destroyed Activity, recycle is skipped.
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isDestroyed()) {
            LogUtil.info("NewsRecommendAdapter", "activity is destroyed");
            return;
        }
        if (itemViewHolder instanceof NewsBaseViewHolder) {
            ((NewsBaseViewHolder) itemViewHolder).recycle();
        }
    }

    @Override
    public int getItemViewType(int position) {
        NewsModel newsModel = getNewsModel(position);
        // Positions outside newsList map to view type 0.
        if (newsModel == null) {
            return 0;
        }
        // Ads and title rows use their model's own type; other news rows become NO_IMG when
        // getPic1 is null and RIGHT_IMG otherwise.
        return (newsModel.isAd() || newsModel.getType() == ChannelConstant.ITEM_TYPE_NEWS_TITLE) ? newsModel.getType() : newsModel.getPic1() == null ? ChannelConstant.ITEM_TYPE_NEWS_NO_IMG : ChannelConstant.ITEM_TYPE_NEWS_RIGHT_IMG;
    }

    @Override
    public int getItemCount() {
        List<NewsModel> list = this.newsList;
        // A null list gives an empty adapter.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        if (!(itemViewHolder instanceof NewsBaseViewHolder)) {
            return;
        }
        NewsBaseViewHolder newsBaseViewHolder = (NewsBaseViewHolder) itemViewHolder;
        NewsModel newsModel = getNewsModel(position);
        bindModel(newsBaseViewHolder, newsModel, position);
        newsBaseViewHolder.applyTheme();
        setItemBackground(newsBaseViewHolder, newsModel);
        // Ad holders get the news download button style again on each bind.
        if (newsBaseViewHolder instanceof BaseAdViewHolder) {
            ((BaseAdViewHolder) newsBaseViewHolder).getDownloadButton().setAppDownloadButtonStyle(new NewsAdDownloadButtonStyle(HwSearchApp.getInstance()));
        }
        // Expects a non-null model at position, because newsList and newsModel are dereferenced here
        // without checks.
        if (position == this.newsList.size() - 1) {
            // The final row drops its spacer.
            newsBaseViewHolder.hideSpacer();
        }
        // Binding a title row at position p records p + 1, and when that next row binds it gets a
        // negative top margin of the padding dimension. Example: a title at 4 stores 5, so row 5
        // is pulled up.
        if (ChannelConstant.ITEM_TYPE_NEWS_TITLE == newsModel.getType()) {
            this.afterTitlePosition = position + 1;
        }
        int afterTitlePosition = this.afterTitlePosition;
        if (afterTitlePosition != -1 && position == afterTitlePosition) {
            // Ad rows shift their ad_container view; other rows shift the view with the fixed id
            // that onItemClick also dims.
            if (newsModel.isAd()) {
                newsBaseViewHolder.setItemTopMargin(newsBaseViewHolder.itemView.findViewById(R.id.ad_container), -((int) UiUtil.getDimensionFloat(R.dimen.newscard_base_rightside_padding)));
            } else {
                newsBaseViewHolder.setItemTopMargin(newsBaseViewHolder.itemView.findViewById(2131363408), -((int) UiUtil.getDimensionFloat(R.dimen.newscard_base_rightside_padding)));
            }
        }
    }

    public final void setItemBackground(NewsBaseViewHolder newsBaseViewHolder, NewsModel newsModel) {
        // The application instance serves as the context; if it is null, the background is left as
        // it is.
        HwSearchApp instance = HwSearchApp.getInstance();
        if (instance == null) {
            LogUtil.error("NewsRecommendAdapter", "setBackground context is null");
        } else if (newsModel != null && newsModel.getType() == ChannelConstant.ITEM_TYPE_NEWS_TITLE) {
            boolean isNightMode = UiUtil.isNightMode(instance);
            newsBaseViewHolder.itemView.setBackgroundColor(UiUtil.getColorSafe(isNightMode ? R.color.black : R.color.white));
        } else if (UiUtil.isNightMode(instance)) {
            LogUtil.info("NewsRecommendAdapter", "webview is dark mode");
        } else if (UiUtil.isNightMode(instance) || UiUtil.isPowerSaveThemeOn(instance)) {
            newsBaseViewHolder.itemView.setBackground(UiUtil.getDrawableSafe(2131230940));
        } else {
            newsBaseViewHolder.itemView.setBackground(UiUtil.getDrawableSafe(2131230941));
        }
    }

    public void bindModel(NewsBaseViewHolder newsBaseViewHolder, NewsModel newsModel, int position) {
        // A null model leaves the holder unbound.
        if (newsModel != null) {
            NewsItemListener newsItemListener = this.itemEventListener;
            // An expired ad is reported to the listener but is still bound below.
            if (newsItemListener != null && newsModel.isAd() && newsModel.isExpired()) {
                LogUtil.info("NewsRecommendAdapter", "ad is expired, id=" + newsModel.getNewsId());
                this.itemEventListener.onAdExpired(newsModel, position);
            }
            // The holder gets its layout position minus one; NewsListItemClick adds one back to
            // index newsList.
            int layoutPosition = newsBaseViewHolder.getLayoutPosition() - 1;
            newsBaseViewHolder.setOnShowListener(this);
            newsBaseViewHolder.setOnViewClickListener(this.itemClickCallback);
            newsBaseViewHolder.setAdAppDownloadListener(this);
            newsBaseViewHolder.bindItem(newsModel, layoutPosition);
        }
    }

    @Override
    public void onShow(NewsBaseViewHolder newsBaseViewHolder, NewsModel newsModel, ImageView[] imageViews, int position) {
        // The holder calls this when its images should load, and the work goes back to the
        // holder's bindImages.
        newsBaseViewHolder.bindImages(newsModel, imageViews, position);
    }

    @Override
    public void onAppStatusChanged(int position, NewsModel newsModel, AppStatus appStatus) {
        reportDownloadBtnStatus(position, newsModel, appStatus);
    }

    @Override
    public void onAppAction(int position, String userAction) {
        List<NewsModel> list = this.newsList;
        // Out-of-range positions are logged and dropped; only HiAdModel rows are reported, with
        // the adjusted position.
        if (list == null || position < 0 || position >= list.size()) {
            LogUtil.error("NewsRecommendAdapter", "onAdAppDownloadStatus position is invalid");
            return;
        }
        NewsModel newsModel = this.newsList.get(position);
        if (newsModel instanceof HiAdModel) {
            HiAdModel hiAdModel = (HiAdModel) newsModel;
            ReporterManager.getInstance().reportAdAppAction(adjustPosition(position), this.cpId, this.cardId, hiAdModel.getAdId(), userAction, H5DetailSdkActivity.getRecommendFlag(), this.pageTag);
        }
    }

    public final void reportDownloadBtnStatus(int position, NewsModel newsModel, AppStatus appStatus) {
        String status;
        if (!(newsModel instanceof HiAdModel)) {
            LogUtil.error("NewsRecommendAdapter", "reportDownloadBtnStatus model is null or model is not HiAdModel");
            return;
        }
        HiAdModel hiAdModel = (HiAdModel) newsModel;
        // Only DOWNLOAD maps to "1" and INSTALLED to "2"; any other status leaves the string
        // empty, which is logged and not reported. Example: INSTALLED on a HiAdModel row at
        // position 3 reports "2" at position 2.
        if (appStatus == AppStatus.DOWNLOAD) {
            status = "1";
        } else {
            status = appStatus == AppStatus.INSTALLED ? "2" : "";
        }
        if (TextUtils.isEmpty(status)) {
            LogUtil.error("NewsRecommendAdapter", "reportDownloadBtnStatus type is empty");
        } else {
            ReporterManager.getInstance().reportAdDownloadStatus(adjustPosition(position), this.cpId, this.cardId, hiAdModel.getAdId(), status, H5DetailSdkActivity.getRecommendFlag(), this.pageTag);
        }
    }

    /**
     * Both values are null until this is called; reports use pageTag, and getFeedbackPageInfo
     * copies sourcePageKey.
     */
    public void setPageKeys(String pageTag, String sourcePageKey) {
        this.pageTag = pageTag;
        this.sourcePageKey = sourcePageKey;
    }

    public void updateData(List<NewsModel> list) {
        // Clears in place and then copies the new items. If list is the same object as newsList,
        // the clear empties it first and nothing is added back. A null list leaves the adapter
        // empty.
        this.newsList.clear();
        if (list != null) {
            this.newsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Title rows are never reported. Ads get one ad exposure report; other news gets a news
     * exposure report now plus a single-action report run on an IO thread.
     */
    public void onExposure(final int position) {
        List<NewsModel> list = this.newsList;
        if (list != null && position >= 0 && position < list.size()) {
            final NewsModel newsModel = this.newsList.get(position);
            if (newsModel == null) {
                LogUtil.error("NewsRecommendAdapter", "onExposure model is null");
                return;
            }
            if (ChannelConstant.ITEM_TYPE_NEWS_TITLE != newsModel.getType()) {
                if (newsModel instanceof HiAdModel) {
                    HiAdModel hiAdModel = (HiAdModel) newsModel;
                    ReporterManager.getInstance().reportAdExposure(adjustPosition(position), this.cpId, this.cardId, hiAdModel.getAdId(), H5DetailSdkActivity.getRecommendFlag(), this.pageTag);
                } else {
                    ReporterManager.getInstance().reportNewsExposure(adjustPosition(position), this.cpId, newsModel.getNewsId(), newsModel.getNewsUrl(), H5DetailSdkActivity.getRecommendFlag(), this.pageTag);
                    // The feedback info is fetched when the task runs on the IO thread, so its
                    // lazy creation in getFeedbackPageInfo can happen there.
                    ThreadPoolManager.getInstance().submitIoTask(new ExposureTask("onExposure") {
                        @Override
                        public void execute() {
                            NewsUtil.reportSingleAction(newsModel, NewsRecommendAdapter.this.adjustPosition(position), NewsRecommendAdapter.this.getFeedbackPageInfo());
                        }
                    });
                }
                return;
            }
            LogUtil.error("NewsRecommendAdapter", "onExposure item is title, do not exposure");
            return;
        }
        LogUtil.error("NewsRecommendAdapter", "onExposure exception, illegal parameter");
    }

    public final FeedbackPageInfo getFeedbackPageInfo() {
        // Built once and cached: card id, cp id and sourcePageKey are copied at the first call, so
        // later setPageKeys calls do not change it.
        if (this.feedbackPageInfo == null) {
            this.feedbackPageInfo = new FeedbackPageInfo();
            this.feedbackPageInfo.setFromCardId(this.cardId);
            this.feedbackPageInfo.setFromCpId(this.cpId);
            this.feedbackPageInfo.setSourcePageKey(this.sourcePageKey);
            this.feedbackPageInfo.setPageKey("3");
        }
        return this.feedbackPageInfo;
    }

    public NewsModel getNewsModel(int position) {
        List<NewsModel> list = this.newsList;
        // Returns null for a null list or an out-of-range position instead of throwing.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return this.newsList.get(position);
    }

    public void release() {
        // Drops the listener and the captured RecyclerView; listener events stop after this.
        this.itemEventListener = null;
        this.recyclerView = null;
    }

    public void removeNews(int position) {
        List<NewsModel> list = this.newsList;
        // Out-of-range positions are ignored. After removal it marks position + 1 as changed; the
        // dislike and title-removal paths then send notifyItemRangeRemoved(position, 1)
        // themselves.
        if (list != null && position >= 0 && position < list.size()) {
            this.newsList.remove(position);
            notifyItemChanged(position + 1);
        }
    }

    /**
     * The width is UNSPECIFIED and the height AT_MOST, so the list can measure
     * its content height up to 536870911.
     */
    public final void remeasureRecyclerView(NestScrollableContainer nestScrollableContainer) {
        // Only child 1 of the container is remeasured, and only when it is a RecyclerView.
        View recyclerChild = nestScrollableContainer.getChildAt(1);
        if (!(recyclerChild instanceof RecyclerView)) {
            return;
        }
        recyclerChild.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }

    public final int adjustPosition(int position) {
        // Maps a newsList index to the reported position: 0 stays 0, 1 becomes 0, 5 becomes 4.
        return position > 0 ? position - 1 : position;
    }

    public void setItemEventListener(NewsItemListener newsItemListener) {
        this.itemEventListener = newsItemListener;
    }

    public void setExposed(boolean isExposed, int position) {
        // Calls onExposure only when the row turns visible after being hidden or never seen, then
        // stores the new state. Example: true, true, false, true at position 2 gives two reports.
        boolean wasExposed = this.exposedMap.containsKey(Integer.valueOf(position)) && this.exposedMap.get(Integer.valueOf(position)).booleanValue();
        if (isExposed && !wasExposed) {
            onExposure(position);
        }
        this.exposedMap.put(position, Boolean.valueOf(isExposed));
    }

    /**
     * Shared click handler for all holders; it turns a holder position into a newsList index by
     * adding one.
     */
    private final class NewsListItemClick implements NewsBaseViewHolder.ViewClickCallback {
        private NewsListItemClick() {
        }

        public final Optional<LinearLayout> getGrandParentLayout(View view) {
            // Returns the view's grandparent when it is a LinearLayout, else empty; onItemAction
            // uses this to find the enclosing container.
            if (view == null) {
                return Optional.empty();
            }
            ViewParent parent = view.getParent();
            if (parent == null) {
                return Optional.empty();
            }
            ViewParent parent2 = parent.getParent();
            if (parent2 == null) {
                return Optional.empty();
            }
            if (!(parent2 instanceof LinearLayout)) {
                return Optional.empty();
            }
            return Optional.of((LinearLayout) parent2);
        }

        @Override
        public void onItemClick(View itemView, View clickedView, int holderPosition) {
            // Example: holderPosition 2 reads newsList index 3 and reports adjusted position 2 to
            // the listener.
            int position = holderPosition + 1;
            LogUtil.info("NewsRecommendAdapter", "onItemClick() position :" + position);
            NewsModel newsModel = NewsRecommendAdapter.this.getNewsModel(position);
            if (newsModel == null) {
                LogUtil.error("NewsRecommendAdapter", "onItemClick newsModel is null");
            } else if (newsModel.getType() != ChannelConstant.ITEM_TYPE_NEWS_TITLE && newsModel.getTemplate() != 21) {
                if (NewsRecommendAdapter.this.itemEventListener != null) {
                    NewsRecommendAdapter.this.itemEventListener.onItemClicked(newsModel, NewsRecommendAdapter.this.adjustPosition(position));
                }
                // Non-ad rows set the view with the fixed id to 0.4 alpha after a click.
                if (!newsModel.isAd() && itemView != null) {
                    View contentView = itemView.findViewById(2131363408);
                    if (contentView != null) {
                        contentView.setAlpha(0.4f);
                    }
                }
            }
        }

        @Override
        public void onItemAction(View itemView, View actionView, int holderPosition, String pattern) {
            // Without a listener the dislike is dropped before anything is reported or removed.
            if (NewsRecommendAdapter.this.itemEventListener == null) {
                LogUtil.error("NewsRecommendAdapter", "onUnLikeClick mItemEventListener is null");
                return;
            }
            int position = holderPosition + 1;
            if (NewsRecommendAdapter.this.newsList == null || position < 0 || position >= NewsRecommendAdapter.this.newsList.size()) {
                return;
            }
            LogUtil.info("NewsRecommendAdapter", "onUnLikeClick() position : " + position);
            NewsModel newsModel = NewsRecommendAdapter.this.getNewsModel(position);
            if (newsModel == null) {
                LogUtil.error("NewsRecommendAdapter", "onUnLikeClick newsModel is null");
                return;
            }
            Optional<LinearLayout> layout = getGrandParentLayout(itemView);
            // The row must sit in a NestScrollableContainer that has more than one child;
            // otherwise nothing is reported or removed.
            if (!layout.isPresent() || !(layout.get() instanceof NestScrollableContainer) || layout.get().getChildCount() <= 1) {
                LogUtil.error("NewsRecommendAdapter", "container not instanceof NestScrollableContainer or child count <= 1");
                return;
            }
            // Reporting and the listener call come before removal, while the model is still in
            // newsList.
            NewsRecommendAdapter.this.reportDislike(newsModel, NewsRecommendAdapter.this.adjustPosition(position), pattern);
            NestScrollableContainer container = (NestScrollableContainer) layout.get();
            NewsRecommendAdapter.this.itemEventListener.onItemUnliked(newsModel, position);
            // With one row left, the list view is removed from the container and the container
            // scrolls to the top. Otherwise the container's scroll handling runs first, falling
            // back to adaptRecommendBottom while the row is still present and measurable. Then the
            // row is removed and the list remeasured.
            if (NewsRecommendAdapter.this.getItemCount() == 1) {
                container.handleScrollPosition(-1);
                NewsRecommendAdapter.this.removeNews(position);
                container.removeViewAt(1);
                container.scrollTo(0, 0);
            } else {
                if (!container.handleScrollPosition(position)) {
                    adaptRecommendBottom(container, position);
                }
                NewsRecommendAdapter.this.removeNews(position);
                NewsRecommendAdapter.this.notifyItemRangeRemoved(position, 1);
                NewsRecommendAdapter.this.remeasureRecyclerView(container);
            }
            // Afterward, a title row left as the last item is removed too, so no title stays with
            // nothing after it.
            deleteTitleNews(container, NewsRecommendAdapter.this.getItemCount() - 1);
        }

        /**
         * Expects child 0 to be a NestscrollCollapseWeb holding a NestScrollableWebView, and child
         * 1 to be the RecyclerView. childIndex indexes the RecyclerView's current children. Example: list
         * 1200 and row 300 give 900. With web height 1800, scrollY 1000 and content height 1000,
         * 1000 >= 900 and 1900 >= 1800, so it scrolls to 900.
         */
        public final void adaptRecommendBottom(NestScrollableContainer nestScrollableContainer, int childIndex) {
            // Both children are needed; a null or single-child container is logged and skipped.
            if (nestScrollableContainer == null || nestScrollableContainer.getChildCount() < 2) {
                LogUtil.error("NewsRecommendAdapter", "adaptRecommendBottomAfterDeleteAd container is null");
                return;
            }
            View webContainer = nestScrollableContainer.getChildAt(0);
            if (!(webContainer instanceof NestscrollCollapseWeb)) {
                LogUtil.error("NewsRecommendAdapter", " container first child is not NestscrollCollapseWeb");
                return;
            }
            View recyclerChild = nestScrollableContainer.getChildAt(1);
            if (!(recyclerChild instanceof RecyclerView)) {
                LogUtil.error("NewsRecommendAdapter", " container second child is not RecyclerView");
                return;
            }
            View webChild = ((NestscrollCollapseWeb) webContainer).getChildAt(0);
            if (!(webChild instanceof NestScrollableWebView)) {
                LogUtil.error("NewsRecommendAdapter", " webViewContainer first child is not  NestScrollableWebView");
                return;
            }
            NestScrollableWebView nestScrollableWebView = (NestScrollableWebView) webChild;
            RecyclerView recyclerView = (RecyclerView) recyclerChild;
            // The list height minus the removed row's height gives the list height after removal;
            // if no child exists at childIndex, the full height is used.
            int measuredHeight = recyclerView.getMeasuredHeight();
            if (recyclerView.getChildAt(childIndex) != null) {
                measuredHeight -= recyclerView.getChildAt(childIndex).getMeasuredHeight();
            }
            int webViewHeight = nestScrollableWebView.getMeasuredHeight();
            boolean shouldScroll;
            // While the container is scrolled partway into the web view, it must also be scrolled
            // at least as far as the new list height.
            if (nestScrollableContainer.getScrollY() > 0 && nestScrollableContainer.getScrollY() < webViewHeight) {
                shouldScroll = nestScrollableContainer.getScrollY() >= measuredHeight
                        && nestScrollableWebView.getWebViewContentHeight() + measuredHeight >= webViewHeight;
            } else {
                shouldScroll = nestScrollableWebView.getWebViewContentHeight() + measuredHeight >= webViewHeight;
            }
            if (shouldScroll) {
                // Scrolls the container down to the new list height.
                nestScrollableContainer.scrollTo(0, measuredHeight);
            }
        }

        /**
         * position should be the last index. Only a type 17 item there is removed, with the same scroll
         * correction and remeasure used for a dislike.
         */
        public final void deleteTitleNews(NestScrollableContainer nestScrollableContainer, int position) {
            NewsModel newsModel = NewsRecommendAdapter.this.getNewsModel(position);
            // A null container, or no model at that index, is logged and nothing is removed.
            if (nestScrollableContainer == null || newsModel == null) {
                LogUtil.error("NewsRecommendAdapter", "deleteTitleNews scrollableContainer or newsModel is null");
            } else if (newsModel.getType() == ChannelConstant.ITEM_TYPE_NEWS_TITLE) {
                if (!nestScrollableContainer.handleScrollPosition(position)) {
                    adaptRecommendBottom(nestScrollableContainer, position);
                }
                NewsRecommendAdapter.this.removeNews(position);
                NewsRecommendAdapter.this.notifyItemRangeRemoved(position, 1);
                NewsRecommendAdapter.this.remeasureRecyclerView(nestScrollableContainer);
            }
        }
    }

    public final void reportDislike(NewsModel newsModel, int position, String pattern) {
        // The caller has already adjusted position; ads report their ad id with cardId, and other
        // news reports its news id without cardId.
        if (newsModel == null) {
            LogUtil.error("NewsRecommendAdapter", "reportDislike model is null");
        } else if (newsModel instanceof HiAdModel) {
            ReporterManager.getInstance().reportAdDislike(position, this.cpId, this.cardId, ((HiAdModel) newsModel).getAdId(), pattern, H5DetailSdkActivity.getRecommendFlag(), this.pageTag);
        } else {
            ReporterManager.getInstance().reportNewsDislike(position, this.cpId, newsModel.getNewsId(), pattern, H5DetailSdkActivity.getRecommendFlag(), this.pageTag);
        }
    }

    /**
     * onItemClicked receives the adjusted position, onAdExpired the adapter position from binding,
     * and onItemUnliked the newsList index before removal.
     */
    public interface NewsItemListener {
        void onItemClicked(NewsModel newsModel, int position);

        void onAdExpired(NewsModel newsModel, int position);

        void onItemUnliked(NewsModel newsModel, int position);
    }
}
