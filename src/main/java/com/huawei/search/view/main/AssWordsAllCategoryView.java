/*
 * Shows suggestions for all categories either as a collapsed horizontal strip or as an expanded
 * vertical list, both fed from the same data. loadWord records the word and asks the presenter
 * built in the constructor; the presenter answers through showSuggestions, which moves onto the
 * main thread before applyList decides whether to hide, clear or fill the two adapters. The expand
 * and collapse buttons persist the chosen state, and show() restores it from AssociateWordManager.
 * initViews must run before any method that touches the views or adapters, since it creates all of
 * them.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.adapter.AssWordsAllCategoryCollapseAdapter;
import com.huawei.search.adapter.AssWordsAllCategoryExpandAdapter;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.util.LogsUtil;

import java.util.Collections;
import java.util.List;

import unnamed.AssWordsPresenter;
import unnamed.AssociateWordManager;
import unnamed.CategoryUtils;
import unnamed.DeviceUtil5;
import unnamed.ReporterManager;
import unnamed.SharedPrefsUtil;
import unnamed.SugView;

/**
 * Smart suggested view
 *
 */
public class AssWordsAllCategoryView extends LinearLayout implements SugView {

    public static final String TAG = AssWordsAllCategoryView.class.getSimpleName();
    public RecyclerView expandRecycler;
    public RecyclerView collapseRecycler;
    public LinearLayout expandContainer;
    public RelativeLayout collapseContainer;
    public ImageView expandButton;
    public ImageView collapseButton;
    public TextView titleText;

    public AssWordsAllCategoryExpandAdapter expandAdapter;
    public AssWordsAllCategoryCollapseAdapter collapseAdapter;

    /**
     * Whether the vertical list is showing; expand and collapse also persist it, but show()
     * reloads it from AssociateWordManager rather than trusting this field.
     */
    public boolean isExpanded = false;

    /**
     * Set by loadWord and cleared by hide; applyList makes the panel visible only while it is
     * true, and loadWord uses it to skip a repeat of the current word.
     */
    public boolean needVisible = false;

    public String currentWord = "";

    public AssWordsAllCategoryExpandAdapter.OnItemClickListener itemClickListener;

    public OnVisibilityChangedListener visibilityListener;

    /**
     * When true, loadWord and showSuggestions return at once, so neither new requests nor late
     * results change the panel.
     */
    public boolean isDisabled = false;

    public AssWordsPresenter presenter;

    /**
     * Constructor
     *
     * @param context Context
     */
    public AssWordsAllCategoryView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   attrs
     */
    public AssWordsAllCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context      Context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public AssWordsAllCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Setting a click listener, even null, marks the view clickable, so taps on empty panel
        // area are consumed instead of reaching views beneath.
        setOnClickListener(null);
        presenter = new AssWordsPresenter(this);
    }

    /**
     * Clear adapters
     */
    public void clearAdapters() {
        expandAdapter.updateData(Collections.emptyList(), "");
        collapseAdapter.updateData(Collections.emptyList(), "");
    }

    /**
     * Load suggestions of all categories
     *
     * @param word  search word
     */
    public void loadWord(String word) {
        if (isDisabled) {
            return;
        }

        // E.g. loadWord("abc") twice in a row sends one request; after hide() clears needVisible,
        // the same word is requested again.
        if (needVisible && currentWord.equals(word)) {
            return;
        }

        String type = "1";
        currentWord = word;
        needVisible = true;
        if (presenter != null) {
            presenter.requestSuggestions(word, "all");
        }
    }

    /**
     * List date to update
     *
     * @param list List
     */
    @Override
    public void showSuggestions(List<SugInfo> list, String word) {
        if (isDisabled) {
            return;
        }
        // Results may arrive on a worker thread, and views may only be touched on the main thread,
        // so the update is posted there.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            post(() -> {
                applyList(list, word);
            });
        } else {
            applyList(list, word);
        }

    }

    /**
     * detach
     */
    public void detach() {
        if (presenter != null) {
            presenter.reset();
        }
    }

    /**
     * Collapse the view
     */
    public final void collapse() {
        isExpanded = false;

        SharedPrefsUtil.putBoolean("com.huawei.search", "assWordsTabAllStatus", false);

        // With no expanded items there is nothing to fall back to, so the whole panel hides
        // instead of showing the strip.
        if (expandAdapter.getItemCount() == 0) {
            hide();
            return;
        }

        expandContainer.setVisibility(GONE);
        collapseContainer.setVisibility(VISIBLE);
    }

    /**
     * Update data.if empty,gone;if not empty,visible
     *
     * @param list List
     */
    public final void applyList(List<SugInfo> list, String word) {
        // Outside page type 1 the panel hides and both adapters are emptied, whatever the list
        // holds.
        if (CategoryUtils.getCurrentPageType() != 1) {
            hide();
            expandAdapter.updateData(Collections.emptyList(), "");
            collapseAdapter.updateData(Collections.emptyList(), "");
            return;
        }
        if (DeviceUtil5.isEmpty(list)) {
            // An expanded panel keeps its current items when a result comes back empty; only a
            // collapsed one hides.
            if (!isExpanded) {
                hide();
            }
            return;
        }
        // A lone suggestion that is null, has no name or equals the typed word adds nothing; e.g.
        // word "cat" with one item named "cat" hides the panel.
        if (!DeviceUtil5.isEmpty(list) && list.size() == 1) {
            SugInfo sugInfo = list.get(0);
            if (sugInfo == null) {
                if (isExpanded) {
                    clearAdapters();
                }
                hide();
                return;
            }
            if (TextUtils.isEmpty(sugInfo.getName()) || word.equals(sugInfo.getName())) {
                if (isExpanded) {
                    clearAdapters();
                }
                hide();
                return;
            }
        }
        LogsUtil.d(TAG, "updateAssWordsmIsExpandn=" + isExpanded + "mNeedVisiable=" + needVisible);

        // Only shown while a load is pending; the adapters below are still refreshed either way,
        // so later shows have current data.
        if (needVisible) {
            show();
            ReporterManager.getInstance().reportAllCategorySugCount(String.valueOf(list.size()));
        }

        expandAdapter.updateData(list, word);
        collapseAdapter.updateData(list, word);
        // New results start from the top of the vertical list instead of the previous scroll
        // position.
        expandRecycler.scrollToPosition(0);
        titleText.setText(word);
    }

    /**
     * Expand view
     */
    public final void expand() {
        isExpanded = true;
        SharedPrefsUtil.putBoolean("com.huawei.search", "assWordsTabAllStatus", true);
        expandContainer.setVisibility(VISIBLE);
        collapseContainer.setVisibility(GONE);
    }

    /**
     * Bind view listeners
     */
    public final void initListeners() {
        // The button inside the expanded area collapses, and the one in the collapsed strip
        // expands; both report the same click event.
        expandButton.setOnClickListener((View v) -> {
            collapse();
            ReporterManager.getInstance().reportExpandClick();
        });
        collapseButton.setOnClickListener(v -> {
            expand();
            ReporterManager.getInstance().reportExpandClick();
        });

        // The panel starts collapsed, which matches the default false of isExpanded.
        collapseContainer.setVisibility(VISIBLE);
        expandContainer.setVisibility(GONE);
    }

    /**
     * Bind views.
     */
    public void initViews() {
        View itemView = View.inflate(getContext(), 2131559001, null);
        addView(itemView);
        setBackgroundResource(2131230829);
        expandRecycler = (RecyclerView) findViewById(2131363443);
        collapseRecycler = (RecyclerView) findViewById(2131363436);
        collapseContainer = (RelativeLayout) findViewById(2131362902);
        expandContainer = (LinearLayout) findViewById(2131362915);
        collapseButton = (ImageView) findViewById(2131362803);
        expandButton = (ImageView) findViewById(2131362842);
        titleText = (TextView) findViewById(2131363879);
        TextView searchTitle = findViewById(2131363932);
        // At the largest font scale the title text is set to a fixed pixel size so it stays within
        // the layout.
        if (UiUtil.isFontScaleMax()) {
            searchTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_24_dp));
        }
        // The anonymous managers keep scrolling enabled along each list's axis: vertical for the
        // expanded list, horizontal for the strip.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        expandRecycler.setLayoutManager(manager);
        expandAdapter = new AssWordsAllCategoryExpandAdapter(getContext());
        expandRecycler.setAdapter(expandAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        collapseRecycler.setLayoutManager(manager2);
        collapseAdapter = new AssWordsAllCategoryCollapseAdapter(getContext());
        collapseRecycler.setAdapter(collapseAdapter);
        initListeners();
    }

    /**
     * Get the expand status
     *
     * @return true : expand
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Get height of collapse container
     *
     * @return hight
     */
    public int getCloseHeight() {
        // Returns the declared layout height, not a measured one, so a match_parent or
        // wrap_content layout yields the negative constant for that mode.
        return collapseContainer.getLayoutParams().height;
    }

    /**
     * Hide view
     */
    public void hide() {
        // Cleared before the early return, so an already hidden panel still drops a pending show.
        needVisible = false;
        if (getVisibility() == GONE) {
            return;
        }

        clearAdapters();
        LogsUtil.d(TAG, "AssWordsAllCategoryView gone");
        expandContainer.setVisibility(GONE);
        // The GONE state is posted 10 ms later, so getVisibility() keeps returning the old value
        // until the runnable runs.
        postDelayed(() -> setVisibility(GONE), 10);
        isExpanded = false;
        detach();
    }

    /**
     * Show view
     */
    public void show() {
        LogsUtil.d(TAG, "AssWordsAllCategoryView visible" + "mIsExpand" + isExpanded);
        if (getVisibility() == VISIBLE) {
            return;
        }

        // The stored global state decides which container appears, so the panel reopens the way
        // the user last left it.
        if (AssociateWordManager.getInstance().isAllCategoryExpanded()) {
            isExpanded = true;
            expandContainer.setVisibility(VISIBLE);
            collapseContainer.setVisibility(GONE);
        } else {
            isExpanded = false;
            expandContainer.setVisibility(GONE);
            collapseContainer.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ancestor visibility changes are ignored; only this view's own flag is reported.
        if (changedView == this && visibilityListener != null) {
            visibilityListener.onPanelVisibilityChanged(this, getVisibility() == VISIBLE);
        }
    }

    /**
     * Interface to implement clicking on the suggested words listener
     *
     * @param listener Listener
     */
    public void setOnItemClickListener(AssWordsAllCategoryExpandAdapter.OnItemClickListener listener) {
        // The adapters are created in initViews without this listener, so it reaches them only if
        // set after initViews.
        this.itemClickListener = listener;
        if (expandAdapter != null) {
            expandAdapter.setOnItemClickListener(itemClickListener);
        }
        if (collapseAdapter != null) {
            collapseAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * Interface to set visibility change listener
     *
     * @param listener OnVisibilityChangedListener
     */
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Visibility changed listener
     */
    public interface OnVisibilityChangedListener {
        /**
         * Visible or gone
         *
         * @param view    AssWordsAllCategoryView
         * @param visible visible or gone
         */
        void onPanelVisibilityChanged(AssWordsAllCategoryView view, boolean visible);
    }
}
