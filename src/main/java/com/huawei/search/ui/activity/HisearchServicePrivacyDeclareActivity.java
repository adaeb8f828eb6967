/*
 * Shows the search service's privacy statement and lets the user stop the service. onCreate first
 * resolves the region with initRegionCountry, then picks a layout from the overseas and OOBE
 * checks. Non-overseas devices load a bundled HTML statement into an HtmlView; overseas devices
 * build the statement from region-specific PrivacyItem lists, one inflated view per item, inside a
 * shared LinearLayout within a ScrollView. Blue link items get numeric ids that onClick turns into
 * scrolls to section children, using per-region index tables. The stop-service button opens a
 * confirm dialog whose positive action wipes local data, tokens and settings and then finishes.
 * Region, the current instance, the scroll view and the content layout are static so static
 * helpers can reach them, and they hold useful values only after onCreate has run.
 */
package com.huawei.search.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.search.R;
import com.huawei.search.handler.DecisionHubNetHandler;
import com.huawei.search.handler.DecisionHubServerCache;
import com.huawei.search.handler.interfaces.NetHandler;
import com.huawei.search.model.server.DeleteDataReq;
import com.huawei.search.model.server.RspBean;
import com.huawei.search.net.DecisionHubServerRequest;
import com.huawei.search.net.SearchHeaders;
import com.huawei.search.net.grs.GrsClient;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.http.Headers;
import com.huawei.search.ui.views.web.HtmlView;
import com.huawei.search.view.main.AddWidgetTipsView;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;

import unnamed.ChildAccountUtils;
import retrofit2.Response;
import unnamed.ContentStyle;
import unnamed.Logger;
import unnamed.PrivacyTextHelper;
import unnamed.PcActivityStack;
import unnamed.BaseReporter;
import unnamed.ThreadPoolManager;
import unnamed.SearchReporter;
import unnamed.DataCleaner;
import unnamed.SearchManager2;
import unnamed.HotWordUtils;
import unnamed.PrivacyItem;
import unnamed.OobeWindowUtil;
import unnamed.DeviceFlagUtil;
import unnamed.SafeLog;
import unnamed.Region;
import unnamed.PrivacyStringProvider;
import unnamed.PrivacyItemProvider;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;

/**
 * Activity that renders the statement and handles its clicks; mContext and mResources are
 * inherited from ChangeResourcesBaseActivity and are used throughout, so every init method needs
 * the base onCreate to have run first.
 */
public class HisearchServicePrivacyDeclareActivity extends ChangeResourcesBaseActivity implements View.OnClickListener {
    private static final String TAG = "HSPDA";

    /**
     * Preference keys that clearSearchHistory writes when the service is stopped.
     */
    private static final String PREF_history_search_switch = "history_search_key";
    private static final String PREF_top_search_switch = "top_search_key";
    private static final String NONE_STRING = "";

    private static final String DELETED_DATA_RESULT_LOG = "delete customer data result is: ";

    private static final String REGION_COUNTRY = "region_country";
    /**
     * View ids given to blue link items by addBlueItem; onClick matches on these values to choose
     * which section to scroll to, so a new value needs a matching case in both places.
     */
    protected static final int SCROLL_TO_THIRD_PAGE = 202003;
    protected static final int SCROLL_TO_FOURTH_PAGE = 202004;
    protected static final int SCROLL_TO_FIFTH_PAGE = 202005;
    protected static final int SCROLL_TO_SIXTH_PAGE = 202006;
    protected static final int SCROLL_TO_SEVENTH_PAGE = 202007;
    protected static final int SCROLL_TO_EIGHTH_PAGE = 202008;
    protected static final int SCROLL_TO_NINETH_PAGE = 202009;

    /**
     * Per-region tables of child positions inside contentLayout where each section starts; slot k
     * is read by the scroll helpers and onClick, and the EU and default tables have 9 slots while
     * HK and RU have 8. Any change to the item lists that shifts child positions must be reflected
     * here.
     */
    public static int[] euSectionIndexes = {9, 16, 24, 33, 40, 64, 68, 53, 22};
    public static int[] defaultSectionIndexes = {9, 16, 24, 33, 41, 65, 69, 54, 22};
    public static int[] hkSectionIndexes = {9, 16, 23, 32, 39, 64, 68, 54};
    public static int[] ruSectionIndexes = {9, 16, 24, 33, 40, 65, 69, 55};

    /**
     * Null until initRegionCountry or setRegion assigns it; the enum switches below throw
     * NullPointerException on a null value, so this must be set before they run.
     */
    public static Region region;
    /**
     * Set together with scrollView in initCommonViews; privacy items are appended to it in list
     * order, which is what gives the section tables their meaning.
     */
    public static LinearLayout contentLayout = null;
    public static Region getCurrentRegion() {
        return region;
    }

    // ScrollView to be shared by public static functions
    public static ScrollView scrollView = null;
    /**
     * Points at the live screen between onCreate and onDestroy so resetInstance can finish it from
     * elsewhere.
     */
    public static HisearchServicePrivacyDeclareActivity instance;
    /**
     * Filled by loadDialogTexts just before each confirm dialog is built; the empty defaults are
     * never shown.
     */
    public String dialogMessage = "";
    public String dialogPositiveText = "";
    public String dialogNegativeText = "";
    /**
     * Views found in the inflated layout; any of them stays null if the layout lacks the id.
     */
    public HwTextView moreAboutPrivacyText;
    public String regionCountry;
    public HwButton stopServiceButton;
    public HtmlView htmlView;

    /**
     * Chooses the section table for the current region; CN, CA and any other region share the
     * default table, e.g. EU gives {9, 16, 24, ...}.
     */
    public static int[] getSectionIndexesByRegion() {
        switch (region) {
            case EU:
                return euSectionIndexes;
            case RU:
                return ruSectionIndexes;
            case HK:
                return hkSectionIndexes;
            default:
                return defaultSectionIndexes;
        }
    }

    public static Region getRegionValue() {
        return region;
    }

    /**
     * Returns a copy, so writes to the result do not change the shared table.
     */
    public static int[] getSectionIndexes() {
        return getSectionIndexesByRegion().clone();
    }

    public static LinearLayout getContentLayout() {
        return contentLayout;
    }

    public static void setContentLayout(LinearLayout setContentLayout) {
        contentLayout = setContentLayout;
    }

    public static ScrollView getScrollView() {
        return scrollView;
    }

    public static void setScrollView(ScrollView setScrollView) {
        scrollView = setScrollView;
    }

    public static HisearchServicePrivacyDeclareActivity getInstance() {
        return instance;
    }

    public static void setInstance(HisearchServicePrivacyDeclareActivity instance) {
        HisearchServicePrivacyDeclareActivity.instance = instance;
    }

    public static void setRegion(Region region) {
        HisearchServicePrivacyDeclareActivity.region = region;
    }

    /**
     * Scrolls so the section in slot 2 is at the top: with region EU the target is
     * contentLayout.getTop() plus the top of child 24. Only scrollView is checked; contentLayout
     * must have been set with it, and the slot's child index must be below its child count.
     */
    public static void scrollToThirdItem() {
        if (scrollView == null) {
            Logger.error(TAG, "scrollTo3 sScrollview null");
            return;
        }
        scrollView.scrollTo(
                0,
                contentLayout.getTop()
                        + contentLayout.getChildAt(getSectionIndexesByRegion()[2]).getTop());
    }

    /**
     * Same as scrollToThirdItem with slot 4, e.g. child 40 for EU and child 41 for the default
     * table.
     */
    public static void scrollToFifthItem() {
        if (scrollView == null) {
            Logger.error(TAG, "scrollTo5 sScrollview null");
            return;
        }
        scrollView.scrollTo(
                0,
                contentLayout.getTop()
                        + contentLayout.getChildAt(getSectionIndexesByRegion()[4]).getTop());
    }

    /**
     * Uses slot 7, which exists in all four tables: 53 for EU, 54 for default and HK, 55 for RU.
     */
    public static void scrollToSeventhItem() {
        if (scrollView == null) {
            Logger.error(TAG, "scrollTo55 sScrollview null");
            return;
        }
        scrollView.scrollTo(
                0,
                contentLayout.getTop()
                        + contentLayout.getChildAt(getSectionIndexesByRegion()[7]).getTop());
    }

    /**
     * Uses slot 5, e.g. child 64 for EU and HK and child 65 for the default and RU tables.
     */
    public static void scrollToContactUs() {
        if (scrollView == null) {
            Logger.error(TAG, "scrollToContactUs sScrollview null");
            return;
        }
        scrollView.scrollTo(
                0,
                contentLayout.getTop()
                        + contentLayout.getChildAt(getSectionIndexesByRegion()[5]).getTop());
    }

    /**
     * Static wrappers so anonymous classes can call the instance methods through an explicit
     * activity reference.
     */
    public static void runDeleteCustomerData(HisearchServicePrivacyDeclareActivity activity) {
        activity.deleteCustomerDataAsync();
    }

    /**
     * Finishes the live screen, which also releases its HtmlView through finish, and clears the
     * static reference; it does nothing when no screen is live.
     */
    public static void resetInstance() {
        Logger.info(TAG, "setHiSearchServicePrivacyDeclareActivityNull");
        HisearchServicePrivacyDeclareActivity instance = getInstance();
        if (instance == null) {
            return;
        }

        instance.finish();
        setInstance(null);
    }

    public static void clearHistoryOnOff(HisearchServicePrivacyDeclareActivity activity) {
        activity.clearSearchHistory();
    }

    public static void deleteCustomerDataOf(HisearchServicePrivacyDeclareActivity activity) {
        activity.deleteCustomerData();
    }

    /**
     * Finishes all of activity in UI
     */
    public final void finishAllActivities() {
        // Finishes every activity held by PcActivityStack, skipping null entries; used when
        // leaving from OOBE so the whole flow closes.
        for (Activity activity : PcActivityStack.getInstance().getActivityStack()) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Get all of privacy statement item
     *
     * @return privacyItems item of privacy
     */
    public final List<PrivacyItem> getPrivacyItems() {
        // Picks the item list for the region; CA has its own list here even though it uses the
        // default section table. A null region throws on the switch.
        List<PrivacyItem> privacyItems;
        switch (region) {
            case EU:
                privacyItems = PrivacyItemProvider.getEuItems();
                break;
            case RU:
                privacyItems = PrivacyItemProvider.getRuItems();
                break;
            case HK:
                privacyItems = PrivacyItemProvider.getHkItems();
                break;
            case CA:
                privacyItems = PrivacyItemProvider.getCaItems();
                break;
            default:
                privacyItems = PrivacyItemProvider.getDefaultItems();
                break;
        }

        return privacyItems;
    }

    /**
     * Replaces the action bar title with a custom view that shows the up arrow only; returns
     * quietly on themes without an action bar.
     */
    public final void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowHomeEnabled(false);
        // Inflated with a null parent, so its root layout parameters are dropped; that is why
        // explicit WRAP_CONTENT parameters are passed to setCustomView below.
        View customView = LayoutInflater.from(this).inflate(R.layout.hisearch_service_confirmation_dialog_action_bar, null);
        TextView titleTv = customView.findViewById(R.id.action_bar_custom_title);
        if (titleTv != null) {
            titleTv.setVisibility(View.GONE);
        }
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        actionBar.setTitle(NONE_STRING);
        // The mask limits the change to the home-as-up bit and leaves the other display options as
        // they were.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customView, layoutParams);
    }

    /**
     * Inits the sub-widgets of the main activity in general
     */
    public final void initCommonViews() {
        // adds privacy items to the layout
        setScrollView(findViewById(R.id.sv_hisearch_service_privacy_declare));
        // These two must be set before any addPrivacyItem call, because every item view is
        // appended to contentLayout.
        setContentLayout(findViewById(R.id.ll_hisearch_service_privacy_declare));
        List<PrivacyItem> privacyItems = getPrivacyItems();
        // An empty list adds nothing, leaving only the static parts of the layout.
        if (privacyItems.size() > 0) {
            for (PrivacyItem item : privacyItems) {
                addPrivacyItem(item);
            }
        }
        // initializes "More about privacy of Hisearch" button
        initMoreAboutPrivacy();
    }

    /**
     * Initializes "More about privacy of Hisearch" button
     */
    public final void initMoreAboutPrivacy() {
        // The text set here is replaced later by modifyDomesticLayout or modifyOverseasLayout,
        // which initMainLayout calls after this.
        moreAboutPrivacyText = findViewById(R.id.tv_more_about_privacy_hisearch);

        if (moreAboutPrivacyText == null) {
            SafeLog.error(TAG, "initMoreAboutPrivacy mMoreAboutPrivacyTv null");
            return;
        }

        moreAboutPrivacyText.getPaint().setFakeBoldText(true);
        moreAboutPrivacyText.setOnClickListener(this);
        // Locale.ROOT keeps the upper-casing independent of the device language, so rules such as
        // the Turkish dotted i do not apply.
        moreAboutPrivacyText.setText(mResources.getString(R.string.hisearch_more_about_privacy).toUpperCase(Locale.ROOT));
        // Hidden right after setup; the later text changes in this class do not touch its
        // visibility.
        moreAboutPrivacyText.setVisibility(View.GONE);
    }

    /**
     * Overseas setup path; the order matters because initCommonViews fills contentLayout before
     * the modify methods rewrite the texts of the fixed views.
     */
    public final void initMainLayout() {
        setupActionBar();
        initOobeStatus(mResources);
        initServiceNotice();
        initCommonViews();
        initStopServiceButton();
        // A CN region gets the domestic texts even though this path runs only on overseas devices.
        if (region == Region.CN) {
            modifyDomesticLayout();
        } else {
            modifyOverseasLayout();
        }
    }

    /**
     * Sets the notice date line, and only on overseas devices.
     */
    public final void initServiceNotice() {
        if (!DeviceUtil.isOverseas()) {
            return;
        }
        HwTextView privacyStatementContractTime = findViewById(R.id.hisearch_service_notice_time);
        // The method has already returned unless the device is overseas, so this value is simply
        // whether the region is CN.
        final boolean isDomestic = DeviceUtil.isOverseas() && getRegionValue() == Region.CN;
        privacyStatementContractTime.setText(PrivacyStringProvider.getNoticeTime(this.mContext, getUpdateAgreementTime(this.mContext), isDomestic));
        // For English-format regions the provider text set just above is replaced by a resource
        // string formatted with the same update time.
        if (ChildAccountUtils.isEnglishFormat(region)) {
            privacyStatementContractTime.setText(mResources.getString(R.string.hisearch_service_notice_time, getUpdateAgreementTime(this.mContext)));
        }
    }

    /**
     * The region is taken from these sources in order. In OOBE it comes from the service region
     * only, and the method returns before the null fallback and BaseReporter.setRegion. Otherwise it comes
     * from the "region_country" extra. If that extra is empty, only regionCountry is filled from
     * the service region, and a null region then falls back to the default.
     */
    public final void initRegionCountry() {
        // Non-overseas devices keep region untouched here, so a region assigned earlier through
        // setRegion survives.
        if (!DeviceUtil.isOverseas()) {
            return;
        }
        Logger.info(TAG, "initRegionCountry");
        // OOBE regionCountry
        if (ChildAccountUtils.isOobe(mContext)) {
            regionCountry = GrsUtil.getServiceRegion(mContext);
            setRegion(ChildAccountUtils.toRegionCode(regionCountry));
            return;
        }
        // SafeIntent wraps the launch intent before the extra is read; a null intent leaves
        // regionCountry as it was.
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            regionCountry = safeIntent.getStringExtra(REGION_COUNTRY);
        }
        if (!TextUtils.isEmpty(regionCountry)) {
            Logger.info(TAG, "initRegionCountry ok");
            setRegion(ChildAccountUtils.toRegionCode(regionCountry));
        } else {
            // With an empty extra only regionCountry is filled; region itself is not derived from
            // it, so it may still be null for the fallback below.
            regionCountry = GrsUtil.getServiceRegion(mContext);
        }

        if (getRegionValue() == null) {
            setRegion(ChildAccountUtils.getDefaultRegion());
        }
        BaseReporter.setRegion(getRegionValue());
    }

    /**
     * Finds the stop button, routes its clicks to onClick and decides its visibility.
     */
    public final void initStopServiceButton() {
        stopServiceButton = findViewById(R.id.hibutton_action_service_privacy);

        if (stopServiceButton == null) {
            SafeLog.error(TAG, "initStopService mStopServiceHwButton null");
            return;
        }

        stopServiceButton.setOnClickListener(this);
        // Visible only when stopping is supported for the region, the screen is not in OOBE and
        // the region is not restricted; otherwise it is GONE.
        if (ChildAccountUtils.isStopServiceSupported(region) && !(ChildAccountUtils.isOobe(mContext))
                && !ChildAccountUtils.isRestrictedRegion(region)) {
            stopServiceButton.setVisibility(View.VISIBLE);
        } else {
            stopServiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Non-overseas setup path; the statement text lives in the HtmlView, so no PrivacyItem views
     * are built and the static scroll fields stay unset.
     */
    public final void initDomesticMode() {
        setupActionBar();
        initHtmlView();
        initOobeStatus(mResources);
        initServiceNotice();
        initStopServiceButton();
        modifyDomesticLayout();
    }

    /**
     * Loads the statement HTML into the HtmlView after its side margins are adjusted; the file
     * name depends on whether OOBE is active.
     */
    public final void initHtmlView() {
        htmlView = findViewById(R.id.wv_service_privacy_declare);
        updateWebViewMargin(htmlView);

        String htmlResName = ChildAccountUtils.isOobe(this) ?
                "hisearch_service_privacy_declare.html" : "hisearch_service_privacy_declare_not_oobe.html";

        // The "SearchLicense/" folder and the file name are resolved to a path by
        // PrivacyTextHelper, and the file contents are passed to the view unchanged.
        String realPath = PrivacyTextHelper.getLicenseFilePath(mContext, "SearchLicense/", htmlResName);

        String html = PrivacyTextHelper.readFile(mContext, realPath);
        htmlView.setHtml(html);
    }

    /**
     * Swaps in the domestic versions of the clause, stop-button and more-privacy texts.
     */
    public final void modifyDomesticLayout() {
        if (mResources == null) {
            Logger.error(TAG, "modifyDomesticLayout error");
            return;
        }
        // When DeviceFlagUtil.isEnabled returns true, no text is changed at all.
        if (DeviceFlagUtil.isEnabled()) {
            return;
        }

        // Only overseas devices rewrite the clause; if the view is missing, the method returns
        // before the button text is set.
        if (DeviceUtil.isOverseas()) {
            TextView serviceClause = findViewById(R.id.textview_policy_service_clause);
            if (serviceClause == null) {
                Logger.error(TAG, "modifyDomesticViews privacyDeclare is null");
                return;
            }
            serviceClause.setText(mResources.getString(R.string.hisearch_service_notice_clause_new));
        }

        // The button text changes on both device kinds.
        HwButton stopService = findViewById(R.id.hibutton_action_service_privacy);
        if (stopService != null) {
            stopService.setText(mResources.getString(R.string.hisearch_stop_service_new));
        }

        // The more-privacy text changes only on overseas devices, upper-cased with Locale.ENGLISH.
        if (DeviceUtil.isOverseas()) {
            TextView morePrivacy = findViewById(R.id.tv_more_about_privacy_hisearch);
            if (morePrivacy == null) {
                Logger.error(TAG, "modifyDomesticViews morePrivacy is null");
                return;
            }
            morePrivacy.setText(mResources.getString(R.string.hisearch_loyalty_security_site_title).toUpperCase(Locale.ENGLISH));
        }
    }

    /**
     * Sets the overseas texts from PrivacyStringProvider; each view is skipped independently when
     * absent, unlike modifyDomesticLayout.
     */
    public final void modifyOverseasLayout() {
        TextView serviceClause = findViewById(R.id.textview_policy_service_clause);
        if (serviceClause != null) {
            serviceClause.setText(PrivacyStringProvider.getServiceClause(this.mContext));
        }

        TextView morePrivacy = findViewById(R.id.tv_more_about_privacy_hisearch);
        if (morePrivacy != null) {
            morePrivacy.setText(
                    PrivacyStringProvider.getMorePrivacyText(this.mContext).toUpperCase(Locale.ENGLISH));
        }

        HwButton stopService = findViewById(R.id.hibutton_action_service_privacy);
        if (stopService != null) {
            stopService.setText(PrivacyStringProvider.getStopServiceText(this.mContext));
        }
    }

    /**
     * Chooses the three dialog strings: resource defaults first, then overridden by one of two
     * branches.
     */
    public final void loadDialogTexts() {
        dialogMessage = mResources.getString(R.string.hisearch_service_confirmation_dialog_message_new);
        dialogPositiveText = mResources.getString(R.string.hisearch_service_confirmation_dialog_submit_new);
        dialogNegativeText = mResources.getString(R.string.hisearch_public_cancel);

        // This condition reduces to an overseas device whose region is not CN; those get provider
        // texts.
        if ((!DeviceUtil.isOverseas() || region != Region.CN)
                && DeviceUtil.isOverseas()) {
            dialogMessage = PrivacyStringProvider.getDialogMessage(this.mContext);
            dialogPositiveText = PrivacyStringProvider.getDialogConfirmText(this.mContext);
            dialogNegativeText = PrivacyStringProvider.getDialogCancelText(this.mContext);
        } else if (!DeviceFlagUtil.isEnabled()) {
            dialogMessage = mResources.getString(R.string.hisearch_service_text_new);
            dialogPositiveText = mResources.getString(R.string.hisearch_service_clause);
            dialogNegativeText = mResources.getString(R.string.hisearch_dialog_cancel_form_new);
        }
    }

    /**
     * Builds and shows the stop-service dialog; only the positive button does work, and the
     * negative button just dismisses it.
     */
    public final void showConfirmDialog() {
        loadDialogTexts();
        AlertDialog dialog = new AlertDialog.Builder(this.mContext).setMessage(dialogMessage)
                .setPositiveButton(dialogPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Non-overseas devices send the server-side delete on an IO thread, which
                        // disables the service after it finishes; overseas devices disable the
                        // service right away.
                        if (!DeviceUtil.isOverseas()) {
                            runDeleteCustomerData(HisearchServicePrivacyDeclareActivity.this);
                        } else {
                            DeviceUtil.disableSearchService(HisearchServicePrivacyDeclareActivity.this.getBaseContext());
                        }
                        // Stores true for both search preference keys.
                        clearHistoryOnOff(HisearchServicePrivacyDeclareActivity.this);
                        // Only non-overseas devices turn off the SearchManager2 switch, and its
                        // result is just logged.
                        if (!DeviceUtil.isOverseas()) {
                            if (SearchManager2.getInstance().turnOffSwitch()) {
                                Logger.info(TAG, "turnOffSwitch ok");
                            } else {
                                Logger.info(TAG, "turnOffSwitch fail");
                            }
                        }
                        // Clears the cached service address, auth token, hot words, application
                        // data and display cache, then records the privacy agreement as not given
                        // for the current region.
                        GrsClient.getInstance().grsUriClear();
                        DecisionHubServerCache.getInstance().clearToken();
                        HotWordUtils.clear();
                        DataCleaner.cleanApplicationData(HisearchServicePrivacyDeclareActivity.this.mContext);
                        ChildAccountUtils.setPrivacyAgreed(HisearchServicePrivacyDeclareActivity.this.mContext,
                                false, getCurrentRegion());
                        DisplayUtils.clearCache(HisearchServicePrivacyDeclareActivity.this.mContext);
                        AddWidgetTipsView.clearConfig(HisearchServicePrivacyDeclareActivity.this.mContext);
                        SearchReporter.getInstance().report(1);
                        // Reports cancellation to a caller that started this screen for a result.
                        setResult(RESULT_CANCELED);

                        // Marks the service as stopped and disabled and empties PcActivityStack
                        // before this screen finishes.
                        ChildAccountUtils.setServiceStopped(true);
                        PcActivityStack.getInstance().clear();
                        ChildAccountUtils.setServiceEnabled(false);
                        finish();
                    }
                }).setNegativeButton(dialogNegativeText, null).create();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            final WindowManagerEx.LayoutParamsEx paramsEx = new WindowManagerEx.LayoutParamsEx(dialogWindow.getAttributes());
            paramsEx.addHwFlags(65536);
        }
        dialog.show();

        // getButton returns null until the dialog has been shown, so the red colour can only be
        // set after show().
        int color = mResources.getColor(R.color.redAlertText);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
    }

    /**
     * Order matters: region must be known before any layout or item code reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published first so resetInstance can reach this screen even during the rest of setup.
        setInstance(this);
        DisplayUtils.init(this);

        initRegionCountry();

        Logger.info(TAG, "is overseas:" + DeviceUtil.isOverseas());
        // Each device kind chooses between an OOBE layout and a normal layout; non-overseas then
        // goes to the HTML path and overseas to the item-building path.
        if (!DeviceUtil.isOverseas()) {
            if (ChildAccountUtils.useOobeLayout(this)) {
                setContentView(R.layout.hisearch_service_privacy_declate_oobe);
            } else {
                setContentView(R.layout.hisearch_service_privacy_declate);
            }
            initDomesticMode();
        } else {
            if (DeviceUtil.isOverseas()) {
                if (ChildAccountUtils.useOobeLayout(this)) {
                    setContentView(R.layout.privacy_statement_for_oversea_as_oobe);
                } else {
                    setContentView(R.layout.privacy_statement_for_oversea_as_activety);
                }
                initMainLayout();
            }
        }
    }

    /**
     * Clears the static instance and releases the HtmlView, detaching its clients and listener
     * before destroying it.
     */
    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // Cleared so resetInstance does not call finish on a destroyed screen.
        setInstance(null);
        if (htmlView != null) {
            htmlView.setWebChromeClient(null);
            htmlView.setWebViewClient(null);
            htmlView.setDownloadListener(null);
            htmlView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Releases the HtmlView when finishing as well, so finish calls from the dialog or from
     * resetInstance release it before onDestroy.
     */
    @Override
    public void finish() {
        if (htmlView != null) {
            htmlView.setWebChromeClient(null);
            htmlView.setWebViewClient(null);
            htmlView.setDownloadListener(null);
            htmlView.destroy();
        }
        super.finish();
    }

    /**
     * Handles the up arrow: in OOBE it closes every activity in PcActivityStack; otherwise it acts
     * like back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger.info(TAG, "R.id.home");
                if (ChildAccountUtils.isOobe(this)) {
                    finishAllActivities();
                    Logger.info(TAG, "finish from OOBE");
                    return true;
                }
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Logs the SearchManager2 history and click states, then stores true under both search
     * preference keys.
     */
    public final void clearSearchHistory() {
        Logger.info(TAG, "clear history:" + SearchManager2.getInstance().getHistoryState() + ";click:" + SearchManager2.getInstance().getClickState());
        DeviceUtil.putPreference(mContext, "com.huawei.search", PREF_history_search_switch, true);
        DeviceUtil.putPreference(mContext, "com.huawei.search", PREF_top_search_switch, true);
    }

    /**
     * Sends a blocking delete request to the server, so it must run off the main thread, which
     * deleteCustomerDataAsync ensures.
     */
    public final void deleteCustomerData() {
        Logger.info(TAG, "deleteCustomerData begin");
        final NetHandler netHandler = DecisionHubNetHandler.getInstance();
        // The instanceof check also rejects null, ending the method before any cast.
        if (!(netHandler instanceof DecisionHubNetHandler)) {
            return;
        }
        DecisionHubNetHandler decisionHubNetHandler = (DecisionHubNetHandler) netHandler;
        DecisionHubServerCache decisionHubServerCach = decisionHubNetHandler.getDecisionHubServerCach();
        if (decisionHubServerCach == null) {
            return;
        }
        String token = decisionHubServerCach.getToken();
        // An empty token triggers one token request, whose result is logged, and the cache is read
        // again; the request goes ahead even if the token is still empty.
        if (TextUtils.isEmpty(token)) {
            Logger.info(TAG, "token was empty and the reget result is:" + decisionHubNetHandler.requestAuthToken(true));
            token = decisionHubServerCach.getToken();
        }
        Headers headers = SearchHeaders.generateCommonRequestHeaders(token);
        DecisionHubServerRequest req = decisionHubNetHandler.getDecisionHubServerRequest();

        // Nothing is sent if either the request object or the headers are missing.
        if (req != null && headers != null) {
            try {
                // execute() is Retrofit's synchronous call and waits for the response; the body is
                // a fresh DeleteDataReq.
                Response<RspBean> res =
                        req.deletCustomerData(new DeleteDataReq(), headers.getHeaders()).execute();
                // Only the server's return code and description are logged; no other outcome is
                // acted on.
                if (res != null && res.body() != null) {
                    RspBean rspBean = res.body();
                    Logger.info(
                            TAG,
                            DELETED_DATA_RESULT_LOG
                                    + rspBean.getRtnCode()
                                    + " and description is : "
                                    + rspBean.getRtnDesc());
                }
            } catch (Exception e) {
                // Any exception from the call, not only I/O, is caught and logged here.
                Logger.error(TAG, "IOException");
            }
        }
    }

    /**
     * Runs the delete and then disables the service in one IO-pool task, so the disable happens
     * after the delete has returned, whatever its outcome.
     */
    public final void deleteCustomerDataAsync() {
        ThreadPoolManager.getInstance()
                .executeIo(
                        new Runnable() {
                            @Override
                            public void run() {
                                deleteCustomerDataOf(HisearchServicePrivacyDeclareActivity.this);
                                DeviceUtil.disableSearchService(HisearchServicePrivacyDeclareActivity.this.getBaseContext());
                            }
                        });
    }

    /**
     * Adds single item of privacy statement to the layout according to the item type
     *
     * @param item item of privacy
     */
    public final void addPrivacyItem(PrivacyItem item) {
        // Chooses a layout by item style and appends the resulting view to contentLayout; an
        // unknown style adds nothing, which shifts no section positions.
        switch (item.getStyle()) {
            case CONTENT_CLASS_BLUE_1:
                addBlueItem(ContentStyle.CONTENT_CLASS_BLUE_1, R.layout.hisearch_service_privacy_declare_bule_content, item);
                break;
            case TITLE_CLASS_1:
                addTextItem(R.layout.hisearch_service_privacy_declare_plaintext_title, item);
                break;
            case CONTENT_CLASS_1:
                addTextItem(R.layout.hisearch_service_privacy_declare_plaintext_content, item);
                break;
            case TITLE_CLASS_2:
                addTextItem(R.layout.hisearch_service_privacy_declare_bule_list_title, item);
                break;
            case CONTENT_CLASS_2:
                addTextItem(R.layout.hisearch_service_privacy_declare_bule_list_item, item);
                break;
            case TITLE_CLASS_3:
                addTextItem(R.layout.hisearch_service_privacy_declare_title, item);
                break;
            // Bullet row: inflates a row with a text view and a dot image, then lines the dot up
            // with the first line of text.
            case CONTENT_CLASS_3_0: {
                View linearlayout = getLayoutInflater()
                        .inflate(R.layout.hisearch_service_privacy_declare_item, null);

                TextView textView = linearlayout.findViewById(R.id.content_item);
                setItemText(textView, item);

                ImageView imageView = linearlayout.findViewById(R.id.listitem_dot);
                // The cast happens before the division: a 41.5 px text size gives 41 / 2 = 20,
                // plus a top padding of 6 gives a 26 px top margin for the dot.
                int marginTopValue = (int) textView.getTextSize() / 2 + textView.getPaddingTop();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The row is appended only if the dot's parameters support margins; otherwise the
                // item is dropped and logged, which would shift later child positions.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, marginTopValue, 0, 0);
                    contentLayout.addView(linearlayout);
                } else {
                    Logger.error(TAG, "layoutParams is error");
                }
                break;
            }
            // Same bullet handling as CONTENT_CLASS_3_0, using a different row layout.
            case CONTENT_CLASS_3: {
                View linearlayout = getLayoutInflater()
                        .inflate(R.layout.search_hisearch_service_privacy_declare, null);
                TextView textView = linearlayout.findViewById(R.id.content_item);
                setItemText(textView, item);

                ImageView imageView = linearlayout.findViewById(R.id.listitem_dot);
                int marginTopValue = (int) textView.getTextSize() / 2 + textView.getPaddingTop();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, marginTopValue, 0, 0);
                    contentLayout.addView(linearlayout);
                } else {
                    Logger.error(TAG, "layoutParams is error");
                }
                break;
            }
            // Final-paragraph style, handled like the other plain text items.
            case CONTENT_CLASS_3_3:
                addTextItem(R.layout.search_hisearch_service_privacy_declare_last_paragraph, item);
                break;
            default:
                break;
        }
    }

    /**
     * Formats a resource string with one integer; Locale.ENGLISH is used for English-format
     * regions so digits are ASCII, otherwise the default locale formats them.
     */
    public final String getFormattedString(int resId, int formatArgs) {
        if (ChildAccountUtils.isEnglishFormat(region)) {
            return String.format(Locale.ENGLISH, getString(resId), formatArgs);
        } else {
            return getString(resId, formatArgs);
        }
    }

    /**
     * Adds a link-styled text item; it is skipped with an error log when the layout root is not a
     * TextView.
     */
    public final void addBlueItem(ContentStyle contentStyle, int layoutId, PrivacyItem item) {
        View view = getLayoutInflater().inflate(layoutId, null);
        if (view instanceof TextView) {
            TextView textBlueItem = (TextView) view;
            textBlueItem.setText(item.getText());
            // Only CONTENT_CLASS_BLUE_1 gets a click listener, so only those items can trigger a
            // scroll.
            switch (contentStyle) {
                case CONTENT_CLASS_BLUE_1:
                    textBlueItem.setOnClickListener(this);
                    break;
                default:
                    break;
            }

            // Keys 003 to 009 map to the scroll ids; e.g. key "..._005" gets SCROLL_TO_FIFTH_PAGE,
            // which onClick turns into a scroll to slot 2. Other keys keep the inflated id and do
            // nothing special on click.
            switch (item.getKey()) {
                case "oversea_canada_privacy_detail_003":
                    textBlueItem.setId(SCROLL_TO_THIRD_PAGE);
                    break;
                case "oversea_canada_privacy_detail_004":
                    textBlueItem.setId(SCROLL_TO_FOURTH_PAGE);
                    break;
                case "oversea_canada_privacy_detail_005":
                    textBlueItem.setId(SCROLL_TO_FIFTH_PAGE);
                    break;
                case "oversea_canada_privacy_detail_006":
                    textBlueItem.setId(SCROLL_TO_SIXTH_PAGE);
                    break;
                case "oversea_canada_privacy_detail_007":
                    textBlueItem.setId(SCROLL_TO_SEVENTH_PAGE);
                    break;
                case "oversea_canada_privacy_detail_008":
                    textBlueItem.setId(SCROLL_TO_EIGHTH_PAGE);
                    break;
                case "oversea_canada_privacy_detail_009":
                    textBlueItem.setId(SCROLL_TO_NINETH_PAGE);
                    break;
                default:
                    break;
            }
            contentLayout.addView(textBlueItem);
        } else {
            Logger.error(TAG, "initTextItem textView is error");
            return;
        }
    }

    /**
     * Formats the number into the item text, then parses the result as compact HTML, so the text
     * may carry both a number placeholder and markup.
     */
    public final void setNumberText(TextView textView, String key, int number) {
        if (textView == null) {
            Logger.error(TAG, "setNumber error");
            return;
        }
        String privacyStatementContent = formatWithNumber(key, number);
        textView.setText(Html.fromHtml(privacyStatementContent, Html.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Uses the item text itself as the format string; e.g. a "%d" with number 3 becomes "3".
     * Locale.ENGLISH forces ASCII digits for English-format regions; the default locale may
     * produce local digits.
     */
    public final String formatWithNumber(String key, int number) {
        String formatStatementContent = "";
        if (ChildAccountUtils.isEnglishFormat(region)) {
            formatStatementContent = String.format(Locale.ENGLISH, key, number);
        } else {
            formatStatementContent = String.format(key, number);
        }
        return formatStatementContent;
    }

    /**
     * Adds a plain text item; when the layout root is not a TextView nothing is added.
     */
    public final void addTextItem(int layoutId, PrivacyItem item) {
        final View view = getLayoutInflater().inflate(layoutId, null);

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Items whose index is not -1 show their text as-is; only index -1 items go through
            // the key-based formatting below.
            if (item.getIndex() != -1) {
                textView.setText(item.getText());
                contentLayout.addView(textView);
                return;
            }
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            String key = item.getText();
            String itemId = item.getKey();
            // The first switch maps an item key to an internal code and the second maps codes to a
            // formatter, letting several keys share one; unknown keys keep -1 and reach the HTML
            // default.
            int itemValue = -1;
            switch (itemId) {
                case "oversea_singapore_privacy_detail_016":
                    itemValue = 42;
                    break;
                case "oversea_singapore_privacy_detail_055":
                    itemValue = 30;
                    break;
                case "oversea_singapore_privacy_detail_065":
                    itemValue = 35;
                    break;
                case "oversea_canada_privacy_detail_gm_023_new":
                    itemValue = 44;
                    break;
                case "china_privacy_detail_005":
                    itemValue = 1;
                    break;
                case "china_privacy_detail_017":
                    itemValue = 3;
                    break;
                case "china_privacy_detail_024":
                    itemValue = 5;
                    break;
                case "china_privacy_detail_026":
                    itemValue = 7;
                    break;
                case "china_privacy_detail_028":
                    itemValue = 9;
                    break;
                case "china_privacy_detail_032":
                    itemValue = 12;
                    break;
                case "china_privacy_detail_035":
                    itemValue = 16;
                    break;
                case "china_privacy_detail_036":
                    itemValue = 17;
                    break;
                case "china_privacy_detail_037":
                    itemValue = 11;
                    break;
                case "china_privacy_detail_039":
                    itemValue = 14;
                    break;
                case "china_privacy_detail_042":
                    itemValue = 43;
                    break;
                case "oversea_canada_privacy_detail_010":
                    itemValue = 0;
                    break;
                case "oversea_canada_privacy_detail_016":
                    itemValue = 39;
                    break;
                case "oversea_canada_privacy_detail_017":
                    itemValue = 2;
                    break;
                case "oversea_canada_privacy_detail_025":
                    itemValue = 4;
                    break;
                case "oversea_canada_privacy_detail_027":
                    itemValue = 15;
                    break;
                case "oversea_canada_privacy_detail_034":
                    itemValue = 6;
                    break;
                case "oversea_canada_privacy_detail_041":
                    itemValue = 37;
                    break;
                case "oversea_canada_privacy_detail_042":
                    itemValue = 8;
                    break;
                case "oversea_canada_privacy_detail_044":
                    itemValue = 19;
                    break;
                case "oversea_canada_privacy_detail_045":
                    itemValue = 33;
                    break;
                case "oversea_canada_privacy_detail_046":
                    itemValue = 20;
                    break;
                case "oversea_canada_privacy_detail_047":
                    itemValue = 32;
                    break;
                case "oversea_canada_privacy_detail_048":
                    itemValue = 21;
                    break;
                case "oversea_canada_privacy_detail_049":
                    itemValue = 31;
                    break;
                case "oversea_canada_privacy_detail_050":
                    itemValue = 22;
                    break;
                case "oversea_canada_privacy_detail_054":
                    itemValue = 27;
                    break;
                case "oversea_canada_privacy_detail_055":
                    itemValue = 25;
                    break;
                case "oversea_canada_privacy_detail_057":
                    itemValue = 28;
                    break;
                case "oversea_canada_privacy_detail_058":
                    itemValue = 26;
                    break;
                case "oversea_canada_privacy_detail_059":
                    itemValue = 29;
                    break;
                case "oversea_canada_privacy_detail_066":
                    itemValue = 10;
                    break;
                case "oversea_canada_privacy_detail_067":
                    itemValue = 36;
                    break;
                case "oversea_canada_privacy_detail_068":
                    itemValue = 34;
                    break;
                case "oversea_canada_privacy_detail_070":
                    itemValue = 13;
                    break;
                case "withdraw_your_consent_russia_privacy_003":
                    itemValue = 24;
                    break;
                case "domestic_china_privacy_detail_040":
                    itemValue = 18;
                    break;
                case "withdraw_your_consent":
                    itemValue = 23;
                    break;
                case "oversea_singapore_privacy_detail_without_odmf_016":
                    itemValue = 41;
                    break;
                case "oversea_canada_privacy_detail_056_new":
                    itemValue = 40;
                    break;
                case "oversea_canada_privacy_detail_without_odmf_016":
                    itemValue = 38;
                    break;
                default:
                    break;
            }

            // Codes 0 to 17 place a section number: e.g. key "china_privacy_detail_017" maps to
            // code 3, which formats the text with 2.
            switch (itemValue) {
                case 0:
                case 1:
                    setNumberText(textView, key, 1);
                    break;
                case 2:
                case 3:
                    setNumberText(textView, key, 2);
                    break;
                case 4:
                case 5:
                    setNumberText(textView, key, 3);
                    break;
                case 6:
                case 7:
                    setNumberText(textView, key, 4);
                    break;
                case 8:
                case 9:
                    setNumberText(textView, key, 5);
                    break;
                case 10:
                case 11:
                case 12:
                    setNumberText(textView, key, 6);
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    setNumberText(textView, key, 7);
                    break;
                // Code 18 builds the questions text with a link whose target depends on OOBE and
                // region format.
                case 18:
                    setQuestionsText(textView, key);
                    break;
                // Codes 19 to 23 fill a string placeholder with a fixed section label, from "5.1"
                // to "5.5".
                case 19:
                    textView.setText(String.format(key, "5.1"));
                    break;
                case 20:
                    textView.setText(String.format(key, "5.2"));
                    break;
                case 21:
                    textView.setText(String.format(key, "5.3"));
                    break;
                case 22:
                    textView.setText(String.format(key, "5.4"));
                    break;
                case 23:
                    textView.setText(String.format(key, "5.5"));
                    break;
                case 24:
                    PrivacyTextHelper.setWithdrawConsentText(mContext, textView);
                    break;
                // In restricted regions the referenced section label is one lower, "5.5" instead
                // of "5.6", matching the same shift in setItemText.
                case 25:
                    if (ChildAccountUtils.isRestrictedRegion(region)) {
                        textView.setText(String.format(key, "5.5"));
                    } else {
                        textView.setText(String.format(key, "5.6"));
                    }
                    break;
                case 26:
                    if (ChildAccountUtils.isRestrictedRegion(region)) {
                        textView.setText(String.format(key, "5.6"));
                    } else {
                        textView.setText(String.format(key, "5.7"));
                    }
                    break;
                // The link text is built with getFormattedString so its number follows the
                // region's digit rule.
                case 27:
                    PrivacyTextHelper.setLinkText(mContext, textView, key, getFormattedString(R.string.hisearch_service_cro_email, 3), 6);
                    break;
                case 28:
                case 29:
                case 30:
                    PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.hisearch_service_email_address, 7);
                    break;
                case 31:
                case 32:
                case 33:
                    PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.hisearch_service_peivacy_storage_place, 7);
                    break;
                // Codes 34 and 35 fill the placeholder with fixed numeric strings.
                case 34:
                    textView.setText(String.format(key, "561134"));
                    break;
                case 35:
                    textView.setText(String.format(key, "1451551"));
                    break;
                case 36:
                    PrivacyTextHelper.setEmailText(mContext, textView, getFormattedString(R.string.hisearch_service_email_address_4, 5));
                    break;
                case 37:
                    PrivacyTextHelper.setCanadaDetail041Text(mContext, textView);
                    break;
                case 38:
                case 39:
                    PrivacyTextHelper.setCanadaDetail016Text(mContext, textView);
                    break;
                case 40:
                    PrivacyTextHelper.setCanadaDetail056Text(mContext, textView);
                    break;
                case 41:
                case 42:
                    PrivacyTextHelper.setSingaporeDetail016Text(mContext, textView);
                    break;
                // Code 43 in OOBE builds highlighted text from the processing-centre name and the
                // agreement title.
                case 43: {
                    // The name resource depends on the region format; the title from
                    // HtmlView.getAgreementTitle is appended in parentheses after a prefix from
                    // PrivacyTextHelper.getTextPrefix.
                    if (ChildAccountUtils.isOobe(mContext)) {
                        String informationTemp;
                        if (ChildAccountUtils.isEnglishFormat(region)) {
                            informationTemp = mResources.getString(R.string.hisearch_service_hw_information_processing_center);
                        } else {
                            informationTemp = mResources.getString(R.string.hisearch_service_information_processing_center_new);
                        }
                        String countryCode = HtmlView.getAgreementTitle(mContext);
                        StringBuilder serviceAgreement = new StringBuilder(PrivacyTextHelper.getTextPrefix(informationTemp,
                                countryCode));
                        serviceAgreement.append(informationTemp).append(" (").append(countryCode).append(")");
                        // Locale.ROOT keeps the substitution independent of the device language.
                        String informationCenter = String.format(Locale.ROOT, key, serviceAgreement.toString());
                        PrivacyTextHelper.setHighlightText(mContext, textView, informationCenter,
                                informationTemp, 2);
                        // This branch adds the view and returns itself; falling through to the
                        // shared addView below would add the same view twice, which throws because
                        // it already has a parent.
                        contentLayout.addView(textView);
                        return;
                    }
                    // Outside OOBE the link text is chosen by the DeviceFlagUtil flag between two
                    // processing-centre resources.
                    if (DeviceFlagUtil.isEnabled()) {
                        PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.hisearch_service_information_processing_center_new, 11);
                    } else {
                        PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.hisearch_service_hw_information_processing_center, 11);
                    }
                    break;
                }
                // Code 44 writes the region text from regionCountry, so initRegionCountry must
                // have run first.
                case 44:
                    PrivacyTextHelper.setRegionText(mContext, textView, regionCountry);
                    break;
                // Keys without a code, and codes with no case, parse the raw item text as compact
                // HTML.
                default:
                    textView.setText(Html.fromHtml(key, Html.FROM_HTML_MODE_COMPACT));
                    break;
            }
            // One addView for every case that did not return early.
            contentLayout.addView(textView);
        } else {
            Logger.error(TAG, "initTextItem textView error");
        }
    }

    /**
     * Sets the questions text as a link; the resource follows the region format, and OOBE passes
     * -1 as the last argument where the normal path passes 10.
     */
    public final void setQuestionsText(TextView textView, String key) {
        if (null == textView) {
            Logger.error(TAG, "setQuestionsPage error");
            return;
        }
        if (ChildAccountUtils.isOobe(mContext)) {
            if (ChildAccountUtils.isEnglishFormat(region)) {
                PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.action_privacy_statement_circle_questions_new, -1);
            } else {
                PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.hisearch_service_feedback_email_oversea, -1);
            }
            return;
        }

        if (ChildAccountUtils.isEnglishFormat(region)) {
            PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.action_privacy_statement_circle_questions_new, 10);
        } else {
            PrivacyTextHelper.setLinkTextRes(mContext, textView, key, R.string.hisearch_service_feedback_email_oversea, 10);
        }
    }

    /**
     * Formats the text of a bullet row without adding it, since addPrivacyItem adds the row;
     * unlike addTextItem the fallback sets plain text, not HTML.
     */
    public final void setItemText(TextView textView, PrivacyItem item) {
        String key = item.getText();
        String ItemId = item.getKey();
        int itemValue = -1;

        // Items with an index other than -1 keep their raw text and skip the key mapping.
        if (item.getIndex() != -1) {
            textView.setText(key);
            return;
        }
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        switch (ItemId) {
            case "oversea_canada_privacy_detail_013":
                itemValue = 0;
                break;
            case "oversea_canada_privacy_detail_015":
                itemValue = 2;
                break;
            case "oversea_canada_privacy_detail_020":
                itemValue = 5;
                break;
            case "oversea_canada_privacy_detail_021":
                itemValue = 4;
                break;
            case "oversea_canada_privacy_detail_052":
                itemValue = 6;
                break;
            case "oversea_canada_privacy_detail_053":
                itemValue = 7;
                break;
            case "oversea_canada_privacy_detail_gm_014":
                itemValue = 1;
                break;
            case "oversea_canada_privacy_detail_without_odmf_015":
                itemValue = 3;
                break;
            case "china_privacy_detail_gm_019":
                itemValue = 8;
                break;
            case "china_privacy_detail_gm_021":
                itemValue = 9;
                break;
            case "china_privacy_detail_gm_022":
                itemValue = 10;
                break;
            default:
                break;
        }

        // Codes 0 to 3 set URL text from pairs of resources; codes 4 to 6 link a section-page
        // string built with a fixed label.
        switch (itemValue) {
            case 0:
                PrivacyTextHelper.setUrlText(mContext, textView, R.string.data_privacy_center_url_1, R.string.data_protection_regulation);
                break;
            case 1:
                PrivacyTextHelper.setUrlText(mContext, textView, R.string.data_storage_place_url, R.string.data_storage_place);
                break;
            case 2:
                PrivacyTextHelper.setUrlText(mContext, textView, R.string.data_privacy_center_url_2, R.string.data_protection_regulation_2);
                break;
            case 3:
                PrivacyTextHelper.setUrlText(mContext, textView, R.string.data_storage_place_url_2, R.string.data_protection_regulation_2);
                break;
            case 4:
                PrivacyTextHelper.setLinkText(mContext, textView, key, getString(R.string.privacy_statement_bullet_five_page, "5.5"), 4);
                break;
            // Codes 5 and 6 refer to section "5.5" in restricted regions and "5.6" elsewhere.
            case 5:
            case 6:
                if (ChildAccountUtils.isRestrictedRegion(region)) {
                    PrivacyTextHelper.setLinkText(mContext, textView, key, getString(R.string.privacy_statement_bullet_five_page, "5.5"), 4);
                } else {
                    PrivacyTextHelper.setLinkText(mContext, textView, key, getString(R.string.privacy_statement_bullet_five_page, "5.6"), 4);
                }
                break;
            case 7:
                PrivacyTextHelper.setUrlTextWithIndex(mContext, textView, R.string.hisearch_service_personal_data_correction, R.string.hisearch_service_personal_link_data, 7);
                break;
            // Codes 8 to 10 choose between two URL resource sets by the DeviceFlagUtil flag.
            case 8:
                if (DeviceFlagUtil.isEnabled()) {
                    PrivacyTextHelper.setUrlSpanText(mContext, textView, key, R.string.data_privacy_center_url_4);
                } else {
                    PrivacyTextHelper.setUrlSpanText(mContext, textView, key, R.string.data_privacy_center_url_3);
                }
                break;
            case 9:
                if (DeviceFlagUtil.isEnabled()) {
                    PrivacyTextHelper.setUrlSpanText(mContext, textView, key, R.string.data_promise_url_4);
                } else {
                    PrivacyTextHelper.setUrlSpanText(mContext, textView, key, R.string.data_promise_url_3);

                }
                break;
            case 10:
                if (DeviceFlagUtil.isEnabled()) {
                    PrivacyTextHelper.setUrlSpanText(mContext, textView, key, R.string.data_protection_regulation_url_4);
                } else {
                    PrivacyTextHelper.setUrlSpanText(mContext, textView, key, R.string.data_protection_regulation_url_3);
                }
                break;
            // Unmapped keys show the item text as plain text.
            default:
                textView.setText(key);
                break;
        }
    }

    /**
     * Gets update time in different versions
     *
     * @param context context of activity
     * @return available update time in user's current version
     */
    public static String getUpdateAgreementTime(final Context context) {
        // Returns an empty string for a null context; otherwise the result comes from
        // ChildAccountUtils with a fixed date string per branch.
        if (context == null) {
            Logger.error(TAG, "getUpdateAgreementTime context null");
            return "";
        }

        if (DeviceUtil.isOverseas()) {
            final String updateAgreementTime = "2022-06-29";

            // Overseas devices branch on region, which must be non-null: CN uses the domestic
            // variant with the negated flag, every other region uses getAgreementTime.
            switch (region) {
                case CN:
                    return ChildAccountUtils.getDomesticAgreementTime(context, updateAgreementTime, !DeviceFlagUtil.isEnabled());
                case HK:
                default:
                    return ChildAccountUtils.getAgreementTime(context, updateAgreementTime);
            }
        } else if (DeviceUtil.isEmui10()) {
            final String updateAgreementTime = "2022-07-04";
            return ChildAccountUtils.getAgreementTime(context, updateAgreementTime);
        } else if (DeviceUtil.isEmui8()) {
            final String updateAgreementTime = "2022-07-04";
            return ChildAccountUtils.getAgreementTime(context, updateAgreementTime);
        } else if (DeviceUtil.isEmui9()) {
            final String updateAgreementTime = "2022-07-04";
            return ChildAccountUtils.getAgreementTime(context, updateAgreementTime);
        }
        // Devices matching none of the checks get an empty string.
        Logger.info(TAG, "EMUI is below 8.2!");
        return "";
    }

    /**
     * In OOBE only, hides the statement title, sets up the window through OobeWindowUtil and sets
     * a bottom margin on the title container; outside OOBE nothing changes.
     */
    public final void initOobeStatus(Resources resources) {
        if (resources == null) {
            Logger.error(TAG, "initOobeStatus resources is null");
            return;
        }
        if (!ChildAccountUtils.isOobe(mContext)) {
            return;
        }
        // Despite its name this holds a pixel size, used as the bottom margin.
        int resId = resources.getDimensionPixelSize(R.dimen.oobe_page_margin_bottom);
        findViewById(R.id.hisearchservice_statement_title).setVisibility(View.GONE);
        LinearLayout linearLayout = findViewById(R.id.ll_hisearch_service_privacy_declare_title);
        OobeWindowUtil.setup(getWindow());

        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        // The margin applies only when the container sits in a FrameLayout; with other parameter
        // types it is left unchanged.
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            params.setMargins(0, 0, 0, resId);
            linearLayout.setLayoutParams(params);
        }
    }

    /**
     * Extends the web view outward on both sides: a dimension of 24 px gives start and end margins
     * of -24 px.
     */
    public static void updateWebViewMargin(WebView webView) {
        if (webView == null) {
            Logger.warn(TAG, "updateWebViewMargin activity or webView is null");
            return;
        }
        int webViewMarginParams = -DisplayUtils.getDimension(R.dimen.oobe_page_margin_bottom);

        // Only margin-capable layout parameters are changed, and they are written back so the new
        // margins take effect.
        if (webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            layoutParams.setMarginStart(webViewMarginParams);
            layoutParams.setMarginEnd(webViewMarginParams);
            webView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean isResourceChangeEnabled() {
        return false;
    }

    /**
     * Routes clicks from the more-privacy text, the stop button and blue link items.
     */
    @Override
    public void onClick(View view) {
        // Clicks that DeviceUtil.isFastDoubleClick rejects are dropped entirely.
        if (DeviceUtil.isFastDoubleClick()) {
            Logger.error(TAG, "isFastDoubleClick");
            return;
        }

        // Fixed layout ids open the data privacy centre or the confirm dialog; the SCROLL ids set
        // by addBlueItem scroll to a section slot.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_more_about_privacy_hisearch: {
                HtmlView.openDataPrivacyCenter(this);
                break;
            }
            case R.id.hibutton_action_service_privacy: {
                showConfirmDialog();
                break;
            }
            // Third to ninth page ids read slots 0 to 6: e.g. with region EU, SCROLL_TO_THIRD_PAGE
            // scrolls to contentLayout.getTop() plus the top of child 9. scrollView and
            // contentLayout must both be set, which holds once initCommonViews has run.
            case SCROLL_TO_THIRD_PAGE: {
                scrollView.scrollTo(0,
                        contentLayout.getTop() + contentLayout.getChildAt(getSectionIndexesByRegion()[0]).getTop());
                break;
            }
            case SCROLL_TO_FOURTH_PAGE: {
                scrollView.scrollTo(0,
                        contentLayout.getTop() + contentLayout.getChildAt(getSectionIndexesByRegion()[1]).getTop());
                break;
            }
            case SCROLL_TO_FIFTH_PAGE: {
                scrollView.scrollTo(0,
                        contentLayout.getTop() + contentLayout.getChildAt(getSectionIndexesByRegion()[2]).getTop());
                break;
            }
            case SCROLL_TO_SIXTH_PAGE: {
                scrollView.scrollTo(0,
                        contentLayout.getTop() + contentLayout.getChildAt(getSectionIndexesByRegion()[3]).getTop());
                break;
            }
            case SCROLL_TO_SEVENTH_PAGE: {
                scrollView.scrollTo(0,
                        contentLayout.getTop() + contentLayout.getChildAt(getSectionIndexesByRegion()[4]).getTop());
                break;
            }
            case SCROLL_TO_EIGHTH_PAGE: {
                scrollView.scrollTo(0,
                        contentLayout.getTop() + contentLayout.getChildAt(getSectionIndexesByRegion()[5]).getTop());
                break;
            }
            case SCROLL_TO_NINETH_PAGE: {
                scrollView.scrollTo(0,
                        contentLayout.getTop() + contentLayout.getChildAt(getSectionIndexesByRegion()[6]).getTop());
                break;
            }
            default:
                break;
        }
    }
}
