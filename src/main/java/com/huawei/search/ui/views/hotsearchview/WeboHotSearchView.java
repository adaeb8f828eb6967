/*
 * Shows one hot-search tab as a short, non-scrolling ranked list, with an optional dated attention
 * header and a "more" entry. bindTab stores the tab, picks the header icon from the tab key and
 * calls refreshHotWords. refreshHotWords sets the row cap, trims the tab's word list and hands it
 * to the inner HotWordAdapter, whose HotWordViewHolder rows style the rank, report exposure and
 * wire row clicks. Every constructor calls initViews, so the views and the adapter exist before
 * any bind. Row clicks and the more entry pass the same fast-click and privacy-consent checks
 * before they report and call handleActions.
 */
package com.huawei.search.ui.views.hotsearchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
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
import unnamed.DeviceUtil;
import unnamed.EventManager;
import unnamed.HotWordCache;
import unnamed.Logger;
import unnamed.SearchReporter;

/**
 * 热搜列表视图：
 * 默认显示5条热搜，关注状态下显示日期并最多显示4条
 * 前3名的排名使用加粗斜体样式
 */
public class WeboHotSearchView extends HotSearchView implements View.OnClickListener {
    // 关注标题区域
    public LinearLayout attentionLayout;

    // 标签图标
    public ImageView tabIcon;

    // 日期文案
    public TextView dateText;

    // 热搜列表
    public RecyclerView recyclerView;

    // 更多入口
    public LinearLayout moreLayout;

    /**
     * Last tab passed to bindTab. refreshHotWords and the more-entry click read it and do nothing
     * while it is null.
     */
    public HotSearchTab tab;

    // 最多显示的热搜条数
    public int maxItemCount = 5;

    /**
     * Created once in initViews and reused for every bind; setData replaces its list rather than
     * appending to it.
     */
    public HotWordAdapter adapter;

    /**
     * Each constructor calls the matching super constructor and then initViews, so the child views
     * and the adapter are set before bindTab can run.
     */
    public WeboHotSearchView(Context context) {
        super(context);
        initViews();
    }

    public WeboHotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WeboHotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 绑定热搜数据并刷新列表
     */
    @Override
    public void bindTab(HotSearchTab tab) {
        // 解析热搜数据
        this.tab = tab;
        // 头条使用对应图标
        if (TextUtils.equals("toutiao", getTabKey()) && tabIcon != null) {
            // Both branches check tabIcon for null, so a layout without the icon still binds. The
            // one special key gets its own drawable, and any other key resets to the default,
            // which matters when bindTab is called again with a different tab.
            tabIcon.setImageResource(R.drawable.ic_toutiao);
        } else if (tabIcon != null) {
            tabIcon.setImageResource(R.drawable.ic_weibo_tab);
        }

        refreshHotWords();
    }

    @Override
    public void reportShow() {
        // Passes the same "2" value that every report and handleActions call in this view uses.
        SearchReporter.getInstance().reportHotSearchShow("2");
    }

    @Override
    public void refresh() {
        if (this.adapter != null) {
            // Only redraws the rows the adapter already holds and does not re-read the tab, so a
            // changed tab needs bindTab or refreshHotWords.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始视图
     */
    public final void initViews() {
        // 绑定视图
        LayoutInflater.from(getContext()).inflate(R.layout.hms_view, this, true);
        // 绑定区域标题
        this.attentionLayout = (LinearLayout) this.findViewById(R.id.main_layout);
        // 标签图标
        this.tabIcon = (ImageView) this.findViewById(R.id.icon);
        // Default icon set when the layout is inflated, so the header shows an icon before the
        // first bindTab.
        tabIcon.setImageResource(R.drawable.ic_weibo_tab);
        // 日期文案
        this.dateText = (TextView) this.findViewById(R.id.change_batch);

        // 热搜列表区域
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        this.moreLayout = (LinearLayout) this.findViewById(R.id.more_layout);
        // Only the more entry uses this view as its click listener; onClick checks the id anyway.
        moreLayout.setOnClickListener(this);

        // Vertical scrolling is turned off, so the RecyclerView does not scroll its few capped
        // rows itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        this.adapter = new HotWordAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新：热搜视图
     */
    @SuppressLint("StringFormatInvalid")
    public final void refreshHotWords() {
        // Nothing can be shown until both the adapter and a bound tab exist.
        if (this.adapter == null || this.tab == null) {
            return;
        }

        // 关注标题文案、日期
        if (TextUtils.equals("1", this.tab.getAttentionFlag())) {
            // Only the exact flag "1" shows the dated header; any other value, including null,
            // takes the else branch.
            this.attentionLayout.setVisibility(VISIBLE);

            try {
                // dateText is written only when both the format text and the offline date are
                // non-empty; otherwise it keeps its previous text.
                String time =  this.tab.getOfflineDate();
                String text = getResources().getString(R.string.gds_change_batch_txt);
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(time)) {
                    // Locale.ENGLISH fixes the formatting locale whatever the device language is.
                    // If the placeholders do not fit the argument, IllegalFormatException is
                    // thrown, logged below, and the old text is kept.
                    dateText.setText(String.format(Locale.ENGLISH, text, time));
                }
            } catch (FormatterClosedException e) {
                Logger.error("WeboHotSearchView", "FormatterClosedException");
            } catch (IllegalFormatException e) {
                Logger.error("WeboHotSearchView", "IllegalFormatException");
            }

            // 1.关注状态下热搜不少于5条时，最多显示4条
            List<HotWordEx> words = this.tab.getHotSearchWords();
            // Example: with the flag set and 7 words, the cap drops from 5 to 4 and the header
            // takes the fifth row's place.
            if (!ChildAccountUtils.isEmpty(words) && words.size() >= 5) {
                maxItemCount = 4;
            }
        } else {
            // Tabs without the attention flag always go back to five rows.
            maxItemCount = 5;
            this.attentionLayout.setVisibility(GONE);
        }

        // 2.按最多显示条数截取热搜

        List<HotWordEx> hotWords = this.tab.getHotSearchWords();
        // A list longer than the cap is trimmed. For example, 10 words with a cap of 5 keep
        // indices 0 to 4.
        if (!ChildAccountUtils.isEmpty(hotWords)) {
            if (hotWords.size() > maxItemCount) {
                // subList returns a view backed by the tab's own list, so the adapter holds a
                // window onto that list, not a copy.
                hotWords = hotWords.subList(0, maxItemCount);
            }
        }

        // 更新Adapter
        this.adapter.setData(hotWords);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_layout) {
            // Checks run in order: the id, then a fast-click guard that drops rapid repeat taps,
            // then privacy consent. Without consent the dialog is shown instead of acting.
            if (DeviceUtil.isFastClick()) {
                return;
            }

            if (!ChildAccountUtils.isPrivacyAgreed()) {
                DeviceUtil.showPrivacyDialog(getContext(), true);
                return;
            }

            // The more action is handled and reported only once a tab is bound.
            if (this.tab != null) {
                handleActions(this.tab.getMoreAction(), getTabName(), "2");
                SearchReporter.getInstance().reportMoreClick();
            }
        }
    }

    /**
     * Holds the capped list from refreshHotWords and binds one HotWordViewHolder per entry.
     */
    public class HotWordAdapter extends RecyclerView.Adapter<HotWordViewHolder> {
        public Context context;
        /**
         * Starts empty. setData may replace it with null, which getItemCount and onBindViewHolder
         * both treat as zero rows.
         */
        public List<HotWordEx> hotWords = new ArrayList<>(10);

        public HotWordAdapter(Context context) {
            this.context = context;
        }

        /**
         * Stores the given list as is and redraws every row, without copying or diffing.
         */
        public void setData(List<HotWordEx> words) {
            this.hotWords = words;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return (hotWords != null) ? hotWords.size() : 0;
        }

        @Override
        public HotWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (context == null) {
                return null;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.weibo_item, parent, false);
            return new HotWordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HotWordViewHolder holder, int position) {
            if (hotWords == null) {
                return;
            }

            // Positions outside the current list are skipped rather than throwing.
            if (position < this.hotWords.size() && position > -1) {
                HotWordEx word = hotWords.get(position);
                if (holder != null) {
                    holder.bind(word, position);
                }
            }
        }
    }

    /**
     * Looks up one row's child views once; bind then fills them from a word and its zero-based
     * position.
     */
    public class HotWordViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public TextView nameText;
        public ImageView hotIcon;
        public TextView hotNumText;
        public LinearLayout itemLayout;

        public HotWordViewHolder(View view) {
            super(view);

            if (view != null) {
                this.rankText = (TextView) view.findViewById(R.id.rank_txt);
                this.nameText = (TextView) view.findViewById(R.id.name_txt);
                this.hotIcon = (ImageView) view.findViewById(R.id.hot_icon);
                this.hotNumText = (TextView) view.findViewById(R.id.hotnum_txt);
                this.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(HotWordEx hotWord, int position) {
            // A null word leaves the row's views as they were.
            if (hotWord == null) {
                return;
            }

            // 热词曝光上报
            if (!TextUtils.isEmpty(hotWord.getName()) && isReport2085()) {
                // Exposure is reported only for named words and only when isReport2085 allows it,
                // using the zero-based position.
                SearchReporter.getInstance().reportHotWordShow(hotWord.getName(), position, "2");
            }

            // 前3名的排名使用加粗斜体，其余使用斜体
            int p = position + 1;
            // The shown rank is position plus one. Position 2 gives rank 3 and the bold-italic
            // style; position 3 gives rank 4 and the italic font named by the string resource.
            if (p <= 3) {
                rankText.setTextColor(getResources().getColor(R.color.search_rank_text, getContext().getTheme()));
                rankText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            } else {
                rankText.setTextColor(getResources().getColor(R.color.search_rank_text_other, getContext().getTheme()));

                String avenir = getResources().getString(R.string.font_family_avenir_next);
                rankText.setTypeface(Typeface.create(avenir, Typeface.ITALIC));
            }

            // The trailing space keeps the rank apart from the name.
            rankText.setText(p + " ");
            nameText.setText(hotWord.getName());
            itemLayout.setContentDescription(hotWord.getName());

            // A new listener is set on each bind, so it captures the word and position of the
            // current binding.
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DeviceUtil.isFastClick()) {
                        return;
                    }

                    if (!ChildAccountUtils.isPrivacyAgreed()) {
                        DeviceUtil.showPrivacyDialog(getContext(), true);
                        return;
                    }

                    // 数据缓存
                    setCacheHotWordEx(hotWord);

                    // 点击上报
                    SearchReporter.getInstance().reportHotWordClick(hotWord.getName(), position, "2");

                    // 热词点击上报
                    EventManager.getInstance().report(SearchViewClickInfoBean
                            .createOutHotWordBean(hotWord.getName(), position, "2"));

                    // The word's own action runs last, after the word was cached and both click
                    // reports were sent.
                    handleActions(hotWord.getActionInfo(), hotWord.getName(), "2");
                }
            });

            // HotWordCache loads the icon; the heat number is shown as its plain decimal string.
            HotWordCache.loadHotIcon(hotWord, hotIcon, false);
            hotNumText.setText(String.valueOf(hotWord.getHotNum()));
        }
    }
}
