/*
 * Shows a real-time hot-search tab as a two-column grid of up to 10 entries that cannot scroll.
 * When the tab has more than 10 words, it pages through them using a start index kept in
 * HotWordCache. loadHotWords fills the view's hotWords buffer, and the adapter copies it, choosing
 * an ad row (type 1) for any word that carries native ad data and a plain word row (type 0)
 * otherwise. A word click runs its actions with source "1", so a failure falls back to the "all"
 * tab, and then refreshes the search history shown in the current Workspace. An ad click adds the
 * ad title to search history when the history preference is on.
 */
package com.huawei.search.ui.views.hotsearchview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;
import com.huawei.search.ui.views.Workspace;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildAccountUtils;
import unnamed.EventManager;
import unnamed.Logger;
import unnamed.HotWordCache;
import unnamed.SearchReporter;
import unnamed.SearchManager2;
import unnamed.DeviceUtil;

/**
 * 实时热点界面
 */
public class RealTimeHotSearchView extends HotSearchView implements View.OnClickListener {
    public RecyclerView recyclerView;
    public LinearLayout moreLayout;
    public HotWordAdapter adapter;
    /**
     * A reusable buffer that loadHotWords clears and refills each time. The adapter copies its
     * contents, so changing it later does not change the rows shown.
     */
    public List<HotWordEx> hotWords;
    public HotSearchTab tab;

    /**
     * 记录下一个索引值，下次加载直接获取这个值
     */
    public int nextIndex = 0;
    /**
     * 最多支持10个热门词
     */
    private final static int MAX_HOT_WORD_COUNT = 10;

    public RealTimeHotSearchView(Context context) {
        super(context);
        initView();
    }

    public RealTimeHotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RealTimeHotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 上报空闲界面加载时的行为数据
     */
    @Override
    public void reportShow() {
        SearchReporter.getInstance().reportPanelShow("1");
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the "more" row is handled here. The refresh click is reported even on devices where
        // DeviceUtil.isRefreshSupported is false and no new batch is loaded.
        if (view.getId() != R.id.hot_search_more_layout) {
            return;
        }

        if (DeviceUtil.isFastClick()) {
            return;
        }

        if (!ChildAccountUtils.isSearchAllowed()) {
            DeviceUtil.handleSearchNotAllowed(getContext(), true);
            return;
        }


        SearchReporter.getInstance().reportRefreshClick();
        if (DeviceUtil.isRefreshSupported()){
            loadHotWords(LOAD_TYPE_NEXT);
        }
    }

    /**
     * Passed to loadHotWords as its load type, which does not change how the batch is chosen: both
     * start from the index saved in HotWordCache.
     */
    private static final int LOAD_TYPE_NEXT = 1;
    private static final int LOAD_TYPE_FIRST = 0;

    @Override
    public void bindTab(HotSearchTab tab) {
        // Binding a tab loads a batch at once, continuing from the index saved in HotWordCache.
        this.tab = tab;
        loadHotWords(LOAD_TYPE_FIRST);
    }


    public final void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.realtime_hot_search_view, this, true);

        moreLayout = findViewById(R.id.hot_search_more_layout);
        moreLayout.setOnClickListener(this);

        recyclerView = findViewById(R.id.hot_search_recycler_view);

        // 设置RecyclerView等宽两列布局
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two equal-width columns with vertical scrolling turned off, so the up to 10 entries show
        // as 5 fixed rows.
        recyclerView.setLayoutManager(manager);
        adapter = new HotWordAdapter(getContext());
        recyclerView.setAdapter(adapter);

        hotWords = new ArrayList<>(MAX_HOT_WORD_COUNT);
        // Starts the adapter with an empty list so the grid has 0 items until a tab is bound.
        adapter.setHotWords(hotWords);
    }


        /**
         * 加载热搜词
         * @param loadType 加载类型，0为首次加载，1为点击更多
         */
        public final void loadHotWords(int loadType){
            // With no tab bound, the buffer and the grid keep their current contents.
            if(this.tab == null){
                return;
            }
            hotWords.clear();
            List<HotWordEx> list = this.tab.getHotSearchWords();
            // An empty or null word list clears the grid, because the buffer has just been
            // cleared.
            if (ChildAccountUtils.isEmpty(list)) {
                adapter.setHotWords(hotWords);
                return;
            }
            final int listSize = list.size();

            // Example: 15 words with a saved index of 12 take indexes 12, 13, 14 and then 0 to 6,
            // and 7 is saved for the next batch.
            if(listSize > (MAX_HOT_WORD_COUNT)) {
                findViewById(R.id.real_time_hot_search_update_layout).setVisibility(View.VISIBLE);
                // 切换一批：从上次记录的位置开始取
                nextIndex = HotWordCache.getNextIndex();
                for (int i = 0; i < (MAX_HOT_WORD_COUNT); i++) {
                    // Wraps to the start, so a batch never reads past the end of the list and a
                    // saved index past the end restarts from 0.
                    if(nextIndex >= listSize){
                        // 从头开始
                        nextIndex = 0;
                    }
                    HotWordEx hotWordEx = list.get(nextIndex++);
                    // A null entry still uses up one of the 10 slots, so a batch can show fewer
                    // than 10 words.
                    if(hotWordEx != null){
                        hotWords.add(hotWordEx);
                    }
                }
                Logger.debug("RealTimeHotSearchView", "mNextIndex="+ nextIndex);

                // Saving the index makes the next call, from this view or from a new one after
                // bindTab, continue where this batch ended.
                HotWordCache.saveNextIndex(nextIndex);
            } else {
                // 没有更多热点，不展示换一批
                findViewById(R.id.real_time_hot_search_update_layout).setVisibility(View.GONE);
                // With 10 or fewer words, all of them are shown in their given order, the stored
                // index is left unchanged and the "more" row is hidden.
                hotWords.addAll(list);
            }

            adapter.setHotWords(hotWords);
        }

    /**
     * Static entry used by the ad click listener to read the preference through this view.
     */
    public static boolean checkHistorySearch(RealTimeHotSearchView view, Context context) {
        return view.isHistorySearchEnabled(context);
    }

    /**
     * 获取历史搜索开关值
     */
    public final boolean isHistorySearchEnabled(Context context) {
        if (context == null) {
            return false;
        }

        final String theKey = "history_search_key";
        final SharedPreferences spf = context.getSharedPreferences("com.huawei.search", Context.MODE_PRIVATE);
        if (spf == null) {
            return false;
        }

        // 默认开关打开
        return spf.getBoolean(theKey, true);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder{
        /**
         * 热搜词的文本：比如歌名
         */
        public TextView titleText;
        /**
         * 关注图标
         */
        public ImageView iconImage;


        public PPSNativeView nativeAdView;

        public AdViewHolder(View itemView) {
            super(itemView);

            if (itemView == null) {
                return;
            }

            titleText = itemView.findViewById(R.id.hot_search_word_text);
            iconImage = itemView.findViewById(R.id.hot_search_pic_img);
            nativeAdView = itemView.findViewById(R.id.search_nativeview);
        }

        public void bind(HotWordEx hotWord) {
            if (hotWord == null) {
                return;
            }

            /**绑定广告数据*/
            bindNativeAd(hotWord.getNativeAd(), hotWord.getAdId());
            /** 渲染关注icon*/
            HotWordCache.loadIcon(hotWord, iconImage, true);
        }

        /**
         * The ad is bound only if both views exist, the data is non-empty, it deserializes, and
         * the ad has a non-null title. In any other case the row keeps its previous contents and
         * no show event is reported.
         */
        public final void bindNativeAd(String data, final String traceId) {
            if (nativeAdView == null || titleText == null) {
                return;
            }
            if (data == null || data.isEmpty()) {
                return;
            }
            INativeAd nativeAd = INativeAd.Converter.deserialization(data);
            if (nativeAd == null) {
                return;
            }

            final String title = nativeAd.getTitle();
            if (title == null) {
                return;
            }

            // The show event is reported on each successful bind, before the ad is registered with
            // the native view.
            SearchReporter.getInstance().reportAdShow(traceId);
            nativeAdView.register(nativeAd);

            titleText.setText(title);
            // Adds the trimmed title to search history only while isHistorySearchEnabled is true,
            // and reports the click either way.
            nativeAdView.setOnNativeAdClickListener(view -> {
                if (checkHistorySearch(RealTimeHotSearchView.this, getContext())) {
                    SearchManager2.getInstance().addHistory(title.trim());
                }
                SearchReporter.getInstance().reportAdClick(traceId);
            });
        }
    }

    public class HotWordViewHolder extends RecyclerView.ViewHolder {
        /**
         * 热搜词的文本：比如歌名
         */
        public TextView nameText;
        /**
         * 关注图标
         */
        public ImageView iconImage;

        /**
         * itemView布局文件
         * 包含热搜词文本
         */
        public LinearLayout itemLayout;

        public HotWordViewHolder(View itemView) {
            super(itemView);

            if (itemView == null) {
                return;
            }
            nameText = itemView.findViewById(R.id.hot_search_word_text);
            iconImage = itemView.findViewById(R.id.hot_search_pic_img);
            itemLayout = itemView.findViewById(R.id.hot_search_word_item);
        }

        public void bind(HotWordEx hotWord, int position) {
            if (hotWord == null) {
                return;
            }


            // Reported on every bind, and only while isReport2085 is true, so a recycled row can
            // report the same word again.
            if (!TextUtils.isEmpty(hotWord.getName()) && isReport2085()) {
                SearchReporter.getInstance().reportHotWordShow(hotWord.getName(), position, "1");
            }

            nameText.setText(hotWord.getName());
            itemLayout.setContentDescription(hotWord.getName());
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceUtil.isFastClick()) {
                        return;
                    }
                    if (!ChildAccountUtils.isSearchAllowed()) {
                        DeviceUtil.handleSearchNotAllowed(getContext(), true);
                        return;
                    }

                    // 缓存当前点击的热搜词
                    setCacheHotWordEx(hotWord);

                    // Runs after the word is cached for reportCacheHotWord. The click is recorded
                    // with both SearchReporter and EventManager before any action runs.
                    SearchReporter.getInstance().reportHotWordClick(hotWord.getName(), position, "1");

                    // 上报点击词
                    EventManager
                            .getInstance()
                            .addClickInfo(SearchViewClickInfoBean.createOutHotWordBean(hotWord.getName(), position,
                                    "1"));
                    // 执行热词跳转
                    searchHotWord(hotWord);

                }
            });
            /** 渲染关注icon*/
            HotWordCache.loadIcon(hotWord, iconImage, true);
        }

        /**
         * 搜索行为后续动作
         * @param item 被点击的热搜词
         */
        public void searchHotWord(HotWordEx item) {
            Logger.debug("RealTimeHotSearchView", "searchHotWord");
            if (item == null) {
                return;
            }


            // Search permission is checked again here, so calling searchHotWord directly is still
            // blocked when search is not allowed.
            if (!ChildAccountUtils.isSearchAllowed()) {
                DeviceUtil.handleSearchNotAllowed(getContext(), true);
                return;
            }

            // 执行热搜词的动作
            handleActions(item.getActionInfo(), item.getName(), "1");


            // 刷新搜索历史
            Workspace workspace = Workspace.getCurrent();
            // The history view is refreshed after the actions run, so a word added during them can
            // appear. Each link in the chain is checked for null, and a missing one skips the
            // refresh.
            if (workspace != null) {
                if (workspace.getDropSearchView() != null) {
                    if (workspace.getDropSearchView().getSearchHistoryView() != null) {
                        if (workspace.getDropSearchView().getSearchHistoryView().getSearchHistoryHelper() != null) {
                            workspace.getDropSearchView().getSearchHistoryView().getSearchHistoryHelper().refreshHistory();
                        }
                    }
                }
            }
        }
    }

    public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * 热搜词列表
         */
        public List<HotWordEx> hotWords = new ArrayList<>(MAX_HOT_WORD_COUNT);
        public Context mContext;

        public HotWordAdapter(Context context) {
            this.mContext = context;
        }

        public void setHotWords(List<HotWordEx> hotWords){
            // Copies into the adapter's own list, so the caller's list can be cleared or reused
            // afterwards. Null is treated as an empty list.
            this.hotWords.clear();
            if(hotWords != null) {
                this.hotWords.addAll(hotWords);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(mContext == null){
                return null;
            }
            // View type 1 gets the ad layout and AdViewHolder. Every other type, including the
            // default 0, gets the plain word row.
            if(viewType == 1){
                final View adView = LayoutInflater.from(mContext)
                        .inflate(R.layout.real_time_hot_search_word_ad_item_layout, parent, false);
                return new AdViewHolder(adView);
            }

            final View detailView = LayoutInflater.from(mContext)
                    .inflate(R.layout.real_time_hot_search_word_item_layout, parent, false);
            return new HotWordViewHolder(detailView);
        }

        @Override
        public int getItemViewType(int position) {
            if(hotWords == null){
                return super.getItemViewType(position);
            }

            if(position <= -1 || position >= hotWords.size()){
                return super.getItemViewType(position);
            }

            HotWordEx item = hotWords.get(position);
            if(item == null){
                return super.getItemViewType(position);
            }


            // An item counts as an ad when getNativeAd() is non-null, even if the string is empty.
            // Positions out of range and null items fall back to RecyclerView's default type, 0.
            if(item.getNativeAd() != null){
                return 1;
            }

            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(hotWords == null){
                return;
            }
            if (position >= hotWords.size() || position <= -1) {
                return;
            }

            HotWordEx item = hotWords.get(position);
            // The holder is bound according to its own class rather than the item's type. A null
            // item is passed through, and each bind method ignores it.
            if(holder instanceof HotWordViewHolder){
                ((HotWordViewHolder) holder).bind(item, position);
            } else if(holder instanceof AdViewHolder){
                ((AdViewHolder) holder).bind(item);
            } else {
                // do nothing
                Logger.debug("RealTimeHotSearchView", "do nothing");
            }
        }

        @Override
        public int getItemCount() {
            return (hotWords != null) ? hotWords.size() : 0;
        }


    }
}
