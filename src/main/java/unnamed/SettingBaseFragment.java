/*
 * Drives a settings screen: an account header, switch items whose changes go to a
 * SettingPresenter, navigation items and an update-check item. Navigation items either swap
 * fragments inside the hosting SettingActivity or launch SettingSubActivity. onAttach captures the
 * resources and the host, and getLayoutId picks the layout and sets isLargeScreen. onViewCreated2
 * then builds every item through initItems and restores the activated tab in split mode. A static
 * update checker is shared by all instances, and its results reach the SettingsCardHelper of the
 * latest view through two listener objects. Clicks pass split-mode handling, a rapid-click guard
 * and a region-agreement gate before handleItemClick acts on them.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.activity.SettingSubActivity;
import com.huawei.search.ui.setting.view.SettingIndicatorView;
import com.huawei.search.ui.setting.view.SettingItemView;
import com.huawei.search.ui.views.CircleView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.CustomHwAdvancedCardView;
import com.huawei.search.view.CustomStatusScrollView;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;

/**
 * The presenter calls back into this class through SettingView (initFunctionSwitch,
 * onHeaderUpdate). A single onClick serves every clickable item and dispatches on the view id.
 */
public class SettingBaseFragment extends BasePresenterFragment2<SettingPresenter> implements SettingView, View.OnClickListener {
    private static final String TAG = "SettingBaseFragment";

    /**
     * Passed to updateChecker.update when an update check started by a click reports that an
     * update exists.
     */
    private static final int SUGGEST_UPDATE = 1;

    /**
     * Bundle key for the pager page. onSaveInstanceState writes it and onViewCreated2 reads it
     * back, falling back to page 0 when there is no saved bundle.
     */
    private static final String POSITION = "position";

    private View rootView;

    private CircleView headerCircleView;

    private TextView headerTitleView;

    private SettingItemView suggestionItem;

    private SettingItemView topSearchItem;

    private SettingItemView historyItem;

    private SettingItemView newsCardItem;

    private SettingItemView experienceItem;

    /**
     * Replaced on every initItems. The update listeners drive the check-update item of the most
     * recently built view of this fragment. Cleared in onDestroy.
     */
    private SettingsCardHelper indicatorManager;

    /**
     * Last selected pager page, so SettingPager2Listener reports a tab switch only when the
     * selection really changes.
     */
    private int currentPagePosition;

    /**
     * Static, so one checker is shared by every instance of this fragment, and nothing here resets
     * it. It is created lazily by initUpdate, and only while the region check passes; until then
     * it stays null and callers try again.
     */
    private static StateCallback updateChecker;

    private SettingItemView searchScopeItem;

    private SettingItemView advancedItem;

    private SettingItemView aboutSettingItem;

    private RelativeLayout advancedCardLayout;

    /**
     * Sent as-is with the check-update report (inverted to "1"/"0") and with the account-card
     * report.
     */
    protected boolean isSwitchChecked;

    /**
     * When true, the top search, history and news card items are hidden and their switches get no
     * listener. The flag is also forwarded to sub pages as isWhitePageHome.
     */
    protected boolean isWhitePage = false;

    /**
     * Non-null only while attached to a SettingActivity. Its presence decides between switching
     * fragments in place and launching a sub activity, and it picks the widget pin argument.
     */
    private SettingActivity settingActivity;

    /**
     * Filled from the host's getRegionCountry and handed to the privacy/guide screen when a click
     * is blocked by the region check.
     */
    private String licenseKey;

    /**
     * Host region info used by most region checks here. The switch listener instead queries
     * DeviceUtil5.getCurrentRegion() on each change.
     */
    private Region region;

    /**
     * Captured in onAttach and cleared in onDetach. getLayoutId, updateTexts, the image layout
     * helpers and the pager listener read it, so they must run while attached.
     */
    private Resources resources;

    /**
     * Pending feedback SDK initialisation. It is disposed before a new attempt starts and in
     * onDestroy, so at most one attempt from this fragment runs at a time.
     */
    private io.reactivex.rxjava3.disposables.Disposable initTask;

    /**
     * Set by sdkListener once initialisation succeeds. After that loadFeedbackSdkInit does
     * nothing, and the feedback item opens the feedback page instead of showing a failure toast.
     */
    private boolean hasWorkFeedbackInit;

    /**
     * Raised in onViewCreated2 and consumed by refreshOnResume, which registers one background
     * update check per view creation once the region check and the checker allow it.
     */
    private boolean pendingNewIntentWork = false;

    /**
     * Computed by getLayoutId before the view is built. initItems reads it to choose text handling
     * and image sizing, and the pager listener reads it to decide whether to update page texts.
     */
    private boolean isLargeScreen = false;

    private SettingItemView feedbackItem;

    protected LinearLayout contentLayout;


    protected CustomStatusScrollView statusScrollView;

    /**
     * Taken from the host's isTabletMode. It enables in-place fragment switching and the
     * activated-item highlighting in handleSplitClick and onViewCreated2.
     */
    private boolean isSplitMode = false;

    protected LinearLayout contentLinearLayout;

    /**
     * Builds the shared checker from the application context, since the static field outlives any
     * single fragment. It returns without creating one on a null context or a failed region check.
     */
    private static void initUpdate(Context context, Region region) {
        HiSearchLog.logInfo(TAG, "initUpdate");
        if (context == null) {
            return;
        }
        Context localContext = context.getApplicationContext();
        if (localContext == null) {
            return;
        }

        // Returning here leaves updateChecker null, so the next initItems or refreshOnResume call
        // tries again, for example after the user agrees.
        if (!DeviceUtil5.isRegionAgreed(region)) {
            return;
        }

        updateChecker = UpdateManagerFactory.createUpdateManager(localContext);
        updateChecker.init();
    }

    /**
     * Opens the account package's main settings screen with an explicit action and package.
     * CLEAR_TOP is always set and NEW_TASK only when isLogoutNeeded. Launch failures are only
     * logged, so a missing package leaves this screen unchanged.
     */
    private void openAccountDetail(boolean isLogoutNeeded) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.huawei.hwid.ACTION_MAIN_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (isLogoutNeeded) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setPackage("com.huawei.hwid");
            intent.putExtra("showLogout", true);
            IntentUtils.safeStartActivity(this.getActivity(), intent);
        } catch (ActivityNotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "Into Account Detail activity not found!");
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage(TAG, "Into Account Detail activity illegalArgumentException");
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "Into Account Detail activity Exception");
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        return null;
    }

    /**
     * Makes only one no-network container visible, the pad one or the phone one, chosen by device
     * type.
     */
    private void initContentLayout() {
        this.contentLayout = rootView.findViewById(com.huawei.updatesdk.R.id.content_layout);
        this.contentLayout.setBackgroundColor(UiUtil.getPrimaryTextColor(mContext));
        if (DeviceUtil3.isPadDevice()) {
            rootView.findViewById(R.id.no_network_container_pad).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.no_network_container_phone).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both images must exist in the chosen layout, or assertNotNull fails. The large-screen layout
     * sizes them through layoutImagesPortrait, and every other layout uses layoutImagesLandscape.
     */
    private void initImageViews() {
        View findsImageLeft = rootView.findViewById(R.id.setting_fragment_left_image);
        DeviceUtil5.assertNotNull(findsImageLeft);
        ImageView imageLeft = (ImageView) findsImageLeft;
        View findsImageRight = rootView.findViewById(R.id.setting_fragment_right_image);
        DeviceUtil5.assertNotNull(findsImageRight);
        ImageView imageRight = (ImageView) findsImageRight;
        if (isLargeScreen) {
            layoutImagesPortrait(imageLeft, imageRight);
        } else {
            layoutImagesLandscape(imageLeft, imageRight);
        }
    }

    /**
     * The adapter is given the pager's own child count, so the pages are the children declared in
     * the layout. The indicator view is bound to the same pager so the two stay in step.
     */
    private void initViewPager() {
        View findsViewPager = rootView.findViewById(R.id.setting_fragment_view_pager_container);
        DeviceUtil5.assertNotNull(findsViewPager);
        com.huawei.uikit.phone.hwviewpager.widget.HwViewPager pager = (com.huawei.uikit.phone.hwviewpager.widget.HwViewPager) findsViewPager;
        pager.setAdapter(new FixedPagerAdapter(pager.getChildCount()));
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(pager2Listener);
        ((SettingIndicatorView) rootView.findViewById(R.id.setting_fragment_indicator_container)).setViewPager(pager);
    }

    /**
     * Order matters: the layout-dependent parts (texts, pager, images) run first, then the update
     * checker and the header, then the items. The three switch items must be looked up before
     * updateInvalidItems dereferences them, and updateItem before the helper wraps it.
     */
    private void initItems() {
        initContentLayout();
        updateTexts(isLargeScreen);
        initViewPager();
        initImageViews();

        // Only the first instance that passes the region check creates the checker; later views
        // reuse it.
        if (updateChecker == null) {
            initUpdate(getContext(), region);
        }

        contentLinearLayout = rootView.findViewById(R.id.setting_fragmeng_content_layout);
        statusScrollView = rootView.findViewById(R.id.item_status_scroll_view);

        advancedCardLayout = rootView.findViewById(R.id.hw_advanced_card_head);
        advancedCardLayout.setOnClickListener(this);

        headerCircleView = rootView.findViewById(R.id.common_header_view_cover);
        headerTitleView = rootView.findViewById(R.id.description_text_view);
        // With no saved user the header receives null and shows the logged-out text and default
        // avatar. This call also starts the feedback SDK initialisation.
        onHeaderUpdate(HmsAccountLogic.loadSavedUser().orElse(null));

        suggestionItem = (SettingItemView) rootView.findViewById(R.id.app_suggestion);
        suggestionItem.setCheckedChangedListener(mCheckedChangedListener);

        topSearchItem = (SettingItemView) rootView.findViewById(R.id.top_search);
        historyItem = (SettingItemView) rootView.findViewById(R.id.history_search);
        newsCardItem = (SettingItemView) rootView.findViewById(R.id.news_card);

        // Attaches or withholds the switch listener for top search, history and news card,
        // depending on isWhitePage.
        updateInvalidItems();

        searchScopeItem = (SettingItemView) rootView.findViewById(R.id.search_scope);
        searchScopeItem.setOnClickListener(this);

        advancedItem = (SettingItemView) rootView.findViewById(R.id.advanced_function);
        advancedItem.setOnClickListener(this);

        experienceItem = (SettingItemView) rootView.findViewById(R.id.experience_for_improve);
        experienceItem.setCheckedChangedListener(mCheckedChangedListener);

        // Overseas builds use a different title string. The summary text is the same in both
        // cases.
        int titleResId = (Utilities.isOverseas() ? R.string.experience_for_improvement_uem_new_overseas : R.string.experience_for_improvement_uem_new);
        experienceItem.setTitleAndSubtitle((getString(titleResId)),(getString(R.string.experience_for_improvement_summary)));

        SettingItemView widgetItem = (SettingItemView) rootView.findViewById(R.id.hw_search_widget);
        // The widget item is hidden here, but its click listener is still attached.
        if (DeviceUtil5.isFeatureHidden()) {
            widgetItem.setVisibility(View.GONE);
        }
        widgetItem.setOnClickListener(this);

        SettingItemView updateItem = (SettingItemView) rootView.findViewById(R.id.check_update);
        updateItem.setOnClickListener(this);
        // The red dot starts hidden. IndicatorOnResumeListener shows it later if the background
        // check finds an update.
        updateItem.hideRedDot();

        aboutSettingItem = (SettingItemView) rootView.findViewById(R.id.about_settings);
        aboutSettingItem.setOnClickListener(this);
        // Replaces any helper from an earlier view, so update results always drive the
        // check-update item of the most recent view.
        indicatorManager = new SettingsCardHelper(getContext(), updateItem);

        // When the feature is hidden, the account card and its wrapper are hidden and the news
        // card is removed from its parent. The newsCardItem field still holds the removed view, so
        // later initFunctionSwitch calls for the news card act on a view that is off screen.
        if (DeviceUtil5.isFeatureHidden()) {
            advancedCardLayout.setVisibility(View.GONE);
            if (advancedCardLayout.getParent() instanceof CustomHwAdvancedCardView) {
                ((CustomHwAdvancedCardView) advancedCardLayout.getParent()).setVisibility(View.GONE);
            }

            if (newsCardItem.getParent() instanceof LinearLayout) {
                ((LinearLayout) newsCardItem.getParent()).removeView(newsCardItem);
            }

            View newsDivider = rootView.findViewById(R.id.divider_news_card);
            newsDivider.setVisibility(View.GONE);
        }

        feedbackItem = (SettingItemView) rootView.findViewById(R.id.provide_feedback);
        feedbackItem.setOnClickListener(this);
    }

    /**
     * Stops early once initialisation has succeeded. It is called from onViewCreated2 and from
     * every onHeaderUpdate, so a failed attempt is retried on the next header refresh.
     */
    private void loadFeedbackSdkInit() {
        if (this.hasWorkFeedbackInit) {
            return;
        }

        // Defaults to "CN" and asks CountryCodeHelper only for overseas builds. upid stays empty
        // when no user name is saved.
        String countryCode = "CN";
        if (Utilities.isOverseas()) {
            countryCode = CountryCodeHelper.getCountryCode();
        }
        String upid = "";
        if (HmsAccountLogic.hasSavedUserName()) {
            upid = HuaweiAccount.getUpid();
        }

        // Cancels a still-running attempt so that repeated header updates do not start parallel
        // initialisations.
        if (this.initTask != null && !this.initTask.isDisposed()) {
            this.initTask.dispose();
        }
        this.initTask = FeedbackUtils.initFeedbackSdk(countryCode, upid, this.sdkListener);
    }

    /**
     * Only an initResult of -1 counts as failure; any other value marks initialisation done, and
     * configResult is ignored. The error callbacks do nothing, and haveSdkErr always answers
     * false.
     */
    private final SdkListener sdkListener = new SdkListener() {
        @Override
        public void onSdkInit(int configResult, int initResult, String errMessage) {
            if (initResult == -1) {
                HiSearchLog.logErrorMessage(TAG, "feedback sdk init fail, finish and return");
                return;
            }

            SettingBaseFragment.this.hasWorkFeedbackInit = true;
        }

        @Override
        public void onSdkErr(String errCode, String errMessage) {
        }

        @Override
        public boolean haveSdkErr(String errCode) {
            return false;
        }
    };

    /**
     * Without a SettingActivity host, licenseKey and region keep their previous values, which are
     * null on a fresh instance.
     */
    private void readSettingActivity() {
        SettingActivity localSettingActivity = this.settingActivity;
        if (localSettingActivity == null) {
            HiSearchLog.logErrorMessage(TAG, "SettingActivity is null");
            return;
        }

        this.licenseKey = localSettingActivity.getRegionCountry();
        this.region = localSettingActivity.getRegionInfo();
    }

    /**
     * Runs whenever the fragment becomes visible. It retries creating the checker, resyncs all
     * switches through the presenter and refreshes the header. It also re-enables Utilities, which
     * onPause disables in a floating window.
     */
    public void refreshOnResume() {
        if (updateChecker == null) {
            initUpdate(getContext(), region);
        }

        this.presenter.syncAll();

        onHeaderUpdate(HmsAccountLogic.loadSavedUser().orElse(null));

        // If the region check fails, the flag stays raised, so the background check runs on a
        // later visible refresh, for example after the user agrees. Clearing it first keeps the
        // check to once per view creation.
        if (this.pendingNewIntentWork && DeviceUtil5.isRegionAgreed(this.region) && updateChecker != null) {
            HiSearchLog.logInfo(TAG, "onResume checkUpdate");
            this.pendingNewIntentWork = false;
            updateChecker.register(indicatorOnResumeListener, true);
        }
        Utilities.setEnabled(true);
    }

    /**
     * Maps the window mode to a report code: floating gives 3, split primary or secondary gives 4,
     * and any other mode gives 0. For example, a split-secondary window reports 4.
     */
    private void reportPageState() {
        int windowMode = UiUtil.getWindowMode(this.getActivity());
        int reportMode = 0;
        if (windowMode == WindowModeCompat.WINDOW_MODE_FLOATING) {
            reportMode = 3;
        } else if (windowMode == WindowModeCompat.WINDOW_MODE_SPLIT_PRIMARY) {
            reportMode = 4;
        } else if (windowMode == WindowModeCompat.WINDOW_MODE_SPLIT_SECONDARY) {
            reportMode = 4;
        }

        ReporterManager.getInstance().reportSearchEnter(reportMode, 0, null);
    }

    /**
     * Both branches touch the same three items: top search, history and news card. On the white
     * page they get a null listener, otherwise the shared switch listener.
     */
    private void updateInvalidItems() {
        SettingItemView targetView = null;
        CompoundButton.OnCheckedChangeListener listener = null;

        if (this.isWhitePage) {
            HiSearchLog.logInfo(TAG, "invalidItem WhitePage");
            targetView = this.topSearchItem;
            listener = null;
            targetView.setCheckedChangedListener(listener);
            this.historyItem.setCheckedChangedListener(listener);
            targetView = this.newsCardItem;
        } else {
            HiSearchLog.logInfo(TAG, "invalidItem MaskingPage");
            targetView = this.topSearchItem;
            listener = mCheckedChangedListener;
            targetView.setCheckedChangedListener(listener);
            this.historyItem.setCheckedChangedListener(listener);
            targetView = this.newsCardItem;
        }
        targetView.setCheckedChangedListener(listener);
    }

    /**
     * Acts only when the host implements ModelProvider. The account flow's callback refreshes the
     * header only when its payload is the account type, and ignores any other payload.
     */
    private void checkLoginThenAct() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ModelProvider) {
            ((ModelProvider) activity).getModel().launchAccount(event -> {
                Object eventKey = event.getPayload();

                if (eventKey instanceof HuaweiAccount) {
                    onHeaderUpdate((HuaweiAccount)eventKey);
                }
            });
        }
    }

    @Override
    public void onViewCreated2(View view, Bundle param) {
        this.rootView = view;

        int position = 0;
        if (param != null) {
            position = param.getInt(POSITION);
        }
        this.currentPagePosition = position;

        this.readSettingActivity();
        // The background update check is not registered here. It is deferred to refreshOnResume,
        // which runs when the fragment becomes visible.
        this.pendingNewIntentWork = true;

        if (this.settingActivity != null) {
            this.isSplitMode = this.settingActivity.isTabletMode();
        }

        this.initItems();
        if (Utilities.isDisabledFeature()) {
            AppContextHolder.init(getContext());
        }

        // The asynchronous initialisation starts only when the host region passes the check.
        if (DeviceUtil5.isRegionAgreed(this.region)) {
            OdmfManager.initOdmfAsync();
        }

        // Re-highlights the item matching the host's current fragment. An unmapped fragment
        // returns early and skips the feedback call below, but initItems has already started it
        // through onHeaderUpdate.
        if (settingActivity != null && this.isSplitMode) {
            int tabId = tabIdForPage(settingActivity.getTopFragmentId());
            if (tabId == -1) {
                return;
            }
            activateItem(tabId);
        }
        loadFeedbackSdkInit();
    }

    @Override
    public void onItemCheckedReport(CompoundButton view, String functionKey) {
        Activity activity = this.getActivity();

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && view.isPressed()) {
            PcActivityStack.getInstance().refreshPcPage(activity, 1, functionKey);
        }
    }

    /**
     * Turning a switch on while the current region check fails flips it back off and opens the
     * privacy or guide screen; turning a switch off always passes. The view tag must be an Integer
     * holding the item's id, for example R.id.news_card maps to "fixed_news_card_key". Unknown ids
     * are ignored.
     */
    private final CompoundButton.OnCheckedChangeListener mCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!DeviceUtil5.isRegionAgreed(DeviceUtil5.getCurrentRegion()) && isChecked) {
                button.setChecked(false);
                Utilities.goToPrivacyOrGuideDefault(mContext);
                return;
            }

            Object tag = button.getTag();
            if (!(tag instanceof Integer)) {
                HiSearchLog.logErrorMessage(TAG, "mCheckedChangedListener, getTag error");
                return;
            }

            int itemId = (int) tag;
            String functionKey = "";
            switch (itemId) {
                case R.id.top_search:
                    functionKey = "top_search_key";
                    break;
                case R.id.history_search:
                    functionKey = "history_search_key";
                    break;
                case R.id.app_suggestion:
                    functionKey = "app_suggestion_key";
                    break;
                case R.id.news_card:
                    functionKey = "fixed_news_card_key";
                    break;
                case R.id.experience_for_improve:
                    functionKey = "experience_for_improve_key";
                    break;
                default:
                    return;
            }
            presenter.onFunctionCheckChanged(button, functionKey, isChecked);
        }
    };

    /**
     * One instance of each listener per fragment. The shared checker holds them after register,
     * and they reach the fragment's current indicatorManager.
     */
    private final IndicatorOnResumeListener indicatorOnResumeListener = new IndicatorOnResumeListener();
    private final IndicatorOnClickListener indicatorOnClickListener = new IndicatorOnClickListener();
    private final HwViewPager.OnPageChangeListener pager2Listener = new SettingPager2Listener();

    /**
     * Builds fresh LinearLayout params from the existing ones, so the image's parent must be a
     * LinearLayout for them to apply. The image becomes a square of the given side, pushed down by
     * marginTop.
     */
    private void setImageLayout(ImageView image, int side, int marginTop) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(image.getLayoutParams());
        layoutParams.width = side;
        layoutParams.height = side;
        layoutParams.topMargin = marginTop;
        image.setLayoutParams(layoutParams);
    }

    /**
     * With both width helpers returning 2000, a 48dp dimension of 144 and an action bar of 168:
     * total = 2000 - 432 = 1568 and side = 627. Then side = 0.8 * min(1832, 627) = 501, and top
     * margin = (2000 - 501) / 2 - 168 = 581.
     */
    private void layoutImagesPortrait(ImageView leftImage, ImageView rightImage) {
        float imageWidthTotal = DeviceUtil5.getScreenWidthPx() - resources.getDimension(com.huawei.openalliance.ad.R.dimen.ui_48_dp) * 3.0F;
        int imageSide = (int) (imageWidthTotal * 0.4);

        RelativeLayout pagerContainer = rootView.findViewById(R.id.setting_fragment_left_container);
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(pagerContainer.getLayoutParams());
        boxParams.width = imageSide;
        boxParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        pagerContainer.setLayoutParams(boxParams);

        int padding = (int) resources.getDimension(com.huawei.openalliance.ad.R.dimen.ui_48_dp);
        boxParams.setMarginStart(padding);
        boxParams.setMarginEnd(padding);

        TypedValue typedValue = new TypedValue();
        int status = 0;

        Context context = getContext();
        if (context != null) {
            // The action bar height comes from the theme attribute. If the theme cannot resolve
            // it, status stays 0 and nothing is subtracted below.
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                status = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.getDisplayMetrics());
            }
        }
        int screenWidth = DeviceUtil5.getScreenWidth();
        imageSide = (int) (Math.min(screenWidth - status, imageSide) * 0.8);
        padding = (screenWidth - imageSide) / 2;

        // The top margin never goes negative: when the centring padding does not exceed the action
        // bar height it becomes 0.
        if (padding > status) {
            padding -= status;
        } else {
            padding = 0;
        }

        int imgWidth = imageSide;
        // The pad-portrait check selects the pad artwork, and RTL layouts get the mirrored
        // right-hand image.
        boolean isPadDevice = DeviceUtil5.isPadPortrait();

        setImageLayout(leftImage, imgWidth, padding);
        leftImage.setImageResource(isPadDevice ? R.drawable.setting_images_left_first_pad : R.drawable.setting_images_left_first);

        setImageLayout(rightImage, imageSide, padding);
        boolean isRTL = UiUtil.isRtlLayout();

        rightImage.setImageResource(isPadDevice
                ? (isRTL ? R.drawable.setting_images_right_first_pad_rtl : R.drawable.setting_images_right_first_pad)
                : (isRTL ? R.drawable.setting_images_right_first_rtl : R.drawable.setting_images_right_first));
    }

    /**
     * The item and its divider always share one visibility. The checked state is applied even when
     * the item is hidden.
     */
    private void updateItemVisibility(SettingItemView item, View divider, boolean visible, boolean checked) {
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setChecked(checked);
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The large-screen layout skips this method because SettingPager2Listener sets its texts per
     * page. Overseas builds get the global background string.
     */
    private void updateTexts(Boolean isLarge) {
        if (isLarge) {
            return;
        }
        TextView topT, similarT, titleT, newsT;

        View topTitleView = rootView.findViewById(R.id.title_top_search);
        DeviceUtil5.assertNotNull(topTitleView);
        topT = (TextView) topTitleView;

        View similarTitleView = rootView.findViewById(R.id.title_similar_app);
        DeviceUtil5.assertNotNull(similarTitleView);
        similarT = (TextView) similarTitleView;

        View aboutTitleView = rootView.findViewById(R.id.title_about_huawei);
        DeviceUtil5.assertNotNull(aboutTitleView);
        titleT = (TextView) aboutTitleView;

        View newsTitleView = rootView.findViewById(R.id.title_news);
        DeviceUtil5.assertNotNull(newsTitleView);
        newsT = (TextView) newsTitleView;

        int resId = R.string.plain_background;
        if (Utilities.isOverseas()) {
            resId = R.string.plain_background_global;
        }

        topT.setText(resources.getString(R.string.pure_search));
        similarT.setText(resources.getString(R.string.search_box));
        titleT.setText(resources.getString(R.string.simple_and_generous));
        newsT.setText(resources.getString(resId));
    }

    @Override
    public void initFunctionSwitch(String functionKey, boolean isCanDisplay, boolean isChecked) {
        String message = "initFunctionSwitch functionKey = " + functionKey + ",isChecked = " + isChecked;
        HiSearchLog.logVerbose(TAG, message);

        int code;
        switch (functionKey) {
            case "top_search_key":
                code = 1;
                break;
            case "history_search_key":
                code = 2;
                break;
            case "fixed_news_card_key":
                code = 3;
                break;
            case "app_suggestion_key":
                code = 0;
                break;
            case "experience_for_improve_key":
                code = 4;
                break;
            default:
                return;
        }

        switch (code) {
            case 0:
                View suggestionDivider = rootView.findViewById(R.id.divider_app_suggest);
                updateItemVisibility(suggestionItem, suggestionDivider, isCanDisplay, isChecked);
                // The suggestion switch is re-enabled on every call, whatever its visibility.
                suggestionItem.setEnabled(true);
                break;
            case 1: {
                View topDivider = rootView.findViewById(R.id.divider_top_search);
                // On the white page this item and its divider stay hidden whatever isCanDisplay says.
                updateItemVisibility(topSearchItem, topDivider, isCanDisplay && !this.isWhitePage, isChecked);
                break;
            }
            case 2: {
                View histDivider = rootView.findViewById(R.id.divider_history_search);
                updateItemVisibility(historyItem, histDivider, isCanDisplay && !this.isWhitePage, isChecked);
                break;
            }
            case 3: {
                View newsDivider = rootView.findViewById(R.id.divider_news_card);
                updateItemVisibility(newsCardItem, newsDivider, isCanDisplay && !this.isWhitePage, isChecked);
                break;
            }
            case 4: {
                View expDivider = rootView.findViewById(R.id.divider_exp_improve);
                updateItemVisibility(experienceItem, expDivider, isCanDisplay, isChecked);
                if (isCanDisplay) {
                    // 界面显示受儿童模式管控
                    boolean isChild = ChildModeUtil.isChildMode();
                    // This setChecked overrides the value updateItemVisibility just applied: in
                    // child mode the switch shows off and is disabled, whatever isChecked says.
                    experienceItem.setChecked(isChecked && !isChild);
                    experienceItem.setEnabled(!isChild);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onHeaderUpdate(HuaweiAccount account) {
        loadFeedbackSdkInit();

        // HUAWEI account avatar and nickname
        if (headerTitleView == null || headerCircleView == null) {
            HiSearchLog.logErrorMessage(TAG, "view is null");
            return;
        }

        // Any one of three conditions gives the logged-out header: no saved user name, a failed
        // region check, or a null account.
        if (!HmsAccountLogic.hasSavedUserName() || !DeviceUtil5.isRegionAgreed(this.region) || account == null) {
            this.headerTitleView.setText(DeviceUtil3.isPadDevice() ? R.string.settings_account_logout_pad : R.string.settings_account_logout_mobile);
            this.headerCircleView.setImageResource(R.drawable.ic_account_default_avatar);
            return;
        }

        headerTitleView.setText(account.getDisplayName());
        String avatarUrl = account.getAvatarUrl();
        if (TextUtils.isEmpty(avatarUrl)) {
            headerCircleView.setImageResource(R.drawable.ic_account_default_avatar);
        } else {
            // The default avatar serves as the placeholder while the image at the URL loads. An
            // empty URL skips loading and shows the default directly.
            ImageLoaderImpl.Builder2 builder = new ImageLoaderImpl.Builder2();
            builder.setContext(getContext());
            builder.setPlaceholder(R.drawable.ic_account_default_avatar);
            builder.build().loadInto(headerCircleView, avatarUrl);
        }
    }

    /**
     * Example: screen 2400 and activity 2400, not split, halves the activity width to 1200, so
     * side = 0.8 * 1200 = 960. In split mode on a pad the activity becomes 960, the screen is
     * halved to 1200, and side = 0.8 * 960 = 768. A device that is both pad and fold multiplies by
     * 0.4 and then 0.5.
     */
    private void layoutImagesLandscape(ImageView leftImage, ImageView rightImage) {
        int screenWidth = DeviceUtil5.getScreenWidth();
        int screenPhyWidth = DeviceUtil5.getActivityWidth(getActivity());
        boolean isFoldMachine = DeviceUtil5.isFoldDevice();
        boolean isSplitScreen = this.isSplitMode;
        boolean isPadDevice = DeviceUtil5.isPadPortrait();

        int actualWidth = screenPhyWidth;
        if (isSplitScreen) {
            if (isPadDevice) {
                actualWidth = (int) (actualWidth * 0.4f);
            }
            if (isFoldMachine) {
                actualWidth = (int) (actualWidth * 0.5f);
            }
        }

        if (screenWidth > actualWidth) {
            screenWidth = screenWidth / 2;
        } else {
            actualWidth = actualWidth / 2;
        }
        int imgSide = (int) (Math.min(screenWidth, actualWidth) * 0.8);

        // Edits the existing params in place, unlike the portrait path, so any parent layout type
        // works here.
        ViewGroup.LayoutParams layoutParams = leftImage.getLayoutParams();
        layoutParams.width = imgSide;
        layoutParams.height = imgSide;
        leftImage.setLayoutParams(layoutParams);

        int resId = R.drawable.setting_images_left_first;
        if (isPadDevice) {
            resId = R.drawable.setting_images_left_first_pad;
        }
        Drawable drawable = resources.getDrawable(resId, null);
        leftImage.setImageDrawable(drawable);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        layoutParams = rightImage.getLayoutParams();
        layoutParams.width = imgSide;
        layoutParams.height = imgSide;
        rightImage.setLayoutParams(layoutParams);

        boolean isRTL = UiUtil.isRtlLayout();

        int rightResId = isPadDevice
                ? (isRTL ? R.drawable.setting_images_right_first_pad_rtl : R.drawable.setting_images_right_first_pad)
                : (isRTL ? R.drawable.setting_images_right_first_rtl : R.drawable.setting_images_right_first);
        drawable = resources.getDrawable(rightResId, null);
        rightImage.setImageDrawable(drawable);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.resources = this.getResources();
        if (context instanceof SettingActivity) {
            this.settingActivity = (SettingActivity)context;
        }
    }

    @Override
    public void onClick(View view) {
        Utilities.setEnabled(true);
        int viewId = view.getId();

        if (handleSplitClick(viewId)) {
            HiSearchLog.logErrorMessage(TAG, "is Activated Item Clicked");
            return;
        }
        if (Utilities.isRapidClick500ms()) {
            HiSearchLog.logErrorMessage(TAG, "is fast double click For Tab And Setting");
            return;
        }
        // this view id is handled even when the license is not agreed
        if (!DeviceUtil5.isRegionAgreed(region) && viewId != 2131363887) {
            Utilities.goToPrivacyOrGuideActivity(this.getContext(), licenseKey);
            HiSearchLog.logErrorMessage(TAG, "is not agree license");
            return;
        }

        handleItemClick(viewId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        indicatorManager = null;
        if (initTask != null && !initTask.isDisposed()) {
            this.initTask.dispose();
        }
    }

    @Override
    public void onDetach() {
        // After detach, code that reads resources or settingActivity sees null.
        super.onDetach();
        this.resources = null;
        this.settingActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Utilities stays disabled until refreshOnResume or the next onClick enables it again.
        if (DeviceUtil5.isFloatingWindow(getActivity())) {
            Utilities.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page entry on every resume, with the current window mode.
        this.reportPageState();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt(POSITION, this.currentPagePosition);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Inverse of the indices given to switchFragment: 0 is search scope, 1 is advanced, 4 is
     * about. Any other page gives -1.
     */
    private int tabIdForPage(int pageNumber) {
        int selectedId = -1;
        switch (pageNumber) {
            case 1:
                selectedId = R.id.advanced_function;
                break;
            case 0:
                selectedId = R.id.search_scope;
                break;
            case 4:
                selectedId = R.id.about_settings;
                break;
        }
        return selectedId;
    }

    /**
     * Returns true when the click is consumed. Without a host or outside split mode it returns
     * false, so the click continues in onClick.
     */
    private boolean handleSplitClick(int viewId) {
        if (this.settingActivity == null || !this.isSplitMode) {
            HiSearchLog.logErrorMessage(TAG, "mSettingActivity is null or not need split");
            return false;
        }

        int targetFragment = -1;
        switch (viewId) {
            case R.id.search_scope:
                ReporterManager.getInstance().reportSearchScopeClick();
                // Clicking the already active item is consumed without switching again. For search
                // scope the click is still reported.
                if (this.searchScopeItem.isActivated()) {
                    return true;
                }
                activateItem(viewId);
                targetFragment = 0;
                this.settingActivity.switchFragment(targetFragment);
                return true;
            case R.id.advanced_function:
                if (this.advancedItem.isActivated()) {
                    return true;
                }
                activateItem(viewId);
                targetFragment = 1;
                this.settingActivity.switchFragment(targetFragment);
                return true;
            default:
                // Any id other than the three tab items falls through to normal handling.
                if (viewId != R.id.about_settings) {
                    return false;
                }
                if (this.aboutSettingItem.isActivated()) {
                    return true;
                }
                activateItem(viewId);
                targetFragment = 4;
                this.settingActivity.switchFragment(targetFragment);
                return true;
        }
    }

    @Override
    public int getLayoutId() {
        Resources r = this.resources;
        Configuration config = r.getConfiguration();

        int orientation = config.orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isMultiWindow = UiUtil.isInMultiWindow(this.getActivity());
        boolean isFold = DeviceUtil5.isFoldDevice();
        boolean isPadPort = DeviceUtil5.isPadPortrait();
        this.isLargeScreen = isLandscape && !isMultiWindow && !isFold && !isPadPort;
        return this.isLargeScreen ? R.layout.fragment_setting_large_screen_landscape: R.layout.fragment_setting;
    }

    /**
     * Keeps exactly one of the three tab items activated. Any other id leaves all three unchanged.
     */
    private void activateItem(int viewId) {
        switch (viewId) {
            case R.id.about_settings:
                this.searchScopeItem.setActivated(false);
                this.advancedItem.setActivated(false);
                this.aboutSettingItem.setActivated(true);
                break;
            case R.id.search_scope:
                this.searchScopeItem.setActivated(true);
                this.advancedItem.setActivated(false);
                this.aboutSettingItem.setActivated(false);
                break;
            case R.id.advanced_function:
                this.advancedItem.setActivated(true);
                this.searchScopeItem.setActivated(false);
                this.aboutSettingItem.setActivated(false);
                break;
            default:
                return;
        }
    }

    /**
     * In split mode the three tab items never reach here, because handleSplitClick consumes them.
     * Their cases run with a host that is not in split mode, or without a host, in which case they
     * open a sub page.
     */
    private void handleItemClick(int viewId) {
        switch (viewId) {
            case R.id.hw_search_widget:
                // The pin request argument is 1 with a SettingActivity host and 5 without one.
                if (settingActivity != null) {
                    WidgetManager.getInstance().requestPinWidget(1);
                } else {
                    WidgetManager.getInstance().requestPinWidget(5);
                }
                break;
            case R.id.provide_feedback:
                // The click is reported whether the feedback page opens or the failure toast
                // appears.
                if (this.hasWorkFeedbackInit) {
                    FeedbackUtils.openFeedback(getActivity());
                } else {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.feedback_failed));
                }
                ReportNewManager.getInstance().reportFeedbackClick();
                break;
            case R.id.check_update:
                // The report is sent before the context and network checks, so blocked attempts
                // are reported too.
                ReporterManager.getInstance().reportCheckUpdate(!this.isSwitchChecked ? "1" : "0");
                Context context = getContext();
                if (context == null) {
                    return;
                }

                if (!Utilities.isNetworkConnected(context)) {
                    ToastUtil.showToast(new WeakReference<>(context).get(), R.string.tip_network_not_available);
                    return;
                }

                // Passing false marks this as a click-triggered check, unlike the background check
                // registered in refreshOnResume. The spinner starts and the red dot hides straight
                // away.
                if (updateChecker != null) {
                    updateChecker.register(this.indicatorOnClickListener, false);
                }
                indicatorManager.setChecking(true);
                indicatorManager.setRedDotVisible(false);
                break;
            case R.id.search_scope:
                ReporterManager.getInstance().reportSearchScopeClick();
                if (settingActivity != null) {
                    settingActivity.switchFragment(0);
                } else {
                    openSubPage("search_scope_fragment");
                }
                break;
            case R.id.advanced_function:
                if (settingActivity != null) {
                    settingActivity.switchFragment(1);
                } else {
                    openSubPage("advanced_function_fragment");
                }
                break;
            case R.id.about_settings:
                if (settingActivity != null) {
                    settingActivity.switchFragment(4);
                    ReporterManager.getInstance().reportAboutFragment("0");
                } else {
                    openSubPage("about_fragment");
                    ReporterManager.getInstance().reportAboutFragment("1");
                }
                break;
            // A saved user opens account details. Otherwise an offline device gets a toast and
            // returns before the report, and an online one starts the login flow.
            case R.id.hw_advanced_card_head:
                if (HmsAccountLogic.hasSavedUserName()) {
                    openAccountDetail(true);
                } else if (!NetworkStatusChangedManager.getInstance().isConnected()) {
                    ToastUtil.showToast(mContext, R.string.account_network_error);
                    return;
                } else {
                    checkLoginThenAct();
                }

                ReporterManager.getInstance().reportAccountClick(isSwitchChecked);
                break;
        }
    }

    /**
     * The sub activity gets the page tag, the channel id and the white-page flag. The slide
     * transition is mirrored for RTL layouts.
     */
    private void openSubPage(String pageTag) {
        Intent targetIntent = new Intent(getActivity(), SettingSubActivity.class);
        targetIntent.putExtra("fragment_tag", pageTag);
        targetIntent.putExtra("setting_page_name", this.getChannelId());
        targetIntent.putExtra("isWhitePageHome", isWhitePage);
        Open3rdUtil.openActivityByOption(getActivity(), targetIntent, null);

        Activity act = getActivity();
        if (act != null) {
            int startAnim = R.anim.from_right_enter;
            int endAnim = R.anim.from_right_exit;
            if (UiUtil.isRtlLayout()) {
                startAnim = R.anim.from_left_enter;
                endAnim = R.anim.from_left_exit;
            }
            act.overridePendingTransition(startAnim, endAnim);
        }
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    /**
     * Forwards the function name to the presenter, which resyncs that switch.
     */
    public void reportFunction(String function) {
        this.presenter.syncFunctionState(function);
    }

    @Override
    public void onFragmentVisibleChanged(boolean isVisible) {
        super.onFragmentVisibleChanged(isVisible);
        if (isVisible) {
            refreshOnResume();
        }
    }

    /**
     * The tab switch is reported on every real change. The texts change only in the large layout,
     * and only for pages 0 and 1; other pages return without touching the bottom text.
     */
    private class SettingPager2Listener extends EmptyPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (currentPagePosition != position) {
                ReporterManager.getInstance().reportTabSwitch();
                currentPagePosition = position;
            }

            if (!isLargeScreen) {
                return;
            }

            TextView topTextView = rootView.findViewById(R.id.top_text);
            TextView bottomTextView = rootView.findViewById(R.id.bottom_text);

            String bottomText = "";
            switch (position) {
                case 0:
                    topTextView.setText(resources.getString(R.string.pure_search));
                    bottomText = resources.getString(R.string.search_box);
                    break;
                case 1:
                    int textRes = R.string.plain_background;
                    if (Utilities.isOverseas()) {
                        textRes = R.string.plain_background_global;
                    }

                    topTextView.setText(resources.getString(R.string.simple_and_generous));
                    bottomText = resources.getString(textRes);
                    break;
                default:
                    return;
            }
            bottomTextView.setText(bottomText);
        }
    }

    /**
     * Handles a click-triggered check. The spinner stops in either case. An update found is passed
     * to the checker with SUGGEST_UPDATE, otherwise the item shows the no-update state. The null
     * checks cover a result that arrives after onDestroy.
     */
    private class IndicatorOnClickListener implements StateCallback.ResultCallback2 {
        public void onResult(boolean isUpdated) {
            HiSearchLog.logInfo(TAG, "sIndicatorOnClick onUpdate update " + isUpdated);
            if (indicatorManager != null) {
                indicatorManager.setChecking(false);
            }
            if (isUpdated) {
                if (updateChecker != null) {
                    updateChecker.update(SUGGEST_UPDATE);
                }
            } else if (indicatorManager != null) {
                indicatorManager.setNoUpdate();
            }
        }
    }

    /**
     * Handles the background check: it only shows or hides the red dot on the check-update item.
     */
    private class IndicatorOnResumeListener implements StateCallback.ResultCallback2 {
        public void onResult(boolean isUpdated) {
            HiSearchLog.logInfo(TAG, "sIIndicatorOnResume update:" + isUpdated);
            if (indicatorManager != null) {
                indicatorManager.setRedDotVisible(isUpdated);
            }
        }
    }
}
