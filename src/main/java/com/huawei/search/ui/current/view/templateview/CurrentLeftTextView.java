/*
 * Shows the real-time items as a text list in a non-scrolling RecyclerView with a footer below it.
 * The constructor inflates the layout and wires up the adapter and the footer click.
 * setDisplayMode cuts dataSource to a fixed count and pushes that slice to the adapter.
 * reportExposure sends one report per visible item whose doc id is non-empty and not yet recorded
 * by CurrentDataManager. A footer click is passed on to the listener set by the host.
 */
package com.huawei.search.ui.current.view.templateview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.search.R;
import com.huawei.search.ui.current.bean.CurrentContent;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.FixedRecyclerView;
import com.huawei.search.view.defaults.NoScrollLinearLayoutManager;

import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import unnamed.ActionLinkUtil;
import unnamed.CollectionUtil;
import unnamed.CurrentDataManager;
import unnamed.CurrentTextAdapter;
import unnamed.Logger;
import unnamed.ReportManager2;

public class CurrentLeftTextView extends BaseCurrentView {
    public FixedRecyclerView recyclerView;
    public CurrentTextAdapter adapter;

    public CurrentLeftTextView(Context context) {
        this(context, null);
    }

    public CurrentLeftTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentLeftTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setDisplayMode(int displayMode) {
        super.setDisplayMode(displayMode);

        // Before any data arrives, the adapter keeps whatever items it already has.
        if (CollectionUtil.isEmpty(dataSource)) {
            return;
        }

        // Mode 0 is collapsed. For example, 12 items show 4 when collapsed and 10 in any other
        // mode, while 3 items show all 3 in both modes.
        boolean isCollapsed = displayMode == 0;
        int countLimit = isCollapsed ? 4 : 10;
        displayedData = dataSource.stream().limit(countLimit).collect(Collectors.toList());
        adapter.setItems(displayedData);
        adapter.notifyDataSetChanged();
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_current_text, this);
        recyclerView = view.findViewById(R.id.recycler_view);
        footerView = view.findViewById(R.id.tv_footer);
        initRecyclerView();
        initFooter();
    }

    public final void initRecyclerView() {
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CurrentTextAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void reportItemExposure(FixedRecyclerView recyclerView, NavParams navParams) {
        if (recyclerView == null) {
            return;
        }

        int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);

            // navParams is passed through unchanged; reportExposure passes null.
            if (UiUtil.isVisibleInParent(child, recyclerView, navParams)) {
                // Child i is matched to dataSource item i, and that index is also sent as the
                // report position.
                CurrentContent currentContent = dataSource.get(i);

                if (currentContent == null) {
                    Logger.warn("CurrentLeftTextView", "reportCurrentExpose, currentContent is null: " + i,
                            new Object[0]);
                    continue;
                }

                String id = currentContent.getDocId();

                // Items with no doc id, or already reported, are skipped. Each id is therefore
                // reported at most once while CurrentDataManager keeps it.
                if (isRepeatData(id)) {
                    continue;
                }

                // LinkedHashMap keeps the keys in the order they are put into the report.
                LinkedHashMap<String, String> reportMap = new LinkedHashMap<>(12);
                reportMap.put("style", String.valueOf(currentContent.getTemplateId()));
                reportMap.put("position", String.valueOf(i));
                reportMap.put("design", "0");
                reportMap.put("page", "0");
                reportMap.put("tab", "searchChannelRecommendation");

                // title and site_name are left out when the item has no data payload.
                if (currentContent.getData() != null) {
                    reportMap.put("title", currentContent.getData().getTitle());
                    reportMap.put("site_name", currentContent.getData().getSourceName());
                }

                // ActionLinkUtil adds the link entries, given the key names url and jump.
                ActionLinkUtil.putActionStrings(currentContent.getLink(), reportMap, "url", "jump");
                reportMap.put("docid", id);
                reportMap.put("ctype", "article");
                reportMap.put("CPID", currentContent.getCpId());
                ReportManager2.getInstance().reportCurrentExpose(reportMap);
                // Recording the id only after the report is sent is what lets later calls skip
                // this item.
                CurrentDataManager.getInstance().markReported(id);
            }
        }
    }

    /**
     * A null or empty id counts as a repeat, so such items are never reported. Otherwise the
     * method scans the reported ids stored by CurrentDataManager one by one.
     */
    public final boolean isRepeatData(String dateId) {
        if (TextUtils.isEmpty(dateId)) {
            Logger.info("CurrentLeftTextView", "isRepeatData id is null");
            return true;
        }

        for (String id : CurrentDataManager.getInstance().getReportedDocIds()) {
            if (dateId.equals(id)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void reportExposure() {
        // Both the list and the adapter are created in the constructor, so this guard only matters
        // if they are later cleared.
        if (this.recyclerView == null || this.adapter == null) {
            return;
        }

        reportItemExposure(recyclerView, null);
    }

    /**
     * A click made while no listener is set is ignored.
     */
    public final void initFooter() {
        footerView.setOnClickListener(v -> {
            if (footerClickListener != null) {
                footerClickListener.onFooterClick();
            }
        });
    }
}
