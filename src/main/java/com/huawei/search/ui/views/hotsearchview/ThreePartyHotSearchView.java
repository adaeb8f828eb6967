/*
 * Shows one hot-search tab from an outside source as a short ranked list of hot words, with a
 * "more" button and an optional attention notice. bindData or bindTab stores the HotSearchTab;
 * refresh then loads the more icon, and updateContent caps the tab's words and passes them to
 * HotWordAdapter. Each HotWordViewHolder row draws a rank, name, icon and hot number. Row clicks
 * and the more button are throttled, require a signed-in user, report the click and then call
 * handleActions with the source id. The capped hotWords list is shared by updateContent and
 * reportWordsExposure, so exposure positions match the rows on screen.
 */
package com.huawei.search.ui.views.hotsearchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;
import com.huawei.uikit.hwbutton.R;

import java.util.ArrayList;
import java.util.FormatterClosedException;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.DiffUtil;

import unnamed.ReportManager;
import unnamed.AppUtils;
import com.huawei.search.utils.UiUtil;
import unnamed.EventManager;
import unnamed.ClickUtils;
import unnamed.HotWordCache;
import unnamed.ViewPreloadUtils;
import unnamed.ImageLoader2;
import unnamed.Logger;

public class ThreePartyHotSearchView extends HotSearchView implements View.OnClickListener {
    private static final String TAG = "ThreePartyHotSearchView";

    private static final String SOURCE_ID_TOUTIAO = "toutiao";

    /**
     * Throttle timeout for row clicks when the source id matches SOURCE_ID_TOUTIAO in any letter
     * case; every other source uses DEFAULT_CLICK_TIMEOUT.
     */
    private static final int TOUTIAO_CLICK_TIMEOUT = 500;

    private static final int DEFAULT_CLICK_TIMEOUT = 100;

    /**
     * Row cap when the tab has no attention notice; when the notice is shown and at least this
     * many words arrive, the cap drops by one to four.
     */
    private static final int MAX_ITEM_COUNT_NO_ATTENTION = 5;

    // 一、文件所需变量
    public int maxItemCount = 5;

    /**
     * Words currently shown, already cut to maxItemCount by updateContent; reportWordsExposure
     * walks this list, so an index here equals the row's position.
     */
    public List<HotWordEx> hotWords = new ArrayList<>(10);

    /**
     * Set at construction; it picks the default more icon and the row throttle timeout, and is
     * passed to every report and handleActions call.
     */
    public String sourceId;

    // 二、文件UI控件。
    public HotSearchTab hotSearchTab;

    /**
     * Made visible only when the tab's attention flag equals "1", and hidden otherwise.
     */
    public LinearLayout attentionContainer;

    public LinearLayout moreActionContainer;

    public ImageView moreIcon;

    public HotWordAdapter adapter;

    public TextView offlineDateText;

    public RecyclerView recyclerView;



    public ThreePartyHotSearchView(Context context, String sourceId) {
        super(context);
        this.initViews(sourceId);
    }

    /**
     * Static accessor the row click listener uses to read the outer view's source id.
     */
    public static String getSourceId(ThreePartyHotSearchView view) {
        return view.sourceId;
    }

    /**
     * Reports the tab exposure once, then one exposure for each shown word that has a name.
     */
    @Override
    public void reportShow() {
        reportExposure();
        reportWordsExposure();
    }

    /**
     * Always passes position 0, so binding through this path refreshes the UI at once.
     */
    @Override
    public void bindTab(HotSearchTab tab) {
        bindData(tab, 0);
    }

    public void reportExposure() {
        ReportManager.getInstance().reportHotSearchExposure(sourceId);
    }

    /**
     * Index i is the word's position in the capped list, so a skipped null or unnamed word does
     * not shift later positions. Example: [a, null, c] reports a at 0 and c at 2.
     */
    public void reportWordsExposure() {
        if (this.hotWords == null) return;
        for (int i = 0; i < this.hotWords.size(); i++) {
            HotWordEx word = this.hotWords.get(i);
            if (word == null || TextUtils.isEmpty(word.getName())){
                continue;
            }
            ReportManager.getInstance().reportHotWordExposure(word.getName(), i, sourceId);
        }
    }

    @Override
    public void refresh() {
        // Both steps return early until a tab has been bound.
        bindMoreIcon();
        updateContent();
    }

    @SuppressLint("StringFormatInvalid")
    public final void updateContent() {
        // Returns when initViews has not built the adapter yet or no tab is bound.
        if (adapter == null || hotSearchTab == null) {
            return;
        }

        // 这里需要根据关注进行相应的逻辑设置
        if (TextUtils.equals("1", hotSearchTab.getAttentionFlag())) {
            attentionContainer.setVisibility(VISIBLE);
            try {
                String date = hotSearchTab.getOfflineDate();
                String formatStr = getResources().getString(R.string.hot_search_offline_date);
                if (!TextUtils.isEmpty(formatStr) && !TextUtils.isEmpty(date)) {
                    // The date is inserted into the localized format string using English locale
                    // rules; a format whose placeholders do not fit raises IllegalFormatException,
                    // which is logged and leaves the earlier text in place.
                    offlineDateText.setText(String.format(Locale.ENGLISH, formatStr, date));
                }
            } catch (IllegalFormatException illegal) {
                Logger.logWarning(TAG, "IllegalFormatException");
            } catch (FormatterClosedException closed) {
                Logger.logWarning(TAG, "FormatterClosedException");
            }

            // 有关注，且如果返回内容过多，则仅展示4条。
            List<HotWordEx> words = hotSearchTab.getHotSearchWords();
            // With fewer than five words the cap keeps its earlier value; that value is 4 or 5,
            // and neither cuts a list of four words or fewer.
            if (!AppUtils.isListEmpty(words) && words.size() >= MAX_ITEM_COUNT_NO_ATTENTION ) {
                maxItemCount = MAX_ITEM_COUNT_NO_ATTENTION - 1;
            }
        } else {
            maxItemCount = MAX_ITEM_COUNT_NO_ATTENTION;
            attentionContainer.setVisibility(GONE);
        }

        hotWords = hotSearchTab.getHotSearchWords();
        if (!AppUtils.isListEmpty(hotWords) && hotWords.size() > maxItemCount) {
            // subList returns a view backed by the tab's own list rather than a copy, so the
            // adapter shares those elements with hotSearchTab.
            hotWords = hotWords.subList(0, maxItemCount);
        }
        adapter.setData(hotWords);
    }

    /**
     * Loads the more icon from the tab's URL through the app image loader, with corners rounded by
     * tag_rect_radius; with no URL it falls back to a bundled drawable chosen by source id. It
     * stops silently if the icon view, app instance, tab or loader is missing.
     */
    public final void bindMoreIcon() {
        if (moreIcon == null) return;
        HwSearchApp applicationManager = HwSearchApp.getInstance();
        if (applicationManager == null) {
            return;
        }
        if (hotSearchTab == null) {
            return;
        }
        // set icon
        String icon = hotSearchTab.getMoreActionIcon();
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader2 imageLoader = applicationManager.getImageLoader();
            if (imageLoader == null) {
                Logger.logWarning(TAG, "###bindData imageLoader null");
                return;
            }
            int radiusRect = UiUtil.getDimensionPixel(R.dimen.tag_rect_radius);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radiusRect));
            imageLoader.loadWithRequestOptions(moreIcon, icon, options);
        } else {
            // Exact, case-sensitive match on the source id; any other id gets the plain more
            // drawable.
            switch (sourceId) {
                case SOURCE_ID_TOUTIAO:
                    moreIcon.setImageResource(R.drawable.ic_hot_search_more_attention);
                    break;
                default:
                    moreIcon.setImageResource(R.drawable.ic_hot_search_more);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more-action container is handled; other ids fall through.
        switch (v.getId()) {
            case R.id.hot_search_more_action_container_layout:
                // 处理扩展逻辑
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // A signed-out user is sent to login instead of the more action.
                if (!AppUtils.isLoggedIn()) {
                    ClickUtils.navigateToLogin(getContext(), true);
                    return;
                }

                // 查看更多跳转详情页
                if (hotSearchTab != null) {
                    // The word name is null because this action belongs to the whole tab rather
                    // than to one word.
                    handleActions(hotSearchTab.getMoreAction(), null, sourceId);
                    ReportManager.getInstance().reportMoreClick(sourceId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes a preloaded copy of the layout when ViewPreloadUtils has one; otherwise it inflates
     * the layout and asks ViewPreloadUtils to cache a preload for later views. The child lookups
     * that follow need every one of these ids in the layout.
     */
    public final void initViews(String sourceId) {
        this.sourceId = sourceId;
        View rlHotSearch = ViewPreloadUtils.obtainPreloadView(getContext(), R.layout.search_hot_search_list_more, this,
                0, 0);
        if (rlHotSearch != null) {
            Logger.logDebug(TAG, "Got preload view.");
            this.addView(rlHotSearch);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.search_hot_search_list_more, this, true);
            ViewPreloadUtils.cachePreloadView(getContext(), R.layout.search_hot_search_list_more, this, 2, 0);
        }
        attentionContainer = findViewById(R.id.hot_search_more_update_attention_layout);
        moreIcon = findViewById(R.id.hot_search_more_action_icon);
        offlineDateText = findViewById(R.id.hot_search_infos_offline);
        recyclerView = findViewById(R.id.hot_search_recycler);
        moreActionContainer = findViewById(R.id.hot_search_more_action_container_layout);
        moreActionContainer.setOnClickListener(this);
        // Vertical scrolling is turned off, so the list does not scroll on its own and its few
        // rows stay in place.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new HotWordAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the tab on every call but refreshes only for position 0; for any other position the
     * new tab shows on the next refresh.
     */
    public void bindData(HotSearchTab hotSearchTab, int position) {
        this.hotSearchTab = hotSearchTab;

        if (position == 0) {
            refresh();
        }
    }

    /**
     * Holds one row's views; the lookups are skipped for a null item view, which leaves every
     * field null.
     */
    public class HotWordViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public TextView nameText;
        public ImageView iconView;
        public TextView hotNumText;
        public LinearLayout itemContainer;

        public HotWordViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                rankText = itemView.findViewById(R.id.hot_search_list_item_rank);
                nameText = itemView.findViewById(R.id.hot_search_list_item_name);
                iconView = itemView.findViewById(R.id.hot_search_list_item_icon);
                hotNumText = itemView.findViewById(R.id.hot_search_list_item_hot_num);
                itemContainer = itemView.findViewById(R.id.hot_search_list_item_container_layout);
            }
        }

        /**
         * Fills one row for the word at this adapter position; the same position sets the
         * displayed rank and the index sent in click reports.
         */
        public void bind(HotWordEx word, int position) {
            // A null word clears the name, hot number, description and click listener, so a
            // recycled row keeps neither the previous word's text nor its action.
            if (word == null) {
                nameText.setText(null);
                hotNumText.setText(null);
                itemContainer.setContentDescription(null);
                itemContainer.setOnClickListener(null);
                return;
            }
            // 1.rank
            int rank = position + 1;
            // Ranks start at 1, so position 0 shows " 1 ". Ranks 1 to 3 get emui_color_8 in bold
            // italic sans serif; from rank 4 on, rows get the other rank color and the medium font
            // family in italic.
            String rankString = " " + rank + " ";
            if (rank <= 3) {
                rankText.setTextColor(getResources().getColor(R.color.emui_color_8, getContext().getTheme()));
                rankText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                rankText.setText(rankString);
            } else {
                rankText.setTextColor(getResources().getColor(R.color.hot_search_rank_text_color_other,
                        getContext().getTheme()));
                String textFamily = getResources().getString(R.string.text_font_family_medium);
                rankText.setTypeface(Typeface.create(textFamily, Typeface.ITALIC));
                rankText.setText(rankString);
            }
            // 2.hot word
            nameText.setText(word.getName());
            // The word name also serves as the row's accessibility description.
            itemContainer.setContentDescription(word.getName());
            itemContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isThrottled(SOURCE_ID_TOUTIAO.equalsIgnoreCase(sourceId) ?
                            TOUTIAO_CLICK_TIMEOUT : DEFAULT_CLICK_TIMEOUT)) {
                        return;
                    }
                    if(!AppUtils.isLoggedIn()) {
                        ClickUtils.navigateToLogin(getContext(), true);
                        return;
                    }
                    // Two reports come before the action, one through ReportManager and one click
                    // bean through EventManager, both carrying the row position and source id.
                    ReportManager.getInstance().reportHotWordClick(word.getName(), position, getSourceId(ThreePartyHotSearchView.this));
                    EventManager.getInstance().report(SearchViewClickInfoBean.createOutHotWordBean(word.getName(), position, getSourceId(ThreePartyHotSearchView.this)));
                    handleActions(word.getActionInfo(), word.getName(), sourceId);
                }
            });

            // 3.hot image
            HotWordCache.loadIcon(word, iconView, false);
            // 4.hot 数
            String num = String.valueOf(word.getHotNum());
            hotNumText.setText(num);
        }
    }

    /**
     * Keeps the capped word list and turns it into rows; setData chooses between a diff update and
     * a full reload.
     */
    public class HotWordAdapter extends RecyclerView.Adapter<HotWordViewHolder> {

        public List<HotWordEx> hotWords = new ArrayList<>(10);

        public Context context;

        public HotWordAdapter(Context context) {
            this.context = context;
        }

        /**
         * When the new list has the same size as the old, DiffUtil matches rows by word name and
         * dispatches the changes; a size change or a null list triggers notifyDataSetChanged.
         * Example: 5 old and 5 new words are diffed, while 5 old and 4 new are fully reloaded.
         */
        public void setData(List<HotWordEx> hotWords) {
            // The old contents are copied before the field is replaced, so the diff compares
            // against what the rows showed even when the same list object is passed again.
            List<HotWordEx> oldWords = (this.hotWords != null) ? new ArrayList<>(this.hotWords) : new ArrayList<>();
            this.hotWords = hotWords;
            if (this.hotWords != null && this.hotWords.size() == oldWords.size()) {
                DiffUtil.Callback callback = new HotWordDiffCallback(this.hotWords, oldWords);
                DiffUtil.calculateDiff(callback).dispatchUpdatesTo(ThreePartyHotSearchView.HotWordAdapter.this);
            } else {
                notifyDataSetChanged();
            }

            oldWords.clear();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return (hotWords != null) ? hotWords.size() : 0;
        }

        @Override
        public HotWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns null when the adapter was created without a context.
            if (context == null) {
                return null;
            }
            // 创建一个View
            View view = LayoutInflater.from(context).inflate(R.layout.search_hot_search_list_item,
                    parent, false);
            // 创建一个ViewHolder
            return new HotWordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HotWordViewHolder holder, int position) {
            if (hotWords == null) {
                return;
            }
            // Positions outside the list are ignored rather than throwing.
            if (position >= hotWords.size() || position <= -1) {
                return;
            }
            HotWordEx word = hotWords.get(position);
            if (holder != null) {
                holder.bind(word, position);
            }
        }

        /**
         * Matches rows by word name; null words and null names never match, so such rows count as
         * a removal plus an insertion.
         */
        public class HotWordDiffCallback extends DiffUtil.Callback {

            public List<HotWordEx> newList;

            public List<HotWordEx> oldList;

            public HotWordDiffCallback(List<HotWordEx> newList, List<HotWordEx> oldList) {
                this.newList = newList;
                this.oldList = oldList;
            }

            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                HotWordEx newWord = newList.get(newItemPosition);
                HotWordEx oldWord = oldList.get(oldItemPosition);
                String newWordName = (newWord != null) ? newWord.getName() : null;
                String oldWordName = (oldWord != null) ? oldWord.getName() : null;
                return (newWordName != null && oldWordName != null) && newWordName.equals(oldWordName);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Matched entries are always rebound, so hot numbers and icons stay current.
                return false;
            }
        }
    }
}
