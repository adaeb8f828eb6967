/*
 * Shows the search home screen's cards (recent apps, hot apps, hot search words, search history,
 * an add-widget tip and a close area) and switches them on or off. onFinishInflate binds the
 * hot-words, history, widget-tip and close children once the layout is inflated, so showView,
 * updateView and the history and hot-words updates depend on it having run. The recent-apps and
 * hot-apps cards are instead looked up lazily by the update methods, and only while app suggestion
 * is enabled. The context field, set by each of the three constructors, feeds the preference check
 * and the tips call.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.search.R;
import com.huawei.search.ui.views.RecentLinearLayout;
import com.huawei.search.ui.views.hotsearchview.HotSearchView;

import unnamed.AppSuggestionUtils;
import unnamed.ChildAccountUtils;
import unnamed.DisplayUtils;
import unnamed.Logger;

/**
 * Home View for hisearch
 *
 */
public class HomeView extends RelativeLayout {
    private static final String TAG = "HomeView";

    /**
     * Null until initRecentUsedAppView finds it, and stays null while app suggestion is switched
     * off, so callers check it for null.
     */
    public RecentLinearLayout recentLinearLayout;
    /**
     * Assigned only by initHotAppsView when app suggestion is supported and its switch state is
     * non-zero; otherwise it stays null.
     */
    public OuterHotAppsView outerHotAppsView;
    public HotSearchViewLayout hotSearchViewLayout;
    /**
     * Bound in onFinishInflate; updateView, updateSearchHistoryView and setSearchBarView use it
     * without a null check.
     */
    public SearchHistoryView searchHistoryView;
    public View closeView;
    public AddWidgetTipsView addWidgetTipsView;

    public Context context;

    /**
     * construction method 1
     *
     * @param context context
     */
    public HomeView(Context context) {
        super(context);
        setContext(context);
    }

    /**
     * construction method 2
     *
     * @param context context
     * @param attrs attribute set
     */
    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    /**
     * construction method 3
     *
     * @param context context
     * @param attrs attribute set
     * @param defStyleAttr default style
     */
    public HomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * Called from each constructor; because it is final, no subclass override can run during
     * construction.
     */
    public final void setContext(Context con) {
        this.context = con;
    }

    public final void hideRecentUsedAppView() {
        if (recentLinearLayout != null) {
            recentLinearLayout.setVisibility(View.GONE);
        }
    }

    public final void hideHotAppsView() {
        if (outerHotAppsView != null) {
            outerHotAppsView.setVisibility(View.GONE);
        }
    }

    /**
     * update hisearch main home view.
     *
     * @param isOnResume whether call from onResume
     */
    public void updateView(boolean isOnResume) {
        Logger.debug(TAG, "updateView isOnResume:" + isOnResume);
        hotSearchViewLayout.refreshView(isOnResume);
        updateSearchHistoryView();

        // After a resume where the user tapped clear-history, the app cards are left as they are;
        // on any other call both are refreshed, and hot apps get the show flag only when this is a
        // resume.
        boolean isClearHistory = searchHistoryView.getClickedClearHistory();
        if (!isOnResume || !isClearHistory) {
            updateRecentUsedApps(false);
            updateHotApps(isOnResume);
        }
    }

    public final void initHotAppsView() {
        // When the card is not bound, the hide call in the else branch does nothing because the
        // field is still null.
        if (AppSuggestionUtils.isSupported(context) && AppSuggestionUtils.getSwitchState() != 0) {
            outerHotAppsView = (OuterHotAppsView) findViewById(R.id.cs_hot_apps_view);
        } else {
            Logger.debug(TAG, "initRecentUsedAppView appsuggestion close");
            hideHotAppsView();
        }
    }

    public final void initRecentUsedAppView() {
        // Returning early leaves the field null, so updateRecentUsedApps tries again on its next
        // call.
        if (isAppSuggestionClosed()) {
            Logger.debug(TAG, "initRecentUsedAppView appsuggestion close");
            hideRecentUsedAppView();
            return;
        }
        recentLinearLayout = (RecentLinearLayout) findViewById(R.id.cs_recent_linear_layout);
        recentLinearLayout.setVisibility(View.VISIBLE);
        recentLinearLayout.initViews();
    }

    public final boolean isAppSuggestionClosed() {
        SharedPreferences sp;
        // Reads app_suggestion_key from the private Search_Preference store; a missing entry
        // defaults to true, so suggestion counts as open until the flag is written as false.
        sp = context.getSharedPreferences("Search_Preference", Context.MODE_PRIVATE);
        return !sp.getBoolean("app_suggestion_key", true);
    }

    public View getCloseView() {
        return closeView;
    }

    public OuterHotAppsView getHotAppsView() {
        return outerHotAppsView;
    }

    public HotSearchViewLayout getOuterHotWordsView() {
        return hotSearchViewLayout;
    }

    public SearchHistoryView getSearchHistoryView() {
        return searchHistoryView;
    }

    public AddWidgetTipsView getWidgetTipsView() {
        return addWidgetTipsView;
    }

    /**
     * Show main home view when entering hisearch.
     */
    public void showView() {
        Logger.debug(TAG, "showView");
        // Visibility is set first, then history and hot words are refreshed, hot apps get a forced
        // data update, and the widget tip is passed the negation of isLargeScreen.
        setVisibility(View.VISIBLE);
        updateSearchHistoryView();
        updateOuterHotWordsView();

        if (outerHotAppsView != null) {
            outerHotAppsView.updateData(false, true, true);
        }

        if (addWidgetTipsView != null) {
            addWidgetTipsView.showTips(context, !DisplayUtils.isLargeScreen());
        }
    }

    /**
     * update hot words view display when hisearch entering.
     */
    public void updateOuterHotWordsView() {
        Logger.debug(TAG, "updateOuterHotWordsView");
        // Passes true as refreshView's clear-cache flag; while the hot-words card is already
        // visible, this keeps the built tabs and only re-syncs the selected tab.
        hotSearchViewLayout.refreshView(true);
    }

    /**
     * update search history view display when hisearch entering.
     */
    public void updateSearchHistoryView() {
        Logger.debug(TAG, "updateSearchHistoryView");
        // History is refreshed only when content is enabled for the current account; otherwise the
        // list is left untouched.
        if (ChildAccountUtils.isContentEnabled()) {
            searchHistoryView.refreshHistoryView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Logger.debug(TAG, "onConfigurationChanged in");
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Children are bound here rather than in the constructors because they exist only after
        // inflation.
        addWidgetTipsView = findViewById(R.id.cs_add_widget_tips_layout);

        hotSearchViewLayout = (HotSearchViewLayout) findViewById(R.id.cs_outer_hot_words_view);

        searchHistoryView = (SearchHistoryView) findViewById(R.id.cs_history_item_layout);

        closeView = findViewById(R.id.cs_view_gray_outer_layout);
        // The close area is hidden in child mode and shown otherwise.
        int closeVisibility = ChildAccountUtils.isChildMode() ? View.GONE : View.VISIBLE;
        closeView.setVisibility(closeVisibility);
    }

    /**
     * set outer hotword click listener.
     *
     * @param listener click listener.
     */
    public void setHotWordListener(HotSearchView.OutHotWordListener listener) {
        if (hotSearchViewLayout != null) {
            hotSearchViewLayout.setOuterHotWordClickListener(listener);
        }
    }

    public void setSearchBarView(SearchBarView searchBarView) {
        searchHistoryView.setSearchBarView(searchBarView);
    }

    public void hideView() {
        Logger.debug(TAG, "hideView");

        // Besides hiding the view, this closes any history menu that is open.
        setVisibility(View.GONE);
        if (searchHistoryView != null) {
            searchHistoryView.dismissMenu();
        }
    }

    /**
     * update hot apps view.
     *
     * @param isShowHotApps whether to show hot apps.
     */
    public void updateHotApps(boolean isShowHotApps) {
        // Binds the hot-apps card on first use; if app suggestion is off the field stays null and
        // no update is sent.
        if (outerHotAppsView == null) {
            initHotAppsView();
        }
        if (outerHotAppsView != null) {
            outerHotAppsView.updateData(isShowHotApps, false, false);
        }
    }

    /**
     * update recent used apps view.
     *
     * @param isCreate whether to create recent apps view
     */
    public void updateRecentUsedApps(boolean isCreate) {
        Logger.debug(TAG, "updateRecentUsedApps");

        // The preference is checked on every call, so turning suggestion off later also hides a
        // card that is already bound.
        if (isAppSuggestionClosed()) {
            Logger.debug(TAG, "updateRecentUsedApps appsuggestion close");
            hideRecentUsedAppView();
            return;
        }
        if (recentLinearLayout == null) {
            initRecentUsedAppView();
        }

        if (recentLinearLayout != null) {
            // Only a create call asks the card to show its recent apps; every call then lets the
            // card recompute its own visibility.
            if (isCreate) {
                recentLinearLayout.showRecentApps();
            }

            recentLinearLayout.refreshVisibility();
        }
    }

    /**
     * refresh hot apps view.
     */
    public void refreshHotApps(boolean isBlurBg) {
        if (outerHotAppsView != null) {
            outerHotAppsView.updateData(false, isBlurBg, false);
        }
    }

    /**
     * refresh search history.
     */
    public void refreshSearchHistory() {
        // Only closes the history menu; the history list itself is refreshed by
        // updateSearchHistoryView.
        if (searchHistoryView != null) {
            searchHistoryView.dismissMenu();
        }
    }
}
