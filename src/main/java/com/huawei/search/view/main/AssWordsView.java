/*
 * Shows the suggestion list for one search type in a vertical RecyclerView. showAndLoad makes the
 * view visible, then onTypeChanged turns the numeric type into a name through
 * AssociateWordManager, clears the old items and asks the presenter; the presenter replies through
 * showSuggestions, which runs applyList on the main thread. Exposure events are tracked separately
 * for first and second search in a two-slot array filled on demand. initViews must run before
 * suggestions arrive, because applyList uses the adapter it creates.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.adapter.AssWordsAdapter;
import com.huawei.search.model.server.SugInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AssWordsPresenter;
import unnamed.AssociateWordManager;
import unnamed.DeviceUtil5;
import unnamed.PageTracker;
import unnamed.ReporterManager;
import unnamed.SugView;

/**
 * Suggested words list view.
 *
 */
public class AssWordsView extends LinearLayout implements SugView {

    public RecyclerView recyclerView;

    public AssWordsAdapter adapter;

    /**
     * Kept so that initViews can hand it to the adapter, whichever of the two is called first.
     */
    public AssWordsAdapter.OnItemClickListener itemClickListener;

    public OnAssWordListener assWordListener;

    /**
     * Exposure event tracker array. Use 0/1 index for instantSearch and
     * secondSearch.
     */
    public PageTracker[] trackers = new PageTracker[2];

    /**
     * Search type
     */
    public String searchType = "";
    public AssWordsPresenter presenter;
    public boolean compactMode;

    public AssWordsView(Context context) {
        this(context, null);
    }

    public AssWordsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(null);
        presenter = new AssWordsPresenter(this);
    }

    /**
     * Use search type number to get type name
     *
     * @param type Type
     * @return Type name
     */
    public final String getTypeName(String type) {
        // A type missing from the map yields an empty name, which is still sent to the presenter.
        HashMap<String, String> typeNameMap = AssociateWordManager.getInstance().getTypeNameMap();
        if (typeNameMap.containsKey(type)) {
            return typeNameMap.get(type);
        }
        return "";
    }

    /**
     * clear all suggestions
     */
    public void clearSuggestions() {
        // Going through showSuggestions means the clear is posted to the main thread when called
        // from elsewhere.
        showSuggestions(Collections.EMPTY_LIST, "");
    }

    /**
     * Search type changed
     *
     * @param type  Search type
     * @param input Input word
     */
    public void onTypeChanged(int type, String input) {
        String typeName = getTypeName(String.valueOf(type));
        searchType = String.valueOf(type);
        if (adapter != null) {
            // The session id and the cleared list keep items of the previous type from showing
            // while the new request is pending.
            adapter.setSessionId(searchType);
            clearSuggestions();
        }

        if (presenter != null) {
            presenter.requestSuggestions(input, typeName);
        }
    }

    public void showAndLoad(int type, String input, boolean second) {
        // Exposure is tracked only on the change from hidden to shown; calling this again while
        // visible just reloads.
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
            // Track exposure event
            trackExposure(true, second);
        }
        onTypeChanged(type, input);
    }

    /**
     * Suggestions update
     *
     * @param list Suggestions list
     */
    @Override
    public void showSuggestions(List<SugInfo> list, String word) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            post(() -> {
                applyList(list, word);
            });
        } else {
            applyList(list, word);
        }

    }

    public void hide(boolean second) {
        // Returning when already GONE keeps the hide-side exposure event paired with the single
        // show that preceded it.
        if (getVisibility() == GONE) {
            return;
        }
        clearSuggestions();
        setVisibility(GONE);
        detach();

        trackExposure(false, second);
    }

    /**
     * Track exposure event
     *
     * @param second The suggestions is in second or first
     */
    public void trackExposure(boolean isShow, boolean second) {
        // Skip tracking when it is not enabled
        if (!DeviceUtil5.isTrackingEnabled()) {
            return;
        }
        String eventName = second ? "secondSearchSugg" : "instantSearchSugg";
        // Index 0 holds the first-search tracker and 1 the second-search tracker; each is created
        // on first use and reused, so show and hide go to the same instance.
        int trackerIdx = second ? 1 : 0;
        PageTracker tracker = trackers[trackerIdx];
        if (null == tracker) {
            tracker = new PageTracker(eventName, 3);
            trackers[trackerIdx] = tracker;
        }
        tracker.track(isShow);
    }

    public final boolean onTouch(View v, MotionEvent e) {
        if (assWordListener != null) {
            assWordListener.onWordTouch(v);
        }
        // Returning false lets the RecyclerView still scroll and handle item clicks after the
        // listener is told.
        return false;
    }

    public void detach() {
        if (presenter != null) {
            presenter.reset();
        }
    }

    public void loadWebSuggestions(String text) {
        // Web view suggestions use a fixed type "10" and the name "webview" instead of looking the
        // name up in the map.
        this.searchType = "10";
        if (adapter != null) {
            adapter.setSessionId(searchType);
            clearSuggestions();
        }

        if (presenter != null) {
            presenter.requestSuggestions(text, "webview");
        }
    }

    public void initViews(boolean horizontal) {
        View itemView = View.inflate(getContext(), 2131559003, null);
        addView(itemView);
        recyclerView = (RecyclerView) findViewById(2131363443);
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        Context context = getContext();
        // A horizontal layout gets an 8 dip top margin; otherwise the bottom margin comes from
        // DeviceUtil5.getBottomMargin for the current orientation.
        if (horizontal) {
            layoutParams.setMargins(0, DeviceUtil5.dipToPx(context, 8), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0,
                DeviceUtil5.getBottomMargin(context, getResources().getConfiguration().orientation));
        }
        itemView.setLayoutParams(layoutParams);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AssWordsAdapter(getContext(), horizontal);
        // Applies a compact mode and click listener set before this call, since both are only
        // stored while the adapter is null.
        adapter.setCompact(compactMode);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(this::onTouch);
    }

    /**
     * Update data.if empty,gone;if not empty,visible
     *
     * @param list suggested words list
     */
    public final void applyList(List<SugInfo> list, String word) {
        // Results arriving after the view was hidden are discarded, and the adapter is emptied
        // instead.
        if (getVisibility() == GONE) {
            adapter.updateData(Collections.EMPTY_LIST, "");
        } else {
            adapter.updateData(list, word);

            // Counts are reported only for non-empty lists shown while visible.
            if (!DeviceUtil5.isEmpty(list)) {
                ReporterManager.getInstance().reportSugCount(searchType, list.size());
            }
        }
    }

    public void setCompactMode(boolean isCompact) {
        this.compactMode = isCompact;
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.setCompact(isCompact);
        // Setting the same adapter again makes the RecyclerView drop its item views and rebind
        // them in the new mode.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 是否可见且有疑似词
     *
     * @return 有返回结果
     */
    public boolean hasItems() {
        if (adapter == null) {
            return false;
        }
        return (getVisibility() == VISIBLE && adapter.getItemCount() > 0);
    }

    /**
     * Interface to listen touch on the suggestion word view
     *
     * @param listener OnAssWordListener
     */
    public void setOnAssWordListener(OnAssWordListener listener) {
        this.assWordListener = listener;
    }

    /**
     * Interface to implement clicking on the suggested words listener
     *
     * @param listener Listener
     */
    public void setOnItemClickListener(AssWordsAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Touch listener of suggestion word view
     */
    public interface OnAssWordListener {
        /**
         * Touch event on suggestion word view
         *
         * @param view AssWordsView
         */
        void onWordTouch(View view);
    }
}
