/*
 * Shows video items in a non-scrolling grid of 2 or 3 columns under a header, with a footer that
 * triggers the shared more actions. setDisplayMode picks how many items fill whole rows and hands
 * them to the adapter. updateHeight then posts a measurement that reports the card's total height
 * through the layout callback. reportExposure gathers every child that UiUtil.isVisibleByRatio
 * accepts and that is not yet reported into one JSON batch. reportHidden marks hidden children as
 * exposed. Both use CurrentDataManager as the shared record of doc ids.
 */
package com.huawei.search.ui.current.view.templateview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.search.R;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.ui.current.bean.CurrentContent;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.FixedRecyclerView;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.ActionChecker;
import unnamed.CardPositionCallback;
import unnamed.ClickUtils;
import unnamed.CollectionUtil;
import unnamed.ContextUtil;
import unnamed.CurrentDataManager;
import unnamed.CurrentVideoAdapter;
import unnamed.DisplayUtil;
import unnamed.GridSpaceDecoration;
import unnamed.JsonUtil;
import unnamed.Logger;
import unnamed.ReportManager;

public class CurrentVideoView extends BaseCurrentView {
    public View headerView;
    public FixedRecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Its spacing also sets the row gaps counted in the height sum.
     */
    public GridSpaceDecoration spaceDecoration;
    public CurrentVideoAdapter adapter;

    public CurrentVideoView(Context context) {
        this(context, null);
    }

    public CurrentVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This card's position in the host as given by the callback, or 0 when none is set. Used in
     * both exposure and click reports.
     */
    private String getCardPosition() {
        int position = cardPositionCallback == null ? 0 : cardPositionCallback.getPosition();
        return String.valueOf(position);
    }

    /**
     * 3 columns on a large screen or in landscape, otherwise 2.
     */
    private int getColumnCount() {
        boolean isLandscape = ContextUtil.isLargeScreen() || ContextUtil.isLandscape();
        return isLandscape ? 3 : 2;
    }

    /**
     * Collapsed uses CurrentDataManager's total count and expanded uses the full list size, both
     * rounded down to whole rows. For example, 7 items give 6 with 2 or 3 columns, and 5 items
     * give 3 with 3 columns.
     */
    public final int getDisplayCount(boolean isCollapsed) {
        int totalCount = isCollapsed ? CurrentDataManager.getInstance().getTotalCount() : dataSource.size();
        return totalCount - totalCount % getColumnCount();
    }

    private int getRecyclerHeight() {
        View childView = recyclerView.getChildAt(0);

        // With no first child laid out the height is unknown, and 0 tells updateHeight to skip.
        if (childView == null) {
            return 0;
        }

        // 行数 * 子View高度 + (行数 - 1) * 间距
        int columnCount = getColumnCount();
        // Every cell is assumed to be as tall as the first child. For example, 6 items in 2
        // columns make 3 rows, and with 200 px cells and 16 px spacing the result is 3*200 + 2*16
        // = 632.
        int rowCount = displayedData.size() / columnCount;
        int childHeight = childView.getMeasuredHeight();
        int spaceHeight = (rowCount - 1) * spaceDecoration.getSpacing();
        return childHeight * rowCount + spaceHeight;
    }

    private int getSearchBarHeight() {
        return cardPositionCallback != null ? cardPositionCallback.getSearchBarHeight() : 0;
    }

    private int getTextHeight() {
        Layout layout = footerView.getLayout();
        // Before the footer is laid out its Layout is null, so the height is estimated as one line
        // of the sp_12 size times the font scale. Once laid out, getLineTop(lineCount) gives the
        // exact height of all lines.
        int lineHeight = layout == null
                ? (int) (UiUtil.getDimensionPixelSize(R.dimen.sp_12) * UiUtil.getFontScale())
                : layout.getLineTop(footerView.getLineCount());
        return lineHeight + footerView.getCompoundPaddingBottom() + footerView.getCompoundPaddingTop();
    }

    /**
     * pos is the card position and sub is the item index in the grid; the other keys are fixed
     * strings.
     */
    public final JSONObject buildExposureJson(int position, String cardId, String title, String sourceName) {
        JSONObject params = new JSONObject();
        params.put("lv", "1");
        params.put("mt", "30");
        params.put("srcid", "");
        params.put("pos", getCardPosition());
        params.put("sub", String.valueOf(position));
        params.put("cid", cardId);
        params.put("text", title);
        params.put("s", sourceName);
        params.put("slotid", "");
        params.put("ext", "");
        return params;
    }

    public final String getSourceName(CurrentContent content) {
        if (content == null) {
            return "";
        }

        // Pushed items name their own CP and all others share the default source name; null
        // content gives an empty string.
        return content.isFromPush() ? content.getCpName()
                : CurrentDataManager.getInstance().getDefaultSourceName();
    }

    public final void initRecyclerView(Context context) {
        adapter = new CurrentVideoAdapter();
        // The grid never scrolls itself. Instead, the card's height is computed in updateHeight
        // and handed to the layout callback.
        gridLayoutManager = new GridLayoutManager(context, getColumnCount()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        spaceDecoration = new GridSpaceDecoration(UiUtil.getDimensionPixelSize(R.dimen.dp_16),
                UiUtil.getDimensionPixelSize(R.dimen.dp_16));
        // The column count is set once here at construction. refreshLayout updates both the
        // manager and the decoration when it changes.
        spaceDecoration.setSpanCount(getColumnCount());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setAdapter(adapter);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_current_video, this);
        headerView = view.findViewById(R.id.view_header);
        recyclerView = view.findViewById(R.id.recycler_view);
        footerView = view.findViewById(R.id.tv_footer);
        initRecyclerView(context);
        bindMoreClick();
    }

    /**
     * Used by reportHidden. A child that is not VISIBLE, or has no part on screen, counts as
     * hidden.
     */
    public final boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }

        // 是否设置为可见
        boolean isVisible = view.getVisibility() == VISIBLE;
        // 是否有部分显示在屏幕上
        boolean isFullVisible = view.getGlobalVisibleRect(new Rect());
        return isVisible && isFullVisible;
    }

    /**
     * Null entries are skipped, and every other doc id, even an empty one, is passed to
     * markExposed.
     */
    public final void markDocsExposed(List<CurrentContent> docs) {
        if (CollectionUtil.isEmpty(docs)) {
            return;
        }

        for (CurrentContent content : docs) {
            if (content == null) {
                continue;
            }

            String cardId = content.getDocId();
            CurrentDataManager.getInstance().markExposed(cardId);
        }
    }

    private void setMargin(boolean isCollapsed) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // setDisplayMode passes footerShown, so the dp_15 margin appears exactly when the footer
        // is GONE, matching the dp_15 that updateHeight counts in that case.
        params.bottomMargin = isCollapsed ? UiUtil.getDimensionPixelSize(R.dimen.dp_15) : 0;
        recyclerView.setLayoutParams(params);
    }

    public final void updateHeight() {
        // Runs later on the UI thread's queue, after the adapter change has had a chance to lay
        // out the grid.
        post(() -> {
            int recyclerHeight = getRecyclerHeight();

            if (recyclerHeight == 0) {
                return;
            }

            // RecyclerView高度 + 上下padding + margin + TextView高度 + TextView padding
            int headerHeight = headerView.getPaddingBottom() + headerView.getPaddingTop();
            int textPaddings = UiUtil.getDimensionPixelSize(R.dimen.dp_7);
            // When the footer is hidden only the dp_15 margin is added; otherwise the footer's
            // text height plus a dp_7 padding is added.
            int textHeight = footerShown ? UiUtil.getDimensionPixelSize(R.dimen.dp_15) : getTextHeight() + textPaddings;
            int layoutHeight = recyclerHeight + headerHeight + textHeight;

            // Without a callback the height is computed and then dropped.
            if (layoutChangeCallback != null) {
                layoutChangeCallback.onHeightChanged(layoutHeight);
            }
        });
    }

    @Override
    public void refreshLayout() {
        super.refreshLayout();
        // Both the layout manager and the decoration get the current column count before items are
        // rebound and the height is sent again.
        gridLayoutManager.setSpanCount(getColumnCount());
        spaceDecoration.setSpanCount(getColumnCount());
        adapter.notifyDataSetChanged();
        updateHeight();
    }

    @Override
    public void reportExposure() {
        super.reportExposure();

        if (recyclerView == null) {
            return;
        }

        int childCount = recyclerView.getChildCount();
        JSONArray params = new JSONArray();

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // The offset passed is the status bar height plus the search bar height, with the
            // search bar part 0 when no position callback is set.
            boolean isVisible = UiUtil.isVisibleByRatio(child, 0.5F,
                    DisplayUtil.getStatusBarHeight() + getSearchBarHeight());

            if (isVisible) {
                // Child i is read as dataSource item i, and i is sent as sub.
                CurrentContent content = dataSource.get(i);

                if (content == null) {
                    continue;
                }

                String cardId = content.getDocId();

                // Already reported ids are skipped, so scrolling back does not report an item
                // twice.
                if (CurrentDataManager.getInstance().isReported(cardId)) {
                    continue;
                }

                String title = content.getData() == null ? "" : content.getData().getTitle();
                String source = getSourceName(content);
                params.add(buildExposureJson(i, cardId, title, source));
                CurrentDataManager.getInstance().markReported(cardId);
            }
        }

        // The whole batch goes out in one call, and no call is made when nothing new came into
        // view.
        if (params.size() != 0) {
            ReportManager.getInstance().reportExposure(params.toJSONString());
        }
    }

    @Override
    public void reportHidden() {
        super.reportHidden();

        if (recyclerView == null) {
            return;
        }

        int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            boolean isVisible = isViewVisible(child);

            // Hidden children go to markExposed, which is a different CurrentDataManager call from
            // the markReported used by reportExposure.
            if (!isVisible) {
                CurrentContent content = dataSource.get(i);

                if (content == null) {
                    continue;
                }

                String cardId = content.getDocId();
                CurrentDataManager.getInstance().markExposed(cardId);
            }
        }
    }

    @Override
    public void setCardPositionCallback(CardPositionCallback callback) {
        super.setCardPositionCallback(callback);
        // The adapter receives the same callback. It already exists because initView runs in the
        // constructor.
        adapter.setCardPositionCallback(callback);
    }

    @Override
    public void setDisplayMode(int displayMode) {
        super.setDisplayMode(displayMode);

        if (CollectionUtil.isEmpty(dataSource)) {
            return;
        }

        boolean isCollapsed = displayMode == 0;
        int countLimit = getDisplayCount(isCollapsed);
        displayedData = dataSource.stream().limit(countLimit).collect(Collectors.toList());
        // footerShown is true when collapsed or when the action list is empty, and then the footer
        // is GONE. For example, expanded mode with actions present shows the footer and drops the
        // bottom margin.
        footerShown = isCollapsed || CollectionUtil.isEmpty(CurrentDataManager.getInstance().getActionList());
        footerView.setVisibility(footerShown ? GONE : VISIBLE);
        setMargin(footerShown);

        if (adapter == null) {
            return;
        }

        adapter.setItems(displayedData);
        adapter.notifyDataSetChanged();
        updateHeight();

        // In collapsed mode the items past the limit are never shown, so they are marked exposed
        // right away. For example, a total count of 7 with 7 items in 2 columns marks index 6.
        if (isCollapsed) {
            List<CurrentContent> extraData = dataSource.subList(countLimit, dataSource.size());
            markDocsExposed(extraData);
        }
    }

    public final void bindMoreClick() {
        footerView.setOnClickListener(v -> {
            // Clicks that ClickUtils.isFastDoubleClick(500) flags are logged and dropped.
            if (ClickUtils.isFastDoubleClick(500)) {
                Logger.warn("CurrentVideoView", "onClick-isFastDoubleClick", new Object[0]);
                return;
            }

            List<ActionInfo> actionInfo = CurrentDataManager.getInstance().getActionList();
            // The shared action list goes to updateActions with -1, then is serialised and
            // handled. The type returned by ActionChecker picks the source named in the more click
            // report.
            CurrentDataManager.getInstance().updateActions(actionInfo, -1);
            String jsonMap = JsonUtil.toJsonString(actionInfo);
            int type = new ActionChecker().handleAction(actionInfo, jsonMap, true, null);
            String source = CurrentDataManager.getInstance().getSourceForType(type);
            ReportManager.getInstance().reportClick("more", getCardPosition(), source);
        });
    }
}
