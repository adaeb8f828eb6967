/*
 * Builds and drives the advanced-features settings screen, a column of switch rows and link rows
 * grouped into cards. initView finds every row, attaches one shared click listener or one shared
 * checked-change listener, and calls refreshItems. refreshItems asks the AdvancedPresenter for all
 * states; the presenter answers through onQueryChanged, where a status flag decides a row's
 * visibility and a check flag its switch. After that, empty cards and stray dividers are hidden. A
 * user toggle goes through CheckedChangeListener to presenter.handleSwitch, which reports back
 * through onCompoundChanged. Clicks open sub-pages inside SettingActivity when that is the host,
 * otherwise as separate activities.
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

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.huawei.search.ui.activity.SearchEngineSettingActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.activity.SettingSubActivity;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.CustomHwAdvancedCardView;
import com.huawei.updatesdk.R;

import java.util.List;

public class AdvancedFunctionFragment extends BaseMvpFragment<AdvancedPresenter> implements CompoundTextListener {
    private static final String TAG = "AdvancedFunctionFragment";
    /**
     * Cleared on the first visible callback and never set again, so only later visible callbacks
     * refresh the rows; initView has already refreshed them once.
     */
    public boolean mIsFirstVisible = true;
    public CompoundButton.OnCheckedChangeListener mCheckedChangedListener = new CheckedChangeListener();
    public View.OnClickListener mOnClickListener = new OnClickListener();
    /**
     * Copied from SettingActivity.isFromMain in updatePersonalizedRecommend and passed to
     * PrivacyClickSpan; it keeps its default of true when the host is not a SettingActivity.
     */
    public boolean isFromMain = true;
    /**
     * Set when the notification row opens the system notification settings, and consumed on the
     * next onResume, so the notification status is reported once per visit.
     */
    public boolean mHasPendingNotificationCheck;
    /**
     * Read from the fragment arguments in initView. When true, the docker and hot-app rows are
     * hidden, and the personalized reco and ad clicks report "0" instead of "1".
     */
    public boolean isWhitePageHome = false;
    public View mRootView;
    public SettingItemView mSearchEngine;
    public SettingItemView mHotApp;
    public SettingItemView mDockerSetting;
    public SettingItemView mTopicCards;
    public SettingItemView mTaoCommand;
    public SettingItemView mDownloadAppSetting;
    public SettingItemView mRecentTask;
    public SettingItemView notificationTurnOn;
    public SettingItemView mPersonalizedReco;
    public CustomHwAdvancedCardView mPersonalizedRecoCard;
    public SettingItemView mPersonalAd;
    public CustomHwAdvancedCardView mPersonalAdCard;
    public SettingItemView mSearchSuggestion;
    /**
     * Registered with HmsAccountLogic in initView and removed in onDestroyView. Any callback
     * re-queries every row state and ignores both codes.
     */
    public final ConfigListener refreshListener = (requestCode, resultCode) -> presenter.refreshAllStates();

    @Override
    public int getLayoutId() {
        return 2131558464;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // mRootView must be assigned before updateLayoutStyle and initToolbar, because both find
        // their views through it.
        this.mRootView = view;
        updateLayoutStyle();
        // Paired with the removeListener call in onDestroyView, so the account logic does not keep
        // calling into a fragment whose views are gone.
        HmsAccountLogic.getInstance().addListener(refreshListener);
        initToolbar();
        mSearchEngine = mRootView.findViewById(R.id.search_engine);
        mSearchEngine.setOnClickListener(mOnClickListener);
        mDockerSetting = mRootView.findViewById(R.id.docker_setting_layout);
        mDockerSetting.setCheckedChangedListener(mCheckedChangedListener);
        mHotApp = mRootView.findViewById(R.id.hot_app_setting);
        mHotApp.setCheckedChangedListener(mCheckedChangedListener);
        mTopicCards = mRootView.findViewById(R.id.topic_cards_setting);
        mTopicCards.setCheckedChangedListener(mCheckedChangedListener);
        mTaoCommand = mRootView.findViewById(R.id.tao_command_setting);
        mTaoCommand.setCheckedChangedListener(mCheckedChangedListener);
        mDownloadAppSetting = mRootView.findViewById(R.id.download_app_setting);
        mDownloadAppSetting.setOnClickListener(mOnClickListener);
        notificationTurnOn = mRootView.findViewById(R.id.notification_turn_on);
        notificationTurnOn.setOnClickListener(mOnClickListener);
        mRecentTask = mRootView.findViewById(R.id.recent_task_setting);
        mRecentTask.setCheckedChangedListener(mCheckedChangedListener);
        mPersonalizedReco = mRootView.findViewById(R.id.personalized_reco_setting);
        mPersonalizedReco.setOnClickListener(mOnClickListener);
        mPersonalizedRecoCard = mRootView.findViewById(R.id.search_personalize_commend_card);
        mPersonalAd = mRootView.findViewById(R.id.personalized_ad);
        mPersonalAd.setOnClickListener(mOnClickListener);
        mPersonalAdCard = mRootView.findViewById(R.id.personal_ad);
        mSearchSuggestion = mRootView.findViewById(R.id.search_suggestion_setting);
        mSearchSuggestion.setCheckedChangedListener(mCheckedChangedListener);
        // The arguments are read before refreshItems because onQueryChanged uses isWhitePageHome
        // to hide the docker and hot-app rows. Without a bundle the flag stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isWhitePageHome = bundle.getBoolean("isWhitePageHome", false);
        }
        refreshItems();
    }

    @Override
    public AdvancedPresenter createPresenter() {
        return new AdvancedPresenter();
    }

    /**
     * Chooses one of two sets of three views by tablet mode and makes each one visible. The views
     * of the other set keep the visibility set in the layout.
     */
    public final void updateLayoutStyle() {
        LinearLayout content = mRootView.findViewById(R.id.content_layout);
        content.setBackgroundColor(UiUtil.getPrimaryTextColor(mContext));
        View cardSpaceMaxPadding, topCardRoundLayout, bandCardRoundLayout;
        if (DeviceUtil3.isTabletMode()) {
            cardSpaceMaxPadding = mRootView.findViewById(R.id.card_space_12);
            topCardRoundLayout = mRootView.findViewById(R.id.personalize_ad_card);
            bandCardRoundLayout = mRootView.findViewById(R.id.personalize_commend_service_area);
        } else {
            cardSpaceMaxPadding = mRootView.findViewById(2131363669);
            topCardRoundLayout = mRootView.findViewById(R.id.personalize_future_area);
            bandCardRoundLayout = mRootView.findViewById(R.id.personalize_feature_area);
        }
        cardSpaceMaxPadding.setVisibility(View.VISIBLE);
        topCardRoundLayout.setVisibility(View.VISIBLE);
        bandCardRoundLayout.setVisibility(View.VISIBLE);
    }

    public final void initToolbar() {
        Toolbar toolbar = mRootView.findViewById(R.id.action_bar_toolbar);
        toolbar.setTitle(getString(2131821213));
        toolbar.setNavigationContentDescription(2131821743);
        // In tablet mode inside SettingActivity, the toolbar keeps only its title and description,
        // with no navigation icon and no back handler.
        if (getSettingActivity() != null && getSettingActivity().isTabletMode()) {
            return;
        }
        // A Resources.NotFoundException from the resource check or the icon lookup is only logged.
        // Any steps after the one that threw are skipped, so the toolbar may have no back handler
        // or background colour.
        try {
            DeviceUtil3.checkHwResources();
            toolbar.setNavigationIcon(33751078);
            toolbar.setNavigationOnClickListener(backClickListener);
            toolbar.setBackgroundColor(UiUtil.getPrimaryTextColor(mContext));
        } catch (Resources.NotFoundException exception) {
            HiSearchLog.logErrorMessage(TAG, "toolbar setNavigation error");
        }
    }

    /**
     * refreshAllStates runs first, so the visibilities it sets through onQueryChanged are in place
     * before the empty-card and divider checks read them.
     */
    public final void refreshItems() {
        presenter.refreshAllStates();
        hideEmptyCardIfNeeded();
        hideEmptyDividers();
        // This can only hide the search engine row: a row that is already GONE is left alone, and
        // a visible row is hidden when the channel list is empty.
        if (mSearchEngine.getVisibility() == View.VISIBLE) {
            mSearchEngine.setVisibility(CollectionUtils2.isEmpty2(ChannelInfoProvider.getChannelList()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A visible Tao command row keeps the card shown. Otherwise the card is hidden only when all
     * four conditions below hold at once.
     */
    public final void hideEmptyCardIfNeeded() {
        if (mTaoCommand != null && mTaoCommand.getVisibility() == View.VISIBLE) {
            return;
        }
        CustomHwAdvancedCardView mNewScenesArea = mRootView.findViewById(R.id.new_scenes_area);
        List channelList = ChannelInfoProvider.getChannelList();
        // Example: overseas, no hot-app data, an empty channel list and the download row GONE
        // together hide the new-scenes card. If any one condition fails, the card is left as it
        // is.
        if (Utilities.isOverseas() && !HotAppManager.isHotAppsDataExist() && CollectionUtils2.isEmpty2(channelList)
                && mDownloadAppSetting.getVisibility() == View.GONE) {
            mNewScenesArea.setVisibility(View.GONE);
        }
    }

    public final void hideEmptyDividers() {
        LinearLayout firstCard = mRootView.findViewById(R.id.first_card_layout);
        if (firstCard == null) {
            HiSearchLog.logErrorMessage(TAG, "hideDividerView firstCard is null");
            return;
        }
        // Example with 5 children: the first loop checks indexes 4 and 2, and hides index 3 or
        // index 1 when the child after it is GONE. Index 0 is never checked by that loop.
        int childCount = firstCard.getChildCount();
        // 隐藏已隐藏项前面的分割线
        for (int i = childCount - 1; i > 0; i -= 2) {
            View childView = firstCard.getChildAt(i);
            if (childView == null || childView.getVisibility() != View.GONE) {
                continue;
            }
            View divider = firstCard.getChildAt(i - 1);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
        // 第一个可见子视图若是分割线则隐藏
        for (int i = 0; i < childCount - 1; i++) {
            View childView = firstCard.getChildAt(i);
            if (childView != null && childView.getVisibility() == View.VISIBLE) {
                // Only indexes below childCount - 1 are scanned. The scan stops at the first
                // visible child and hides it only when its index is odd; if nothing there is
                // visible, nothing changes.
                if (i % 2 != 0) {
                    childView.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    @Override
    public void onQueryChanged(String type, boolean status, boolean check) {
        switch (type) {
            case "search_engine_key":
                // When DeviceFeatures.isSearchEngineSupported() is true, the row is hidden
                // whatever the status; otherwise the status decides.
                if (!DeviceFeatures.isSearchEngineSupported()) {
                    mSearchEngine.setVisibility(status ? View.VISIBLE : View.GONE);
                } else {
                    mSearchEngine.setVisibility(View.GONE);
                }
                break;
            case "docker_style_key":
                setItemVisibleAndChecked(mDockerSetting, status, check);
                // This second step overrides the visibility set just before, while the checked
                // state applied when status was true is kept. The row is hidden for the white-page
                // home or when docker support is reported.
                mDockerSetting.setVisibility(isWhitePageHome || DeviceUtil5.isDockerSupported() ? View.GONE : View.VISIBLE);
                break;
            case "topic_cards_key":
                setItemVisibleAndChecked(mTopicCards, status, check);
                // The switch state is still applied when status is true, but the row always ends
                // up GONE.
                mTopicCards.setVisibility(View.GONE);
                break;
            case "tao_command_key":
                setItemVisibleAndChecked(mTaoCommand, status, check);
                break;
            case "hot_app_key":
                setItemVisibleAndChecked(mHotApp, status, check);
                // The visibility from status is replaced, so outside the white-page home the row
                // is shown even when status is false.
                mHotApp.setVisibility(isWhitePageHome ? View.GONE : View.VISIBLE);
                break;
            case "download_app_setting":
                updateDownloadAppSetting(status);
                break;
            case "notification_setting":
                // The divider is shown when status is true but is never hidden here, so it keeps
                // its earlier visibility when status is false.
                notificationTurnOn.setVisibility(status ? View.VISIBLE : View.GONE);
                if (status) {
                    View notificationTurnOnDivider = mRootView.findViewById(R.id.notification_turn_on_divider);
                    notificationTurnOnDivider.setVisibility(View.VISIBLE);
                }
                break;
            case "recent_task_key":
                // Only the switch state is updated; the row's visibility is left as laid out.
                mRecentTask.setChecked(check);
                break;
            case "personalized_reco_key":
                updatePersonalizedRecommend(status);
                break;
            case "personalized_ad_key":
                updatePersonalizedAdArea(status);
                break;
            case "search_suggestion_key":
                setItemVisibleAndChecked(mSearchSuggestion, status, check);
                // The whole search-suggestion area follows status, not only the row itself.
                View searchPlugin = mRootView.findViewById(R.id.search_suggestion_area);
                searchPlugin.setVisibility(status ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The card is shown only when status is true and child mode is off. Only in that case is
     * isFromMain refreshed and passed to PrivacyClickSpan.
     */
    public final void updatePersonalizedRecommend(boolean status) {
        boolean isChildModeOn = ChildModeUtil.isChildModeOn();
        if (status && !isChildModeOn) {
            mPersonalizedRecoCard.setVisibility(View.VISIBLE);
            if (getSettingActivity() != null) {
                isFromMain = getSettingActivity().isFromMain();
            }
            PrivacyClickSpan.setFromMain(isFromMain);
        } else {
            mPersonalizedRecoCard.setVisibility(View.GONE);
        }
    }

    /**
     * The card and its title are shown or hidden together, under the same rule as the personalized
     * recommendation card. The text style is applied only on the shown path.
     */
    public final void updatePersonalizedAdArea(boolean status) {
        TextView mPluginTitle = mRootView.findViewById(R.id.personalize_ad_card_title);
        boolean isChildModeOn = ChildModeUtil.isChildModeOn();
        if (status && !isChildModeOn) {
            mPersonalAdCard.setVisibility(View.VISIBLE);
            mPluginTitle.setVisibility(View.VISIBLE);
            ViewStyleUtil.applyTextStyle(getContext(), mPluginTitle, 2131099789, 1);
        } else {
            mPersonalAdCard.setVisibility(View.GONE);
            mPluginTitle.setVisibility(View.GONE);
        }
    }

    /**
     * When shown, the end text gives the current download choice through getSearchEngineSummary.
     * When hidden, the stored download setting is overwritten with 1002.
     */
    public final void updateDownloadAppSetting(boolean status) {
        if (status) {
            mDownloadAppSetting.setVisibility(View.VISIBLE);
            mDownloadAppSetting.setSettingItemViewEndText(getSearchEngineSummary());
        } else {
            mDownloadAppSetting.setVisibility(View.GONE);
            DownloadManager.getInstance().saveDownloadSettings(1002);
        }
    }

    /**
     * When status is false, the checked state is left untouched and only the visibility changes.
     */
    public final void setItemVisibleAndChecked(SettingItemView item, boolean status, boolean check) {
        if (status) {
            item.setVisibility(View.VISIBLE);
            item.setChecked(check);
        } else {
            item.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a context. Otherwise it handles only the pending notification check:
     * the flag is cleared before reporting, so a later resume does not report again until the row
     * is clicked again.
     */
    public final void refreshSearchEngine() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mHasPendingNotificationCheck) {
            mHasPendingNotificationCheck = false;
            NotificationPermissionChecker helper = NotificationPermissionChecker.create(context);
            boolean enabled = helper.isNotificationEnabled();
            String status = enabled ? "1" : "0";
            ReporterManager.getInstance().reportNotificationStatus(status);
        }
    }

    /**
     * Download setting values 1000 and 1001 each map to their own string. Any other value,
     * including the 1002 saved when the row is hidden, gets the default string.
     */
    public final String getSearchEngineSummary() {
        int channelId = DownloadManager.getInstance().getDownloadSettings();
        int summaryResId;
        switch (channelId) {
            case 1000:
                summaryResId = 2131821387;
                break;
            case 1001:
                summaryResId = 2131821386;
                break;
            default:
                summaryResId = 2131820641;
                break;
        }
        return getString(summaryResId);
    }

    /**
     * The sub-page receives the fragment tag to show, this page's name and the white-page flag. No
     * activity options are passed.
     */
    public final void gotoSubSettingPage(String tag) {
        Intent intent = new Intent(getActivity(), SettingSubActivity.class);
        intent.putExtra("fragment_tag", tag);
        intent.putExtra("setting_page_name", getPageName(this));
        intent.putExtra("isWhitePageHome", isWhitePageHome);
        Open3rdUtil.openActivityByOption(getActivity(), intent, null);
    }

    public final void gotoSearchEngineSetting(Context context) {
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "gotoActivity context null");
            return;
        }
        Intent intent = new Intent(context, SearchEngineSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only when Utilities.isLegacySdkRange() is true.
        if (Utilities.isLegacySdkRange()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("setting_page_name", getPageName(this));
        Open3rdUtil.openActivityByOption(context, intent, DeviceUtil5.getActivityOptions());
    }

    /**
     * Returns null when the host activity is not a SettingActivity; callers then fall back to
     * opening activities or to the plain activity's back handling.
     */
    public final SettingActivity getSettingActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SettingActivity) {
            return (SettingActivity) activity;
        }
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The visibility goes to SettingActivity's right pane when that is the host, otherwise to
        // notifyVisibilityChanged.
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).notifyRightPane(visible, 1);
        } else {
            notifyVisibilityChanged(visible, this);
        }

        if (visible) {
            // The first visible callback is skipped because initView has already called
            // refreshItems; later ones re-read all states, for example when the user returns from
            // a sub-page.
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
            } else {
                refreshItems();
            }
        }
    }

    @Override
    public void onCompoundChanged(CompoundButton compoundButton, String type) {
        Activity activity = getActivity();
        // isPressed separates a user touch from a setChecked call in code, so the refresh in
        // onQueryChanged does not trigger a PC page refresh. A finishing or destroyed activity is
        // skipped as well.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !compoundButton.isPressed()) {
            return;
        }
        PcActivityStack.getInstance().refreshPcPage(activity, 3, type);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return FragmentAnimationHelper.createAnimator(this, transit, enter);
    }

    @Override
    public void onDestroyView() {
        // The view reference is cleared before the listener is removed. A refresh that arrives
        // after this point would read views through a null root.
        mRootView = null;
        HmsAccountLogic.getInstance().removeListener(refreshListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the notification status check armed by the notification row click when the user
        // comes back from the system settings.
        refreshSearchEngine();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void reportEvent(String key) {
        presenter.reportEvent(key);
    }

    /**
     * Prefers SettingActivity's back handling and otherwise uses the host activity's; with no
     * host, nothing happens.
     */
    public View.OnClickListener backClickListener = v -> {
        if (getSettingActivity() != null) {
            getSettingActivity().onBackPressed();
        } else {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    };

    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clicks within the rapid-click window are dropped and only logged.
            if (Utilities.isRapidClick500ms()) {
                HiSearchLog.logErrorMessage(TAG, "is fast double click");
                return;
            }
            // For the search engine and download rows this becomes true only when hosted in
            // SettingActivity. For the personalized rows it stays true only on the white-page
            // home.
            boolean isTabletFromMain = true;
            SettingActivity settingActivity = getSettingActivity();

            switch (view.getId()) {
                case R.id.search_engine:
                    if (!DeviceUtil5.isPrivacyAccepted()) {
                        Utilities.goToPrivacyOrGuideDefault(getContext());
                        return;
                    }
                    if (settingActivity != null) {
                        settingActivity.showSubFragment(2);
                    } else {
                        gotoSearchEngineSetting(getContext());
                    }
                    // A report is sent only after the privacy check passes; if privacy is not
                    // accepted, the user is sent to the privacy or guide flow and nothing is
                    // reported.
                    isTabletFromMain = settingActivity != null;
                    ReporterManager.getInstance().reportSearchEngineEntry(isTabletFromMain);
                    break;
                case R.id.download_app_setting:
                    if (!DeviceUtil5.isPrivacyAccepted()) {
                        Utilities.goToPrivacyOrGuideDefault(getContext());
                        return;
                    }
                    if (settingActivity != null) {
                        settingActivity.showSubFragment(3);
                    } else {
                        gotoSubSettingPage("download_app_mobile_setting");
                    }
                    isTabletFromMain = settingActivity != null;
                    ReporterManager.getInstance().reportDownloadAppSetting(isTabletFromMain);
                    break;
                case R.id.personalized_reco_setting:
                    if (!DeviceUtil5.isPrivacyAccepted()) {
                        Utilities.goToPrivacyOrGuideDefault(getContext());
                        return;
                    }
                    gotoSubSettingPage("personalize_commend_service_fragment");
                    String personalizedRecommendationService = "personalizedRecommendationService";
                    // Example: when isWhitePageHome is false, the flag becomes false and the
                    // reported value is "1"; on the white-page home it stays true and "0" is sent.
                    if (!isWhitePageHome) {
                        isTabletFromMain = false;
                    }
                    ReporterManager.getInstance().reportAdvancedFeature(personalizedRecommendationService, isTabletFromMain ? "0" : "1", "advancedFeatures");
                    break;
                case R.id.personalized_ad:
                    gotoSubSettingPage("personalize_ads_fragment");
                    String personalizedAd = "personalizedAd";
                    if (!isWhitePageHome) {
                        isTabletFromMain = false;
                    }
                    ReporterManager.getInstance().reportAdvancedFeature(personalizedAd, isTabletFromMain ? "0" : "1", "advancedFeatures");
                    break;
                case R.id.notification_turn_on:
                    Open3rdUtil.openNotificationSetting(getActivity());
                    // The flag is set after the settings page opens; onResume later reads it
                    // through refreshSearchEngine. This branch returns without sending a report.
                    mHasPendingNotificationCheck = true;
                    return;
                default:
                    break;
            }
        }
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
            // Only user touches are handled. Programmatic setChecked calls made during a refresh
            // reach this listener too and are ignored here.
            if (!compoundButton.isPressed()) {
                return;
            }
            // Switching on in an unsupported region is undone at once and sends the user to the
            // privacy or guide flow. Switching off always goes through.
            if (!DeviceUtil5.isRegionSupported(DeviceUtil5.getRegionFlag())
                    && check) {
                compoundButton.setChecked(false);
                Utilities.goToPrivacyOrGuideDefault(mContext);
                return;
            }
            // The row's tag must be an Integer equal to one of the R.id values below; any other
            // tag is logged and dropped.
            Object tag = compoundButton.getTag();
            if (!(tag instanceof Integer)) {
                HiSearchLog.logErrorMessage(TAG, "mCheckedChangedListener, getTag error");
                return;
            }
            // A tag with no matching case leaves the key empty, and handleSwitch's default branch
            // then ignores it.
            String key = "";

            switch ((int) tag) {
                case R.id.docker_setting_layout:
                    key = "docker_style_key";
                    break;
                case R.id.hot_app_setting:
                    key = "hot_app_key";
                    break;
                case R.id.topic_cards_setting:
                    key = "topic_cards_key";
                    break;
                case R.id.tao_command_setting:
                    key = "tao_command_key";
                    break;
                case R.id.recent_task_setting:
                    key = "recent_task_key";
                    break;
                case R.id.personalized_reco_setting:
                    key = "personalized_reco_key";
                    break;
                case R.id.search_suggestion_setting:
                    key = "search_suggestion_key";
                    break;
                default:
                    break;
            }
            presenter.handleSwitch(compoundButton, key, check);
        }
    }
}
