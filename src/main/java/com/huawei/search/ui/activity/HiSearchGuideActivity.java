/*
 * Shows a first-run agreement screen for the search app and records the user's choice. The layout
 * and consent text depend on device form, orientation and region. onCreate restores three consent
 * switches and calls initFromIntent, which does the setup in order: it reads the region, picks one
 * of four layouts from a region table, builds spanned privacy text, wires the two buttons and
 * registers layout listeners that keep padding and check box gravity right. On confirm, the
 * agreement and switches are saved, search is initialized, and the activity finishes or the app
 * exits; cancel reports the refusal and finishes or exits. The switch fields are shared by the
 * instance-state bundle, the value-added services dialog and the save methods run on confirm.
 */
package com.huawei.search.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.dialog.ValueAddServicesDialog;
import com.huawei.search.ui.views.AutoCheckBox;
import com.huawei.search.ui.views.GuideAnimatedBackgroundView;
import com.huawei.search.ui.views.Workspace;
import com.huawei.search.utils.CustomStyleSpan;
import com.huawei.search.view.main.DropSearchViewImpl;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import huawei.android.widget.IgnoreCheckBox;

import unnamed.AccountLoginManager;
import unnamed.ActivityLauncher;
import unnamed.AgreementText;
import unnamed.AnimationLayer;
import unnamed.ChildAccountUtils;
import unnamed.PrivacyClickSpan;
import unnamed.DeviceFlagUtil;
import unnamed.DeviceUtil;
import unnamed.DisplayUtils;
import unnamed.FastAppUtils;
import unnamed.HotWordCache;
import unnamed.LocaleUtil;
import unnamed.Logger;
import unnamed.OverseaTextUtil;
import unnamed.PoissonUtils;
import unnamed.PrefKeys;
import unnamed.Region;
import unnamed.BaseReporter;
import unnamed.SearchManager2;
import unnamed.SearchReporter;
import unnamed.SettingsManager;
import unnamed.SpanBuilder;
import unnamed.ClickCallback;
import unnamed.SpanItem;
import unnamed.SpanTextHelper;

/**
 * Most methods are final and run from initFromIntent's setup chain, so their order matters. The
 * region must be read before a layout is chosen, and the buttons must be found before their labels
 * are set.
 */
public class HiSearchGuideActivity extends ChangeResourcesBaseActivity implements View.OnClickListener {
    private static final String TAG = "HGA";
    /**
     * Boolean intent extra read into isFromGuide. When it is true, cancel and confirm work on the
     * workspace's search view and may exit the whole app instead of only finishing.
     */
    private static final String KEY_FROM_GUIDE = "is_from_guide";

    /**
     * One key for the saved-instance bundle, the extras sent to ValueAddServicesDialog and the
     * result read in onActivityResult, so all three stay in step.
     */
    private static final String KEY_EXPERIENCE_FOR_IMPROVE = "experience_for_improve_key";

    /**
     * Each table holds four layouts read by index in setupContentView. Slot 0 is the pad layout
     * and slot 1 landscape. Slot 2 is for large screens, foldables used as phones, and phones.
     * Slot 3 is for the rest. Every table must keep this order and length four.
     */
    public static final int[] EU_CA_LAYOUTS = new int[]{
            2131558645,
            2131558569,
            2131558434,
            2131558471
    };

    /**
     * Same four-slot order, used when an oversea device's region is RU or HK.
     */
    public static final int[] RU_HK_LAYOUTS = new int[]{
            2131558646,
            2131558570,
            2131558435,
            2131558472
    };

    /**
     * Table for any oversea region other than EU, CA, RU and HK.
     */
    public static final int[] OVERSEA_LAYOUTS = new int[]{
            2131558643,
            2131558567,
            2131558432,
            2131558469
    };

    /**
     * Used whenever the device is not oversea, whatever regionCountry holds.
     */
    public static final int[] DOMESTIC_LAYOUTS = new int[]{
            2131558436,
            2131558566,
            2131558430,
            2131558431
    };

    /**
     * Only a result carrying this code updates the three switches in onActivityResult.
     */
    private static final int REQUEST_CODE_VALUE_ADD_SERVICES = 2013;

    /**
     * Assigned only on the oversea path of initViews, just before startLayerOneAnimation uses it.
     */
    public GuideAnimatedBackgroundView animatedBackground;

    /**
     * Stays false when the intent is null or lacks the extra.
     */
    public boolean isFromGuide = false;

    /**
     * Assigned only for EU/CA in setupRegionViews; the scroll link built in setupEuropeText uses
     * it.
     */
    public ScrollView scrollView;

    /**
     * Null until setupRegionText looks the view up; setupDomesticText reads it only when it is not
     * null.
     */
    public TextView titleTextView;

    /**
     * Set in initCheckBox. When the box is visible, its checked state overrides
     * experienceForImprove in isUserAgreed.
     */
    public AutoCheckBox autoCheckBox;

    /**
     * All three switches start true. They can be restored from the saved bundle and changed by the
     * dialog result, and confirmGuide persists them.
     */
    public boolean experienceForImprove = true;

    public boolean personalizedReco = true;

    public boolean personalizedAd = true;

    /**
     * Region string passed to each PrivacyClickSpan. It comes from the "region_country" extra, or
     * from GrsUtil when that extra is null or empty.
     */
    public String region;

    /**
     * Region enum from LocaleUtil that drives layout, button and child-mode choices; it is read in
     * readRegionFromIntent before any switch on it.
     */
    public Region regionCountry;

    /**
     * Repointed in turn to each of the three tip views while their text is built. After that it
     * refers to the last one, and because it is then not null, setupDomesticText skips rebuilding.
     */
    public HwTextView privacyTextView;

    /**
     * Reused for several views. After setupRegionViews it refers to the last view assigned there;
     * for EU/CA that is the backend agreement view.
     */
    public HwTextView mainTextView;

    public HwTextView secondaryTextView;

    /**
     * Both buttons are found in initViews; initClickButtonNames needs them, so it has to run
     * afterwards.
     */
    public HwButton confirmButton;

    public HwButton cancelButton;

    @Override
    public boolean isChangeResourcesEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before a content view is set; setContentView only runs
        // later inside initFromIntent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        // On recreation, the values saved in onSaveInstanceState replace the defaults. A missing
        // key keeps the current value.
        if (savedInstanceState != null) {
            experienceForImprove = savedInstanceState.getBoolean(KEY_EXPERIENCE_FOR_IMPROVE, experienceForImprove);
            personalizedAd = savedInstanceState.getBoolean("settings_online_ads", personalizedAd);
            personalizedReco = savedInstanceState.getBoolean("settings_online_recommend", personalizedReco);
        }
        // Runs on every creation, including after a configuration change, so the layout and text
        // are chosen again for the new orientation.
        initFromIntent(this.getIntent());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ad and recommend switches use "settings_online_*" keys here, not the
        // "personalized_*" extras exchanged with the dialog; onCreate reads these same keys back.
        outState.putBoolean(KEY_EXPERIENCE_FOR_IMPROVE, experienceForImprove);
        outState.putBoolean("settings_online_ads", personalizedAd);
        outState.putBoolean("settings_online_recommend", personalizedReco);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In child mode with agreement already given, the text setup and the guide flag are
        // skipped.
        if (ChildAccountUtils.isChildMode(regionCountry) && ChildAccountUtils.isChildAgreed(regionCountry)) {
            return;
        }
        // Runs on every resume. setupDomesticText and setupRegionText return early once their text
        // exists, so later resumes do not rebuild it.
        setupTextViews();
        Workspace workspace = HwSearchApp.getInstance().getWorkspace();
        if (workspace != null) {
            DropSearchViewImpl dropSearchView = workspace.getDropSearchView();
            if (dropSearchView != null) {
                // Marks the search view as covered by the guide; confirmGuide clears the flag and
                // cancelGuide sets it again.
                dropSearchView.setGuideShowing(true);
            } else {
                Logger.error(TAG, "dropSearchView null");
            }
        } else {
            Logger.error(TAG, "workspace null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves all three switches unchanged.
        if (resultCode != RESULT_OK) {
            Logger.error(TAG, "onActivityResult result code is not ok!");
            return;
        }
        // data can be null even with RESULT_OK, and any missing extra keeps the current value.
        if (requestCode == REQUEST_CODE_VALUE_ADD_SERVICES && data != null) {
            experienceForImprove = data.getBooleanExtra(KEY_EXPERIENCE_FOR_IMPROVE, experienceForImprove);
            personalizedReco = data.getBooleanExtra("personalized_reco_key", personalizedReco);
            personalizedAd = data.getBooleanExtra("personalized_ad_key", personalizedAd);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two guide buttons use this activity as listener, set in initViews.
        switch (view.getId()) {
            case R.id.button_cancel:
                cancelGuide();
                break;
            case R.id.button_confirm:
                confirmGuide();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a refusal: after the default back handling, cancelGuide reports it and
        // may exit the app.
        super.onBackPressed();
        cancelGuide();
    }

    /**
     * Static forwarder used by the anonymous pre-draw listener to reach the instance method.
     */
    public static void adjustCheckBoxGravityFor(
            final HiSearchGuideActivity hiSearchGuideActivity,
            final IgnoreCheckBox box) {
        hiSearchGuideActivity.adjustCheckBoxGravity(box);
    }

    public final void adjustCheckBoxGravity(final IgnoreCheckBox box) {
        // getLineCount is 0 before the text has a layout, so early passes take the top-aligned
        // branch; a later pre-draw pass corrects this once the lines are known.
        final boolean isOneLine = box.getLineCount() == 1;
        if (isOneLine) {
            // A single line is centered vertically. Wrapped text starts at the top so the box
            // lines up with its first line.
            box.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            box.setGravity(Gravity.START | Gravity.TOP);
        }
    }

    /**
     * isLand is the caller's view of the orientation and decides whether any padding is applied.
     * The side the padding goes on comes from the current configuration.
     */
    public final void applyViewPadding(final boolean isLand, View guideView) {
        if (guideView == null) {
            Logger.error(TAG, "guideView is null");
            return;
        }
        // Falls back to portrait when there is no configuration.
        Configuration configuration = resources.getConfiguration();
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if (configuration != null) {
            orientation = configuration.orientation;
        }
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Padding goes on the right only in landscape outside multi-window; otherwise it goes at
        // the bottom.
        boolean padToRight = (!ChildAccountUtils.isInMultiWindow(this) && isLandscape);
        if (padToRight) {
            // Landscape configuration, single window, isLand false: right padding equals the
            // navigation bar size. Portrait configuration with isLand false: bottom padding of
            // that size. isLand true zeroes all four sides in both cases.
            if (!isLand) {
                guideView.setPadding(0, 0,
                        ChildAccountUtils.getNavigationBarSize(this.context, orientation), 0);
            } else {
                guideView.setPadding(0, 0, 0, 0);
            }
        } else {
            if (!isLand) {
                guideView.setPadding(0, 0, 0,
                        ChildAccountUtils.getNavigationBarSize(this.context, orientation));
            } else {
                guideView.setPadding(0, 0, 0, 0);
            }
        }
    }

    public static void applyViewPaddingFor(
            final HiSearchGuideActivity hiSearchGuideActivity,
            final boolean isLand,
            View guideView) {
        hiSearchGuideActivity.applyViewPadding(isLand, guideView);
    }

    /**
     * The pre-draw listener reapplies the gravity rule before every frame. It is never removed, so
     * it follows any line-count change, such as new text or a new width.
     */
    public final void observeCheckBoxPreDraw(final IgnoreCheckBox box) {
        ViewTreeObserver treeObserver = box.getViewTreeObserver();
        // ViewTreeObserver throws when used after it is no longer alive, hence this check; if it
        // fails, gravity stays as the layout set it.
        boolean isReady = treeObserver != null && treeObserver.isAlive();
        if (isReady) {
            ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    adjustCheckBoxGravityFor(HiSearchGuideActivity.this, box);
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            };
            treeObserver.addOnPreDrawListener(listener);
        }
    }

    /**
     * Domestic devices go to initLayoutByRegion, which calls initCheckBox because the oversea test
     * is false there as well. Oversea devices set up the box only for RU, HK and CN; other regions
     * leave autoCheckBox null, and isUserAgreed then uses experienceForImprove.
     */
    public final void initCheckBoxForRegion() {
        final boolean isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            initLayoutByRegion();
            return;
        }
        switch (regionCountry) {
            case RU:
            case HK:
            case CN:
                initCheckBox();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the three domestic tip texts once. A visible title, which setupRegionText may have
     * shown, is hidden first. The method stops early when the title exists but is already hidden,
     * or when privacyTextView is already set.
     */
    public final void setupDomesticText() {
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            return;
        }
        if (titleTextView != null) {
            boolean shouldHideTitle = titleTextView.getVisibility() == View.VISIBLE;
            if (!shouldHideTitle) {
                return;
            }
            titleTextView.setVisibility(View.GONE);
        }
        if (privacyTextView != null) {
            return;
        }
        privacyTextView = (HwTextView) this.findViewById(R.id.content_information_tips);
        String part1 = this.getString(2131755783);
        String part2 = this.getString(2131755784);
        String part3 = this.getString(2131755088);
        String part4 = this.getString(2131755785);
        String part5 = this.getString(2131755786);
        String part6 = this.getString(2131755787);
        // The six parts share style argument 2; only the seventh item, added below, is clickable.
        SpanItem span1 = new SpanItem(part1, new CustomStyleSpan(this, 2));
        SpanItem span2 = new SpanItem(part2, new CustomStyleSpan(this, 2));
        SpanItem span3 = new SpanItem(part3, new CustomStyleSpan(this, 2));
        SpanItem span4 = new SpanItem(part4, new CustomStyleSpan(this, 2));
        SpanItem span5 = new SpanItem(part5, new CustomStyleSpan(this, 2));
        SpanItem span6 = new SpanItem(part6, new CustomStyleSpan(this, 2));

        String clickLabel = this.getString(2131755792);
        String headerText = this.getString(2131755790);

        // This link, of type 18, gets valueAddServicesListener, which opens ValueAddServicesDialog
        // for a result instead of a plain link action.
        PrivacyClickSpan clickSpan1 = new PrivacyClickSpan(this.context, 18, region);
        clickSpan1.setListener(valueAddServicesListener);
        SpanItem span7 = new SpanItem(clickLabel, clickSpan1);

        SpanBuilder builder1 = new SpanBuilder(headerText);
        builder1.append(span1);
        builder1.append(span2);
        builder1.append(span3);
        builder1.append(span4);
        builder1.append(span5);
        builder1.append(span6);
        builder1.append(span7);
        SpannableString headerSpan = builder1.build();

        SpanTextHelper.setSpanText(this, privacyTextView, headerSpan);

        // privacyTextView moves to the second tip view; by the end it refers to the third.
        privacyTextView = (HwTextView) this.findViewById(R.id.content_information_tips_second);
        String personalRecommendation = this.getString(2131755333);
        String differences = this.getString(2131755581);
        // Two clickable links, of types 0 and 16, each carrying the region string.
        SpanItem clickSpan2 = new SpanItem(personalRecommendation, new PrivacyClickSpan(this, 0, region));
        SpanItem clickSpan3 = new SpanItem(differences, new PrivacyClickSpan(this, 16, region));
        String familyGuide = this.getString(2131755782);
        SpanBuilder builder2 = new SpanBuilder(familyGuide);
        builder2.append(clickSpan2);
        builder2.append(clickSpan3);
        SpannableString personalSpan = builder2.build();
        SpanTextHelper.setSpanText(this, privacyTextView, personalSpan);

        privacyTextView = (HwTextView) this.findViewById(R.id.content_information_tips_third);
        String personalizedAds = this.getString(2131755331);
        SpanItem clickSpan4 = new SpanItem(personalizedAds, new PrivacyClickSpan(this, 3, region));
        SpanBuilder builder3 = new SpanBuilder(this.getString(2131755791));
        builder3.append(clickSpan4);
        SpannableString secondarySpan = builder3.build();
        SpanTextHelper.setSpanText(this, privacyTextView, secondarySpan);
    }

    /**
     * Domestic devices only. Child accounts get the exclusive-title text; other accounts get the
     * standard text.
     */
    public final void setupTextViews() {
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            return;
        }
        boolean isChildAccount = ChildAccountUtils.isChildAccount();
        if (isChildAccount) {
            setupRegionText();
        } else {
            setupDomesticText();
        }
    }

    /**
     * Domestic devices set up the check box directly. Oversea devices go to initCheckBoxForRegion,
     * which sends only domestic devices back here, so the two methods do not bounce between each
     * other.
     */
    public final void initLayoutByRegion() {
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            initCheckBoxForRegion();
            return;
        }
        initCheckBox();
    }

    /**
     * Fills whatever view mainTextView points at, which the caller sets to the EU/CA info view.
     * scrollView must already be set because one link scrolls it.
     */
    public final void setupEuropeText() {
        String part1 = this.getString(2131755783);
        String part2 = this.getString(2131755785);
        String part3 = this.getString(2131755787);
        String part4 = this.getString(2131755539);
        String part5 = this.getString(2131755331);
        String part6 = this.getString(2131755098);

        SpanItem span1 = new SpanItem(part1, new CustomStyleSpan(this, 2));
        SpanItem span2 = new SpanItem(part2, new CustomStyleSpan(this, 2));
        SpanItem span3 = new SpanItem(part3, new CustomStyleSpan(this, 2));
        SpanItem span4 = new SpanItem(part4, new CustomStyleSpan(this, 2));
        // The fifth item is the number 18 as text, with style argument 0 and an extra resource id,
        // unlike the other styled parts.
        SpanItem span5 = new SpanItem(String.valueOf(18), new CustomStyleSpan(this, 0, 2131100687));

        PrivacyClickSpan linkSpan1 = new PrivacyClickSpan(this, 20, region);
        // Clicking scrolls the guide to its end. It returns false, unlike
        // valueAddServicesListener.
        linkSpan1.setListener(new ClickCallback() {
            @Override
            public boolean onClick(final View view) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                return false;
            }
        });
        SpanItem span6 = new SpanItem(part6, linkSpan1);

        PrivacyClickSpan linkSpan2 = new PrivacyClickSpan(this, 3, region);
        SpanItem span7 = new SpanItem(part5, linkSpan2);

        String suffix = this.getString(2131755480);
        // Items are appended as span1, span2, span4, span3, so part4 reaches the builder before
        // part3.
        SpanBuilder builder = new SpanBuilder(suffix);
        builder.append(span1);
        builder.append(span2);
        builder.append(span4);
        builder.append(span3);
        builder.append(span5);
        builder.append(span6);
        builder.append(span7);
        SpannableString headerSpan = builder.build();
        SpanTextHelper.setSpanText(this, mainTextView, headerSpan);
    }

    /**
     * Writes the agreement text into the current mainTextView, then repoints mainTextView at the
     * backend agreement view and fills that one. Callers must set mainTextView first.
     */
    public final void setupSecondaryText() {
        String part1 = this.getString(2131755333);
        SpanItem span1 = new SpanItem(part1, new PrivacyClickSpan(this, 0, region));
        SpanBuilder builder1 = new SpanBuilder(this.getString(2131755481));
        builder1.append(span1);
        SpannableString agreementSpan = builder1.build();
        SpanTextHelper.setSpanText(this, mainTextView, agreementSpan);

        mainTextView = (HwTextView) this.findViewById(R.id.content_backend_agreement);
        String part2 = this.getString(2131755532);
        SpanItem span2 = new SpanItem(part2, new PrivacyClickSpan(this, 17, region));
        SpanBuilder builder2 = new SpanBuilder(this.getString(2131755479));
        builder2.append(span2);
        SpannableString backendSpan = builder2.build();
        SpanTextHelper.setSpanText(this, mainTextView, backendSpan);
    }

    /**
     * Only oversea devices can match: EU and CA give true, every other region gives false.
     */
    public final boolean isEuropeOrCa() {
        final boolean isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            return false;
        }
        switch (regionCountry) {
            case EU:
            case CA:
                return true;
            default:
                return false;
        }
    }

    /**
     * Same shape as isEuropeOrCa, matching RU and HK.
     */
    public final boolean isRuOrHk() {
        final boolean isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            return false;
        }
        switch (regionCountry) {
            case RU:
            case HK:
                return true;
            default:
                return false;
        }
    }

    /**
     * Shows the exclusive title and fills the three tips with the child-account strings. It
     * returns early once the title is visible, so repeated resumes leave the text alone.
     */
    public final void setupRegionText() {
        if (titleTextView != null) {
            boolean isTitleVisible = titleTextView.getVisibility() == View.VISIBLE;
            if (isTitleVisible) {
                return;
            }
        }
        titleTextView = (TextView) this.findViewById(R.id.title_exclusive);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(this.getString(2131755119));
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setVisibility(View.VISIBLE);

        privacyTextView = (HwTextView) findViewById(R.id.content_information_tips);
        String part1 = this.getString(2131755783);
        String part2 = this.getString(2131755784);
        String part3 = this.getString(2131755088);
        String part4 = this.getString(2131755785);
        String part5 = this.getString(2131755786);
        String part6 = this.getString(2131755787);
        SpanItem span1 = new SpanItem(part1, new CustomStyleSpan(this, 2));
        SpanItem span2 = new SpanItem(part2, new CustomStyleSpan(this, 2));
        SpanItem span3 = new SpanItem(part3, new CustomStyleSpan(this, 2));
        SpanItem span4 = new SpanItem(part4, new CustomStyleSpan(this, 2));
        SpanItem span5 = new SpanItem(part5, new CustomStyleSpan(this, 2));
        SpanItem span6 = new SpanItem(part6, new CustomStyleSpan(this, 2));

        // The same six styled parts as setupDomesticText, but with a different lead string and no
        // value-added services link.
        SpanBuilder builder1 = new SpanBuilder(this.getString(2131755121));
        builder1.append(span1);
        builder1.append(span2);
        builder1.append(span3);
        builder1.append(span4);
        builder1.append(span5);
        builder1.append(span6);
        SpannableString headerSpan = builder1.build();
        SpanTextHelper.setSpanText(this, privacyTextView, headerSpan);

        privacyTextView = (HwTextView) findViewById(R.id.content_information_tips_second);
        String personalRecommendation = this.getString(2131755333);
        SpanItem clickSpan1 = new SpanItem(personalRecommendation, new PrivacyClickSpan(this, 0, region));
        SpanBuilder builder2 = new SpanBuilder(this.getString(2131755120));
        builder2.append(clickSpan1);
        SpannableString personalSpan = builder2.build();
        SpanTextHelper.setSpanText(this, privacyTextView, personalSpan);

        privacyTextView = (HwTextView) findViewById(R.id.content_information_tips_third);
        String suggestion = this.getString(2131755331);
        SpanItem clickSpan2 = new SpanItem(suggestion, new PrivacyClickSpan(this, 3, region));
        SpanBuilder builder3 = new SpanBuilder(this.getString(2131755122));
        builder3.append(clickSpan2);
        SpannableString privacySpan = builder3.build();
        SpanTextHelper.setSpanText(this, privacyTextView, privacySpan);
    }

    /**
     * The box starts checked. It is hidden for child accounts and for domestic devices with the
     * experience plan hidden; then isUserAgreed ignores it.
     */
    public final void initCheckBox() {
        autoCheckBox = (AutoCheckBox) this.findViewById(R.id.experience_for_improve_check_box);
        if (autoCheckBox == null) {
            return;
        }
        // Set before the visibility test, so a hidden box is also checked.
        autoCheckBox.setChecked(true);
        boolean hideExperiencePlan = !DeviceUtil.isOversea() && DeviceUtil.isExperiencePlanHidden();
        boolean isChildAccount = ChildAccountUtils.isChildAccount();
        if (hideExperiencePlan || isChildAccount) {
            ((IgnoreCheckBox) autoCheckBox).setVisibility(View.GONE);
            return;
        }
        ((IgnoreCheckBox) autoCheckBox).setVisibility(View.VISIBLE);
        // Only a visible box gets the gravity listener.
        observeCheckBoxPreDraw(autoCheckBox);
    }

    /**
     * Oversea only. EU/CA fill the info and agreement views, RU/HK fill the region and
     * data-collection tips, and every other region gets one AgreementText built from the oversea
     * strings.
     */
    public final void setupRegionViews() {
        boolean isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            return;
        }
        boolean isEuRegion = isEuropeOrCa();
        if (isEuRegion) {
            // scrollView must be set before setupEuropeText, because its link scrolls this view.
            scrollView = (ScrollView) this.findViewById(R.id.scrollview_overseas);
            mainTextView = (HwTextView) this.findViewById(R.id.content_huawei_id_info);
            setupEuropeText();
            // setupSecondaryText writes here first, then moves on to the backend agreement view.
            mainTextView = (HwTextView) this.findViewById(R.id.content_agreement);
            setupSecondaryText();
            return;
        }
        boolean isRuAndHk = isRuOrHk();
        if (isRuAndHk) {
            mainTextView = (HwTextView) this.findViewById(R.id.content_region_tips);
            SpanTextHelper.setRegionTips(this.context, mainTextView, 2131755540, region);
            secondaryTextView = (HwTextView) this.findViewById(R.id.content_data_collection);
            SpanTextHelper.setDataCollectionTips(this.context, secondaryTextView);
            return;
        }
        mainTextView = (HwTextView) this.findViewById(R.id.content_agreement_oversea);
        // Collects six pieces. The personal-info part is a plain resource string; the rest come
        // from OverseaTextUtil.
        AgreementText.Builder builder = new AgreementText.Builder();
        builder.setUserAgreement(OverseaTextUtil.getUserAgreement(this.context));
        builder.setPrivacyStatement(OverseaTextUtil.getPrivacyStatement(this.context));
        builder.setPermissionInfo(OverseaTextUtil.getPermissionInfo(this.context));
        builder.setPersonalInfo(resources.getString(2131755786));
        builder.setFooter(OverseaTextUtil.getFooter(this.context));
        builder.setHeader(OverseaTextUtil.getHeader(this.context));
        AgreementText regionLayout = builder.build();
        SpanTextHelper.setAgreementText(this.context, regionLayout, mainTextView, region);
    }

    /**
     * region and regionCountry come from different sources. region is the intent extra, with
     * GrsUtil as the fallback when it is null or empty, while regionCountry comes from LocaleUtil.
     * Both must be set before setupContentView and the text setup that follow.
     */
    public final void readRegionFromIntent(final Intent intent) {
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            region = safeIntent.getStringExtra("region_country");
        }
        if (TextUtils.isEmpty(region)) {
            region = GrsUtil.getServiceRegion(this.context);
        }
        regionCountry = LocaleUtil.getRegionCode();
        // Hands regionCountry to the reports made outside this activity.
        BaseReporter.setRegion(regionCountry);
    }

    /**
     * Needs the buttons from initViews. CN gets its own labels. Any region that is not EU/CA,
     * domestic devices included since isEuropeOrCa is false there, gets the DeviceFlagUtil texts.
     * EU/CA get consent labels only when consent guidance is on.
     */
    public final void initClickButtonNames() {
        if (regionCountry == Region.CN) {
            cancelButton.setText(this.getString(2131755704));
            confirmButton.setText(this.getString(2131755703));
            Logger.info(TAG, "initClickButtonName mRegionCountry is CN");
            return;
        }
        boolean isEuRegion = isEuropeOrCa();
        if (!isEuRegion) {
            cancelButton.setText(DeviceFlagUtil.getCancelText(this.context));
            confirmButton.setText(DeviceFlagUtil.getConfirmText(this.context));
            Logger.info(TAG, "initClickButtonName not isEurope");
            return;
        }
        boolean useConsentButtons = DeviceUtil.isOversea() && DeviceFlagUtil.isConsentGuidance();
        if (useConsentButtons) {
            confirmButton.setText(this.getString(2131755143));
            cancelButton.setText(this.getString(2131755145));
        } else {
            confirmButton.setText(DeviceFlagUtil.getConfirmText(this.context));
            cancelButton.setText(DeviceFlagUtil.getCancelText(this.context));
        }
    }

    /**
     * Domestic devices use DOMESTIC_LAYOUTS; oversea devices choose by regionCountry and fall back
     * to OVERSEA_LAYOUTS.
     */
    public final int[] getLayoutIds() {
        boolean isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            return DOMESTIC_LAYOUTS;
        }
        switch (regionCountry) {
            case EU:
            case CA:
                return EU_CA_LAYOUTS;
            case RU:
            case HK:
                return RU_HK_LAYOUTS;
            default:
                return OVERSEA_LAYOUTS;
        }
    }

    /**
     * The checks run in priority order and the first match wins. A pad that is neither
     * large-screen nor foldable uses slot 0 in either orientation, with centering padding only in
     * portrait; slot 1 is reached only by devices that fail the pad test.
     */
    public final void setupContentView(final boolean isLand,
                                       final boolean isPad,
                                       final boolean isPhone) {
        final int[] layoutIds = this.getLayoutIds();
        {
            boolean isLargeScreen = DisplayUtils.isLargeScreen();
            if (isLargeScreen) {
                setContentView(layoutIds[2]);
                return;
            }
        }
        {
            boolean isFoldable = ChildAccountUtils.isFoldable();
            if (isFoldable) {
                if (isPhone) {
                    setContentView(layoutIds[2]);
                } else {
                    setContentView(layoutIds[3]);
                }
                return;
            }
        }
        {
            boolean showPadLayout = isPad && !isPhone;
            if (showPadLayout) {
                setContentView(layoutIds[0]);
                if (!isLand) {
                    applyLayoutPadding(R.id.linearLayout_pad_emui11);
                }
                return;
            }
        }
        {
            // The landscape layout is used only outside multi-window; a landscape device in
            // multi-window falls through to slot 2 or 3.
            boolean showLandLayout = !ChildAccountUtils.isInMultiWindow(this) && isLand;
            if (showLandLayout) {
                setContentView(layoutIds[1]);
                return;
            }
        }
        {
            boolean phoneTemplate = isPhone;
            if (phoneTemplate) {
                setContentView(layoutIds[2]);
            } else {
                setContentView(layoutIds[3]);
            }
        }
    }

    /**
     * Centers the inner guide content of the found container; the cast assumes that view is a
     * LinearLayout.
     */
    public final void applyLayoutPadding(final int viewId) {
        final View linear = this.findViewById(viewId);
        ChildAccountUtils.checkNotNull((Object) linear);
        this.adjustLinearPadding((LinearLayout) linear);
    }

    /**
     * Centers the inner content on the screen height and reserves the navigation bar at the
     * bottom. Example: screen 2000, inner height 1200, bar 100 gives (2000-1200)/2-100 = 300 top
     * padding. With an inner height of 2000 the result, -100, clamps to 0.
     */
    public final void adjustLinearPadding(final LinearLayout linear) {
        int contentHeight = ChildAccountUtils.getScreenHeight();
        int paddingTop = DisplayUtils.getNavigationBarHeight(this.getApplicationContext());
        View inner = linear.findViewById(R.id.linear_inccclude_content_guide_view);
        ChildAccountUtils.checkNotNull((Object) inner);
        LinearLayout innerLayout = (LinearLayout) inner;
        // measure(0, 0) passes UNSPECIFIED specs, so the height measured is the content's natural
        // height, not one limited by the parent.
        innerLayout.measure(0, 0);
        int outerMeasured = innerLayout.getMeasuredHeight();
        int outerHeight = (contentHeight - outerMeasured) / 2 - paddingTop;
        innerLayout.setPadding(0, outerHeight < 0 ? 0 : outerHeight, 0, 0);
        linear.setPadding(0, 0, 0, paddingTop);
    }

    /**
     * Domestic devices without the new style get replacement title, service, subtitle and check
     * box texts; other devices are left unchanged.
     */
    public final void modifyDomesticLayout() {
        boolean isOversea = DeviceUtil.isOversea();
        boolean isNewStyle = DeviceFlagUtil.isNewStyle();
        if (!isOversea && !isNewStyle) {
            final Resources resource = this.resources;
            if (resource == null) {
                Logger.error(TAG, "modifyDomesticLayoutInEmui11 error");
                return;
            }
            ((TextView) findViewById(R.id.mainTitle)).setText(resource.getString(2131755133));
            ((TextView) findViewById(R.id.textView_open_service)).setText(resource.getString(2131755128));
            ((TextView) findViewById(R.id.textView_guide_subtitle)).setText(2131755225);
            TextView autoCheckText = (TextView) findViewById(R.id.experience_for_improve_check_box);
            if (autoCheckText != null) {
                autoCheckText.setText(resource.getString(2131755131));
                autoCheckText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
        }
    }

    /**
     * Oversea counterpart, with texts from DeviceFlagUtil and OverseaTextUtil. resources is only
     * checked for null here, not read.
     */
    public final void modifyOverseaView() {
        boolean isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            return;
        }
        if (resources == null) {
            Logger.error(TAG, "modifyOverseaView resources is error");
            return;
        }
        ((TextView) this.findViewById(R.id.mainTitle)).setText(DeviceFlagUtil.getTitleText(this.context));
        ((TextView) this.findViewById(R.id.textView_open_service)).setText(OverseaTextUtil.getOpenServiceText(this.context));
        ((TextView) this.findViewById(R.id.textView_guide_subtitle)).setText(DeviceFlagUtil.getSubtitleText(this.context));
        TextView autoCheckText = (TextView) this.findViewById(R.id.experience_for_improve_check_box);
        if (autoCheckText != null) {
            autoCheckText.setText(DeviceFlagUtil.getCheckBoxText(this.context));
            autoCheckText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }

    /**
     * Each global layout pass reads the orientation again and reapplies the padding, so the
     * padding follows rotation and window changes. The listener is never removed.
     */
    public final void observeLayoutForPadding(final View guideView) {
        if (guideView == null) {
            Logger.error(TAG, "guideView is null");
            return;
        }

        ViewTreeObserver viewTreeObserver = guideView.getViewTreeObserver();
        boolean isReady = viewTreeObserver != null && viewTreeObserver.isAlive();
        if (isReady) {
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Logger.info(TAG, "onGlobalLayout");
                    boolean isLand = DisplayUtils.isLandscape(HiSearchGuideActivity.this.context);
                    applyViewPaddingFor(HiSearchGuideActivity.this, isLand, guideView);
                }
            };
            viewTreeObserver.addOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Oversea devices fill the region text and check box before the buttons are found; domestic
     * devices fill their text afterwards. Oversea devices also show guideMark and, outside child
     * mode, start the background animation.
     */
    public final void initViews() {
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            setupRegionViews();
            initCheckBoxForRegion();
        }
        confirmButton = (HwButton) findViewById(R.id.button_confirm);
        cancelButton = (HwButton) findViewById(R.id.button_cancel);
        // With a large font, both buttons get one fixed pixel size, used for both plain and auto
        // text sizing.
        if (DisplayUtils.isLargeFont()) {
            float textSize = DisplayUtils.getDimension(2131166103);
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            confirmButton.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancelButton.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.textView_guide_subtitle);
        titleView.setText(2131755225);
        isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            setupTextViews();
            initLayoutByRegion();
        } else {
            initCheckBoxForRegion();
            findViewById(R.id.guideMark).setVisibility(View.VISIBLE);
            animatedBackground = (GuideAnimatedBackgroundView) findViewById(R.id.hiSearchGuideAnimatedBackgroundView);
            // startLayerOneAnimation needs animatedBackground, assigned just above.
            if (!ChildAccountUtils.isChildMode(regionCountry)) {
                startLayerOneAnimation();
            }
        }
        // Without an action bar the method ends here; nothing else follows.
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(false);
    }

    /**
     * Lays the content out behind the status and navigation bars.
     */
    public final void setStatusBarTransparent() {
        // The layout flags apply on every version. From Android 10 (Q) on, the method stops here
        // and leaves the bar colors as they are.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Colored system bars need both translucent flags cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; otherwise setStatusBarColor and
        // setNavigationBarColor have no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getColor(2131100309));
        window.setNavigationBarColor(this.getColor(2131100309));
    }

    /**
     * The order is required. isFromGuide and the region come first, then the layout, window flags,
     * views, text changes and listeners. The button labels come last because they need the buttons
     * found in initViews. modifyDomesticLayout and modifyOverseaView then overwrite texts set in
     * initViews, such as the subtitle.
     */
    public final void initFromIntent(final Intent intent) {
        // Orientation is read once here. isPad and isPhone are separate tests, and
        // setupContentView treats a device that passes both as a phone.
        boolean isLand = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final boolean isPad = ChildAccountUtils.isPad(this);
        final boolean isPhone = ChildAccountUtils.isPhone(this);
        if (intent != null) {
            final SafeIntent safeIntent = new SafeIntent(intent);
            isFromGuide = safeIntent.getBooleanExtra(KEY_FROM_GUIDE, false);
        }
        readRegionFromIntent(intent);
        setupContentView(isLand, isPad, isPhone);
        // Transparent bars are used only on oversea devices outside child mode.
        if (DeviceUtil.isOversea() && !ChildAccountUtils.isChildMode(regionCountry)) {
            setStatusBarTransparent();
        }
        initViews();
        modifyDomesticLayout();
        modifyOverseaView();
        observeGuideLayout();
        initClickButtonNames();
    }

    public final void observeGuideLayout() {
        observeLayoutForPadding(findViewById(R.id.layout_guide));
    }

    /**
     * Used by confirmGuide when child mode is already agreed. It marks the app agreed, saves the
     * agreement, and runs the PoissonUtils setup and search mode. When isFromGuide is true, it
     * also refreshes the search view and stores the current time under the agree and guide keys;
     * then it finishes if the main activity is alive and exits the app otherwise.
     */
    public final void completeInit() {
        HwSearchApp.getInstance().setAgreed(true);
        ChildAccountUtils.saveAgreement(HwSearchApp.getInstance(), true, regionCountry);
        PoissonUtils.initOdmf();
        PoissonUtils.initPoisson();
        Logger.info(TAG, "initODMFAndPoissonMode");
        SearchManager2.initSearchMode();
        if (isFromGuide) {
            Workspace workspace = HwSearchApp.getInstance().getWorkspace();
            // Stays false when the workspace is null, so with no workspace the app exits instead
            // of only finishing.
            boolean isMainAlive = false;
            if (workspace != null) {
                isMainAlive = HwSearchApp.isMainActivityAlive();
                DropSearchViewImpl searchView = workspace.getDropSearchView();
                if (searchView != null) {
                    FastAppUtils.preload();
                    searchView.refresh();
                } else {
                    Logger.error(TAG, "dropSearchView is null");
                }
            } else {
                Logger.error(TAG, "workspace is null");
            }
            // Two separate currentTimeMillis calls, so the two stored values can differ by a few
            // milliseconds.
            DeviceUtil.putValue(this, PrefKeys.agreeTimeKey(), System.currentTimeMillis());
            DeviceUtil.putValue(this, PrefKeys.guideTimeKey(), System.currentTimeMillis());
            if (isMainAlive || !isFromGuide) {
                finish();
                DeviceUtil.exitGuide();
            } else {
                ChildAccountUtils.exitApp();
            }
        } else {
            finish();
            DeviceUtil.exitGuide();
        }
    }

    /**
     * Clears the layers, then adds three image layers; which set is used depends on the new style.
     * The second argument numbers the layers 0 to 2, and the last argument alternates -1, 1, -1.
     */
    public final void startLayerOneAnimation() {
        animatedBackground.clearLayers();
        int layerOneResId;
        int layerTwoResId;
        int layerThreeResId;
        boolean isNewStyle = DeviceFlagUtil.isNewStyle();
        if (isNewStyle) {
            layerOneResId = 2131230891;
            layerTwoResId = 2131230893;
            layerThreeResId = 2131230895;
        } else {
            Logger.info(TAG, "setLayerOneAnimation start float overseas animation");
            layerOneResId = 2131230892;
            layerTwoResId = 2131230894;
            layerThreeResId = 2131230896;
        }
        animatedBackground.addLayer(new AnimationLayer(this.context,
                0, layerOneResId, -1));
        animatedBackground.addLayer(new AnimationLayer(this.context,
                1, layerTwoResId, 1));
        animatedBackground.addLayer(new AnimationLayer(this.context,
                2, layerThreeResId, -1));
    }

    /**
     * Reports result 1 first, and an oversea refusal exits the app. For a domestic device with
     * isFromGuide true, it clears the search text and results, hides the keyboard and keeps the
     * guide flag on, then finishes if the main activity is alive and exits otherwise. Otherwise it
     * only finishes.
     */
    public final void cancelGuide() {
        SearchReporter.getInstance().reportGuideResult(1);
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            ChildAccountUtils.exitApp();
            return;
        }
        Workspace workspace = HwSearchApp.getInstance().getWorkspace();
        if (isFromGuide) {
            if (workspace != null) {
                DropSearchViewImpl searchView = workspace.getDropSearchView();
                if (searchView != null) {
                    searchView.setSearchEditContent("");
                    searchView.setGuideShowing(true);
                    searchView.clearSearchResult();
                    searchView.hideSoftInput();
                } else {
                    Logger.error(TAG, "dropSearchView null");
                }
            } else {
                Logger.error(TAG, "workspace null");
            }
            // Read even when the workspace is null; the choice below rests on this value.
            boolean isMainAlive = HwSearchApp.isMainActivityAlive();
            if (isMainAlive || !isFromGuide) {
                finish();
            } else {
                ChildAccountUtils.exitApp();
            }
        } else {
            finish();
        }
    }

    /**
     * The GRS client is reset on every confirm. A child already agreed goes through completeInit.
     * Otherwise, in order: caches are cleared, the agreement is saved and tracking is started;
     * then the switches are written, the UUID stored and result 0 reported before search mode
     * starts.
     */
    public final void confirmGuide() {
        GrsUtil.resetGrsClient();
        boolean isChildMode = ChildAccountUtils.isChildMode(regionCountry);
        if (isChildMode && ChildAccountUtils.isChildAgreed(regionCountry)) {
            completeInit();
            return;
        }
        resetSpData();
        ChildAccountUtils.clearCache("HotDataCommonInfo");
        ChildAccountUtils.saveAgreement(HwSearchApp.getInstance(), true, regionCountry);
        PoissonUtils.initOdmf();
        PoissonUtils.initPoisson();
        // Read once and used both for the stored setting and for the "userdata" report below.
        boolean isUserAgreed = isUserAgreed();
        SettingsManager.getInstance().getSwitchSettings().setExperienceImprove(isUserAgreed);
        // Each save skips oversea devices; the recommend save also needs region permission and
        // feature support.
        savePersonalizedReco();
        savePersonalizedAds();
        savePersonalizedHwAd();
        savePersonalizedThirdAd();
        DeviceUtil.putValue((Context) HwSearchApp.getInstance(), "uuid_hisearch", (Object) DeviceUtil.getUuid());
        SearchReporter.getInstance().reportGuideResult(0);
        Logger.info(TAG, "initODMFAndPoissonMode NoticeDialogActivity");
        SearchManager2.initSearchMode();
        boolean isOversea = DeviceUtil.isOversea();
        if (!isOversea) {
            Logger.info(TAG, "HMS LOGIN signInbackend");
            // Domestic devices only, signing in with a null callback.
            AccountLoginManager.getInstance().signIn((AccountLoginManager.LoginCallback) null);
        }
        if (isFromGuide) {
            Workspace workspace = HwSearchApp.getInstance().getWorkspace();
            // Read before the search view is refreshed.
            boolean wasRunning = HwSearchApp.isMainActivityAlive();
            if (workspace != null) {
                DropSearchViewImpl searchView = workspace.getDropSearchView();
                if (searchView != null) {
                    FastAppUtils.preload();
                    // Clears the flag set in onResume, then refreshes the search view.
                    searchView.setGuideShowing(false);
                    searchView.refresh();
                } else {
                    Logger.error(TAG, "dropSearchView null");
                }
            } else {
                Logger.error(TAG, "workspace null");
            }
            SearchReporter.getInstance().reportSwitch("userdata", isUserAgreed);
            // finishActivity both finishes and calls DeviceUtil.exitGuide. If the main activity is
            // no longer alive, the whole app exits instead.
            if (wasRunning || !isFromGuide) {
                finishActivity();
            } else {
                ChildAccountUtils.exitApp();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Child mode forces true. Otherwise a visible check box decides, and experienceForImprove is
     * the fallback. Example: visible unchecked box, experienceForImprove true, not child mode
     * gives false.
     */
    public final boolean isUserAgreed() {
        boolean isAutoCheckBoxCheckVisible = autoCheckBox != null
                && autoCheckBox.getVisibility() == View.VISIBLE;
        boolean isUserAgreed = experienceForImprove;
        if (isAutoCheckBoxCheckVisible) {
            isUserAgreed = ((IgnoreCheckBox) autoCheckBox).isChecked();
        }
        boolean isChildMode = ChildAccountUtils.isChildMode(regionCountry);
        if (isChildMode) {
            isUserAgreed = true;
        }
        return isUserAgreed;
    }

    /**
     * Removes only the two hot-word entries from HotWordCache.
     */
    public final void resetSpData() {
        Logger.info(TAG, "resetSpDataExceptHistoryAppSwitchs");
        HotWordCache.getInstance().remove("NewInnerHotWordsListInfo");
        HotWordCache.getInstance().remove("OuterHotWordsListInfo");
    }

    /**
     * Region permission is checked first, then oversea or unsupported. Only a domestic device with
     * recommendations supported and allowed writes personalizedReco.
     */
    public final void savePersonalizedReco() {
        boolean isRecommendAllowed = ChildAccountUtils.isRecommendAllowed(regionCountry);
        if (!isRecommendAllowed) {
            Logger.info(TAG, "savePersonalizedReco error disAgree");
            return;
        }
        boolean isRecommendSupported = SettingsManager.getInstance().getFeatureConfig().isRecommendSupported();
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea || !isRecommendSupported) {
            Logger.info(TAG, "savePersonalizedReco isn't support");
            return;
        }
        SettingsManager.getInstance().getSwitchSettings().setPersonalizedReco(personalizedReco);
    }

    /**
     * This and the next two ad saves all write the same personalizedAd value.
     */
    public final void savePersonalizedAds() {
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            Logger.info(TAG, "savePersonalizedAds isn't support");
            return;
        }
        SettingsManager.getInstance().getSwitchSettings().setPersonalizedAds(personalizedAd);
    }

    public final void savePersonalizedHwAd() {
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            Logger.info(TAG, "savePersonalizedHwAd isn't support");
            return;
        }
        SettingsManager.getInstance().getSwitchSettings().setPersonalizedHwAd(personalizedAd);
    }

    public final void savePersonalizedThirdAd() {
        boolean isOversea = DeviceUtil.isOversea();
        if (isOversea) {
            Logger.info(TAG, "savePersonalizedThirdAd isn't support");
            return;
        }
        SettingsManager.getInstance().getSwitchSettings().setPersonalizedThirdAd(personalizedAd);
    }

    /**
     * Finishes the activity and leaves the guide through DeviceUtil.exitGuide; the confirm path
     * uses it.
     */
    public final void finishActivity() {
        finish();
        DeviceUtil.exitGuide();
    }

    /**
     * Created with the instance and attached to the value-added services link in
     * setupDomesticText. It sends the current three switches so the dialog starts from them; the
     * answer comes back through onActivityResult under REQUEST_CODE_VALUE_ADD_SERVICES.
     */
    public final ClickCallback valueAddServicesListener = new ClickCallback() {
        @Override
        public boolean onClick(final View view) {
            final Intent intent = new Intent(HiSearchGuideActivity.this.context, ValueAddServicesDialog.class);
            intent.putExtra(KEY_EXPERIENCE_FOR_IMPROVE, experienceForImprove);
            intent.putExtra("personalized_reco_key", personalizedReco);
            intent.putExtra("personalized_ad_key", personalizedAd);
            ActivityLauncher.startForResult(HiSearchGuideActivity.this, intent, REQUEST_CODE_VALUE_ADD_SERVICES);
            return true;
        }
    };
}
