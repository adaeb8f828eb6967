/*
 * Runs a first-launch consent screen that asks the user to accept the privacy terms before search
 * can be used. onCreate reads the launch extras and the region, picks one of four region-specific
 * layout arrays, then fills the privacy and service texts with styled and clickable spans. Three
 * switch fields (experience, personalized recommendation, personalized ads) are shared by the
 * whole class: they start true, are restored from saved state, can be changed through the
 * value-added services screen, and are written to the user settings on agree. Agree stores
 * consent, clears caches and either posts an event or forwards widget extras before finishing.
 * Disagree or back sends a local cancel broadcast and a negative result, and may exit the app.
 */
package com.huawei.search.ui.guide;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.activity.ChangeResourcesBaseActivity;
import com.huawei.search.ui.dialog.ValueAddServicesDialog;
import com.huawei.search.ui.views.AutoCheckBox;
import com.huawei.search.utils.CustomStyleSpan;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import huawei.android.widget.IgnoreCheckBox;

import unnamed.SearchConfig;
import unnamed.GuideStrings;
import unnamed.AiSearchTexts;
import unnamed.LanguageUtil;
import unnamed.GuideStateManager;
import unnamed.PrivacyUtils;
import unnamed.SharedPrefsUtil;
import unnamed.ConfigManager;
import unnamed.DeviceFeatures;
import unnamed.ReporterManager;
import unnamed.Region;
import unnamed.DeviceUtil3;
import unnamed.ConsentManager;
import unnamed.SuggestAppDao;
import unnamed.OdmfManager;
import unnamed.SpanItem;
import unnamed.Open3rdUtil;
import unnamed.HotAppManager;
import unnamed.PackageUtil;
import unnamed.RxEventBus;
import unnamed.HmsAccountLogic;
import unnamed.FastEngineLauncher;
import unnamed.Utilities;
import unnamed.AssetPathUtil;
import unnamed.DeviceUtil5;
import unnamed.DataInitializer;
import unnamed.ClickCallback;
import unnamed.HiSearchLog;
import unnamed.ServiceRegistry;
import unnamed.BaseReporter;
import unnamed.PrivacyClickSpan;
import unnamed.SpanBuilder;
import unnamed.ChildModeUtil;
import unnamed.SpKeys;
import unnamed.MessageEvent;

public class HiSearchGuideActivity extends ChangeResourcesBaseActivity implements View.OnClickListener {
    private static final String TAG = "HiSearchGuideActivity";

    /**
     * Request code for the value-added services screen; onActivityResult copies the switch values
     * back only when the result carries this code.
     */
    private static final int REQUEST_CODE_TRANSFER = 2013;
    /**
     * Used both as the saved-state key and as the intent extra shared with the value-added
     * services screen, so the experience switch round-trips through both with one name.
     */
    private static final String STATE_EXPERIENCE_FOR_IMPROVE_KEY = "experience_for_improve_key";
    /**
     * Saved-state key only; the services screen exchanges this switch under
     * "personalized_reco_key" instead.
     */
    private static final String STATE_PERSONALIZED_RECOMMEND_KEY = "settings_online_recommend";
    /**
     * Saved-state key only; the services screen exchanges this switch under "personalized_ad_key"
     * instead.
     */
    private static final String STATE_PERSONALIZED_ADS_KEY = "settings_online_ads";
    /**
     * Launch flags filled in onCreate; isFromGuide decides whether agree posts the query event and
     * whether a failed app init ends in exitApplication.
     */
    public boolean isFromGuide = false;
    public boolean isFromWidget = false;
    public boolean isGuideFromPrivacy = false;
    public TextView descriptionText;
    public ScrollView scrollView;
    public String fromSource;
    public TextView titleText;
    /**
     * Default to true; onSaveInstanceState and onCreate keep them across recreation, and the agree
     * path reads them when the matching views are absent or hidden.
     */
    public boolean experienceForImprove = true;
    public boolean personalizedReco = true;
    public boolean personalizedAd = true;
    /**
     * Stays null when no branch calls initExperienceCheckBox or the layout has no such view;
     * isExperienceChecked then falls back to experienceForImprove.
     */
    public AutoCheckBox experienceCheckBox;
    /**
     * Set by readRegionFromIntent before any layout work; several methods switch on it, and a
     * switch on a null enum throws NullPointerException, so it must be read first.
     */
    public Region region;
    /**
     * Country string passed to the disclaimer, service and cookie-policy texts; taken from the
     * intent or, when empty, from GrsUtil.
     */
    public String regionCountry;
    public HwTextView privacyText;
    public HwTextView contentText;
    public HwTextView secondaryText;
    public HwButton agreeButton;
    public HwButton disagreeButton;

    /**
     * Every layout array holds four ids, and setLayoutByState indexes them the same way: 0 for a
     * pad that is not folded, 1 for landscape outside split screen, 2 for multi-window or a folded
     * large screen, 3 for everything else.
     */
    public static final int[] EUROPE_LAYOUTS = {
        R.layout.activity_guide_europe_default,
        R.layout.activity_guide_default,
        R.layout.activity_guide_pad_advance,
        R.layout.activity_guide_advance};

    /**
     * Chosen by getLayoutIdsByRegion for regions RU and HK when overseas.
     */
    public static final int[] RU_HK_LAYOUTS = {
        R.layout.activity_guide_europe_with_cyrillic,
        R.layout.activity_guide_default_with_cyrillic,
        2131558439,
        2131558485};

    /**
     * Fallback for any overseas region not matched by the other two overseas arrays.
     */
    public static final int[] OVERSEAS_LAYOUTS = {
        R.layout.activity_guide_europe_with_radio,
        R.layout.activity_guide_default_with_radio,
        2131558437,
        2131558483};

    /**
     * Used whenever Utilities.isOverseas is false, whatever region holds.
     */
    public static final int[] DOMESTIC_LAYOUTS = {
        R.layout.activity_guide_mobile,
        2131558812,
        2131558435,
        2131558436};

    /**
     * Opens the value-added services settings page with the current switch values.
     */
    public final ClickCallback settingsClickListener = view -> {
        // Goes through the static accessors to read this activity's context and current switch
        // values, so the services screen opens showing what the user chose so far.
        Intent valueAddServiceIntent = new Intent(getAppContext(HiSearchGuideActivity.this), ValueAddServicesDialog.class);
        valueAddServiceIntent.putExtra(STATE_EXPERIENCE_FOR_IMPROVE_KEY, isExperienceEnabled(HiSearchGuideActivity.this));
        valueAddServiceIntent.putExtra("personalized_reco_key", isPersonalizedRecoEnabled(HiSearchGuideActivity.this));
        valueAddServiceIntent.putExtra("personalized_ad_key", isPersonalizedAdEnabled(HiSearchGuideActivity.this));
        // The services screen answers through onActivityResult under REQUEST_CODE_TRANSFER; the
        // lambda returns true.
        Open3rdUtil.openActivityForResult(HiSearchGuideActivity.this, valueAddServiceIntent, REQUEST_CODE_TRANSFER);
        return true;
    };

    @Override
    public boolean shouldApplyInsets() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, from any request, is logged and leaves the switches
        // unchanged.
        if (resultCode != RESULT_OK) {
            HiSearchLog.logErrorMessage(TAG, "onActivityResult result code is not ok!");
            return;
        }
        if (requestCode == REQUEST_CODE_TRANSFER && data != null) {
            // Each current value is passed as the default, so a key missing from the returned
            // intent keeps the earlier choice.
            experienceForImprove = data.getBooleanExtra(STATE_EXPERIENCE_FOR_IMPROVE_KEY, experienceForImprove);
            personalizedReco = data.getBooleanExtra("personalized_reco_key", personalizedReco);
            personalizedAd = data.getBooleanExtra("personalized_ad_key", personalizedAd);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is treated the same as pressing disagree: cancelAndFinish still sends the cancel
        // broadcast and a negative result.
        super.onBackPressed();
        cancelAndFinish();
    }

    @Override
    public void onClick(View view) {
        // Both buttons route here through method references set in initViews; any other view id is
        // ignored.
        switch (view.getId()) {
            case R.id.disagree_privacy_button:
                cancelAndFinish();
                break;
            case R.id.agree_privacy_button:
                onAgreeClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setLayoutByState.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        UiUtil.initWindowStyle(this);
        // Orientation, pad and fold state are read once here and only feed setLayoutByState.
        boolean isLandscape = mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isPad = DeviceUtil5.isPad();
        boolean isFoldStateValue = DeviceUtil5.isFoldState(this);
        Intent intent = getIntent();
        // The wrapped intent gives typed extras; without an intent the flags keep their false
        // defaults and fromSource stays null.
        if (intent != null) {
            SafeIntent intentSafe = new SafeIntent(intent);
            fromSource = intentSafe.getStringExtra("from_source");
            isFromGuide = intentSafe.getBooleanExtra("is_from_guide", false);
            isFromWidget = intentSafe.getBooleanExtra("is_from_widget", false);
            isGuideFromPrivacy = intentSafe.getBooleanExtra("is_guide_from_privacy", false);
        }

        // Restored values replace the true defaults, so choices survive rotation or process
        // recreation.
        if (savedInstanceState != null) {
            experienceForImprove = savedInstanceState.getBoolean(STATE_EXPERIENCE_FOR_IMPROVE_KEY, experienceForImprove);
            personalizedAd = savedInstanceState.getBoolean(STATE_PERSONALIZED_ADS_KEY, personalizedAd);
            personalizedReco = savedInstanceState.getBoolean(STATE_PERSONALIZED_RECOMMEND_KEY, personalizedReco);
        }
        // Must run before setLayoutByState, whose layout lookup switches on region.
        readRegionFromIntent();
        setLayoutByState(isLandscape, isPad, isFoldStateValue);
        // initViews sets descriptionText and the buttons; modifyDomesticLayout,
        // updateOverseasLayout and initClickButtonNames all use those fields afterward, so this
        // order must hold.
        this.initViews();
        modifyDomesticLayout();
        updateOverseasLayout();
        initClickButtonNames();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases GuideStateManager's state when the screen is destroyed.
        GuideStateManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips sign-in and text refresh when region is domestic and consent for it is already
        // stored.
        if (PrivacyUtils.isDomesticRegion(region) && DeviceUtil5.isAgreedInRegion(region)) {
            return;
        }
        HmsAccountLogic.getInstance().signInSilently();
        if (!Utilities.isOverseas()) {
            // Rebuilds the domestic or child-mode privacy texts; both builders return early once
            // their views were filled, so repeated resumes do little work.
            refreshPrivacyTexts();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onCreate reads back.
        outState.putBoolean(STATE_EXPERIENCE_FOR_IMPROVE_KEY, experienceForImprove);
        outState.putBoolean(STATE_PERSONALIZED_ADS_KEY, personalizedAd);
        outState.putBoolean(STATE_PERSONALIZED_RECOMMEND_KEY, personalizedReco);
    }

    /**
     * The overseas branch goes through initCheckBoxIfNeeded, whose own domestic branch calls back
     * here; as long as Utilities.isOverseas gives the same answer on both calls, the hand-off
     * happens at most once.
     */
    public final void initCheckBoxForRegion() {
        if (Utilities.isOverseas()) {
            initCheckBoxIfNeeded();
        } else {
            initExperienceCheckBox();
        }
    }

    public final void initExperienceCheckBox() {
        experienceCheckBox = findViewById(R.id.experience4improve);
        if (experienceCheckBox == null) {
            return;
        }
        // Always starts checked, whatever experienceForImprove holds; isExperienceChecked reads
        // the box only while it is visible.
        experienceCheckBox.setChecked(true);
        // A domestic device in basic mode hides the box, so the agree path uses
        // experienceForImprove, and for a domestic region forces true.
        if (!Utilities.isOverseas() && Utilities.isBasicMode()) {
            experienceCheckBox.setVisibility(View.GONE);
        } else {
            experienceCheckBox.setVisibility(View.VISIBLE);
            addGravityListener(experienceCheckBox);
        }
    }

    /**
     * Skips registration when the observer is null or no longer alive, since adding a listener to
     * a dead observer throws IllegalStateException.
     */
    public final void addGravityListener(IgnoreCheckBox ignoreCheckBox) {
        ViewTreeObserver viewTreeObserver = ignoreCheckBox.getViewTreeObserver();
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return;
        }
        // Runs before each draw, so the gravity follows the line count after text or width
        // changes; returning true lets the draw go on.
        viewTreeObserver.addOnPreDrawListener(() -> {
            alignCheckBoxGravity(ignoreCheckBox);
            return true;
        });
    }

    public final void alignCheckBoxGravity(IgnoreCheckBox ignoreCheckBox) {
        // One line is centered vertically next to the box; wrapped text is pinned to the top so
        // the first line lines up with the box.
        ignoreCheckBox.setGravity(ignoreCheckBox.getLineCount() == 1
            ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.START);
    }

    public final void initViews() {
        // Overseas layouts get their region texts first; initCheckBoxIfNeeded is also reached
        // again further down in this method.
        if (Utilities.isOverseas()) {
            initServiceTextViews();
            initCheckBoxIfNeeded();
        }

        agreeButton = findViewById(R.id.agree_privacy_button);
        disagreeButton = findViewById(R.id.disagree_privacy_button);

        // At the extra-large font scale both buttons get a fixed pixel size, for the normal and
        // auto-size text alike, so the labels keep one size.
        if (UiUtil.isFontScaleXLarge()) {
            float fontSize = UiUtil.getDimension(R.dimen.dimen_text_very_large_2);
            agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            disagreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            agreeButton.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            disagreeButton.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }

        agreeButton.setOnClickListener(this::onClick);
        disagreeButton.setOnClickListener(this::onClick);

        descriptionText = findViewById(R.id.have_a_try_text);
        // PC mode shows a different hint; modifyDomesticLayout and updateOverseasLayout may
        // replace this text later.
        descriptionText.setText(DeviceUtil3.isPcMode() ? R.string.guide_pc_box_string : R.string.guide_try_content_box);

        if (!Utilities.isOverseas()) {
            refreshPrivacyTexts();
            // The domestic branch shows the privacy texts and checkbox; the overseas branch
            // instead reveals the service introduction block.
            initCheckBoxForRegion();
        } else {
            initCheckBoxIfNeeded();
            findViewById(R.id.intro_service_content).setVisibility(View.VISIBLE);
        }

        ActionBar actionBar = getActionBar();
        // Some themes give no action bar; returning here only skips hiding the home icon.
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowHomeEnabled(false);
    }

    public final void initCheckBoxIfNeeded() {
        if (!Utilities.isOverseas()) {
            initCheckBoxForRegion();
            return;
        }
        // Overseas, only regions RU, HK and CN get the experience checkbox; for the rest
        // experienceCheckBox stays null.
        switch (region) {
            case RU:
            case HK:
            case CN:
                initExperienceCheckBox();
                break;
            default:
                break;
        }
    }

    public final void modifyDomesticLayout() {
        // Applies only to domestic builds in a locale that is not a special script; those cases
        // keep the texts from initViews.
        if (Utilities.isOverseas() || GuideStrings.isSpecialScriptLocale()) {
            return;
        }
        Resources resource = this.mResources;
        // mResources comes from the base activity; without it the texts are left as they are.
        if (resource == null) {
            HiSearchLog.logErrorMessage(TAG, "modifyDomesticLayoutInEmui11 error");
            return;
        }
        TextView setting = findViewById(R.id.intro_service_title);
        TextView welcomePage = findViewById(R.id.welcome_server_text);
        setting.setText(resource.getString(R.string.intro_label_guide_pc_string));
        welcomePage.setText(resource.getString(R.string.welcome_server_text_pc));
        // Sets the same hint initViews chose, so descriptionText must already be bound.
        descriptionText.setText(DeviceUtil3.isPcMode() ? R.string.guide_pc_box_string : R.string.guide_try_content_box);
        TextView settingsText = findViewById(R.id.experience4improve);
        // Not every layout holds this view, hence the null check before relabelling it.
        if (settingsText != null) {
            settingsText.setText(resource.getString(R.string.settings_app_diagonsis_summary_pc));
            settingsText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }

    public final void refreshPrivacyTexts() {
        // Child mode gets the plain-style privacy texts; other users get the domestic set with the
        // settings link.
        if (ChildModeUtil.isChildMode()) {
            initPrivacyTexts();
        } else {
            initDomesticPrivacyTexts();
        }
    }

    public final void initServiceTextViews() {
        // Only overseas layouts have these views; the call is a no-op otherwise.
        if (!Utilities.isOverseas()) {
            return;
        }

        // The region decides which views exist: the EU/CA branch fills two paragraphs by pointing
        // contentText at each in turn, and initRegionTermsText and initPrivacyStatementTexts both
        // write into whatever contentText holds when they run.
        if (isEuropeRegion()) {
            // Kept in a field because the in-text link from initRegionTermsText scrolls this view
            // when tapped.
            scrollView = findViewById(R.id.special_privacy_scroll_view);
            contentText = findViewById(R.id.privacy_statement_description);
            initRegionTermsText();
            contentText = findViewById(R.id.privacy_statement_notification_description);
            initPrivacyStatementTexts();
        } else if (isRuOrHkRegion()) {
            contentText = findViewById(R.id.disclaimer_text_1);
            AssetPathUtil.setDisclaimerText(mContext, contentText, R.string.disclaimer_private_description_1,
                regionCountry);
            secondaryText = findViewById(R.id.disclaimer_text_2);
            AssetPathUtil.setDisclaimerLinkText(mContext, secondaryText);
        } else {
            contentText = findViewById(R.id.service_content);
            // Six localized strings are packed into one SearchConfig that setServiceContentText
            // renders, together with regionCountry, into contentText.
            SearchConfig.SearchConfigBuilder configBuilder = new SearchConfig.SearchConfigBuilder();
            configBuilder.setName(AiSearchTexts.getInternetText(mContext));
            configBuilder.setDescription(AiSearchTexts.getStorageText(mContext));
            configBuilder.setSubtitle(AiSearchTexts.getContactsText(mContext));
            configBuilder.setExtra(mResources.getString(R.string.device_info));
            configBuilder.setIconUrl(AiSearchTexts.getCalendarText(mContext));
            configBuilder.setUrl(AiSearchTexts.getPrivacyStatementTitle(mContext));
            AssetPathUtil.setServiceContentText(mContext, configBuilder.build(), contentText, regionCountry);
        }
    }

    public final void readRegionFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent intentSafe = new SafeIntent(intent);
            // Extra from the caller; it can be missing or empty.
            regionCountry = intentSafe.getStringExtra("region_country");
        }
        if (TextUtils.isEmpty(regionCountry)) {
            // TextUtils.isEmpty covers both null and "", so either case falls back to the service
            // region.
            regionCountry = GrsUtil.getServiceRegion(mContext);
        }
        // region comes from LanguageUtil, apart from regionCountry, and is also handed to
        // BaseReporter for later reports.
        region = LanguageUtil.getRegion();
        BaseReporter.setRegion(this.region);
    }

    public final void adjustLayoutPadding(LinearLayout layout) {
        // Centers the content vertically. Example: screen 2400, content 1600, navigation bar 120
        // gives (2400 - 1600) / 2 - 120 = 280 px top padding; content 2300 gives 50 - 120 = -70,
        // clamped to 0.
        final int layoutHeight = DeviceUtil5.getScreenHeight();
        final int navigationBarHeight = UiUtil.getNavigationBarHeight(getApplicationContext());
        View guideLinearLayoutView = layout.findViewById(R.id.guide_linear_layout);
        DeviceUtil5.checkNotNull(guideLinearLayoutView);
        LinearLayout guideLinearLayout = (LinearLayout) guideLinearLayoutView;
        // UNSPECIFIED in both directions gives the natural height of the content before the layout
        // pass, which the centering needs.
        guideLinearLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int guideLinearLayoutHeight = guideLinearLayout.getMeasuredHeight();

        int topPadding = (layoutHeight - guideLinearLayoutHeight) / 2 - navigationBarHeight;
        topPadding = topPadding < 0 ? 0 : topPadding;

        guideLinearLayout.setPadding(0, topPadding, 0, 0);
        // Bottom padding equal to the navigation bar keeps the content from sitting under it.
        layout.setPadding(0, 0, 0, navigationBarHeight);
    }

    public final void setLayoutByState(boolean isLandscape, boolean isPad, boolean isFoldStateValue) {
        final int[] layoutsResource;
        final int layoutIndex;
        layoutsResource = getLayoutIdsByRegion();
        // Checks run in priority order and each one sets the content and returns. Example: a phone
        // in portrait, not folded and not multi-window, misses the first three checks and ends on
        // index 3.
        if (UiUtil.isMultiWindowActive()) {
            setContentView(layoutsResource[2]);
            return;
        }

        if (DeviceUtil5.isLargeScreenDevice()) {
            // Large screens ignore orientation: folded takes index 2, unfolded index 3.
            setContentView(isFoldStateValue ? layoutsResource[2] : layoutsResource[3]);
            return;
        }
        if (isPad && !isFoldStateValue) {
            setContentView(layoutsResource[0]);
            // Only the pad portrait case measures and recenters the content through
            // adjustLayoutById.
            if (!isLandscape) {
                adjustLayoutById(R.id.guide_layout);
            }
            return;
        }
        // Landscape outside split screen is the only path that reaches index 1.
        if (!DeviceUtil5.isSplitScreen(this) && isLandscape) {
            layoutIndex = 1;
        } else {
            setContentView(isFoldStateValue ? layoutsResource[2] : layoutsResource[3]);
            return;
        }
        setContentView(layoutsResource[layoutIndex]);
    }

    public final void adjustLayoutById(int id) {
        View layout = findViewById(id);
        // checkNotNull guards the lookup; the cast then requires guide_layout to be a LinearLayout
        // or it throws ClassCastException.
        DeviceUtil5.checkNotNull(layout);
        adjustLayoutPadding((LinearLayout) layout);
    }

    public final int[] getLayoutIdsByRegion() {
        // Domestic builds use one array regardless of region.
        if (!Utilities.isOverseas()) {
            return DOMESTIC_LAYOUTS;
        }
        switch (region) {
            case EU:
            case CA:
                return EUROPE_LAYOUTS;
            case RU:
            case HK:
                return RU_HK_LAYOUTS;
            default:
                return OVERSEAS_LAYOUTS;
        }
    }

    public final boolean isRuOrHkRegion() {
        // Outside overseas mode both region tests return false, even when region is RU, HK, EU or
        // CA.
        if (!Utilities.isOverseas()) {
            return false;
        }
        switch (region) {
            case RU:
            case HK:
                return true;
            default:
                return false;
        }
    }

    public final boolean isEuropeRegion() {
        if (!Utilities.isOverseas()) {
            return false;
        }
        switch (region) {
            case EU:
            case CA:
                return true;
            default:
                return false;
        }
    }

    public final void initRegionTermsText() {
        // Builds one span text from a template: the first three pieces get CustomStyleSpan
        // styling, the number 18 is added as plain text with no span, and the last two are
        // tappable.
        String serviceTitle = getString(R.string.special_region_line1_new);
        String isolatedPermissionTitle = getString(R.string.isolated_permission_title_sns_value);
        // Joins the device name, device info and permission labels with the ideographic comma "、".
        String serviceTitle1 =
            AssetPathUtil.getDeviceNameText(getResources()) + "、" + getString(R.string.device_info) + "、"
                + isolatedPermissionTitle;
        String serviceContentItemTail = getString(R.string.configuration_file_share_settings);
        String serviceContentItemTitleForRegion = getString(R.string.contact_item_title_for_other_region);
        String contactItemTitle = getString(R.string.contact_item_title);

        SpanItem spanItem1 = new SpanItem(serviceTitle, new CustomStyleSpan(this, 2));
        SpanItem spanItem2 = new SpanItem(serviceTitle1, new CustomStyleSpan(this, 2));
        SpanItem spanItem3 = new SpanItem(serviceContentItemTail, new CustomStyleSpan(this, -1));
        SpanItem spanItem4 = new SpanItem(serviceContentItemTitleForRegion,
            new PrivacyClickSpan(this, 20).setListener(view -> {
                scrollView.fullScroll(View.FOCUS_DOWN);
                return false;
            }));
        SpanItem spanItem5 = new SpanItem(contactItemTitle, new PrivacyClickSpan(this, 3));
        SpanBuilder spanBuilder = new SpanBuilder(getString(R.string.special_region_countries_link_content));
        spanBuilder.addSpan(spanItem1);
        spanBuilder.addSpan(spanItem2);
        spanBuilder.addSpan(spanItem3);
        spanBuilder.addSpan(new SpanItem(String.valueOf(18), null));
        spanBuilder.addSpan(spanItem4);
        spanBuilder.addSpan(spanItem5);
        AssetPathUtil.setClickableText(this, contentText, spanBuilder.build());
    }

    public final void initPrivacyStatementTexts() {
        String privacyStatement = getString(R.string.privacy_statement);
        // First fills the view contentText points to on entry, then rebinds contentText to a
        // second view for the cookie-policy notice, which carries regionCountry.
        SpanItem privacyStatementSpanItem = new SpanItem(privacyStatement, new PrivacyClickSpan(this, 0));
        SpanBuilder spanBuilder = new SpanBuilder(getString(R.string.special_region_personalized_service_content));
        spanBuilder.addSpan(privacyStatementSpanItem);
        AssetPathUtil.setClickableText(this, contentText, spanBuilder.build());
        contentText = findViewById(2131362306);
        String policyLinkText = getString(2131821423);
        SpanItem policyLinkSpanItem =
            new SpanItem(policyLinkText, new PrivacyClickSpan(this, 17, regionCountry));
        SpanBuilder spanBuilderNotification =
            new SpanBuilder(getString(R.string.privacy_statement_and_cookie_policy_notification_content));
        spanBuilderNotification.addSpan(policyLinkSpanItem);
        AssetPathUtil.setClickableText(this, contentText, spanBuilderNotification.build());
    }

    public final void updateOverseasLayout() {
        // Overseas builds only; replaces texts set by initViews, so it must run after it.
        if (!Utilities.isOverseas()) {
            return;
        }
        TextView setting = findViewById(R.id.intro_service_title);
        TextView welcomePage = findViewById(R.id.welcome_server_text);
        setting.setText(GuideStrings.getWelcomeText(mContext));
        welcomePage.setText(AiSearchTexts.getAppName(mContext));
        descriptionText.setText(GuideStrings.getSearchHint(mContext));
        TextView settingsText = findViewById(R.id.experience4improve);
        if (settingsText != null) {
            // In child mode the experience row is hidden, so isExperienceChecked falls back to
            // experienceForImprove.
            if (ChildModeUtil.isChildMode()) {
                settingsText.setVisibility(View.GONE);
            } else {
                settingsText.setText(GuideStrings.getShareUsageText(mContext));
                settingsText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
        }
    }

    public final void initClickButtonNames() {
        // CN is checked before overseas mode, so CN gets these labels in either mode; other
        // non-EU/CA regions get the generic agree and disagree texts.
        if (region == Region.CN) {
            disagreeButton.setText(getString(R.string.hisearch_sdk_settings));
            agreeButton.setText(getString(R.string.hisearch_sdk_start_search));
            HiSearchLog.logInfo(TAG, "initClickButtonName mRegionCountry is CN");
        } else if (!isEuropeRegion()) {
            disagreeButton.setText(GuideStrings.getDisagreeText(mContext));
            agreeButton.setText(GuideStrings.getAgreeText(mContext));
            HiSearchLog.logInfo(TAG, "initClickButtonName not isEurope");
        } else {
            // The local disagreeButton shadows the field and is always assigned the field itself,
            // so both branches end by labelling the same button.
            TextView disagreeButton;
            String disagreeString;
            if (Utilities.isOverseas() && GuideStrings.isSpecialLocale()) {
                agreeButton.setText(getString(R.string.hisearch_close_on_condition_agree));
                disagreeButton = this.disagreeButton;
                disagreeString = getString(R.string.install_sns_app_disagree);
            } else {
                agreeButton.setText(GuideStrings.getAgreeText(mContext));
                disagreeButton = this.disagreeButton;
                disagreeString = GuideStrings.getDisagreeText(mContext);
            }
            disagreeButton.setText(disagreeString);
        }
    }

    public final void onAgreeClicked() {
        // The guide flag and cached network and device data are reset before any consent is
        // stored.
        DeviceUtil5.setShowGuide(false);
        DeviceUtil3.resetCache();
        GrsUtil.resetGrsClient();

        // When a domestic region already has consent, agreeAndFinish takes a shorter path that
        // skips clearing caches and saving the switches.
        if ((PrivacyUtils.isDomesticRegion(region)) && DeviceUtil5.isAgreedInRegion(region)) {
            agreeAndFinish();
            return;
        }

        // Caches and stored hot data are cleared before consent is stored, so nothing from earlier
        // is kept once the user agrees.
        resetSpData();
        SharedPrefsUtil.clearPreferences("HotDataCommonInfo");

        // Must come before savePersonalizedReco, which returns early unless consent for region is
        // already stored.
        DeviceUtil5.setProtocolAgreed(HwSearchApp.getInstance(), true, region);
        PackageUtil.refreshAppList();
        PackageUtil.refreshServiceList();

        // The resolved experience value is stored here and reported again below under "userdata".
        boolean tempExperienceForImprove = isExperienceChecked();
        ConfigManager.getInstance().getUserSettings().setExperienceForImprove(tempExperienceForImprove);
        savePersonalizedReco();
        savePersonalizedAds();
        savePersonalizedHwAd();
        savePersonalizedThirdAd();

        // Save the search uuid
        SharedPrefsUtil.putString("com.huawei.search", "uuid_hisearch", Utilities.getUuid());

        // Report of clicking the agree button
        ReporterManager.getInstance().reportAgree("0", fromSource);
        // Starts the asynchronous init and marks the history load in preferences.
        OdmfManager.initOdmfAsync();
        SharedPrefsUtil.putBoolean("Search_Preference", "history_odmf_load", true);

        if (isFromGuide) {
            // Read before the engine and data init start, so the exit decision reflects the app
            // state at the moment of the click.
            boolean isInitDone = HwSearchApp.isInitSuccess();
            FastEngineLauncher.scheduleFastEngineInit();
            DataInitializer.init(this);

            String query;
            // The query stays empty unless guess search is enabled or the guide came from the
            // privacy entry; then the localized guess text is also stored as a search word.
            if (!GuideStateManager.isGuessSearchEnabled() && !isGuideFromPrivacy) {
                query = "";
            } else {
                query = getString(DeviceUtil3.isPcMode() ? R.string.guess_search_content_string
                    : R.string.guess_search_content);
                ServiceRegistry.getEventModule().putSearchWord(query, "guess_search");
            }
            Bundle data = new Bundle();
            data.putString("query", query);
            data.putBoolean("intent_key_protocol_is_agree", true);
            // Event 8 carries the query and a positive agreement flag; cancelAndFinish posts the
            // same event with false.
            RxEventBus.getInstance().post(MessageEvent.of(8, data));
            setAgreementResult(true);
            ReporterManager.getInstance().reportSwitchState("userdata", tempExperienceForImprove);

            // SDK did not initialize successfully from a boot page.
            if (!isInitDone && isFromGuide) {
                DeviceUtil5.exitApplication();
                return;
            }
        } else if (this.isFromWidget && getIntent() != null) {
            SafeIntent intent = new SafeIntent(getIntent());
            RxEventBus.getInstance().post(MessageEvent.of(2, intent.getExtras()));
        }
        // Reached on every path except the early exit when init had not succeeded.
        this.finishAndExit();
    }

    public final boolean isExperienceChecked() {
        // Priority: a visible checkbox overrides the field, and a domestic region overrides both.
        // Example: overseas with the box visible and unchecked gives false; any domestic region
        // gives true.
        boolean usageChecked = experienceForImprove;
        if (!(experienceCheckBox == null || experienceCheckBox.getVisibility() != View.VISIBLE)) {
            usageChecked = experienceCheckBox.isChecked();
        }
        if (PrivacyUtils.isDomesticRegion(region)) {
            usageChecked = true;
        }
        return usageChecked;
    }

    public final void finishAndExit() {
        // Finishes first, then tells Utilities that the guide has ended.
        this.finish();
        Utilities.onGuideFinished();
    }

    public final void initPrivacyTexts() {
        // Builds the texts only while the title is unbound or hidden; once shown, later calls from
        // onResume skip the whole block.
        if (titleText == null || titleText.getVisibility() != View.VISIBLE) {
            titleText = this.findViewById(R.id.guide_personalized_service_title);
            // Every piece of the first paragraph gets the same CustomStyleSpan style, and none of
            // them is clickable.
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(this.getString(R.string.policy_statement));
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setVisibility(View.VISIBLE);

            privacyText = this.findViewById(R.id.guide_personalized_service_content);
            String serviceTitle = this.getString(R.string.special_region_line1_new);
            String serviceContentItem = this.getString(R.string.environment_title);
            String permissionContentTitle = this.getString(R.string.permission_content);
            String isolatedPermissionTitleSnsValue =
                this.getString(R.string.isolated_permission_title_sns_value);
            String permissionContentItem = this.getString(R.string.device_info);
            String permissionContentTail = this.getString(R.string.configuration_file_share_settings);
            SpanItem spanItem1 = new SpanItem(serviceTitle, new CustomStyleSpan(this, 2));
            SpanItem spanItem2 = new SpanItem(serviceContentItem, new CustomStyleSpan(this, 2));
            SpanItem spanItem3 = new SpanItem(permissionContentTitle, new CustomStyleSpan(this, 2));
            SpanItem spanItem4 = new SpanItem(isolatedPermissionTitleSnsValue, new CustomStyleSpan(this, 2));
            SpanItem spanItem5 = new SpanItem(permissionContentItem, new CustomStyleSpan(this, 2));
            SpanItem spanItem6 = new SpanItem(permissionContentTail, new CustomStyleSpan(this, 2));
            SpanBuilder spanBuilder = new SpanBuilder(this.getString(R.string.special_region_line1));
            spanBuilder.addSpan(spanItem1);
            spanBuilder.addSpan(spanItem2);
            spanBuilder.addSpan(spanItem3);
            spanBuilder.addSpan(spanItem4);
            spanBuilder.addSpan(spanItem5);
            spanBuilder.addSpan(spanItem6);

            AssetPathUtil.setClickableText(this, privacyText, spanBuilder.build());

            // privacyText is rebound three times; after this method it points to the last view
            // filled.
            privacyText = this.findViewById(R.id.guide_personalized_service_notification_content);
            String privacyStatement = this.getString(R.string.privacy_statement);
            SpanItem privacyStatementSpanItem = new SpanItem(privacyStatement,
                new PrivacyClickSpan(this, 0));
            SpanBuilder spanBuilderPrivacyStatement =
                new SpanBuilder(this.getString(R.string.special_region_line2));
            spanBuilderPrivacyStatement.addSpan(privacyStatementSpanItem);
            AssetPathUtil.setClickableText(this, privacyText, spanBuilderPrivacyStatement.build());

            privacyText = this.findViewById(R.id.special_unuse_content);
            String localContactItem = getString(R.string.contact_item_title);
            SpanItem localContactSpanItem =
                new SpanItem(localContactItem, new PrivacyClickSpan(this, 3));
            SpanBuilder spanBuilderLocalContact =
                new SpanBuilder(this.getString(R.string.isolated_permission_line1));
            spanBuilderLocalContact.addSpan(localContactSpanItem);

            AssetPathUtil.setClickableText(this, privacyText, spanBuilderLocalContact.build());
        }
    }

    public final void initDomesticPrivacyTexts() {
        // Overseas layouts use initServiceTextViews instead.
        if (Utilities.isOverseas()) {
            return;
        }
        // A visible child-mode title is hidden before this set runs; a title that exists and is
        // already hidden means nothing is left to do.
        if (titleText != null) {
            if (titleText.getVisibility() != View.VISIBLE) {
                return;
            }
            titleText.setVisibility(View.GONE);
        }

        // A non-null privacyText means one of the two builders already ran, so the domestic texts
        // are built at most once and never over the child-mode set.
        if (privacyText != null) {
            return;
        }

        privacyText = this.findViewById(R.id.guide_personalized_service_content);
        String serviceTitle = this.getString(R.string.special_region_line1_new);
        String serviceContentItem = this.getString(R.string.environment_title);
        String permissionContentTitle = this.getString(R.string.permission_content);
        String isolatedPermissionTitleSnsValue = this.getString(R.string.isolated_permission_title_sns_value);
        String permissionContentItem = this.getString(R.string.device_info);
        String permissionContentTail = this.getString(R.string.configuration_file_share_settings);
        SpanItem spanItem1 = new SpanItem(serviceTitle, new CustomStyleSpan(this, 2));
        SpanItem spanItem2 = new SpanItem(serviceContentItem, new CustomStyleSpan(this, 2));
        SpanItem spanItem3 = new SpanItem(permissionContentTitle, new CustomStyleSpan(this, 2));
        SpanItem spanItem4 = new SpanItem(isolatedPermissionTitleSnsValue, new CustomStyleSpan(this, 2));
        SpanItem spanItem5 = new SpanItem(permissionContentItem, new CustomStyleSpan(this, 2));
        SpanItem spanItem6 = new SpanItem(permissionContentTail, new CustomStyleSpan(this, 2));

        String specialRegionLinkTitle = getString(R.string.special_region_link_title);
        String specialRegionLinkContent = getString(R.string.special_region_link_content);
        // The last span opens the value-added services screen through settingsClickListener, so
        // the user can change the three switches before agreeing.
        SpanItem spanItem7 = new SpanItem(specialRegionLinkTitle,
            new PrivacyClickSpan(mContext, 18).setListener(settingsClickListener));
        SpanBuilder spanBuilder = new SpanBuilder(specialRegionLinkContent);
        spanBuilder.addSpan(spanItem1);
        spanBuilder.addSpan(spanItem2);
        spanBuilder.addSpan(spanItem3);
        spanBuilder.addSpan(spanItem4);
        spanBuilder.addSpan(spanItem5);
        spanBuilder.addSpan(spanItem6);
        spanBuilder.addSpan(spanItem7);
        AssetPathUtil.setClickableText(this, privacyText, spanBuilder.build());

        privacyText = this.findViewById(R.id.guide_personalized_service_notification_content);
        String privacyStatement = this.getString(R.string.privacy_statement);
        String cookiePolicy = this.getString(R.string.cookie_policy);
        // This notice holds two links, privacy statement and cookie policy, added in the order the
        // template expects.
        SpanItem privacyStatementSpanItem = new SpanItem(privacyStatement,
            new PrivacyClickSpan(this, 0));
        SpanItem cookiePolicySpanItem =
            new SpanItem(cookiePolicy, new PrivacyClickSpan(this, 16));
        SpanBuilder spanBuilderPrivacyStatement =
            new SpanBuilder(this.getString(R.string.domestic_privacy_notification_content));
        spanBuilderPrivacyStatement.addSpan(privacyStatementSpanItem);
        spanBuilderPrivacyStatement.addSpan(cookiePolicySpanItem);
        AssetPathUtil.setClickableText(this, privacyText, spanBuilderPrivacyStatement.build());

        privacyText = this.findViewById(R.id.special_unuse_content);
        String localContactItem = getString(R.string.contact_item_title);
        SpanItem localContactSpanItem =
            new SpanItem(localContactItem, new PrivacyClickSpan(this, 3));
        SpanBuilder spanBuilderLocalContact =
            new SpanBuilder(this.getString(2131821752));
        spanBuilderLocalContact.addSpan(localContactSpanItem);

        AssetPathUtil.setClickableText(this, privacyText, spanBuilderLocalContact.build());
    }

    public static Context getAppContext(HiSearchGuideActivity hiSearchGuideActivity) {
        // Static accessors for the click lambda; they read the instance fields directly.
        return hiSearchGuideActivity.mContext;
    }

    public static boolean isExperienceEnabled(HiSearchGuideActivity hiSearchGuideActivity) {
        return hiSearchGuideActivity.experienceForImprove;
    }

    public static boolean isPersonalizedRecoEnabled(HiSearchGuideActivity hiSearchGuideActivity) {
        return hiSearchGuideActivity.personalizedReco;
    }

    public static boolean isPersonalizedAdEnabled(HiSearchGuideActivity hiSearchGuideActivity) {
        return hiSearchGuideActivity.personalizedAd;
    }

    public final void setAgreementResult(boolean isAgree) {
        // The result code is RESULT_OK for both answers; callers read the choice from the boolean
        // extra.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("intent_key_protocol_is_agree", isAgree);
        setResult(RESULT_OK, resultIntent);
    }

    public final void cancelAndFinish() {
        Intent intent = new Intent();
        // Local broadcast with this action string; only receivers registered in this process for
        // it get the cancel.
        intent.setAction("cancel request and finish H5");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        setAgreementResult(false);
        // If the guide opened at launch and the app never initialized, the whole app exits instead
        // of only this screen.
        if (isFromGuide && !HwSearchApp.isInitSuccess()) {
            DeviceUtil5.exitApplication();
        } else {
            finish();
        }

        // Runs after finish or exitApplication was called, so listeners still get event 8 with a
        // negative agreement flag.
        Bundle data = new Bundle();
        data.putBoolean("intent_key_protocol_is_agree", false);
        RxEventBus.getInstance().post(MessageEvent.of(8, data));
    }

    public final void resetSpData() {
        HiSearchLog.logInfo(TAG, "resetSpDataExceptHistoryAppSwitchs");
        // Clear the local cache
        SharedPrefsUtil.clearPreferences("NewInnerHotWordsListInfo");
        // Clears the hot word, hot app and guess-search stores plus the consent, suggestion,
        // feature, hot-tab and hot-app caches.
        SharedPrefsUtil.clearPreferences("OuterHotWordsListInfo");
        SharedPrefsUtil.clearPreferences("OuterHotAppsListInfo");
        ConsentManager.clearConsentCache();
        SuggestAppDao.clearSuggestCache();
        // Clear the guess words
        SharedPrefsUtil.clearPreferences("GuessSearchFile");
        DeviceFeatures.clearFeatureCache();
        ServiceRegistry.getSessionModule().clearHotTabs();
        HotAppManager.clearHotAppCache();
    }

    public final void savePersonalizedAds() {
        // Overseas builds keep their ad settings; only domestic builds write them.
        if (Utilities.isOverseas()) {
            HiSearchLog.logInfo(TAG, "savePersonalizedAds isn't support");
            return;
        }
        ConfigManager.getInstance().getUserSettings().setPersonalizedAds(personalizedAd);
        // Event 4 carries the new ad choice to subscribers.
        RxEventBus.getInstance().post(MessageEvent.of(4, personalizedAd));
    }

    public final void savePersonalizedHwAd() {
        if (Utilities.isOverseas()) {
            HiSearchLog.logInfo(TAG, "savePersonalizedHwAd isn't support");
            return;
        }
        // The same personalizedAd value also drives the own-ads and third-party-ads consents
        // below.
        ConfigManager.getInstance().getUserSettings().setHwAdsConsent(personalizedAd);
    }

    public final void savePersonalizedReco() {
        // Only works after setProtocolAgreed in onAgreeClicked; called earlier it logs and saves
        // nothing.
        if (!DeviceUtil5.isProtocolAgreed(region)) {
            HiSearchLog.logInfo(TAG, "savePersonalizedReco error disAgree");
            return;
        }

        boolean isFailsafe = ConfigManager.getInstance().getFeatureConfig().isPersonalizedRecoSupported();
        // Also skipped overseas or when the feature config says recommendations are not supported.
        if (Utilities.isOverseas() || !isFailsafe) {
            HiSearchLog.logInfo(TAG, "savePersonalizedReco isn't support");
            return;
        }
        ConfigManager.getInstance().getUserSettings().setPersonalizedReco(personalizedReco);
    }

    public final void savePersonalizedThirdAd() {
        if (Utilities.isOverseas()) {
            HiSearchLog.logInfo(TAG, "savePersonalizedThirdAd isn't support");
            return;
        }
        ConfigManager.getInstance().getUserSettings().setThirdAdsConsent(personalizedAd);
    }

    public final void agreeAndFinish() {
        // Marks the cache to be cleared instead of clearing it here as onAgreeClicked does, and
        // does not save the switches or post the query event.
        HwSearchApp.getInstance().setShouldClearCache(true);
        DeviceUtil5.setProtocolAgreed(HwSearchApp.getInstance(), true, region);
        PackageUtil.refreshAppList();
        PackageUtil.refreshServiceList();
        OdmfManager.initOdmfAsync();
        setAgreementResult(true);
        if (isFromGuide) {
            boolean isInitDone = HwSearchApp.isInitSuccess();
            FastEngineLauncher.scheduleFastEngineInit();
            DataInitializer.init(this);
            // Agree time and update time get the same current timestamp, and only on the guide
            // path.
            SharedPrefsUtil.putLong("com.huawei.search", SpKeys.getAgreeTimeKey(), System.currentTimeMillis());
            SharedPrefsUtil.putLong("com.huawei.search", SpKeys.getUpdateTimeKey(), System.currentTimeMillis());
            // SDK did not initialize successfully from a boot page.
            if (!isInitDone && isFromGuide) {
                // As in onAgreeClicked, an app that had not initialized before the click exits
                // instead of finishing.
                DeviceUtil5.exitApplication();
                return;
            }
        }
        finish();
        Utilities.onGuideFinished();
    }
}
