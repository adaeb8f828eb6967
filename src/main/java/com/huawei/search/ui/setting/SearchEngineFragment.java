package com.huawei.search.ui.setting;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.DisableScrollLinearLayoutManager;

import java.util.List;

import unnamed.BaseFragment2;
import unnamed.ChannelInfoProvider;
import unnamed.DeviceUtil3;
import unnamed.FragmentAnimationHelper;
import unnamed.HiSearchLog;
import unnamed.PcActivityStack;
import unnamed.ReporterManager;
import unnamed.WebSearchEngineAdapter;

/**
 * fragment for Search engine under setting.
 */
public class SearchEngineFragment extends BaseFragment2 implements WebSearchEngineAdapter.OnEngineClickListener {
    /**
     * The rules for this fragment: exactly one engine is marked selected after a pick, and the
     * selected engine is shown first in the list. A pick is written both to ChannelInfoProvider
     * and to PcActivityStack.
     */
    private static final String TAG = "SearchEngineFragment";

    public WebSearchEngineAdapter adapter;

    public List<WebSearchEngine> searchEngines;

    public boolean fromSetting;

    @Override
    public int getLayoutResId() {
        return 2131559009;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return FragmentAnimationHelper.createAnimator(this, transit, enter);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(2131363488);
        String toolbarTitle = getString(2131821605);
        setupToolbar(toolbar, toolbarTitle);
        initRecyclerView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument counts as false. The flag is sent with every engine-selection
            // report.
            fromSetting = bundle.getBoolean("isFromSetting", false);
        }
    }

    public final void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationContentDescription(2131821743);
        // The back icon is a system theme resource; as on the sibling setting pages, without it the
        // toolbar keeps only its title.
        try {
            DeviceUtil3.checkHwResources();
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(context));
        } catch (android.content.res.Resources.NotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "toolbar setNavigation error");
        }
    }

    @Override
    public void onEngineClick(int position, String entryName) {
        // A pick made by the user is also pushed to PcActivityStack, which refreshes the PC page.
        boolean updatePc = true;
        selectEngine(position, entryName, updatePc);
    }

    /**
     * Does nothing if the list is null, the position is out of range, the entry is null or the
     * engine is already selected. In that case nothing is reported, saved or refreshed. When
     * updatePc is false the PcActivityStack is not touched.
     */
    public final void selectEngine(int position, String entryName, boolean updatePc) {
        if (searchEngines == null) {
            return;
        }

        if (position < searchEngines.size() && position >= 0 && searchEngines.get(position) != null
                && !searchEngines.get(position).getIsSelect()) {
            HiSearchLog.logInfo(TAG, "searchEngineSettingActivity onItemClick");
            ReporterManager.getInstance().reportEngineSelect(entryName, fromSetting);

            // Every other selection flag is cleared first, so only the picked engine stays
            // selected.
            for (WebSearchEngine engine : searchEngines) {
                if (engine == null) {
                    continue;
                }
                engine.setIsSelect(false);
            }
            searchEngines.get(position).setIsSelect(true);
            ChannelInfoProvider.saveSelectedEngine(searchEngines.get(position));
            adapter.notifyDataSetChanged();
            // Raised only after the new engine is saved.
            ChannelInfoProvider.setEnginesChanged(true);

            if (updatePc) {
                PcActivityStack stack = PcActivityStack.getInstance();
                // The stored position is a list index in the current order, which has the selected
                // engine moved to the top. reapplySelection uses it when the saved engine is not found.
                stack.setSource(position, entryName);
                stack.refreshPcPage(getActivity(), 4, "search_engine");
            }
        }
    }

    public final void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(2131362291);
        // Changes to the adapter's content do not resize the RecyclerView.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new DisableScrollLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WebSearchEngineAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshEngines();
    }

    /**
     * Make the user selected search engine to the first item in list.
     */
    public final void moveSelectedEngineToTop() {
        WebSearchEngine selectedEngine = ChannelInfoProvider.getSelectedEngine();
        if (selectedEngine == null) {
            return;
        }

        int selectedIndex = indexOfEngine(selectedEngine);
        if (selectedIndex == -1) {
            return;
        }

        searchEngines.get(selectedIndex).setIsSelect(true);
        WebSearchEngine selectedTemp = searchEngines.get(selectedIndex);
        searchEngines.remove(selectedIndex);
        searchEngines.add(0, selectedTemp);
        ChannelInfoProvider.saveSelectedEngine(selectedTemp);
    }

    private int indexOfEngine(WebSearchEngine engine) {
        for (int i = 0; i < searchEngines.size(); i++) {
            if (searchEngines.get(i) != null && searchEngines.get(i).getEngineCode() != null
                    && searchEngines.get(i).getEngineCode().equals(engine.getEngineCode())) {
                return i;
            }
        }
        return -1;
    }

    public final void refreshEngines() {
        // If the result is null or empty, the adapter keeps whatever engines it had before.
        searchEngines = ChannelInfoProvider.loadEngines();
        if (searchEngines == null || searchEngines.isEmpty()) {
            return;
        }

        // Must run before setEngines so that the adapter gets the reordered list.
        moveSelectedEngineToTop();
        adapter.setEngines(searchEngines);
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (getActivity() instanceof SettingActivity) {
            notifyVisibilityChanged(isVisibleToUser, this);
        }
    }

    /**
     * Re apply the selection kept in PcActivityStack to the engine list.
     */
    public void reapplySelection() {
        // adapter is null until initView has run, so a call made before that is a no-op.
        if (adapter == null) {
            return;
        }

        PcActivityStack stack = PcActivityStack.getInstance();
        // updatePc is false so that the value just read from the stack is not written back and
        // does not trigger another PC refresh. The engine saved by the other page is looked up in
        // this list, which may have been reloaded in another order than the stored index's.
        WebSearchEngine selectedEngine = ChannelInfoProvider.getSelectedEngine();
        int index = searchEngines == null || selectedEngine == null ? -1 : indexOfEngine(selectedEngine);
        selectEngine(index >= 0 ? index : stack.getEntryType(), stack.getEntryName(), false);
    }
}
