/*
 * Shows an online privacy, terms or change statement in a web view and offers a confirm button
 * that, once the user agrees in a dialog, withdraws consent by clearing local data and closing the
 * app's activity stack. onCreate runs the steps in a fixed order: it sets mResources, reads the
 * intent extras and region, wires the back button, adjusts the layout for OOBE, binds the views,
 * and then loads the page. mIsFromMain must be read before initViews passes it to the web view.
 * mResources must be set before loadStatementPage, loadDialogTexts or setConfirmButtonDefaultText
 * use it. Without a network, a lazily built error view with a network-settings button replaces the
 * content.
 */
package com.huawei.search.ui.activity;

import android.app.Activity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.search.handler.ServerCache;
import com.huawei.search.net.grs.GrsClient;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.views.web.PrivacyH5View;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.AiSearchTexts;
import unnamed.AllCategoryDataUtil;
import unnamed.BaseReporter;
import unnamed.ClickType;
import unnamed.ColorUtils2;
import unnamed.DefaultsUtil;
import unnamed.DeviceUtil5;
import unnamed.DislikeManager;
import unnamed.DownloadManager;
import unnamed.GuideStrings;
import unnamed.HiSearchLog;
import unnamed.HotAppObjectCache;
import unnamed.LanguageUtil;
import unnamed.LocalDataCache;
import unnamed.OdmfManager;
import unnamed.OobeWindowUtil;
import unnamed.Open3rdUtil;
import unnamed.PackageUrlUtils;
import unnamed.PcActivityStack;
import unnamed.Region;
import unnamed.ReporterManager;
import unnamed.SearchLotteryStore;
import unnamed.ServiceLinkUtils;
import unnamed.ServiceRegistry;
import unnamed.SharedPrefsUtil;
import unnamed.ThreadPoolManager;
import unnamed.TopicCardManager;
import unnamed.Utilities;
import unnamed.WidgetManager;
import unnamed.WindowUtil;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PrivacyActivity";
    /**
     * user type key
     */
    private static final String USER_TYPE = "user_type";
    /**
     * region country key
     */
    private static final String REGION_COUNTRY = "region_country";
    /**
     * whether the page was opened from the app
     */
    private static final String IS_FROM_MAIN = "isFromMain";
    public PrivacyH5View mPrivacyWebView;
    public String mDialogMessage = "";
    public String mPositiveText = "";
    public String mNegativeText = "";
    public ImageView mBackImageView;
    public RelativeLayout mPrivacyLayout;
    public View mErrorView;
    public HwColumnLinearLayout mColumnLinearLayout;
    public HwButton mConfirmButton;
    public HwButton mErrorButton;
    public LinearLayout mErrorLayout;
    public String mRegionCountry;
    public Resources mResources = null;

    public boolean mIsFromMain = true;

    /**
     * Update WebView Margin
     *
     * @param webView webView instance
     */
    public static void updateWebViewMargin(WebView webView) {
        // With a null view there are no layout params to change, so the method logs and returns.
        if (null == webView) {
            HiSearchLog.logWarn(TAG, "updateWebViewMargin activity or webView is null");
            return;
        }
        // The negative margin pulls the web view outward by 24dp on both the start and end sides.
        // For example, a dimension of 72px gives -72 on each side. Layout params that do not
        // support margins are left unchanged.
        int margin = -UiUtil.getDimensionPixelSize(R.dimen.ui_24_dp);

        if (webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            webView.setLayoutParams(params);
        }
    }

    public final void loadPrivacyUrl(String path) {
        // If no region is known, or the built URL is empty, nothing is loaded and the web view
        // keeps whatever it showed before.
        Region region = LanguageUtil.getRegion();
        if (region == null) {
            return;
        }

        String privacyUrl = LanguageUtil.buildSearchUrl(path, region.toString(), this);
        if (TextUtils.isEmpty(privacyUrl)) {
            return;
        }
        privacyUrl = privacyUrl.trim();
        if (mPrivacyWebView != null) {
            mPrivacyWebView.loadUrl(privacyUrl);
        }
    }

    /**
     * Go back in the web view history if possible
     */
    public final boolean goBackInWebView() {
        // Returns true when the step back was consumed, so the back button and back key only close
        // the activity once the page history is exhausted.
        if (null != mPrivacyWebView && mPrivacyWebView.canGoBack()) {
            mPrivacyWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * get User Type
     *
     * @return user type from the intent, 1 if not set, 0 if there is no intent
     */
    public final int getUserType() {
        // A missing extra yields 1, which loads the privacy statement. A null intent yields 0,
        // which loads the terms page instead.
        Intent intent = getIntent();
        return intent != null ? new SafeIntent(intent).getIntExtra(USER_TYPE, 1) : 0;
    }

    public final void loadStatementPage() {
        // When offline, the web view and disclaimer are hidden and the error view is shown, and no
        // URL is requested.
        if (!Utilities.isNetworkConnected(this)) {
            HiSearchLog.logInfo(TAG, "###privacy no net");
            showOfflineState();
            showNoNetView();
            return;
        }
        // mResources is assigned in onCreate before this call. Without it nothing is loaded.
        if (mResources == null) {
            return;
        }
        int userType = getUserType();
        String statementPath = "privacy-statement.htm?";
        // User type picks the page: 0 loads terms.htm, 2 loads change.htm on a white background,
        // and 3 keeps the privacy statement but sets the content tag to "di". Any other value,
        // including the default 1, loads privacy-statement.htm.
        switch (userType) {
            case 0:
                statementPath = "terms.htm?";
                break;
            case 2:
                mPrivacyLayout.setBackgroundColor(getColor(R.color.main_bottom_bg_color_white));
                statementPath = "change.htm?";
                break;
            case 3:
                LanguageUtil.setContentTag("di");
                break;
            default:
                break;
        }
        // The statement path is appended to the pc_url string resource, then region and query
        // handling are left to loadPrivacyUrl.
        String privacyPath = getString(R.string.pc_url) + statementPath;
        loadPrivacyUrl(privacyPath);
    }

    public final void hideContentViews() {
        // This also hides the error view, so showNoNetView must set it visible again after calling
        // this method.
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mConfirmButton != null) {
            mConfirmButton.setVisibility(View.GONE);
        }
        if (mPrivacyWebView != null) {
            mPrivacyWebView.setVisibility(View.GONE);
        }
    }

    public final void showOfflineState() {
        if (mPrivacyWebView != null) {
            mPrivacyWebView.setVisibility(View.GONE);
        }
        if (mColumnLinearLayout != null) {
            mColumnLinearLayout.setVisibility(View.GONE);
        }
        if (mPrivacyLayout != null) {
            // The statement's background color is set on the container so the area behind the
            // error view matches the statement page.
            mPrivacyLayout.setBackgroundColor(getResources().getColor(R.color.main_web_layout_bg_color));
        }
    }

    public final void initBackButton() {
        // The layout must contain back_button. The system action bar is hidden so only the
        // layout's own back button is shown.
        mBackImageView = findViewById(R.id.back_button);
        mBackImageView.setOnClickListener(this);
        ActionBar actionBar = getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.hide();
    }

    public final void initServiceRegion() {
        Intent intent = getIntent();
        // When the extra is missing, mIsFromMain becomes false. Only a null intent leaves the
        // field's initial value of true.
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            mRegionCountry = safeIntent.getStringExtra(REGION_COUNTRY);
            mIsFromMain = safeIntent.getBooleanExtra(IS_FROM_MAIN, false);
        }

        // Domestic builds tag content as "inChina" and skip all region resolution below.
        if (!Utilities.isOverseas()) {
            LanguageUtil.setContentTag("inChina");
            return;
        }

        // During OOBE the service region from GrsUtil always replaces the intent value. Otherwise
        // the intent value wins and GrsUtil is only a fallback, and the reporter region is updated
        // only in this non-OOBE branch.
        if (DeviceUtil5.isOobe(this)) {
            mRegionCountry = GrsUtil.getServiceRegion(this);
        } else {
            if (TextUtils.isEmpty(mRegionCountry)) {
                mRegionCountry = GrsUtil.getServiceRegion(this);
            }
            BaseReporter.setRegion(LanguageUtil.getRegion());
        }

    }

    public final void updateDisclaimerVisibility() {
        if (mColumnLinearLayout == null) {
            return;
        }

        // The disclaimer is shown only when the region supports it, the device is not in OOBE, and
        // the user type is 1. Any other case hides it.
        Region region = LanguageUtil.getRegion();
        // disclaimer shown for supported regions, outside OOBE, for user type 1
        if (DeviceUtil5.isDisclaimerRegion(region) && !DeviceUtil5.isOobe(this)
                && getUserType() == 1) {
            mColumnLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mColumnLinearLayout.setVisibility(View.GONE);
        }

        // Region CN keeps or sets the default confirm text, while every other region uses the
        // service-disable text.
        if (region == Region.CN) {
            setConfirmButtonDefaultText();
        } else {
            setConfirmButtonText();
        }
    }

    public final void initViews() {
        // All these ids must exist in activity_online_privacy, because mConfirmButton and
        // mPrivacyWebView are used without null checks.
        mPrivacyWebView = findViewById(R.id.privacy_web);
        mPrivacyLayout = findViewById(R.id.privacy_content);
        mColumnLinearLayout = findViewById(R.id.privacy_click_content);
        HwTextView printTextView = findViewById(2131363795);
        mConfirmButton = findViewById(R.id.privacy_confirm_button);
        mConfirmButton.setOnClickListener(this);
        //设置免责声明和二操作按钮默认可见性
        updateDisclaimerVisibility();
        // This relies on initServiceRegion having already read IS_FROM_MAIN.
        mPrivacyWebView.setIsFromApp(mIsFromMain);

        // Either dark mode or the black theme forces web dark rendering, and only the black theme
        // also paints the web view black. Force dark is applied only on Android Q (API 29) and
        // above, where setForceDark exists.
        boolean isDark = UiUtil.isDarkMode(this) || UiUtil.isBlackTheme(this);
        if (UiUtil.isBlackTheme(this)) {
            mPrivacyWebView.setBackgroundColor(getColor(com.huawei.hms.mlplugin.asr.R.color.black));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mPrivacyWebView.getSettings().setForceDark(isDark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
    }

    public final void loadDialogTexts() {
        if (mResources == null) {
            return;
        }
        // Defaults are loaded first, so they remain if the texts below are skipped.
        mDialogMessage = mResources.getString(R.string.privacy_cancel_dialog_title);
        mPositiveText = mResources.getString(R.string.cancel);
        mNegativeText = mResources.getString(R.string.common_button_cancel);
        // The condition reduces to "not overseas, or region is CN". Those cases use the ds dialog
        // strings unless GuideStrings asks for defaults, and every other overseas region takes its
        // texts from AiSearchTexts.
        if ((Utilities.isOverseas() && LanguageUtil.getRegion() == Region.CN) || !Utilities.isOverseas()) {
            if (GuideStrings.useDefaultTexts()) {
                return;
            }
            mDialogMessage = mResources.getString(R.string.search_ds_dialog_content);
            mPositiveText = mResources.getString(R.string.search_ds_uninstall);
            mNegativeText = mResources.getString(R.string.search_ds_cancel);
        } else {
            mDialogMessage = AiSearchTexts.getAiSearchDisableMessage(this);
            mPositiveText = AiSearchTexts.getDisableText(this);
            mNegativeText = AiSearchTexts.getCancelText(this);
        }
    }

    public final void showNoNetView() {
        // The error view is inflated and attached only once and then reused. If mPrivacyLayout is
        // null, the view is still made visible but is never attached.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.no_net_config_layout, null);
            mErrorButton = mErrorView.findViewById(R.id.net_config_button);
            mErrorLayout = mErrorView.findViewById(R.id.net_error_layout);
            // Centering happens before setMatchParentLayout replaces the view's layout params.
            centerViewTop(mErrorLayout);
            mErrorButton.setOnClickListener(this);
            setMatchParentLayout(mErrorView);
            if (mPrivacyLayout != null) {
                mPrivacyLayout.addView(mErrorView);
            }
        }
        hideContentViews();
        mErrorView.setVisibility(View.VISIBLE);
    }

    public final void showExitDialog() {
        // Texts are reloaded on every open, so changes to region or language since the last open
        // are reflected.
        loadDialogTexts();
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(mDialogMessage)
                .setPositiveButton(mPositiveText,
                        (dialog, which) -> {
                            // The positive action reports the click, then clears the UUID.
                            // Domestic builds clear it on a background pool, while overseas builds
                            // clear it synchronously on the UI thread.
                            ReporterManager.getInstance().reportClick(ClickType.TYPE_CLICK_TWO.getValue(),
                                    mIsFromMain);
                            if (!Utilities.isOverseas()) {
                                ThreadPoolManager.getInstance().executeCalc(() -> {
                                    Utilities.cleanUuid(getBaseContext());
                                });
                            } else {
                                Utilities.cleanUuid(getBaseContext());
                            }

                            // The following steps disable search collection, clear event records,
                            // in-memory GRS data, several preference files, widget keys and
                            // caches, and reset the download settings.
                            OdmfManager.disableOdmfSearch();

                            ServiceRegistry.getEventModule()
                                    .clearRecords();

                            // Clear Grs Memory Data
                            GrsClient.getInstance().grsUriClear();

                            SharedPrefsUtil.clearPreferences("selectedDatas");

                            // Clear Web Mapping
                            SharedPrefsUtil.clearPreferences("WebAppMapping");
                            SharedPrefsUtil.clearPreferences("newsStyleConfig");

                            SharedPrefsUtil.removePreference("com.huawei.search",
                                    "add_launcher_widget_type_key");
                            SharedPrefsUtil.removePreference("com.huawei.search",
                                    "last_time_add_launcher_widget_key");

                            LocalDataCache.getInstance()
                                    .clear();
                            HotAppObjectCache.getInstance()
                                    .clear();
                            DislikeManager.getInstance()
                                    .clear();
                            ServiceLinkUtils.reset();
                            DeviceUtil5.saveRegionState(getBaseContext(),
                                    false, LanguageUtil.getRegion());
                            WidgetManager.getInstance()
                                    .refreshAll(getBaseContext());
                            TopicCardManager.getInstance()
                                    .resetCache(getBaseContext());

                            DownloadManager.getInstance()
                                    .saveDownloadSettings(1002);

                            SearchLotteryStore.resetOperationEventTime();

                            AllCategoryDataUtil.clearCache();

                            // The result and the privacy-canceled flag are set before the activity
                            // stack is finished, so the caller sees RESULT_CANCELED.
                            setResult(Activity.RESULT_CANCELED);
                            DeviceUtil5.setPrivacyCanceled(true);
                            HiSearchLog.logInfo(TAG, " GSRSpid:" + android.os.Process.myPid());

                            PcActivityStack.getInstance()
                                    .finishPcStack();
                            DeviceUtil5.setAppKilled(false);
                            PackageUrlUtils.clearCache();
                            // Clean Server Cache Key
                            ServerCache.getInstance()
                                    .deleteTokenCache();
                            // finish current Activity
                            finish();
                        })
                .setNegativeButton(mNegativeText, null)
                .create();
        // Window attributes are adjusted before show() so they apply when the dialog first
        // appears.
        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowUtil.WindowParamsBuilder windowParamsBuilder =
                    new WindowUtil.WindowParamsBuilder(window.getAttributes());
            windowParamsBuilder.apply(DefaultsUtil.BUFFER_SIZE);
        }
        // Button colors are set after show() because AlertDialog creates its buttons only when
        // shown, and getButton would return null before that.
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ColorUtils2.getColor(this, R.color.main_search_bar_title_color));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ColorUtils2.getColor(this, com.huawei.hms.hbm.sdk.R.color.emui_functional_blue));
    }

    public final void setConfirmButtonText() {
        if (mConfirmButton != null) {
            mConfirmButton.setText(AiSearchTexts.getDisableServiceText(this));
        }
    }

    public final void setConfirmButtonDefaultText() {
        // The text is left as it is when GuideStrings asks for default texts. This method reads
        // mResources, so it must run after onCreate assigns it.
        if (!GuideStrings.useDefaultTexts() && mConfirmButton != null) {
            mConfirmButton.setText(mResources.getString(R.string.ds_confirm_text));
        }
    }

    public final void initOobeStatus(Resources resources) {
        if (resources == null) {
            HiSearchLog.logErrorMessage(TAG, "initOobeStatus resources is null");
            return;
        }
        // During OOBE the disclaimer area is hidden and the content gets a 24dp bottom margin, but
        // only if its params are FrameLayout params.
        if (DeviceUtil5.isOobe(this)) {
            findViewById(R.id.privacy_click_content).setVisibility(View.GONE);
            final RelativeLayout relativeLayout = findViewById(R.id.privacy_content);
            OobeWindowUtil.setup(getWindow());
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
                frameLayoutParams.setMargins(0, 0, 0,
                        resources.getDimensionPixelSize(R.dimen.ui_24_dp));
                relativeLayout.setLayoutParams(frameLayoutParams);
            }
        }
    }

    public final void centerViewTop(View view) {
        if (view == null) {
            return;
        }
        // measure(0, 0) measures with unspecified size, giving the view's natural height.
        view.measure(0, 0);
        // For example, a 2400px screen, 408px for 136dp, a 100px status bar and a 500px view give
        // (2400 - 408 - 100 - 500) / 2 = 696px top margin. A result of zero or less leaves the
        // margin unchanged.
        int marginTop = (DeviceUtil5.getScreenHeight() - UiUtil.getDimensionPixelSize(R.dimen.ui_136_dp) - UiUtil
                .getStatusBarHeight(this)
                - view.getMeasuredHeight()) / 2;
        if (marginTop > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only RelativeLayout params carry the margin. Any other type is logged and left
            // unchanged.
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).topMargin = marginTop;
            } else {
                HiSearchLog.logErrorMessage(TAG, "setMarginTop failed");
            }
        }
    }

    public void setMatchParentLayout(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
        }
    }

    //点击返回按键退出应用
    @Override
    public void onBackPressed() {
        // Web history is consumed first, and the activity only closes when there is nothing to go
        // back to.
        if (!goBackInWebView()) {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks arriving within 500ms of the previous one are ignored. This covers every button
        // handled below.
        if (Utilities.isRapidClick500ms()) {
            return;
        }
        switch (view.getId()) {
            case R.id.net_config_button:
                Open3rdUtil.openNetSettings(this);
                break;
            case R.id.back_button:
                if (!goBackInWebView()) {
                    finish();
                }
                break;
            case R.id.privacy_confirm_button:
                // The confirm button does not withdraw consent directly. It only opens the exit
                // dialog.
                showExitDialog();
                break;
            default:
                // nothing will be done for default case
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen height changes with orientation, so the error layout is re-centered only
        // while it is visible.
        if (mErrorLayout != null && mErrorLayout.getVisibility() == View.VISIBLE) {
            centerViewTop(mErrorLayout);
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        boolean isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only phones in landscape go fullscreen. Tablets, and any portrait orientation, clear the
        // flag.
        if (isLandScape && !DeviceUtil5.isTabletDevice(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The outward web view margin is reapplied after every configuration change.
        updateWebViewMargin(mPrivacyWebView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.setupActivityWindow(this);
        setContentView(R.layout.activity_online_privacy);

        // mResources must be set before the init and load steps below, several of which return
        // early or fail without it.
        mResources = getResources();

        initServiceRegion();
        initBackButton();
        initOobeStatus(mResources);
        initViews();
        updateWebViewMargin(mPrivacyWebView);
        loadStatementPage();
    }

    @Override
    public void onDestroy() {
        // The web view is torn down before the activity's own destruction.
        mPrivacyWebView.destroyView();
        super.onDestroy();
    }
}
