/*
 * Shows the list of web search engines as a settings page, keeps the currently chosen engine at
 * the top of the list marked as selected, and records a new choice when the user taps another
 * entry. onAttach stores the host activity and onCreateView inflates the layout. onActivityCreated
 * then builds the toolbar and a list that never scrolls; setting up the list loads the engines
 * from SearchEngineHelper and reorders them before passing them to the adapter. Taps come back
 * through onEngineClick, which moves the selected flag and hands the choice to the same helper.
 * When the host is SettingActivity, onCreateAnimator supplies a slide plus outline-clip
 * transition.
 */
package com.huawei.search.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.R;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.ui.activity.SettingActivity;

import huawei.android.widget.HwToolbar;

import java.util.List;

import unnamed.ReportManager;
import unnamed.WebSearchEngineAdapter;
import unnamed.AnimInterpolators;
import unnamed.Logger;
import com.huawei.search.utils.UiUtil;
import unnamed.SearchEngineHelper;

public class SearchEngineFragment extends Fragment implements WebSearchEngineAdapter.OnEngineClickListener {

    /**
     * activity
     */
    private Activity activity;

    /**
     * fragmentView
     */
    private View view;

    /**
     * 搜索引擎列表
     */
    private List<WebSearchEngine> engines;

    /**
     * 适配器
     */
    private WebSearchEngineAdapter searchEngineAdapter;

    /**
     * Keeps the context only when it is an Activity; otherwise activity stays null, and
     * initToolbar and initRecyclerView log an error and return without building their views.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = ((Activity) context);
        }
    }

    /**
     * 本地选中的搜索引擎置到引擎列表的第一个位置
     */
    private void selectFirstSearchEngine() {
        // Looks up the stored selection and finds the first entry with the same engine code,
        // skipping null entries and null codes. Example: with list [A, B, C] and stored code of C,
        // selectIndex becomes 2, C is marked selected, removed and reinserted at index 0, giving
        // [C, A, B].
        WebSearchEngine engine = SearchEngineHelper.getSelectedEngine();

        // With no stored engine the list keeps the order the helper returned and no entry is
        // marked.
        if (engine == null) {
            return;
        }

        int selectIndex = -1;
        for (int i = 0; i < engines.size(); i++) {
            if (engines.get(i) == null || engines.get(i).getEngineCode() == null) {
                continue;
            }
            if (engines.get(i).getEngineCode().equals(engine.getEngineCode())) {
                selectIndex = i;
                break;
            }
        }
        // selectIndex stays -1 when no code matches, and the list is left unchanged.
        if (selectIndex != -1 && engines.get(selectIndex) != null) {
            WebSearchEngine temp;
            engines.get(selectIndex).setIsSelect(true);
            temp = engines.get(selectIndex);
            engines.remove(selectIndex);
            engines.add(0, temp);
            // Hands the list's own entry, just marked selected, back to the helper as the
            // selection.
            SearchEngineHelper.setSelectedEngine(temp);
        }
    }

    /**
     * 刷新搜索引擎列表
     */
    private void refreshEngineList() {
        // The field is replaced even when the result is null or empty; in that case the adapter
        // keeps its old data, and onEngineClick ignores every tap because of its null and range
        // checks.
        engines = SearchEngineHelper.getEngineList();
        if (engines != null && !engines.isEmpty()) {
            selectFirstSearchEngine();
            searchEngineAdapter.setEngines(engines);
        }
    }

    /**
     * Toolbar 初始化
     */
    private void initToolbar() {
        if (activity == null) {
            Logger.error("SearchEngineFragment", "activity is null");
            return;
        }
        HwToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.preference_search_engine_title));
        toolbar.setNavigationContentDescription(R.string.toolbar_close_label);
        // Any exception from setting the icon or listener is caught and logged, leaving the
        // toolbar without back navigation instead of crashing the page.
        try {
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the activity at click time through the static accessor, so the value
                    // seen is the one current when the user taps.
                    getActivity(SearchEngineFragment.this).onBackPressed();
                }
            });
        } catch (Exception e) {
            Logger.error("SearchEngineFragment", "toolbar setNavigation error");
        }
    }

    /**
     * 获取一个activity  主要用来被匿名内部类调用
     *
     * @param fragment 当前fragment
     * @return Activity
     */
    public static Activity getActivity(SearchEngineFragment fragment) {
        // Returns the field as it stands: null before onAttach with an Activity context and again
        // after onDetach.
        return fragment.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field because initToolbar and initRecyclerView look up their
        // children from it later; passing false leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.search_engine_activity, container, false);
        return view;
    }

    /**
     * 初始化引擎recyclerView
     */
    private void initRecyclerView() {
        if (activity == null) {
            Logger.error("SearchEngineFragment", "activity is null");
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.search_engine_list);
        recyclerView.setHasFixedSize(true);

        // Vertical scrolling is switched off, so the list lays out all its rows and never scrolls
        // on its own.
        LinearLayoutManager manager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        searchEngineAdapter = new WebSearchEngineAdapter();
        searchEngineAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(searchEngineAdapter);
        // Must run after the adapter is created, because refreshEngineList calls setEngines on it.
        refreshEngineList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateView has set view, which both init methods read.
        initToolbar();
        initRecyclerView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes the null checks in the init methods, the back-button
        // handler and onCreateAnimator apply after detach.
        this.activity = null;
    }

    /**
     * Installs an outline provider that reads the animator's current value whenever the outline is
     * computed and treats it as a fraction of the width. Left-to-right keeps the region from
     * progress times width to the right edge; right-to-left keeps 0 to progress times width.
     * Example: width 1000 and value 0.5 keep x 500 to 1000, or 0 to 500 in right-to-left.
     */
    private void applyOutlineClip(View view, ValueAnimator animation, boolean isRtl) {
        if (view == null) {
            Logger.error("SearchEngineFragment", "view is null");
            return;
        }

        if (animation == null) {
            Logger.error("SearchEngineFragment", "animation is null");
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Object animatedValue = animation.getAnimatedValue();
                // A value that is not a Float leaves the outline unset for that pass.
                if (!(animatedValue instanceof Float)) {
                    Logger.error("SearchEngineFragment", "animatedValue error");
                    return;
                }
                float progress = (float) animatedValue;
                if (isRtl) {
                    outline.setRect(0, 0, (int) (view.getWidth() * progress), view.getHeight());
                } else {
                    outline.setRect((int) (view.getWidth() * progress), 0, view.getWidth(), view.getHeight());
                }
                view.setClipToOutline(true);
            }
        });
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Logger.info("SearchEngineFragment", "onCreateAnimator");
        // For any host other than SettingActivity, returning null leaves the transition to the
        // fragment manager's default.
        if (!(activity instanceof SettingActivity)) {
            Logger.info("SearchEngineFragment", "do not need extra animator");
            return null;
        }
        ValueAnimator alphaAnimation = null;

        // The host container's width sets the slide distance, which is half of it.
        View rootView = activity.findViewById(R.id.host);
        int width = rootView.getWidth();
        boolean isRtl = UiUtil.isRtlLayout();

        // 设置透明度
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(getView(), "alpha", 1.0f, 1.0f);
        valueAnimator.setInterpolator(AnimInterpolators.emphasizedOut);

        // 设置平移
        float startOfShow = enter ? width * 0.5f : 0.0f;
        float endOfShow = enter ? 0.0f : width * 0.5f;

        if (isRtl) {
            startOfShow = -startOfShow;
            endOfShow = -endOfShow;
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(getView(), "TranslationX", startOfShow, endOfShow);
        animation.setInterpolator(enter ? AnimInterpolators.emphasizedIn : AnimInterpolators.emphasizedOut);

        // The clip uses the same half fraction: entering left-to-right runs 0.5 to 0, so the
        // visible area grows from the right half to the whole view. Right-to-left uses 1 minus the
        // value, giving 0.5 to 1, because that branch of applyOutlineClip keeps the left part.
        startOfShow = enter ? 0.5f : 0.0f;
        endOfShow = enter ? 0.0f : 0.5f;
        if (isRtl) {
            startOfShow = 1 - startOfShow;
            endOfShow = 1 - endOfShow;
        }
        alphaAnimation = ValueAnimator.ofFloat(startOfShow, endOfShow);
        if (!isRtl) {
            // Each frame reinstalls the outline provider, so the clip follows the current animated
            // value.
            alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOutlineClip(getView(), animation, false);
                }
            });
        } else {
            alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOutlineClip(getView(), animation, true);
                }
            });
        }
        alphaAnimation.setInterpolator(enter ? AnimInterpolators.emphasizedIn : AnimInterpolators.emphasizedOut);
        AnimatorSet animatorSet = new AnimatorSet();
        // The three animators start together and share the 328 ms duration set next.
        animatorSet.playTogether(alphaAnimation, animation, valueAnimator);
        animatorSet.setDuration(328L);
        return animatorSet;
    }

    @Override
    public void onEngineClick(int position, String engineName) {
        if (engines == null) {
            return;
        }
        if (position >= engines.size() || position < 0) {
            return;
        }
        if (engines.get(position) == null || engines.get(position).getIsSelect()) {
            return;
        }
        Logger.info("SearchEngineFragment", "searchEngineSettingActivity onItemClick");
        ReportManager.getInstance().reportEngineSelected(engineName);
        for (WebSearchEngine engine : engines) {
            if (engine != null) {
                engine.setIsSelect(false);
            }
        }
        engines.get(position).setIsSelect(true);

        SearchEngineHelper.setSelectedEngine(engines.get(position));
        searchEngineAdapter.notifyDataSetChanged();
        SearchEngineHelper.setEngineChanged(true);
    }
}
