/*
 * Shows extended encyclopedia results either as a single card or as a non-scrolling grid that can
 * expand and collapse. bindSuggestion is the binding entry point: it stores the expanded flag and
 * the item list, calls the base setup, then uses the card layout for exactly one item and the grid
 * for more. The grid has 3 columns on a phone and 5 on a tablet; collapsed it shows one row,
 * expanded up to three rows (9 or 15 items). handleExpandClick switches between these and reports
 * the click, and onClick acts only in single-card mode, through jumpToAction. setSearchCardInfo
 * also forwards the card info to the adapter.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.Action;
import com.huawei.search.model.server.WikiExtensive;
import com.huawei.search.model.server.WikiExtensive.Source;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallChecker2;
import unnamed.CollectionUtil;
import unnamed.ClickType;
import unnamed.ContextUtil;
import unnamed.FoldScreenUtil;
import unnamed.DisplayUtil;
import unnamed.Logger;
import unnamed.ReportManager;
import unnamed.ReportManager2;
import unnamed.RoundOutlineProvider;
import unnamed.SearchItemListener;
import unnamed.WikiExtensiveAdapter;
import unnamed.WikiExtensiveSuggestion;

public class SearchWikiExtensiveItemView extends SearchCustomAnimatiorBaseItemView
{
    private static final String TAG = SearchWikiExtensiveItemView.class.getSimpleName();

    public ConstraintLayout cardLayout;

    public LinearLayout listLayout;

    public TextView titleView;

    public TextView subtitleView;

    public AppCompatImageView imageView;

    public TextView descView;

    public RecyclerView recyclerView;

    public TextView sourceView;

    public WikiExtensiveSuggestion suggestion;

    /**
     * Full item list from the bound suggestion.
     */
    public List<WikiExtensive> allItems;

    /**
     * The first 9 items (15 on a tablet) in grid mode, used to collect distinct sources.
     */
    public List<WikiExtensive> limitedItems;

    /**
     * Created anew on every grid bind.
     */
    public WikiExtensiveAdapter adapter;

    public SearchWikiExtensiveItemView(Context context) {
        this(context, null);
    }

    public SearchWikiExtensiveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchWikiExtensiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchWikiExtensiveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    public void handleExpandClick(View view, boolean isExpand,
        AnimationEndCallback callback) {
        // isExpand true means the click collapses the grid to one row (5 on a tablet, 3 on a phone),
        // or to all items if there are fewer.
        if (isExpand) {
            expanded = false;
            adapter.setData(allItems.subList(0, Math.min(allItems.size(), ContextUtil.isTablet(HwSearchApp.getInstance()) ? 5 : 3)));
        } else {
            expanded = true;
            // Expanded limit is three rows. Example: 12 items on a phone show 3 when collapsed and
            // 9 when expanded.
            int size = ContextUtil.isTablet(HwSearchApp.getInstance()) ? 15 : 9;
            if (allItems.size() > size) {
                adapter.setData(allItems.subList(0, size));
            } else {
                adapter.setData(allItems);
            }
        }

        // The more icon animates on every toggle, even when reporting is skipped below.
        startMoreIconAnim(250, view);

        // 上报展开/折叠事件9180
        if (cardInfo == null) {
            Logger.info(TAG, "mSearchCardInfo is null. Skip report click 9180");
            return;
        }
        // Chosen after expanded was updated above.
        ClickType clickType =
                isExpanded() ? ClickType.TYPE_CLICK_EXPAND : ClickType.TYPE_CLICK_RETRACT;
        ReportManager.getInstance()
                .reportClick(
                        cardInfo,
                        this.suggestion,
                        getPositionInListView(),
                        cardInfo.getCt(),
                        clickType
                                .getValue(),
                        "",
                        "",
                        "");
    }

    /**
     * Opens an item's target: it tries the deeplink in the named app only when both the deeplink
     * and the package name are non-empty; otherwise, or if tryOpenDeeplink returns false, it opens
     * the H5 link in the configured mode.
     */
    public final void jumpToAction(WikiExtensive data) {
        Action action = data.getAction();
        if (action == null)
        {
            Logger.warn(TAG, "jump action null,can not jump");
            return;
        }
        String deeplink = action.getDeeplink();
        String targetApp = action.getPackageName();
        String url = action.getH5link();
        if (TextUtils.isEmpty(deeplink)
            || TextUtils.isEmpty(targetApp)
            || !AppInstallChecker2.tryOpenDeeplink(HwSearchApp.getInstance(), deeplink, targetApp))
        {
            ContextUtil.openUrl(HwSearchApp.getInstance(), url, ReportManager2.getInstance().getUrlOpenMode());
        }

        // 点击上报
        if (cardInfo != null && suggestion != null)
        {
            ReportManager.getInstance()
                    .reportClick(
                            cardInfo,
                            suggestion,
                            getPositionInListView(),
                            cardInfo.getCt(),
                            ClickType.TYPE_CLICK_SUB_ITEM
                                    .getValue(),
                            "",
                            "",
                            "");
        }
    }

    /**
     * 绑定数据
     *
     * @param query          query
     * @param searchSuggestion     数据类
     * @param listener       响应器
     * @param expandAll      是否展开全部
     */
    public void bindSuggestion(String query, Suggestion searchSuggestion, SearchItemListener listener,
        boolean expandAll) {
        // Set before the null check, so even a null suggestion updates the flag.
        this.expanded = expandAll;
        if (searchSuggestion == null) {
            Logger.warn(TAG, "setup suggestionData is empty");
            return;
        }
        suggestion = (WikiExtensiveSuggestion)searchSuggestion;
        allItems = suggestion.getWikiExtensiveList();
        super.setup(query, searchSuggestion, listener);
        if (timeLayout != null) {
            timeLayout.setVisibility(View.GONE);
        }

        if (CollectionUtil.isEmpty(allItems)) {
            Logger.warn(TAG, "setup entityData is null");
            return;
        }

        // Exactly one item uses the card layout; two or more use the grid.
        if (allItems.size() == 1) {
            cardLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            final WikiExtensive cardItemData = allItems.get(0);
            titleView.setText(cardItemData.getAnswer());
            subtitleView.setText(suggestion.getTitle());
            subtitleView.setVisibility(View.VISIBLE);
            descView.setText(cardItemData.getDesc());
            String imageUrl = cardItemData.getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                RequestOptions mRequestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(2131230852);
                HwSearchApp.getInstance().getGlideImageManager().loadWithOptions(imageView, mRequestOptions, imageUrl);
                // 设置圆角大小
                imageView.setClipToOutline(true);
                imageView.setOutlineProvider(new RoundOutlineProvider(UiUtil
                        .getDimensionPixelSize(2131166503)));
            } else {
                imageView.setVisibility(View.GONE);
            }
            List<Source> sourceList = suggestion.getSources();
            // The source is shown, and stored on the suggestion, only when there is exactly one
            // source and its name is non-empty.
            if (!CollectionUtil.isEmpty(sourceList) && sourceList.size() == 1
                    && !TextUtils.isEmpty(sourceList.get(0).getName())) {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(sourceList.get(0).getName());
                suggestion.setSourceName(sourceList.get(0).getName());
            } else {
                sourceView.setVisibility(View.GONE);
            }
        } else if (allItems.size() > 1) {
            listLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            titleView.setText(suggestion.getTitle());
            // The adapter is built with the card info held at this moment; later changes reach it
            // through setSearchCardInfo.
            createAdapter();
            setupLayoutManager();
            // 收起时展示一行，展开时最多展示三行
            int column = ContextUtil.isTablet(HwSearchApp.getInstance()) ? 5 : 3;
            int size = ContextUtil.isTablet(HwSearchApp.getInstance()) ? 15 : 9;
            // Example on a phone with 7 items: 3 are shown collapsed and all 7 expanded.
            if (!isExpanded()) {
                adapter.setData(allItems.subList(0, Math.min(allItems.size(), column)));
            } else {
                adapter.setData(allItems.subList(0, Math.min(allItems.size(), size)));
            }
            // 每个点位的width大小计算
            boolean isFoldScreen = FoldScreenUtil.getInstance().isFoldScreen();
            // On a foldable screen, the edge width is subtracted from both sides.
            int screenWidth = isFoldScreen ? DisplayUtil.getScreenWidth() - FoldScreenUtil.getInstance()
                    .getEdgeWidth() * 2 : DisplayUtil.getScreenWidth();
            int availableWidth =
                    screenWidth - ContextUtil.dp2px(getContext(), 24) - (column - 1) * UiUtil
                            .getDimensionPixelSize(2131166411);
            // Example: a 1080 px screen, 24 dp as 72 px and a 24 px gap give (1080 - 72 - 2 × 24)
            // / 3 = 320 px per item on a phone.
            int itemWidth = availableWidth / column;
            adapter.setItemWidth(itemWidth);
            recyclerView.setAdapter(adapter);
            // Distinct sources in first-seen order; a null source counts as one entry too.
            // Example: A, A, B gives two sources, so the source view is hidden.
            List<String> sources = new ArrayList<>();
            limitedItems = allItems.subList(0, Math.min(allItems.size(), size));
            for (WikiExtensive item : limitedItems) {
                if (!sources.contains(item.getSource())) {
                    sources.add(item.getSource());
                }
            }
            if (!CollectionUtil.isEmpty(sources) && sources.size() == 1 && !TextUtils.isEmpty(sources.get(0))) {
                sourceView.setText(sources.get(0));
                suggestion.setSourceName(sources.get(0));
            } else {
                sourceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131559007;
    }

    @Override
    public boolean isSingleItem() {
        // False for a null list, so nothing is treated as single before binding.
        return allItems != null && allItems.size() == 1;
    }

    /**
     * create adapter
     */
    public final void createAdapter() {
        adapter = new WikiExtensiveAdapter(cardInfo, suggestion);
    }

    /**
     * 初始化View
     */
    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        cardLayout = findViewById(R.id.jumpCard);
        listLayout = findViewById(R.id.itemList);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        imageView = findViewById(2131364191);
        descView = findViewById(R.id.content);
        recyclerView = findViewById(R.id.recyclerView);
        sourceView = findViewById(R.id.tv_source);
    }

    /**
     * 设置列表数据布局
     */
    public final void setupLayoutManager() {
        if (recyclerView == null) return;
        GridLayoutManager layoutManager;
        layoutManager =
                new GridLayoutManager(getContext(), ContextUtil.isTablet(HwSearchApp.getInstance()) ? 5 : 3, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        // Only the single-card layout responds here.
        if (allItems == null || allItems.size() != 1) {
            return;
        } else {
            WikiExtensive data = allItems.get(0);
            jumpToAction(data);
        }
    }

    @Override
    public void setSearchCardInfo(SearchCardInfo searchCardInfo) {
        super.setSearchCardInfo(searchCardInfo);
        // The adapter exists only after a grid bind; before that, only the base class receives the
        // card info.
        if (adapter != null) {
            adapter.setSearchCardInfo(searchCardInfo);
        }
    }
}
