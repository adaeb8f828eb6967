/*
 * Builds and drives an advanced settings screen. initView looks up every row, attaches click and
 * switch listeners, and wraps the engine price row in the shared settings helper. Switch toggles
 * become presenter.handleSwitch calls keyed by a setting string. State for each key comes back
 * through onQueryChanged, which shows, hides or checks the matching row. When the fragment becomes
 * visible it refreshes all states, hides the advanced card and empty dividers, and registers a
 * resume update check once per built view. The static sUpdateManager and sSettingsHelper are
 * shared by every instance, so callbacks null-check them before use.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.ui.activity.OverseaSettingActivity;
import com.huawei.search.ui.activity.SearchEngineSettingActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.CustomHwAdvancedCardView;
import com.huawei.updatesdk.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class OverseaAdvancedFunctionFragment extends BaseMvpFragment<AdvancedPresenter> implements CompoundTextListener {
    private static final String TAG = "OverseaAdvancedFunctionFragment";

    /**
     * Assigned in initView and set to null in onDestroyView. Every helper below that calls
     * findViewById dereferences it, so those helpers must run only while the view exists.
     */
    public View rootView;
    /**
     * Rows looked up in initView. onQueryChanged and the hiding helpers read and toggle them, so
     * initView must have run first.
     */
    public SettingItemView searchEngineItem;
    public SettingItemView hotAppItem;
    public SettingItemView topicCardsItem;
    public SettingItemView taoCommandItem;
    public SettingItemView engineNameItem;
    public SettingItemView noticeItem;
    public SettingItemView recentTaskItem;
    public SettingItemView suggestionItem;
    public SettingItemView searchSuggestionItem;
    public SettingItemView appSuggestionItem;
    public SettingItemView topSearchItem;
    public SettingItemView historySearchItem;

    /**
     * Static and shared across instances. initUpdate creates it only when the region's privacy is
     * agreed, so it stays null until then, and every caller here checks it first.
     */
    public static StateCallback sUpdateManager;

    /**
     * Replaced on every initView, so it always wraps the row of the most recently built view.
     * Cleared in onDestroyView.
     */
    public static SettingsCardHelper sSettingsHelper;

    /**
     * Armed on each initView and cleared once onVisibilityChanged registers the resume check. This
     * limits that check to at most one per built view.
     */
    public boolean pendingUpdate = false;

    /**
     * Uses the settings activity's own back handling when it is the host. For any other host
     * activity the back button simply finishes it.
     */
    public View.OnClickListener backClickListener = v -> {
        if (getOverseaActivity() != null) {
            getOverseaActivity().onBackPressed();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    };

    /**
     * Result of a user-started check. The helper calls are skipped while sSettingsHelper is
     * null, before initView or after onDestroyView.
     */
    public StateCallback.ResultCallback2 indicatorOnUpdate = update -> {
        Logger2.info(TAG, "sIndicatorOnClick onUpdate update " + update, new Object[0]);
        if (sSettingsHelper != null) {
            sSettingsHelper.setChecking(false);
        }
        // A found update is handed to the manager with update(1); otherwise the row is told there
        // is no update.
        if (update) {
            if (sUpdateManager != null) {
                sUpdateManager.update(1);
            }
        } else if (sSettingsHelper != null) {
            sSettingsHelper.setNoUpdate();
        }
    };

    /**
     * Callback for the automatic check registered on visibility. It only toggles the red dot on
     * the row and never touches the checking state.
     */
    public StateCallback.ResultCallback2 indicatorOnResume = update -> {
        Logger2.info(TAG, "sIIndicatorOnResume update:" + update, new Object[0]);
        if (sSettingsHelper != null) {
            sSettingsHelper.setRedDotVisible(update);
        }
    };


    /**
     * Starts a manual update check from the engine price row. It reports the click and needs a
     * context, then shows a toast and stops when offline. Otherwise it registers
     * indicatorOnUpdate, puts the row into its checking state and hides the red dot.
     */
    public View.OnClickListener gotoEngineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ReporterManager.getInstance().reportCheckUpdateClick("");
            Context context = getContext();
            if (context == null) {
                return;
            }

            if (!Utilities.isNetworkConnected(context)) {
                ToastUtil.show(new WeakReference<>(context).get(), 2131821372);
                return;
            }
            // With no manager yet, the click ends here and the row never enters the checking
            // state.
            if (OverseaAdvancedFunctionFragment.getUpdateManager() != null) {
                OverseaAdvancedFunctionFragment.getUpdateManager()
                        .register(OverseaAdvancedFunctionFragment.getUpdateListener(OverseaAdvancedFunctionFragment.this), false);
            } else {
                return;
            }
            OverseaAdvancedFunctionFragment.getSettingsHelper().setChecking(true);
            OverseaAdvancedFunctionFragment.getSettingsHelper().setRedDotVisible(false);
        }
    };

    /**
     * Handles the three navigation rows, with repeated fast taps dropped by the double-click
     * guard. Each branch first sends users without privacy consent to the privacy or guide page.
     */
    public View.OnClickListener itemClickListener = view -> {
        if (Utilities.isFastDoubleClick()) {
            Logger2.error(TAG, "is fast double click");
            return;
        }

        OverseaSettingActivity activity = getOverseaActivity();
        switch (view.getId()) {
            case R.id.search_engine_setting_item:
                if (!DeviceUtil5.hasAgreedPrivacy()) {
                    Utilities.goToPrivacyOrGuideDefault(getContext());
                    return;
                }
                // Inside the settings activity the target opens as a right-hand fragment.
                // Elsewhere only this row has a fallback, launching its own activity; the other
                // two rows then do nothing.
                if (activity != null) {
                    activity.showRightFragment(2);
                } else {
                    gotoSearchEngineSettings(getContext());
                }
                // The reported flag is true when the fragment is hosted in the settings activity.
                ReporterManager.getInstance().reportSearchEngineClick(activity == null ? false : true);
                break;
            case R.id.engine_name_setting_item:
                if (!DeviceUtil5.hasAgreedPrivacy()) {
                    Utilities.goToPrivacyOrGuideDefault(getContext());
                    return;
                }
                if (activity != null) {
                    activity.showRightFragment(3);
                }
                ReporterManager.getInstance().reportEngineNameClick(activity == null ? false : true);
                break;
            case R.id.notification_setting_item:
                if (!DeviceUtil5.hasAgreedPrivacy()) {
                    Utilities.goToPrivacyOrGuideDefault(getContext());
                    return;
                }
                if (activity != null) {
                    activity.showRightFragment(7);
                }
                break;
            default:
                break;
        }
    };

    /**
     * Changes not caused by a press are ignored, so checked states set while rows are refreshed
     * are not sent back to the presenter.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        if (!buttonView.isPressed()) {
            return;
        }
        // Turning a switch on without consent for the region reverts it and opens the privacy
        // page. Turning a switch off is always let through.
        if (!DeviceUtil5.isPrivacyAgreed(DeviceUtil5.getRegion()) && isChecked) {
            buttonView.setChecked(false);
            Utilities.goToPrivacyOrGuideDefault(hostContext);
            return;
        }
        // The tag holds the row's id, which selects the preference key. An unknown id maps to an
        // empty key that is still passed to the presenter.
        Object tag = buttonView.getTag();
        if (!(tag instanceof Integer)) {
            Logger2.error(TAG, "mCheckedChangedListener, getTag error");
            return;
        }
        String key;
        switch ((Integer) tag) {
            case R.id.recent_task_setting_item:
                key = "recent_task_key";
                break;
            case R.id.hot_app_setting_item:
                key = "hot_app_key";
                break;
            case R.id.tao_command_setting_item:
                key = "tao_command_key";
                break;
            case R.id.topic_cards_setting_item:
                key = "topic_cards_key";
                break;
            case R.id.personalized_reco_setting_item:
                key = "personalized_reco_key";
                break;
            case R.id.search_suggestion_setting_item:
                key = "search_suggestion_key";
                break;
            case R.id.top_search_setting_item:
                key = "top_search_key";
                break;
            case R.id.app_suggestion_setting_item:
                key = "app_suggestion_key";
                break;
            case R.id.history_search_setting_item:
                key = "history_search_key";
                break;
            default:
                key = "";
                break;
        }
        presenter.handleSwitch(buttonView, key, isChecked);
    };

    /**
     * Any change reported by HmsAccountLogic re-reads every row through the presenter. The
     * listener is added in initView.
     */
    public final ConfigListener configChangeListener = (type, newValue)
            -> presenter.refreshAllStates();

    public static StateCallback getUpdateManager() {
        return sUpdateManager;
    }

    public static SettingsCardHelper getSettingsHelper() {
        return sSettingsHelper;
    }

    /**
     * Lets the static accessors reach the instance's own result callback, so the current
     * fragment's listener is the one registered.
     */
    public static StateCallback.ResultCallback2 getUpdateListener(OverseaAdvancedFunctionFragment fragment) {
        return fragment.indicatorOnUpdate;
    }

    /**
     * Replaces the shared helper on each call, binding it to the given row.
     */
    public static void initSettingsHelper(Context context, SettingItemView searchEngineViewItem) {
        sSettingsHelper = new SettingsCardHelper(context, searchEngineViewItem);

    }

    /**
     * Fallback launch used outside the settings activity. The new-task flag is added only when
     * Utilities requires it, and the launch mode comes from DeviceUtil5.
     */
    public final void gotoSearchEngineSettings(Context context) {
        if (context == null) {
            Logger2.error(TAG, "gotoActivity context null");
            return;
        }
        Intent intent = new Intent(context, SearchEngineSettingActivity.class);
        if (Utilities.needNewTaskFlag()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Open3rdUtil.openActivityByOption(context, intent, DeviceUtil5.getLaunchMode());
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        rootView = view;
        // Arming here means the next visible event after this view is built registers a resume
        // update check.
        pendingUpdate = true;
        // setupContentLayout and setupToolbar both read rootView, so it has to be assigned before
        // them.
        setupContentLayout();
        HmsAccountLogic.getInstance().addListener(configChangeListener);

        setupToolbar();

        searchEngineItem = rootView.findViewById(R.id.search_engine_setting_item);
        searchEngineItem.setOnClickListener(itemClickListener);

        hotAppItem = rootView.findViewById(R.id.hot_app_setting_item);
        hotAppItem.setCheckedChangedListener(checkedChangeListener);

        topicCardsItem = rootView.findViewById(R.id.topic_cards_setting_item);
        topicCardsItem.setCheckedChangedListener(checkedChangeListener);

        taoCommandItem = rootView.findViewById(R.id.tao_command_setting_item);
        taoCommandItem.setCheckedChangedListener(checkedChangeListener);

        engineNameItem = rootView.findViewById(R.id.engine_name_setting_item);
        engineNameItem.setOnClickListener(itemClickListener);

        noticeItem = rootView.findViewById(R.id.notification_setting_item);
        noticeItem.setOnClickListener(itemClickListener);

        recentTaskItem = rootView.findViewById(R.id.recent_task_setting_item);
        // This is the only row whose title and subtitle are set in code.
        recentTaskItem.setTitleAndSubtitle(getString(R.string.search_personal_setting_recent_task), getString(R.string.search_personal_setting_recent_task_des));
        recentTaskItem.setCheckedChangedListener(checkedChangeListener);

        suggestionItem = rootView.findViewById(R.id.personalized_reco_setting_item);
        suggestionItem.setCheckedChangedListener(checkedChangeListener);

        searchSuggestionItem = rootView.findViewById(R.id.search_suggestion_setting_item);
        searchSuggestionItem.setCheckedChangedListener(checkedChangeListener);

        appSuggestionItem = rootView.findViewById(R.id.app_suggestion_setting_item);
        appSuggestionItem.setCheckedChangedListener(checkedChangeListener);

        topSearchItem = rootView.findViewById(R.id.top_search_setting_item);
        topSearchItem.setCheckedChangedListener(checkedChangeListener);

        historySearchItem = rootView.findViewById(R.id.history_search_setting_item);
        historySearchItem.setCheckedChangedListener(checkedChangeListener);

        // Created only when missing, so later views reuse the existing manager.
        if (sUpdateManager == null) {
            initUpdate(getContext(), DeviceUtil5.getRegion());
        }

        // The engine price row starts without a red dot. The helper built around it is what the
        // update callbacks drive afterwards.
        SettingItemView settingItemView = rootView.findViewById(R.id.engine_price_setting_item);
        settingItemView.setOnClickListener(gotoEngineClickListener);
        settingItemView.hideRedDot();
        initSettingsHelper(getContext(), settingItemView);
    }

    /**
     * Returns without creating anything when there is no application context or no privacy consent
     * for the region. sUpdateManager then stays null, and initView and onVisibilityChanged retry
     * later.
     */
    public static void initUpdate(Context context, Region region) {
        Logger2.info(TAG, "initUpdate", new Object[0]);
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        if (!DeviceUtil5.isPrivacyAgreed(region)) {
            return;
        }
        sUpdateManager = UpdateManagerFactory.create(context.getApplicationContext());
        sUpdateManager.init();
    }

    @Override
    public void onCompoundChanged(CompoundButton view, String currentState) {
        // Ignores callbacks once the activity is gone or finishing, and any change not made by a
        // press. Otherwise the current state is passed to PcActivityStack.refreshPcPage with 3.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        if (!view.isPressed()) {
            return;
        }
        PcActivityStack.getInstance().refreshPcPage(activity,
                3, currentState);
    }

    @Override
    public void onQueryChanged(String settingKey, boolean isDisplayed, boolean isChecked) {
        // Maps each setting key to its row, and unknown keys are ignored. Most rows are hidden
        // when not displayed, or else shown with the given checked state.
        switch (settingKey) {
            case "search_engine_key":
                searchEngineItem.setVisibility(isDisplayed ? View.VISIBLE : View.GONE);
                break;
            case "download_app_setting":
                updateSearchEngineItem(isDisplayed);
                break;
            // The notification row and the divider above it share one visibility.
            case "notification_setting":
                noticeItem.setVisibility(isDisplayed ? View.VISIBLE : View.GONE);
                View upDivider = rootView.findViewById(R.id.list_divider1);
                upDivider.setVisibility(isDisplayed ? View.VISIBLE : View.GONE);
                break;
            // This row only receives its checked state; its visibility is never changed here.
            case "recent_task_key":
                recentTaskItem.setChecked(isChecked);
                break;
            case "hot_app_key":
                updateItemVisibility(hotAppItem, isDisplayed, isChecked);
                break;
            case "topic_cards_key":
                updateItemVisibility(topicCardsItem, isDisplayed, isChecked);
                // The checked state is applied first, but the row then ends up hidden whatever
                // isDisplayed says.
                topicCardsItem.setVisibility(View.GONE);
                break;
            case "tao_command_key":
                updateItemVisibility(taoCommandItem, isDisplayed, isChecked);
                break;
            case "personalized_reco_key":
                updateSuggestionItem(isDisplayed, isChecked);
                break;
            case "search_suggestion_key":
                updateItemVisibility(searchSuggestionItem, isDisplayed, isChecked);
                // The divider follows the search suggestion row's visibility.
                View searchDivider = rootView.findViewById(R.id.list_divider3);
                if (isDisplayed) {
                    searchDivider.setVisibility(View.VISIBLE);
                } else {
                    searchDivider.setVisibility(View.GONE);
                }
                break;
            case "app_suggestion_key":
                updateItemVisibility(appSuggestionItem, isDisplayed, isChecked);
                break;
            case "top_search_key":
                updateItemVisibility(topSearchItem, isDisplayed, isChecked);
                break;
            case "history_search_key":
                updateItemVisibility(historySearchItem, isDisplayed, isChecked);
                // The split line is only hidden here and is never made visible by this method.
                if (!isDisplayed) {
                    View splitLine = rootView.findViewById(R.id.search_data_list_divider2);
                    splitLine.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The download_app_setting key drives the engine name row. Hiding the row also stores 1002 as
     * the download setting.
     */
    public final void updateSearchEngineItem(boolean isDisplayed) {
        if (isDisplayed) {
            engineNameItem.setVisibility(View.VISIBLE);
            // The end text shows the name derived from the saved download setting by
            // getSearchEngineName.
            engineNameItem.setSettingItemViewEndText(getSearchEngineName());
        } else {
            engineNameItem.setVisibility(View.GONE);
            DownloadManager.getInstance().saveDownloadSettings(1002);
        }
    }

    /**
     * The checked state is applied only when the row is shown, so a hidden row keeps whatever
     * state it had.
     */
    public final void updateItemVisibility(SettingItemView settingItemView, boolean isDisplayed, boolean isChecked) {
        if (isDisplayed) {
            settingItemView.setVisibility(View.VISIBLE);
            settingItemView.setChecked(isChecked);
        } else {
            settingItemView.setVisibility(View.GONE);
        }
    }

    /**
     * The upload description view is looked up before the branch because both branches use it:
     * hidden with the row, or filled with privacy text when shown.
     */
    public final void updateSuggestionItem(boolean isDisplayed, boolean isChecked) {
        TextView tvReportSuccess = rootView.findViewById(R.id.upload_des);
        if (!isDisplayed) {
            suggestionItem.setVisibility(View.GONE);
            tvReportSuccess.setVisibility(View.GONE);
        } else {
            boolean childUsingTime = HmsAccountLogic.isChildUsingTime();
            // While child using time is reported, the switch shows off and is disabled. For
            // example, isChecked true and childUsingTime true gives checked false and enabled
            // false.
            suggestionItem.setChecked(isChecked && !childUsingTime);
            suggestionItem.setEnabled(!childUsingTime);

            AssetPathUtil.setPrivacyText(getContext(), R.string.search_upload_describe_en,
                    R.string.huawei_privacy_en_path, 0, tvReportSuccess, true);
        }


    }

    /**
     * The background comes from UiUtil. Tablet layouts reveal two dividers, while other layouts
     * reveal a single different one.
     */
    public final void setupContentLayout() {
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(UiUtil.getBackgroundColor(hostContext));

        if (DeviceUtil3.isTabletLayout()) {
            rootView.findViewById(R.id.search_data_list_divider1).setVisibility(View.VISIBLE);
            rootView.findViewById(2131362311).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.list_divider3_special).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the int to hold the resource id. A stored 1000 or 1001 each selects its own string,
     * and any other value falls back to a default string.
     */
    public final String getSearchEngineName() {
        int downloadSettings = DownloadManager.getInstance().getDownloadSettings();

        switch (downloadSettings) {
            case 1000:
                downloadSettings = 2131821387;
                break;
            case 1001:
                downloadSettings = 2131821386;
                break;
            default:
                downloadSettings = 2131820641;
                break;
        }

        return getString(downloadSettings);
    }

    /**
     * Title and description are always set. In two-pane mode the method returns before adding a
     * back icon, listener or background.
     */
    public final void setupToolbar() {
        Toolbar toolbar = rootView.findViewById(R.id.setting_toolbar);
        toolbar.setTitle(getString(R.string.advanced_function));
        toolbar.setNavigationContentDescription(R.string.button_back);

        OverseaSettingActivity actvity = getOverseaActivity();
        if (actvity != null && actvity.isTwoPane()) {
            return;
        }

        // If the icon resource is missing, the exception is logged and the toolbar is left without
        // back handling or background colour.
        try {
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(backClickListener);
            toolbar.setBackgroundColor(UiUtil.getBackgroundColor(hostContext));
        } catch (Resources.NotFoundException e) {
            Logger2.error(TAG, "toolbar setNavigation error");
        }
    }

    /**
     * Returns null under any other activity or when detached. Callers use this to choose between
     * in-activity panes and standalone launches.
     */
    public final OverseaSettingActivity getOverseaActivity() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof OverseaSettingActivity) {
            return (OverseaSettingActivity) fragmentActivity;
        }
        return null;
    }

    /**
     * Runs only when becoming visible: it refreshes states, hides the card and empty dividers,
     * retries creating the manager, then possibly registers the resume check.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible) {
            return;
        }
        presenter.refreshAllStates();

        hideAdvancedCard();
        hideEmptyDividers();
        if (sUpdateManager == null) {
            initUpdate(getContext(), DeviceUtil5.getRegion());
        }
        // pendingUpdate is cleared only after registering. When consent or the manager is missing,
        // the check waits for a later visible event.
        if (pendingUpdate && DeviceUtil5.hasAgreedPrivacy()) {
            if (sUpdateManager != null) {
                Logger2.info(TAG, "onResume checkUpdate", new Object[0]);
                pendingUpdate = false;
                sUpdateManager.register(indicatorOnResume, true);
            }
        }

    }

    /**
     * Walks back from the last child in steps of two, treating each such child as a row and the
     * child before it as that row's divider. A gone row hides its divider; for example, with 5
     * children, rows 4 and 2 are checked against dividers 3 and 1.
     */
    public final void hideEmptyDividers() {
        LinearLayout firstCard = rootView.findViewById(R.id.first_card);
        if (firstCard == null) {
            Logger2.error(TAG, "hideDividerView firstCard is null");
            return;
        }
        int childCount = firstCard.getChildCount();
        for (int i = childCount - 1; i > 0; i -= 2) {
            View middleView = firstCard.getChildAt(i);
            if (middleView != null && middleView.getVisibility() == View.GONE) {
                View middleDivider = firstCard.getChildAt(i - 1);
                if (middleDivider != null) {
                    middleDivider.setVisibility(View.GONE);
                }
            }
        }
        // The last child is not considered when hiding a leading divider.
        for (int i = 0; i < childCount - 1; i++) {
            View view = firstCard.getChildAt(i);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                // An odd index counts as a divider, so a card that would start with a divider
                // loses it. For example, with child 0 gone and child 1 visible, child 1 is hidden;
                // the loop stops at the first visible child either way.
                if (i % 2 != 0) {
                    view.setVisibility(View.GONE);
                }
                break;
            }
        }

    }

    /**
     * The card stays while the tao command row is visible. Otherwise it is hidden only in basic
     * mode with no hot app data, no recent tasks and a hidden engine name row. Nothing here shows
     * the card again.
     */
    public final void hideAdvancedCard() {
        if (taoCommandItem != null && taoCommandItem.getVisibility() == View.VISIBLE) {
            return;
        }
        CustomHwAdvancedCardView cardView = rootView.findViewById(R.id.advanced_settings_card_view);
        List<?> recentTasks = ChannelInfoProvider.getRecentTasks();

        if (Utilities.isBasicMode() && !HotAppManager.hasHotAppData
                && CollectionUtils2.isEmpty2(recentTasks)
                && engineNameItem.getVisibility() == View.GONE) {
            cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.advanced_setting_page;
    }


    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return FragmentAnimationHelper.createAnimator(this, transit, enter);
    }

    @Override
    public AdvancedPresenter createPresenter() {
        return new AdvancedPresenter();
    }


    /**
     * Clears the view and helper references and unregisters the listener before the base class
     * tears down.
     */
    @Override
    public void onDestroyView() {
        rootView = null;
        sSettingsHelper = null;
        HmsAccountLogic.getInstance().removeListener(configChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks HmsAccountLogic to retry signing in.
        HmsAccountLogic.getInstance().retrySignIn();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
