/*
 * A music album card that shows album entries in a fixed grid and switches between a short list
 * and a long list when the expand control is tapped. bind stores the suggestion and its entities,
 * creates a new adapter and a grid that does not scroll, picks the first slice based on the
 * expanded flag, and sizes each cell from the screen width. handleExpandClick later swaps the
 * adapter's data between the short slice (3 entries, or 5 on large screens) and the long slice (9,
 * or 15), animates the more icon and reports the click. The column count, the slice sizes and the
 * cell width all depend on the same large-screen check.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.MusicEntity;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.utils.UiUtil;

import java.util.List;

import unnamed.AppLog;
import unnamed.ClickType;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.DisplayUtil;
import unnamed.FoldScreenUtil;
import unnamed.MusicAlbumAdapter;
import unnamed.MusicAlbumSuggestion;
import unnamed.ReportManager;
import unnamed.SearchItemListener;

/**
 * 音乐专辑卡片
 */
public class MusicAlbumItemView extends SearchCustomAnimatiorBaseItemView {
    private static final String TAG = "MusicAlbumItemView";

    public RecyclerView recyclerView;

    public MusicAlbumSuggestion suggestion;
    public List<MusicEntity> entities;
    public MusicAlbumAdapter adapter;

    public MusicAlbumItemView(@NonNull Context context) {
        this(context, null);
    }

    public MusicAlbumItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicAlbumItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MusicAlbumItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public int getLayoutId() {
        return 2131558983;
    }

    @Override
    public void handleExpandClick(View view, boolean isExpanded,
                                     AnimationEndCallback callback) {
        List<MusicEntity> sublist;
        // isExpanded describes the state before the tap. An expanded card collapses to a single
        // row; for example, 12 entities on a phone show entries 0 to 2.
        if (isExpanded) {
            this.expanded = false;
            int startPos = 0;
            int active;
            if (ContextUtil.isLargeScreen(HwSearchApp.getInstance())) {
                active = 5;
            } else {
                active = 3;
            }
            sublist = entities.subList(startPos, Math.min(entities.size(), active));
            adapter.setData(sublist);
        } else {
            this.expanded = true;
            int tailPos;
            if (ContextUtil.isLargeScreen(HwSearchApp.getInstance())) {
                tailPos = 15;
            } else {
                tailPos = 9;
            }

            // A collapsed card expands to at most three grid rows. On a phone, 7 entities all
            // appear, while 12 show only the first 9.
            if (entities.size() > tailPos) {
                sublist = entities.subList(0, tailPos);
                adapter.setData(sublist);
            } else {
                adapter.setData(entities);
            }
        }

        startMoreIconAnim(250, view);
        // Without card info the data swap and the animation still happen; only the report is
        // skipped.
        if (cardInfo == null) {
            AppLog.debug(TAG, "mSearchCardInfo is null. Skip report click 9180");
            return;
        }

        String clickType;
        // Unlike the parameter, this value is read after this.expanded was changed above.
        if (isExpanded()) {
            clickType = ClickType.TYPE_CLICK_EXPAND.getValue();
        } else {
            clickType = ClickType.TYPE_CLICK_RETRACT.getValue();
        }
        ReportManager.getInstance()
                .reportClick(cardInfo, suggestion, getPositionInListView(), cardInfo.getCt(),
                        clickType, "", "", "");
    }

    public void bind(final String searchString, final Suggestion suggestionData,
                     final SearchItemListener searchItemListener, final boolean isSpellCheck) {
        // The isSpellCheck argument sets the initial expanded state.
        this.expanded = isSpellCheck;
        if (suggestionData == null) {
            AppLog.error(TAG, "setup suggestionData is empty");
            return;
        }
        // The suggestion and its entity list are stored before the superclass setup, and the
        // adapter built below uses this suggestion.
        this.suggestion = (MusicAlbumSuggestion) suggestionData;
        this.entities = this.suggestion.getMusicEntities();
        super.setupData(searchString, suggestionData, searchItemListener);
        if (null != this.extraView) {
            this.extraView.setVisibility(GONE);
        }
        // With no entities the method returns before creating an adapter, so the recycler keeps
        // any adapter it already had.
        if (CollectionUtil.isEmpty(this.entities)) {
            AppLog.error(TAG, "setup entityData is null");
            return;
        }
        initAdapter();
        initLayoutManager();
        // Both limits match the grid: directMaxSize is one row and activeMaxSize is three rows of
        // the span count that initLayoutManager picks.
        int directMaxSize = ContextUtil.isLargeScreen(HwSearchApp.getInstance()) ? 5 : 3;
        int activeMaxSize = ContextUtil.isLargeScreen(HwSearchApp.getInstance()) ? 15 : 9;
        if (!isExpanded()) {
            int position = Math.min(entities.size(), directMaxSize);
            adapter.setData(entities.subList(0, position));
        } else {
            int position = Math.min(entities.size(), activeMaxSize);
            adapter.setData(entities.subList(0, position));
        }

        // Width available to the grid: the full screen width, minus the side margin on both sides
        // when the fold-screen helper reports one.
        int totalWidth = FoldScreenUtil.getInstance().hasSideMargin()
                ? DisplayUtil.getScreenWidth()
                - FoldScreenUtil.getInstance().getSideMargin() * 2
                : DisplayUtil.getScreenWidth();
        int paddingStart = ContextUtil.dp2px(getContext(), 24);
        // Each cell gets an equal share of the width left after a 24 dp start padding and the gaps
        // within one row. Example: 1080 px width, 72 px padding and a 24 px gap on a phone give
        // (1080 - 72 - 2 * 24) / 3 = 320 px, and integer division drops any remainder.
        int cardWidth =
                (totalWidth - paddingStart
                        - (directMaxSize - 1) * UiUtil
                        .getDimensionPixelSize(2131166411))
                        / directMaxSize;
        this.adapter.setItemWidth(cardWidth);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isClickEnabled() {
        // The card itself does not take clicks, and onClick below does nothing.
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        recyclerView = findViewById(2131363403);
    }

    /**
     * Needs cardInfo and suggestion to be set first, so bind calls it after assigning both;
     * setSearchCardInfo keeps this adapter updated if the card info changes later.
     */
    public final void initAdapter() {
        adapter = new MusicAlbumAdapter(cardInfo, suggestion);
    }

    public final void initLayoutManager() {
        if (recyclerView == null) {
            return;
        }

        int spanCount;
        if (ContextUtil.isLargeScreen(HwSearchApp.getInstance())) {
            spanCount = 5;
        } else {
            spanCount = 3;
        }

        // Both scroll directions are disabled, so the grid never scrolls by itself; which entries
        // show is set only by the data slice.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                getContext(), spanCount,
                GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setSearchCardInfo(final SearchCardInfo info) {
        super.setSearchCardInfo(info);
        // The adapter stays null until the first bind that has entities, so card info set before
        // then reaches it only through initAdapter.
        if (this.adapter != null) {
            this.adapter.setSearchCardInfo(info);
        }
    }
}
