/*
 * Screen for arranging result categories into a selected grid and a candidate grid. onCreate loads
 * both lists, from saved state when recreated or from CategoryUtils otherwise, filters them,
 * builds two CategoryAdapter grids with dragging on the selected grid, and reports each category.
 * onAddCategory and onDeleteCategory move a category by looking it up among all tabs and adding it
 * to the other grid's adapter. On pause, if the selected adapter reports a change, both lists are
 * renumbered from 1, saved through CategoryUtils, and the static isDateSaved flag is set. When
 * hideWeb is set, category 2 is kept out of both grids and put back into its stored list on save.
 */
package com.huawei.search.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.updatesdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import unnamed.CollectionUtils2;
import unnamed.DragItemTouchHelperCallback;
import unnamed.CategoryAdapter;
import unnamed.ReporterManager;
import unnamed.DeviceUtil3;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.CategoryUtils;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;

/**
 * 分类设置的主界面
 *
 */
public class CategorySettingActivity extends BaseActivity {
    private static final String TAG = "CategorySettingActivity";

    /**
     * Used both as the base for order numbers and as the view type of selected items.
     */
    private static final int DEFAULT_VALUE_ONE = 1;

    /**
     * onPause方法有保存数据
     */
    public static boolean isDateSaved = false;

    /**
     * 导航页对应副标签候选区
     */
    public RecyclerView candidateView;

    /**
     * 导航页对应副标签使用区
     */
    public RecyclerView selectedView;

    /**
     * Passed to the selected adapter and the drag callback. The refresh methods clear and refill
     * this same list object instead of replacing it.
     */
    public List<ResultTabConfig> selectedConfigs = null;

    public List<ResultTabConfig> candidateConfigs = null;

    public CategoryAdapter selectedAdapter;

    public CategoryAdapter candidateAdapter;

    public TextView selectedTitle;

    public TextView candidateTitle;

    /**
     * Restored from saved state and handed to the selected adapter in initViews, so a recreated
     * screen still saves its earlier edits.
     */
    public boolean isChanged = false;

    /**
     * Read from the intent's flag_hide_web extra before any filtering, because filterValidConfigs
     * and both add methods depend on it.
     */
    public boolean hideWeb = false;

    /**
     * Attached only to the selected grid, so only selected items can be dragged.
     */
    public ItemTouchHelper touchHelper;

    public static boolean getIsDateSaved() {
        return isDateSaved;
    }

    public static void setIsDateSaved(boolean saved) {
        isDateSaved = saved;
    }

    /**
     * Update main(top) layout insets
     */
    public final void updateLayoutInsets() {
        // Horizontal grid padding is applied only overseas, and not on a foldable in multi-window.
        // Example: overseas on a foldable in multi-window gives padding 0. The divider is likewise
        // shown only overseas. Call it after initViews, since it pads both grids.
        boolean isOverSea = DeviceUtil3.isOverSea();
        int padding = 0;
        if (isOverSea) {
            if (!DeviceUtil5.isFoldableDevice() || !UiUtil.isInMultiWindow(this)) {
                padding = UiUtil.getDimensionPixelSizeSafe(2131166410);
            }
        }
        selectedView.setPadding(padding, 0, padding, 0);
        candidateView.setPadding(padding, 0, padding, 0);

        View mainLayout = findViewById(R.id.content_layout);
        mainLayout.setBackgroundColor(UiUtil.getPrimaryTextColor((Context) this));

        View divideView = findViewById(R.id.divideview);
        divideView.setVisibility(DeviceUtil3.isOverSea() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless hideWeb is set. It drops nulls and category 2 from both lists, then
     * removes from selected any category also present in candidates, so each category shows in at
     * most one grid and the candidate copy wins. Example: selected [1, 3, 5] with candidates [3,
     * 4] leaves selected [1, 5]. Both fields are replaced by new lists.
     */
    public final void filterValidConfigs() {
        if (!hideWeb) {
            return;
        }

        if (!CollectionUtils2.isEmpty2(selectedConfigs)) {
            selectedConfigs = selectedConfigs.stream()
                    .filter(Objects::nonNull)
                    .filter(config -> 2 != config.getCategory())
                    .collect(Collectors.toList());
        }

        if (!CollectionUtils2.isEmpty2(candidateConfigs)) {
            candidateConfigs = candidateConfigs.stream()
                    .filter(Objects::nonNull)
                    .filter(config -> 2 != config.getCategory())
                    .collect(Collectors.toList());
        }

        if (!CollectionUtils2.isEmpty2(selectedConfigs) && !CollectionUtils2.isEmpty2(candidateConfigs)) {
            selectedConfigs = selectedConfigs.stream()
                    .filter(selectConfig -> candidateConfigs.stream()
                            .noneMatch(candidateConfig -> selectConfig.getCategory() == candidateConfig.getCategory()))
                    .collect(Collectors.toList());
        }
    }

    /**
     * 取候选页的RecyclerView的对象
     *
     * @return RecyclerView 候选列表区
     */
    public RecyclerView getCandidateView() {
        return candidateView;
    }

    /**
     * Shared column count for both grids. A wide layout always gives 4. Multi-window gives 3,
     * where a non-foldable checks whether any multi-window is active and a foldable checks only
     * this activity. Otherwise nav-bar type 0 gives 4 in landscape and 3 in portrait, type 1 gives
     * 4, type 2 gives 6 or 4, and anything else gives 3. Example: type 2 in landscape gives 6.
     */
    public int getGridSpanCount() {
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (DeviceUtil5.isWideLayout()) {
            return 4;
        }
        if ((!DeviceUtil5.isFoldableDevice() && UiUtil.isMultiWindowActive())
                || (DeviceUtil5.isFoldableDevice() && UiUtil.isInMultiWindow(this))) {
            return 3;
        }
        int type = DeviceUtil5.getNavigationBarType(this);
        switch (type) {
            case 0:
                return isLandscape ? 4 : 3;
            case 1:
                return 4;
            case 2:
                return isLandscape ? 6 : 4;
            default:
                return 3;
        }
    }

    public final void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(2131821603);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayShowCustomEnabled(true);
        // In the new style the bar keeps its theme colour; otherwise the colour depends on the
        // overseas check.
        if (DeviceUtil3.isNewStyle()) {
            return;
        }
        int color = DeviceUtil3.isOverSea() ? 2131099792 : 2131099828;
        UiUtil.setActionBarColor(actionBar, getResources().getColor(color, getTheme()));
    }

    /**
     * 禁用RecyclerView的上下滚动
     */
    public final void setupLayoutManagers() {
        // The span count is computed once here. Vertical scrolling is turned off in both grids, so
        // the grids do not scroll on their own.
        int gridSpanCount = getGridSpanCount();
        selectedView.setLayoutManager(new GridLayoutManager(this, gridSpanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        candidateView.setLayoutManager(new GridLayoutManager(this, gridSpanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * 初始化使用区和候选区的列表及标题
     */
    public final void initViews() {
        // Must run after initData because the adapters and the drag callback take the loaded
        // lists. The selected adapter uses type 1 and the candidate adapter type 2, the same view
        // types saveConfigs writes.
        selectedView = findViewById(R.id.selected_view);
        candidateView = findViewById(R.id.candidate_view);

        setupLayoutManagers();

        selectedAdapter = new CategoryAdapter(this, selectedConfigs, 1, hideWeb);
        selectedAdapter.setChanged(isChanged);
        touchHelper = new ItemTouchHelper(new DragItemTouchHelperCallback(selectedAdapter, selectedConfigs, this));
        touchHelper.attachToRecyclerView(selectedView);
        selectedView.setAdapter(selectedAdapter);
        // Move animations run for 300 ms while items are dragged.
        selectedView.getItemAnimator().setMoveDuration(300L);
        selectedTitle = findViewById(R.id.selected_title);
        selectedTitle.setText(DeviceUtil5.getLocalizedString(getApplicationContext(), 2131821602));

        candidateAdapter = new CategoryAdapter(this, candidateConfigs, 2, hideWeb);
        candidateView.setAdapter(candidateAdapter);
        candidateTitle = findViewById(R.id.candidate_title);
        candidateTitle
                .setText(DeviceUtil5.getLocalizedString(getApplicationContext(), 2131821600));

        // Candidate visibility is set here and by the candidate adapter when an item moves in; the
        // refresh methods do not change it.
        candidateView
                .setVisibility((candidateConfigs != null && candidateConfigs.size() > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Refills the candidate list from the stored candidate tabs. It does not apply the hideWeb or
     * invalid-category filtering that initData applies.
     */
    public final void refreshCandidateList() {
        if (candidateAdapter != null && candidateConfigs != null) {
            candidateConfigs.clear();
            candidateConfigs.addAll(CategoryUtils.getToBeSelectedTabs());
            candidateAdapter.refreshData(this, candidateConfigs, 2);
        }
    }

    /**
     * 在UI线程更新候选、选择列表
     */
    public void refreshAllLists() {
        // Always posts through runOnUiThread. Selected is refreshed before candidates.
        runOnUiThread(() -> {
            refreshSelectedList();
            refreshCandidateList();
        });
    }

    /**
     * 在UI线程更新选择列表
     */
    public void refreshSelectedOnUi() {
        // Refreshes inline when already on the main looper and posts otherwise.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::refreshSelectedList);
        } else {
            refreshSelectedList();
        }
    }

    public final void refreshSelectedList() {
        if (selectedAdapter != null && selectedConfigs != null) {
            selectedConfigs.clear();
            selectedConfigs.addAll(CategoryUtils.getSelectedTabs());
            selectedAdapter.refreshData(this, selectedConfigs, 1);
        }
    }

    /**
     * Reports every loaded category, selected first and then candidates, with one reportCategory
     * call each. Nothing is reported when both lists are null or empty. onCreate calls it last,
     * after the lists are loaded and filtered.
     */
    public final void persistConfigs() {
        /**
         * 上报
         */
        ArrayList<ResultTabConfig> resultTabConfigs = new ArrayList<>(6);
        if (!DeviceUtil5.isListEmpty(selectedConfigs)) {
            resultTabConfigs.addAll(selectedConfigs);
        }
        if (!DeviceUtil5.isListEmpty(candidateConfigs)) {
            resultTabConfigs.addAll(candidateConfigs);
        }
        if (DeviceUtil5.isListEmpty(resultTabConfigs)) {
            return;
        }
        for (int i = 0; i < resultTabConfigs.size(); i++) {
            ResultTabConfig config = resultTabConfigs.get(i);
            ReporterManager.getInstance().reportCategory(config);
        }
    }

    /**
     * 保存左右编辑框配置
     */
    public void saveConfigs() {
        // Saves only when a selected adapter exists and reports a change. If the selected list is
        // empty, nothing is saved and isDateSaved stays unchanged. The local candidateConfigs
        // below is separate from the field of the same name.
        if (selectedAdapter == null) {
            return;
        }
        if (!selectedAdapter.isChanged()) {
            return;
        }
        // The global order-changed status is set the first time a change is saved.
        if (!CategoryUtils.isOrderChanged()) {
            CategoryUtils.setChangeOrderStatus(true);
        }

        /**
         * 获取使用区的配置列表
         */
        List<ResultTabConfig> navTabConfigs = selectedAdapter.getConfigs();
        if (CollectionUtils2.isEmpty2(navTabConfigs)) {
            return;
        }

        /**
         * 获取候选区的配置列表
         */
        List<ResultTabConfig> candidateConfigs = new ArrayList<>(10);
        if (candidateAdapter != null) {
            candidateConfigs = candidateAdapter.getConfigs();
        }

        /**
         * 隐藏网页分类时，把它放回原来所在的列表
         */
        if (hideWeb && CategoryUtils.getWebTab() != null) {
            // If the stored candidates hold no category 2, the web tab returns to the selected
            // list; otherwise it returns to the candidates. In both cases it goes to the index it
            // has in that stored list.
            if (!hasCategory2Config(CategoryUtils.getToBeSelectedTabs())) {
                // Copied first so the insertion does not change the adapter's own list.
                navTabConfigs = new ArrayList<>(navTabConfigs);
                insertHeaderConfig(CategoryUtils.getSelectedTabs(), navTabConfigs);
            } else {
                candidateConfigs = new ArrayList<>(candidateConfigs);
                insertHeaderConfig(CategoryUtils.getToBeSelectedTabs(), candidateConfigs);
            }
        }

        /**
         * 重新设置排序和修改view type
         */
        for (int i = 0; i < navTabConfigs.size(); i++) {
            ResultTabConfig navTabConfig = navTabConfigs.get(i);
            if (navTabConfig != null) {
                // 重新设置order 从1开始
                navTabConfig.setOrder(i + DEFAULT_VALUE_ONE);
                navTabConfig.setViewType(DEFAULT_VALUE_ONE);
            }
        }
        String version = CategoryUtils.getLocalVersion();
        CategoryUtils.saveSelectedCategory(navTabConfigs, version);

        /**
         * 重新设置候选区的顺序和view type
         */
        if (!CollectionUtils2.isEmpty2(candidateConfigs)) {
            for (int i = 0; i < candidateConfigs.size(); i++) {
                ResultTabConfig candidateConfig = candidateConfigs.get(i);
                if (candidateConfig != null) {
                    candidateConfig.setOrder(i + DEFAULT_VALUE_ONE);
                    candidateConfig.setViewType(2);
                }
            }
        }
        // Candidates are saved with the same version as the selected list, even when the candidate
        // list is empty.
        CategoryUtils.saveToBeSelectCategory(candidateConfigs, version);
        setIsDateSaved(true);
    }

    /**
     * 添加Selected类型的分类
     *
     * @param config 要添加的分类
     */
    public void addSelectedConfig(ResultTabConfig config) {
        // Category 2 is refused while hideWeb is set. Without an adapter the config is dropped.
        if (config.getCategory() == 2 && hideWeb) {
            return;
        }
        if (selectedAdapter != null) {
            selectedAdapter.addConfig(config);
        }
    }

    /**
     * Inserts the web tab into currentConfig at the index category 2 holds in defaultConfigs, or
     * appends it when that index is missing or not below the current size. Example: index 1 with
     * size 3 inserts at 1; index 5 with size 3 appends. Empty defaults leave currentConfig
     * unchanged. The list is changed in place and also returned.
     */
    public final List<ResultTabConfig> insertHeaderConfig(List<ResultTabConfig> defaultConfigs,
            List<ResultTabConfig> currentConfig) {
        if (CollectionUtils2.isEmpty2(defaultConfigs)) {
            return currentConfig;
        }

        int index = findCategoryIndex(defaultConfigs);
        if (index != -1 && index < currentConfig.size()) {
            currentConfig.add(index, CategoryUtils.getWebTab());
        } else {
            currentConfig.add(CategoryUtils.getWebTab());
        }

        return currentConfig;
    }

    /**
     * 添加Candidate类型的分类
     *
     * @param config 被添加的分类
     */
    public void addCandidateConfig(ResultTabConfig config) {
        if (config.getCategory() == 2 && hideWeb) {
            return;
        }
        if (candidateAdapter != null) {
            candidateAdapter.addConfig(config);
        }
    }

    /** A drag grid of selected categories dropped this one: it becomes a candidate again. */
    public void onDeleteCategory(Integer category) {
        // Uses the first tab in all tabs with this category; if none matches, nothing happens.
        CategoryUtils.getAllTabs().stream().filter(c -> c != null && c.getCategory() == category)
                .findFirst().ifPresent(this::addCandidateConfig);
    }

    /** A drag grid of candidates gave this category up: it joins the selected ones. */
    public void onAddCategory(Integer category) {
        CategoryUtils.getAllTabs().stream().filter(c -> c != null && c.getCategory() == category)
                .findFirst().ifPresent(this::addSelectedConfig);
    }

    /**
     * 初始化数据到左右自定义框
     *
     * @param savedInstanceState Bundle
     */
    public final void initData(Bundle savedInstanceState) {
        // Extras are read through SafeIntent. hideWeb must be read before filterValidConfigs runs.
        if (getIntent() != null) {
            SafeIntent intent = new SafeIntent(getIntent());
            hideWeb = intent.getBooleanExtra("flag_hide_web", false);
        }
        if (savedInstanceState == null) {
            // On a fresh start both lists are copies of the stored tabs, so edits do not change
            // CategoryUtils' lists.
            selectedConfigs = new ArrayList<>(6);
            selectedConfigs.addAll(CategoryUtils.getSelectedTabs());
            candidateConfigs = new ArrayList<>(6);
            candidateConfigs.addAll(CategoryUtils.getToBeSelectedTabs());
            filterValidConfigs();
        } else {
            try {
                // A missing key leaves that list null. An exception while reading is logged, and
                // the lists keep whatever was read before it.
                if (savedInstanceState.containsKey("selected")) {
                    selectedConfigs = savedInstanceState.getParcelableArrayList("selected");
                }
                if (savedInstanceState.containsKey("be_select")) {
                    candidateConfigs = savedInstanceState.getParcelableArrayList("be_select");
                }
                filterValidConfigs();
            } catch (ArrayIndexOutOfBoundsException error) {
                HiSearchLog.logErrorMessage(TAG, "get mSelectedLists fail");
            } catch (Exception error) {
                HiSearchLog.logErrorMessage(TAG, "initData Exception");
            }
            // Read outside the try, so the change flag is restored even if reading the lists
            // failed.
            isChanged = savedInstanceState.getBoolean("change", false);
        }

        // Runs for both the fresh and the restored path.
        removeInvalidConfigs(selectedConfigs);
        removeInvalidConfigs(candidateConfigs);
    }

    @Override
    public void setContentPadding(int start, int end) {
        // Called from BaseActivity.applyWindowInsets for this screen so that the inner
        // main_layout, not the decor view, takes the side insets.
        View rootView = findViewById(R.id.main_layout);
        if (rootView != null) {
            rootView.setPadding(start, 0, end, 0);
        }
    }

    @Override
    public boolean shouldApplyInsets() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must come before initViews, and updateLayoutInsets after it, because each step
        // uses what the one before set up.
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        UiUtil.enableDisplayCutoutMode(this);
        setupActionBar();
        initData(savedInstanceState);
        initViews();
        updateLayoutInsets();

        if (getResources() != null) {
            UiUtil.setWindowBackgroundColor(getWindow(),
                    getResources().getColor(2131099828, getTheme()));
        }
        ReporterManager.getInstance().reportCategorySetting();

        persistConfigs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Replaces the base behaviour completely: Up finishes the screen, which saves through
        // onPause, and any other item returns false without calling super.
        if (item == null) {
            return false;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        // Saving before super.onPause means the configs are stored on every pause, including when
        // the screen finishes.
        saveConfigs();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the adapters' current lists under the keys initData reads back. The ArrayList
        // casts are inside the try, so a failure is logged and the keys after it are skipped.
        try {
            if (candidateAdapter != null) {
                outState.putParcelableArrayList("be_select", (ArrayList) candidateAdapter.getConfigs());
            }
            if (selectedAdapter != null) {
                outState.putParcelableArrayList("selected", (ArrayList) selectedAdapter.getConfigs());
                outState.putBoolean("change", selectedAdapter.isChanged());
            }
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "initData Exception");
        }
    }

    /**
     * Removes entries with category -1 in place; a null or empty list is left as it is.
     */
    public final void removeInvalidConfigs(List<ResultTabConfig> configs) {
        if (CollectionUtils2.isEmpty2(configs)) {
            return;
        }

        configs.removeIf(
                config -> -1 == config.getCategory());
    }

    /**
     * Returns the first index whose category is 2, or -1 when there is none or the list is null or
     * empty.
     */
    public final int findCategoryIndex(List<ResultTabConfig> configs) {
        if (CollectionUtils2.isEmpty2(configs)) {
            return -1;
        }

        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getCategory() == 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null entries are skipped; a null or empty list gives false.
     */
    public final boolean hasCategory2Config(List<ResultTabConfig> candidateConfig) {
        if (CollectionUtils2.isEmpty2(candidateConfig)) {
            return false;
        }

        return candidateConfig.stream()
                .filter(Objects::nonNull)
                .anyMatch(config -> config.getCategory() == 2);
    }
}
