/*
 * Shows search suggestions for a keyword in a list that is built lazily the first time results
 * arrive while the view is not GONE. fetchSugs stores the keyword, empties any list already shown
 * and asks the presenter, created in the constructor with this view, for suggestions tied to the
 * current mediaInfo. showSuggestions, the SugView callback, fills the adapter and reports the
 * count. The item click listener is stored on the view so that an adapter created later still
 * receives it.
 */
package com.huawei.search.ui.main.start.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.ui.main.home.bean.MediaInfo;
import com.huawei.search.view.DisableScrollLinearLayoutManager;

import java.util.Collections;
import java.util.List;

import unnamed.AssWordsPresenter;
import unnamed.CollectionUtils2;
import unnamed.DeviceUtil5;
import unnamed.PageTracker;
import unnamed.ReporterManager;
import unnamed.SugView;

/**
 * Home Sug View
 *
 */
public class MediaAssWordsView extends LinearLayout implements SugView {
    /**
     * Exposure trackers for instant and second search sug
     */
    public PageTracker[] sugTrackers = new PageTracker[2];

    /**
     * Null until initRecycler first runs, which happens only inside showSuggestions while the view
     * is not GONE.
     */
    public RecyclerView recyclerView;

    public MediaAssWordsAdapter adapter;

    /**
     * Kept here because the adapter may not exist yet when the listener is set.
     */
    public MediaAssWordsAdapter.ItemClickListener itemClickListener;

    public AssWordsPresenter presenter;

    /**
     * The keyword from the last fetchSugs; it is the one reported with suggestion counts, not the
     * keyword passed to showSuggestions.
     */
    public String keyword;
    public MediaInfo mediaInfo;

    public MediaAssWordsView(Context context) {
        this(context, null);
    }

    public MediaAssWordsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MediaAssWordsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Android makes a view clickable when a click listener is set, even a null one, so taps on
        // empty parts of this view are consumed here.
        setOnClickListener(null);
        presenter = new AssWordsPresenter(this);
    }

    /**
     * Clear result of search suggestions
     */
    public void clearSugs() {
        // Goes through showSuggestions, so on a visible view this builds the list if it does not
        // exist yet. The empty keyword turns off highlighting.
        showSuggestions(Collections.emptyList(), "");
    }

    /**
     * Search keyword associated words
     *
     * @param keyword keyword
     * @param prefix prefix
     */
    public void fetchSugs(String keyword, String prefix) {
        this.keyword = keyword;
        // Clears only an existing list, so a fetch alone never inflates the list.
        if (adapter != null) {
            clearSugs();
        }

        if (presenter != null) {
            presenter.requestSuggestionsForMedia(prefix, keyword, mediaInfo);
        }
    }

    /**
     * Judgment associated words return the display for
     *
     * @param sugList result of search suggestions
     * @param keyword keyword
     */
    @Override
    public void showSuggestions(List<SugInfo> sugList, String keyword) {
        // While GONE, incoming results are dropped and any shown list is emptied, without building
        // the list.
        if (getVisibility() == View.GONE) {
            if (adapter != null) {
                adapter.setData(Collections.emptyList(), "");
            }
            return;
        }

        initRecycler();
        adapter.setData(sugList, keyword);

        // Only non-empty results are reported, keyed by the keyword stored in fetchSugs.
        if (!CollectionUtils2.isEmpty2(sugList)) {
            // Report the number of suggestions for the keyword
            ReporterManager.getInstance().reportSugCount(this.keyword, sugList.size());
        }
    }

    /**
     * Tracking associated Words Exposure
     *
     * @param show boolean
     * @param secondSearch true if it is a secondary search
     */
    public void trackSugExposure(boolean show, boolean secondSearch) {
        if (!DeviceUtil5.isTrackEnabled()) {
            return;
        }

        // Index 0 holds the instant-search tracker and index 1 the second-search tracker; each is
        // created on first use and reused afterwards.
        String trackName = secondSearch ? "secondSearchSugg" : "instantSearchSugg";
        int idx = secondSearch ? 1 : 0;
        PageTracker sugTracker = sugTrackers[idx];
        if (sugTracker == null) {
            sugTracker = new PageTracker(trackName, 3);
            sugTrackers[idx] = sugTracker;
        }

        sugTracker.setExposed(show);
    }

    /**
     * Release view resources
     */
    public void release() {
        // Only the presenter is reset; the list and the adapter stay in place.
        if (presenter != null) {
            presenter.reset();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initRecycler() {
        // Built once. Inflating with this view as parent but not attached gives the root margin
        // layout params, and the bottom margin is then set from the orientation at creation time.
        if (recyclerView == null) {
            View recyclerRootView = LayoutInflater.from(getContext()).inflate(R.layout.media_assword_recycler, this, false);
            addView(recyclerRootView);
            MarginLayoutParams layoutParams = ((MarginLayoutParams) (recyclerRootView.getLayoutParams()));
            layoutParams.setMargins(0, 0, 0, DeviceUtil5.getBottomMargin(getContext(),
                    getResources().getConfiguration().orientation));
            recyclerRootView.setLayoutParams(layoutParams);

            recyclerView = findViewById(R.id.media_recycler_view);
            DisableScrollLinearLayoutManager layoutManager = new DisableScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MediaAssWordsAdapter(getContext());
            // Passes the stored listener, which may still be null.
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        }
    }

    public View.OnTouchListener touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees every event before normal dispatch, and its return value is ignored,
        // so it cannot consume events.
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Get the SUGList
     *
     * @return List<SugInfo>
     */
    public List<SugInfo> getSugList() {
        // Before the list exists, an empty list is returned instead of null.
        if (adapter == null) {
            return Collections.emptyList();
        }

        return adapter.getSugList();
    }

    public void setDispatchTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * Set up a collection of association words
     *
     * @param itemClickListener association words item
     */
    public void setOnItemClickListener(MediaAssWordsAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            // Forwarded only when the adapter exists; otherwise initRecycler applies the stored
            // listener later.
            adapter.setOnItemClickListener(itemClickListener);
        }
    }
}
