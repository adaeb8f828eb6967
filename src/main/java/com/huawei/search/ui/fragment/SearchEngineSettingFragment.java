/*
 * Shows the web search engines as a vertical list that does not scroll itself, and records the
 * user's choice. initRecyclerView creates the adapter and loads the engines from
 * SearchEngineHelper, first moving the selected engine to the top. Clicks come back through
 * onEngineClick into selectEngine, which marks one engine, updates the helper and adapter, and for
 * manual picks also saves and reports the choice. applySavedEngine re-applies the stored choice
 * without saving or reporting it. When hosted by SettingActivity, onCreateAnimator supplies a
 * combined slide and clip transition; hostActivity is held from onAttach to onDetach, and the
 * setup methods return early while it is null.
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

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.AnimInterpolators;
import unnamed.DisplayUtils;
import unnamed.Logger;
import unnamed.SearchEngineHelper;
import unnamed.SearchEngineRecord;
import unnamed.SearchReporter;
import unnamed.WebSearchEngineAdapter;

/**
 * the class of search engine setting on the setting fragment
 */
public class SearchEngineSettingFragment extends Fragment implements WebSearchEngineAdapter.OnEngineClickListener {
    /**
     * Reordered in place by moveSelectedEngineToTop; the positions passed to selectEngine index
     * this reordered order.
     */
    public List<WebSearchEngine> engineList;

    public View rootView;
    /**
     * Null until initRecyclerView runs; applySavedEngine checks for that, but selectEngine does
     * not.
     */
    public WebSearchEngineAdapter engineAdapter;
    public Activity hostActivity;

    private static final String TAG = "SearchEngineSettingFragment";

    /**
     * Static accessor through which the anonymous toolbar listener reaches the host.
     */
    public static Activity getHostActivity(SearchEngineSettingFragment fragment) {
        return fragment.hostActivity;
    }

    public final void loadEngines() {
        engineList = SearchEngineHelper.getEngineList();
        // A null or empty list leaves the adapter without engines and skips the reordering.
        if ((engineList == null) || engineList.isEmpty()) {
            return;
        }

        moveSelectedEngineToTop();
        engineAdapter.setEngines(engineList);
    }

    public final void initToolbar() {
        if (Objects.isNull(hostActivity)) {
            Logger.warn(TAG, "activity is null");
            return;
        }
        HwToolbar toolbar = rootView.findViewById(R.id.settings_engine_toolbar);
        toolbar.setTitle(getString(R.string.hwsearch_engine_setting));
        toolbar.setNavigationContentDescription(R.string.action_bar_description);
        try {
            // back icon from the system theme resources
            toolbar.setNavigationIcon(33751078);
            // Back always goes to the host's onBackPressed; hostActivity was checked non-null
            // before the listener was installed.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getHostActivity(SearchEngineSettingFragment.this).onBackPressed();
                }
            });
        } catch (Exception e) {
            Logger.warn(TAG, "toolbar setNavigation error");
        }
    }

    public final void initRecyclerView() {
        if (Objects.isNull(hostActivity)) {
            Logger.warn(TAG, "activity is null");
            return;
        }
        RecyclerView engineRecView = rootView.findViewById(R.id.recyclerview);
        engineRecView.setHasFixedSize(true);

        // Vertical scrolling is disabled on the layout manager, so the RecyclerView never scrolls
        // by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        engineRecView.setLayoutManager(layoutManager);

        // The adapter must exist before loadEngines, which hands it the engine list.
        engineAdapter = new WebSearchEngineAdapter();
        engineAdapter.setOnItemClickListener(this);

        engineRecView.setAdapter(engineAdapter);

        loadEngines();
    }

    public void applySavedEngine() {
        if (engineAdapter == null) {
            return;
        }
        // A saved engine code takes precedence over the saved index. For example, with saved index
        // 2 and a code matching the entry at 0 after reordering, 0 is used. The index is kept only
        // when the code is null or not found.
        int savedIndex = SearchEngineRecord.getInstance().getSavedIndex();
        String saveSearchEngineName = SearchEngineRecord.getInstance().getSavedName();
        if (engineList != null && saveSearchEngineName != null) {
            for (int i = 0; i < engineList.size(); i++) {
                if (engineList.get(i) != null && saveSearchEngineName.equals(engineList.get(i).getEngineCode())) {
                    savedIndex = i;
                    break;
                }
            }
        }
        // Passed as non-manual, so nothing is saved or reported, and an engine that is already
        // selected leaves everything unchanged.
        selectEngine(savedIndex, saveSearchEngineName, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps need hostActivity from onAttach, and the toolbar must come before the list
        // only by convention; neither depends on the other.
        initToolbar();
        initRecyclerView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Logger.debug(TAG, "onCreateAnimator");
        // Outside SettingActivity (or after detach) null is returned, so the default fragment
        // transition applies.
        if (!(hostActivity instanceof SettingActivity)) {
            Logger.debug(TAG, "do not need extra animator");
            return null;
        }

        // The slide distance is derived from the width of origin_layout in the host.
        final int lastViewWidth = hostActivity.findViewById(R.id.origin_layout).getWidth();
        final boolean rtl = DisplayUtils.isRtl();


        float startTemp = 0.5f;
        float endTemp = 0.0f;

        // Entering slides from half that width to 0, and exiting slides from 0 to half; for width
        // 1000, entry goes 500 to 0 (or -500 to 0 in RTL).
        float fromXDelta = enter ? startTemp : endTemp;
        float toXDelta = enter ? endTemp : startTemp;
        if (rtl) {
            fromXDelta = -fromXDelta;
            toXDelta = -toXDelta;
        }

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(
                getView(),
                "TranslationX",
                fromXDelta * lastViewWidth,
                toXDelta * lastViewWidth);
        float centerTemp = 0.5f;

        float backEnd = 0.0f;
        // The clip fraction runs 0.5 to 0 on entry and 0 to 0.5 on exit; RTL mirrors it to 0.5 to
        // 1 and 1 to 0.5.
        float fromClipPercent = enter ? centerTemp : backEnd;
        float toClipPercent = enter ? backEnd : centerTemp;
        if (rtl) {
            fromClipPercent = 1f - fromClipPercent;
            toClipPercent = 1f - toClipPercent;
        }
        ValueAnimator clipAnimator =
                ValueAnimator.ofFloat(fromClipPercent, toClipPercent);
        clipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Passing rtl as useLeftPos keeps the right part of the view in LTR and the left
                // part in RTL, matching the slide direction.
                applyClipOutline(getView(), animation, rtl);
            }
        });
        if (enter) {
            clipAnimator.setInterpolator(AnimInterpolators.emphasizedIn);
            translationAnimator.setInterpolator(AnimInterpolators.emphasizedIn);
        } else {
            clipAnimator.setInterpolator(AnimInterpolators.emphasizedOut);
            translationAnimator.setInterpolator(AnimInterpolators.emphasizedOut);
        }

        // Both alpha ends are 1.0, so this animator keeps the view fully opaque.
        float startAlpha = 1.0f;
        float endAlpha = 1.0f;
        ObjectAnimator fade = ObjectAnimator.ofFloat(getView(), "alpha",
                startAlpha, endAlpha);
        fade.setInterpolator(AnimInterpolators.emphasizedOut);

        // All three animators run together for 328 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(clipAnimator, translationAnimator, fade);
        int animationDuration = 328;
        animatorSet.setDuration(animationDuration);

        return animatorSet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_engine_setting_fragment, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later calls see null and take their early-return paths.
        hostActivity = null;
    }

    /**
     * Static forwarder to applyClipOutline for code outside this instance.
     */
    public static void applyClipOutlineOf(SearchEngineSettingFragment fragment, View view,
            ValueAnimator animation, boolean useLeftPos) {
        fragment.applyClipOutline(view, animation, useLeftPos);
    }

    @Override
    public void onEngineClick(int position, String engineCode) {
        // Adapter callback; a click counts as a manual choice, so it is saved and reported.
        selectEngine(position, engineCode, true);
    }

    /**
     * Marks the engine at the position as selected; a manual choice is also saved and reported.
     *
     * @param position   index in the engine list
     * @param engineCode code of the chosen engine
     * @param isManual   whether the user picked the engine
     */
    public final void selectEngine(int position, String engineCode, boolean isManual) {
        if (engineList == null) {
            return;
        }
        // Out-of-range positions, null entries and an engine that is already selected change
        // nothing, so re-clicking the current engine neither reports nor saves.
        if ((position < engineList.size()) && (position >= 0)) {
            if (Objects.nonNull(engineList.get(position)) && !engineList.get(position).getIsSelect()) {
                Logger.debug(TAG, "searchEngineSettingActivity onItemClick");
                if (isManual) {
                    SearchReporter.getInstance().reportEngineSelect(engineCode);
                }

                // Every non-null flag is cleared before the chosen one is set, leaving exactly one
                // selected entry.
                Iterator<WebSearchEngine> iterator = engineList.iterator();
                while (iterator.hasNext()) {
                    WebSearchEngine engine = iterator.next();
                    if (Objects.nonNull(engine)) {
                        engine.setIsSelect(false);
                    }
                }
                engineList.get(position).setIsSelect(true);
                SearchEngineHelper.setSelectedEngine(engineList.get(position));
                engineAdapter.notifyDataSetChanged();
                SearchEngineHelper.setEngineChanged(true);
                if (isManual) {
                    SearchEngineRecord record = SearchEngineRecord.getInstance();
                    // Both the position and the code are stored, which is what applySavedEngine
                    // later reads back.
                    record.saveEngine(position, engineCode);
                    record.reportSearchEngine(getActivity(), 4, "search_engine");
                }
            }
        }
    }

    /**
     * Clips the view to the animated fraction of its width.
     *
     * @param view       view to clip
     * @param animation  animation supplying the fraction
     * @param useLeftPos keep the left part instead of the right part
     */
    public final void applyClipOutline(View view, ValueAnimator animation, boolean useLeftPos) {
        // With a null view or animation no outline provider is installed.
        if (Objects.isNull(view)) {
            Logger.warn(TAG, "view is null");
            return;
        }
        if (Objects.isNull(animation)) {
            Logger.warn(TAG, "animation is null");
            return;
        }

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                final float percent;
                // The provider reads the animator's current value each time the outline is
                // queried, so the clip follows the animation; a value that is not a Float leaves
                // the outline unset.
                Object tempAnimation = animation.getAnimatedValue();

                if (tempAnimation instanceof Float) {
                    percent = (Float) tempAnimation;
                } else {
                    Logger.warn(TAG, "animatedValue error");
                    return;
                }

                // For width 1000 and fraction 0.3: with useLeftPos the rect spans 0 to 300,
                // otherwise 300 to 1000.
                if (useLeftPos) {
                    outline.setRect(0, 0, (int) (view.getWidth() * percent), view.getHeight());
                } else {
                    outline.setRect((int) (view.getWidth() * percent), 0,
                            view.getWidth(), view.getHeight());
                }
                view.setClipToOutline(true);
            }
        });
    }

    public final void moveSelectedEngineToTop() {
        int index = -1;
        WebSearchEngine selectedEngine = SearchEngineHelper.getSelectedEngine();
        // Without a selected engine the list keeps its order. The caller guarantees that
        // engineList is non-null and non-empty.
        if (selectedEngine == null) {
            return;
        }
        // Entries with a null engine or null code are skipped; the first code match wins.
        for (int i = 0; i < engineList.size(); i++) {
            if (engineList.get(i) == null || engineList.get(i).getEngineCode() == null) {
                continue;
            }
            String engCode = engineList.get(i).getEngineCode();
            if (engCode.equals(selectedEngine.getEngineCode())) {
                index = i;
                break;
            }
        }
        // The match is flagged and moved to index 0, so [A, B, C] with C selected becomes [C, A,
        // B]. The flags on the other entries are left as they were.
        if (index != -1 && engineList.get(index) != null) {
            engineList.get(index).setIsSelect(true);
            WebSearchEngine we = engineList.get(index);
            engineList.remove(index);
            engineList.add(0, we);
            // Re-registers the list's own instance as the selected engine, so later flag changes
            // are made on the same object.
            SearchEngineHelper.setSelectedEngine(we);
        }
    }
}
