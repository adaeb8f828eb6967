/*
 * Shows one search result for an app that can be restored or opened: a title with the query
 * highlighted, an icon loaded off the main thread, and one action button whose label and enabled
 * state follow the shortcut status. bindData stores the suggestion, starts the icon load, reports
 * exposure and calls updateButtonState. Button clicks then go through onActionClick, which reports
 * the click and then restores the app for status 0 or opens it for status 2. The suggestion, the
 * pending icon subscription and the saved shortcut id are shared fields, so bindData must run
 * before any click or report.
 */
package com.huawei.search.ui.views.item;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.concurrent.TimeUnit;

import unnamed.ModelProvider;
import unnamed.SuggestionClickListener;
import unnamed.VendorPackageNames;
import unnamed.ReportNewManager;
import unnamed.CardExposureReporter;
import unnamed.AppConfig;
import unnamed.ReporterManager;
import unnamed.SearchAppReporter;
import unnamed.Open3rdUtil;
import unnamed.CategoryUtils;
import unnamed.SearchUtils;
import unnamed.AppInstallHelper;
import unnamed.AdActionListener;
import unnamed.Utilities;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.SearchCardItem;
import unnamed.ChildModeUtil;
import unnamed.ClickType2;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SearchUninstallView extends SearchBaseItemView {
    private static final String TAG = "SUV";

    public ImageView iconView;

    public TextView titleView;

    public HwButton actionButton;

    /**
     * Set by bindData. The methods here that read it do so without a null check, so they must not
     * run before the first bind.
     */
    public Suggestion uninstallSuggestion;

    /**
     * Handle of the icon load started by bindData. It is disposed before a new load starts and on
     * detach, so an older load cannot post its drawable into this view.
     */
    public Disposable disposable;

    /**
     * Copied from the suggestion in onActionClick before a restore. recoverApp reads this field
     * rather than the suggestion, so it must be set first, including when the restore runs later
     * from the child-mode callback.
     */
    public String shortcutId;

    /**
     * Captured in initViews before any recolouring, so updateButtonState can put back the layout's
     * own text colours after the status 1 colour was applied.
     */
    private ColorStateList defaultTextColors;

    public SearchUninstallView(Context context) {
        this(context, null);
    }

    public SearchUninstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchUninstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchUninstallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Views are inflated before padding or any bind, because later methods dereference the
        // inflated children.
        initViews();

        setViewPadding(context);
    }

    /**
     * Builds the report item from the current suggestion. It casts to UninstallSuggestionData
     * without checking, so callers must make sure the suggestion is that type. The status 2 path
     * in onActionClick meets this, because status stays 0 for other types.
     */
    private SearchCardItem getSearchAppReportBean() {
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(this.uninstallSuggestion);
        builder.setTitle("open");
        builder.setPackageName("restorable_apps");
        builder.setType(((UninstallSuggestionData) this.uninstallSuggestion).getIndex());
        builder.setPosition(this.uninstallSuggestion.getCardPosition());
        builder.setExtraInfo("ag");
        builder.setDetail(((UninstallSuggestionData) this.uninstallSuggestion).getShortcutInfo().getPackageName());
        return builder.build();
    }

    /**
     * Toggles the enabled state of this whole item view, not only the button: true disables it and
     * false enables it.
     */
    private void setBtnDisplay(boolean timeLongDown) {
        // 设置button的点击效果
        setEnabled(!timeLongDown);
    }

    private void setViewPadding(Context context) {
        int paddingStart = DeviceUtil5.dp2px(context, 9);
        int paddingEnd = DeviceUtil5.dp2px(context, 12);
        setPaddingRelative(paddingStart, getPaddingTop(), paddingEnd, getPaddingBottom());
    }

    /**
     * Handles a button click (isBtnClick true) or an item click. Status comes from the shortcut
     * info and defaults to 0 for other suggestion types. When cardInfo is set, a click is reported
     * first, carrying the button label for button clicks or the title for item clicks. After that,
     * status 0 restores the app, status 2 opens it, and any other status stops after the report.
     */
    public void onActionClick(boolean isBtnClick) {
        int status = 0;
        Suggestion suggestion = this.uninstallSuggestion;
        if (suggestion instanceof UninstallSuggestionData) {
            status = ((UninstallSuggestionData) suggestion).getShortcutInfo().getStatus();
        }
        HiSearchLog.logInfo(TAG, "launcherActionChild status:" + status);
        String shortcutId = this.uninstallSuggestion.getShortcutId();
        int pos = this.uninstallSuggestion.getCardPosition();
        String type;
        if (this.cardInfo != null) {
            if (isBtnClick) {
                type = ClickType2.TYPE_CLICK_BUTTON.getValue();
            } else {
                type = ClickType2.TYPE_CLICK_SUB_ITEM.getValue();
            }
            // For status 0 the reported label is the same string that updateButtonState shows for
            // status 0; every other status reports a second string.
            String btnStatus = getContext().getString(status == 0 ? 2131821580 : 2131821387);
            String buttonStatus = isBtnClick ? btnStatus : this.uninstallSuggestion.getSuggestionText1();
            ReportNewManager.getInstance().reportSuggestionClick(this.cardInfo, this.uninstallSuggestion, this.cardInfo.getPositionInListView(), this.cardInfo.getPackageName(), type, "", buttonStatus);
        }
        if (status != 0) {
            // Only status 2 continues here; for example, status 1 or 3 returns at this point after
            // the click report.
            if (status != 2) {
                return;
            }
            HiSearchLog.logInfo(TAG, "Begin APP_OPEN");
            // Overseas builds report through the app reporter with the "open" title; others report
            // the open with card position and shortcut id.
            if (Utilities.isOverseas()) {
                SearchCardItem builder = getSearchAppReportBean();
                builder.setTitle("open");
                SearchAppReporter.getInstance().reportClick(builder, true);
            } else {
                ReporterManager.getInstance().reportAppOpen(pos, shortcutId);
            }
            openApp(this.uninstallSuggestion);
        } else {
            HiSearchLog.logInfo(TAG, "Begin APP_RECOVERY");
            // Overseas restores are reported only for UninstallSuggestionData, because the report
            // bean needs that cast; a plain suggestion overseas reports nothing.
            if (Utilities.isOverseas() && suggestion instanceof UninstallSuggestionData) {
                SearchCardItem reportBean = getSearchAppReportBean();
                reportBean.setTitle("restore");
                SearchAppReporter.getInstance().reportClick(reportBean, true);
            } else if (!Utilities.isOverseas()) {
                CardExposureReporter.getInstance().report(VendorPackageNames.packageManagerExClass);
                ReporterManager.getInstance().reportAppRestore(pos, shortcutId);
            }
            // Saved on the field before the child-mode branch, because recoverApp may run later
            // inside the callback and reads the field.
            this.shortcutId = shortcutId;
            // In child mode the restore waits for a health prompt launched by the top activity. If
            // that activity does not implement ModelProvider, nothing is restored.
            if (ChildModeUtil.isChildMode()) {
                Activity activity = DeviceUtil5.getTopActivity();
                if (activity instanceof ModelProvider) {
                    ((ModelProvider) activity).getModel().launchHealthWithCallback(usagePromptData -> {
                        // A cancelled or denied prompt leaves the app unrestored.
                        if (Activity.RESULT_OK == usagePromptData.getResultCode()) {
                            recoverApp();
                        }
                    });
                    return;
                }
                return;
            }
            recoverApp();
        }
    }

    /**
     * Maps status to the button. Statuses 0 and 2 show their own labels with default colours and
     * an enabled item, and status 2 also asks the presenter to refresh. Status 1 shows a third
     * label in a separate colour and disables the item. Status 3 hides the button and returns
     * before any colour or enabled change. Any other value keeps the current label but resets
     * colours and enables the item.
     */
    public final void updateButtonState(Suggestion suggestion, int status) {
        this.actionButton.setVisibility(View.VISIBLE);
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    this.actionButton.setText(2131821391);
                    installApk(suggestion);
                } else if (status == 3) {
                    this.actionButton.setVisibility(View.GONE);
                    return;
                }
            } else {
                this.actionButton.setText(2131821582);
                this.actionButton.setTextColor(getResources().getColor(2131101174));
                setBtnDisplay(true);
                return;
            }
        } else {
            this.actionButton.setText(2131821580);
        }
        this.actionButton.setTextColor(this.defaultTextColors);
        setBtnDisplay(false);
    }

    public void bindData(String query, Suggestion data, SuggestionClickListener l) {
        super.bind(query, data,l);
        CharSequence titleText = data.getSuggestionText1();
        // Falls back to the plain title when highlightMatches returns null.
        SpannableString titleSpannableString = SearchUtils.highlightMatches(data.getSuggestionText1(), data.getSuggestionQuery(), getContext());
        if (titleSpannableString != null) {
            titleText = titleSpannableString;
        }
        this.titleView.setText(titleText);
        // A recycled view may still have a load running for an earlier suggestion; cancelling it
        // keeps that drawable from overwriting the new icon.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        // The icon loads on an IO thread and times out after 4000 ms. There is no observeOn, so
        // the drawable arrives off the main thread and is posted to the ImageView. Errors,
        // timeouts included, are only logged.
        this.disposable = Observable.create(qk -> {
            qk.onNext(data.getIcon1Drawable(getContext()));
            qk.onComplete();
        }).subscribeOn(Schedulers.io()).timeout(4000L, TimeUnit.MILLISECONDS).subscribe(drawable -> this.iconView.post(() -> this.iconView.setImageDrawable((Drawable) drawable)),
        e -> HiSearchLog.logErrorMessage(TAG, "getIcon1Drawable Get Icon Error"));
        this.uninstallSuggestion = data;
        int status = 0;
        if (data instanceof UninstallSuggestionData) {
            status = ((UninstallSuggestionData) data).getShortcutInfo().getStatus();
            // Exposure is reported only for UninstallSuggestionData whose card position is not -1.
            if (this.uninstallSuggestion.getCardPosition() != -1) {
                reportExposure();
            }
        }
        updateButtonState(data, status);
        if (this.dividerView != null) {
            this.dividerView.setVisibility(data.isShowDivider() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Treats the shortcut id as a package name, and an empty id counts as not installed and shows
     * a toast. An installed package opens through its launch intent. With no launch intent, only
     * the scanner package has a fallback, which opens it by component; any other package just
     * logs.
     */
    public final void openApp(Suggestion suggestion) {
        PackageManager pm = getContext().getPackageManager();
        String pkgName = suggestion.getShortcutId();
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(pkgName)) {
            isInstalled = Utilities.isAppInstalled(getContext(), pkgName, AppConfig.getUserId());
        }
        HiSearchLog.logInfo(TAG, "pkgName:" + pkgName + " is isInstalled:" + isInstalled);
        if (isInstalled) {
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                Open3rdUtil.openActivityDefault(getContext(), intent);
            } else if ("com.huawei.scanner".equals(pkgName)) {
                openScannerActivity();
            } else {
                HiSearchLog.logInfo(TAG, "intent == null and pkgName != scanner");
            }
        } else {
            Context context = HwSearchApp.getInstance();
            UiUtil.showToast(context, context.getString(2131820574), 0);
        }
    }

    /**
     * Asks the suggestion's presenter to refresh. For a missing presenter or another suggestion
     * type it only logs.
     */
    public final void installApk(Suggestion suggestion) {
        if (suggestion instanceof UninstallSuggestionData) {
            AdActionListener dropSearchPresenter = ((UninstallSuggestionData) suggestion).getCurrentPresenter();
            if (dropSearchPresenter != null) {
                dropSearchPresenter.onRefresh();
            } else {
                HiSearchLog.logInfo(TAG, "m:performInstallApk dropSearchPresenter is null");
            }
        } else {
            HiSearchLog.logInfo(TAG, "m:performInstallApk suggestionData error");
        }
    }

    /**
     * Inflates the layout into this view and wires the button listener. defaultTextColors is read
     * right after the button is found, before anything can change its colours.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131559037, this, true);
        this.iconView = (ImageView) findViewById(2131363956);
        this.actionButton = (HwButton) findViewById(2131363342);
        this.defaultTextColors = this.actionButton.getTextColors();
        setupClickListener();
        this.titleView = (TextView) findViewById(2131363466);
        this.dividerView = findViewById(2131363468);
    }

    /**
     * Installs from the path in suggestionText2, and an empty path does nothing. Before
     * installing, it records install status 1 for the saved shortcut id and gives the button the
     * same look that updateButtonState gives status 1, which also disables the item.
     */
    public void recoverApp() {
        HiSearchLog.logInfo(TAG, "recoverApp");
        String packagePath = this.uninstallSuggestion.getSuggestionText2();
        if (!TextUtils.isEmpty(packagePath)) {
            AppInstallHelper.updateInstallStatus(this.shortcutId, 1);
            this.actionButton.setText(2131821582);
            this.actionButton.setTextColor(getResources().getColor(2131101174));
            setBtnDisplay(true);
            AppInstallHelper.installApp(getContext(), this.shortcutId, packagePath);
        }
    }

    /**
     * Skips the exposure report only when overseas and the current page type is 1; when not
     * overseas, it reports on every page.
     */
    public final void reportExposure() {
        if (!Utilities.isOverseas() || CategoryUtils.getCurrentPageType() != 1) {
            SearchCardItem builder = getSearchAppReportBean();
            SearchAppReporter.getInstance().reportExposure(builder, true);
        }
    }

    public final void setupClickListener() {
        if (this.actionButton != null) {
            // Button clicks call onActionClick with true, so they are reported as button clicks.
            this.actionButton.setOnClickListener(view -> onActionClick(true));
        }
    }

    /**
     * Starts the scanner activity by explicit component with the device launch options; a missing
     * activity only logs a warning.
     */
    public final void openScannerActivity() {
        ComponentName componentName = new ComponentName("com.huawei.scanner", "com.huawei.scanner.view.ScannerActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // FLAG_ACTIVITY_NEW_TASK is needed when the view's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Open3rdUtil.openActivityByOption(getContext(), intent, DeviceUtil5.getLaunchOptions());
        } catch (ActivityNotFoundException e) {
            HiSearchLog.logWarn(TAG, "not found ScannerActivity");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending icon load so it cannot post a drawable to a detached view.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }
}
