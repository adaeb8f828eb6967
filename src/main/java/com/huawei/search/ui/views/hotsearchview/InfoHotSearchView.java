/*
 * Shows one information-channel hot-search tab as a short numbered list that cannot scroll, plus a
 * "more" row. bindTab stores the tab and updateContent decides, from the tab's attention flag,
 * whether to show the offline-date notice and how many words to list. Clicks on a word or on
 * "more" pass through the fast-click and search-permission guards, then hand the tab's actions to
 * the base class's handleActions with source "3". Because the source is "3", a failed action does
 * not fall back to the "all" tab.
 */
package com.huawei.search.ui.views.hotsearchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;

import java.util.ArrayList;
import java.util.FormatterClosedException;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import unnamed.ChildAccountUtils;
import unnamed.EventManager;
import unnamed.Logger;
import unnamed.SearchReporter;
import unnamed.DeviceUtil;

/**
 * 信息流频道热搜面板
 */
public class InfoHotSearchView extends HotSearchView implements View.OnClickListener {
    /**
     * Upper limit on rows shown, set by updateContent: 2 or 3. When the attention flag is set but
     * there are fewer than 3 words, it keeps whatever value it last had.
     */
    public int maxShowCount = 3;

    /** 渲染关注图标*/
    public ImageView iconImage;

    public LinearLayout attentionLayout;
    public TextView offlineDateText;
    public RecyclerView recyclerView;
    public HotWordAdapter adapter;
    public LinearLayout moreLayout;
    public HotSearchTab tab;


    public InfoHotSearchView(Context context) {
        super(context);
        initView();
    }

    public InfoHotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InfoHotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void bindTab(HotSearchTab tab) {
        // The tab is stored before updateContent runs, because updateContent returns early while
        // tab is null.
        this.tab = tab;
        updateContent();
    }

    /**
     * 上报行为数据
     */
    @Override
    public void reportShow() {
        SearchReporter.getInstance().reportPanelShow("3");
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            // Redraws from the list the adapter already holds. It does not reread the tab, so new
            // tab data needs bindTab.
            adapter.notifyDataSetChanged();
        }
    }

    public final void initView() {
        // The layout is attached to this view, so the findViewById calls below look inside it and
        // must run after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.info_hot_search_view, this, true);
        attentionLayout = findViewById(R.id.info_hot_search_attention_layout);
        offlineDateText = findViewById(R.id.info_hot_search_offline_date_text);
        iconImage = findViewById(R.id.info_hot_search_icon_img);
        iconImage.setImageResource(R.mipmap.ai_gather_icon);
        recyclerView = findViewById(R.id.hot_search_recycler_view);
        moreLayout = findViewById(R.id.hot_search_more_layout);
        moreLayout.setOnClickListener(this);

        // 禁止热搜列表滚动
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The layout manager ignores vertical scrolling, so the rows stay fixed as one block
        // inside whatever screen contains this panel.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotWordAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("StringFormatInvalid")
    public final void updateContent() {
        if (adapter == null || tab == null) {
            return;
        }

        // The attention notice shows only when the flag is exactly "1". Any other value, or null,
        // hides it and allows 3 rows.
        if (TextUtils.equals("1", tab.getAttentionFlag())) {
            attentionLayout.setVisibility(View.VISIBLE);

            try {
                String date = tab.getOfflineDate();
                String content = getResources().getString(R.string.hot_search_attention_prompt);

                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(date)) {
                    // The prompt string is formatted with the offline date in the English locale.
                    // If the date or the prompt is empty, or formatting throws, the text keeps its
                    // previous value and the error is only logged.
                    offlineDateText.setText(String.format(Locale.ENGLISH, content, date));
                }
            } catch (IllegalFormatException e) {
                Logger.error("InfoHotSearchView", "IllegalFormatException");
            } catch (FormatterClosedException e) {
                Logger.error("InfoHotSearchView", "FormatterClosedException");
            }

            // 有关注标记且热搜不少于3条时，显示2条热搜
            List<HotWordEx> list = tab.getHotSearchWords();
            // Example: with the flag "1" and 5 words, maxShowCount becomes 2 so the notice and two
            // rows fit together.
            if (!ChildAccountUtils.isEmpty(list) && list.size() >= 3) {
                maxShowCount = 2;
            }
        } else {
            // 没有关注标记，显示3条热搜
            maxShowCount = 3;
            attentionLayout.setVisibility(View.GONE);
        }

        List<HotWordEx> list = tab.getHotSearchWords();
        if (!ChildAccountUtils.isEmpty(list) && list.size() > maxShowCount) {
            // The list is cut to maxShowCount entries. For example, 5 words with a limit of 3 keep
            // indexes 0 to 2, and a list of 3 or fewer is passed on whole.
            list = list.subList(0, maxShowCount);
        }

        // Passes the list itself, which may be a subList view, and the adapter stores that
        // reference rather than a copy.
        adapter.setHotWords(list);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hot_search_more_layout) {
            if (DeviceUtil.isFastClick()) {
                return;
            }
            if (!ChildAccountUtils.isSearchAllowed()) {
                DeviceUtil.handleSearchNotAllowed(getContext(), true);
                return;
            }

            if (tab != null) {
                // The tab name takes the place of a clicked word here, so it is what any action or
                // tab switch receives.
                handleActions(tab.getMoreAction(), getTabName(), "3");
                SearchReporter.getInstance().reportMoreClick();
            }
        }
    }


    public class HotWordAdapter extends RecyclerView.Adapter<HotWordViewHolder>{
        /**
         * 热搜词列表
         */
        public List<HotWordEx> hotWords = new ArrayList<>(10);
        public Context mContext;

        public HotWordAdapter(Context context) {
            this.mContext = context;
        }

        public void setHotWords(List<HotWordEx> hotWords){
            // Replaces the reference and redraws every row. Passing null is allowed: the item
            // count then reads as 0.
            this.hotWords = hotWords;
            notifyDataSetChanged();
        }

        @Override
        public HotWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(mContext == null){
                return null;
            }
            final View detailView = LayoutInflater.from(mContext)
                    .inflate(R.layout.info_hot_search_word_item_layout, parent, false);
            return new HotWordViewHolder(detailView);
        }

        @Override
        public void onBindViewHolder(HotWordViewHolder holder, int position) {

            if(hotWords == null){
                return;
            }
            // A position outside the current list leaves the holder unbound, so it keeps whatever
            // it showed before.
            if (position >= hotWords.size() || position <= -1) {
                return;
            }

            HotWordEx item = hotWords.get(position);
            if(holder != null){
                holder.bind(item, position);
            }
        }

        @Override
        public int getItemCount() {
            return (hotWords != null) ? hotWords.size() : 0;
        }


    }

    public class HotWordViewHolder extends RecyclerView.ViewHolder {
        /**
         * 热搜词的索引：1，2，3
         */
        public TextView indexText;

        /**
         * 热搜词的文本：比如歌名
         */
        public TextView nameText;

        /**
         * itemView布局文件
         * 包含热搜词文本、索引
         */
        public LinearLayout itemLayout;

        public HotWordViewHolder(View itemView) {
            super(itemView);

            if (itemView == null) {
                return;
            }
            indexText = itemView.findViewById(R.id.hot_search_word_index_text);
            nameText = itemView.findViewById(R.id.hot_search_word_text);
            itemLayout = itemView.findViewById(R.id.hot_search_word_item);
        }

        public void bind(HotWordEx hotWord, int position) {
            if (hotWord == null) {
                return;
            }

            // The show event is reported on every bind, so recycling a row can report it again,
            // and only while isReport2085 is true.
            if (!TextUtils.isEmpty(hotWord.getName()) && isReport2085()) {
                SearchReporter.getInstance().reportHotWordShow(hotWord.getName(), position, "3");
            }
            // Rows are labelled from 1 upward, so position 0 shows "1".
            indexText.setText(String.valueOf(position + 1));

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

                    // Before this report, the word is cached so that reportCacheHotWord can
                    // forward it later. The click is then recorded both with SearchReporter and
                    // with EventManager.
                    SearchReporter.getInstance().reportHotWordClick(hotWord.getName(), position, "3");
                    EventManager
                            .getInstance()
                            .addClickInfo(SearchViewClickInfoBean.createOutHotWordBean(hotWord.getName(), position,
                                    "3"));
                    // A word whose actions all fail does nothing visible, because handleActions
                    // falls back to the "all" tab only for source "1".
                    handleActions(hotWord.getActionInfo(), hotWord.getName(), "3");

                }
            });
        }
    }
}
