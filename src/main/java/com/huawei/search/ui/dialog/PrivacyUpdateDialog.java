/*
 * An activity that shows a privacy-update consent dialog and reports the choice. onCreate stores
 * the context, resolves the region for overseas builds, reads the guide and for-result flags from
 * the intent, then shows the dialog. Agreeing saves the region, refreshes package and data state,
 * posts an agree event and reports it. Any dismissal then sets the activity result from whether
 * the region is valid and finishes; with an invalid region the app clears user data and kills its
 * own process first.
 */
package com.huawei.search.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AssetPathUtil;
import unnamed.BaseReporter;
import unnamed.DataInitializer;
import unnamed.DefaultsUtil;
import unnamed.DeviceUtil5;
import unnamed.FastEngineLauncher;
import unnamed.HiSearchLog;
import unnamed.OdmfManager;
import unnamed.PackageUtil;
import unnamed.Region;
import unnamed.ReporterManager;
import unnamed.RxEventBus;
import unnamed.SharedPrefsUtil;
import unnamed.SpKeys;
import unnamed.Utilities;
import unnamed.WindowUtil;
import unnamed.MessageEvent;

/**
 * 隐私更新弹框
 *
 */
public class PrivacyUpdateDialog extends BaseActivity {
    public Context context;

    /**
     * Region code taken from the launch intent, or from GrsUtil when the intent has none; used to
     * pick region-specific texts.
     */
    public String regionCountry;

    /**
     * Resolved region; it stays null outside overseas builds and otherwise falls back to the
     * default region.
     */
    public Region regionInfo;

    /**
     * True when started from the guide flow; agreeing then also runs first-launch setup, and
     * exiting posts a disagree event.
     */
    public boolean fromGuide = false;

    /**
     * True when the caller expects a result; it lets agreeAndContinue finish even if app init has
     * not succeeded.
     */
    public boolean startedForResult;

    public View contentView;

    public final void exitApp() {
        // Any guide listener is told about the refusal first; then user data is cleared and the
        // process is killed, so nothing after killProcess runs.
        HwSearchApp.getInstance().setShouldClearCache(true);
        if (fromGuide) {
            Bundle bundleObj = new Bundle();
            bundleObj.putBoolean("intent_key_protocol_is_agree", false);
            RxEventBus.getInstance().post(MessageEvent.of(8, bundleObj));
        }
        DeviceUtil5.clearUserData();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final void agreeAndContinue() {
        HwSearchApp.getInstance().setShouldClearCache(true);
        DeviceUtil5.saveRegion(HwSearchApp.getInstance(), true, regionInfo);
        PackageUtil.clearPackageCache();
        PackageUtil.refreshPackageInfo();
        OdmfManager.initOdmfAsync();
        setAgreeResult(true);
        if (fromGuide) {
            // The init status is read before data init is scheduled, so it reflects the state at
            // the moment of agreement.
            boolean isInitSuccess = HwSearchApp.isInitSuccess();
            FastEngineLauncher.scheduleFastEngineInit();
            DataInitializer.initData(this);
            long currentTime = System.currentTimeMillis();
            // The same timestamp is stored under both the region key and the update-time key in
            // the com.huawei.search preferences.
            SharedPrefsUtil.putLong("com.huawei.search", SpKeys.getRegionKey(), currentTime);
            SharedPrefsUtil.putLong("com.huawei.search", SpKeys.getUpdateTimeKey(), currentTime);
            // Finishes only if init had already succeeded or a result is expected; otherwise user
            // data is cleared instead of finishing here.
            if (isInitSuccess || startedForResult) {
                finish();
            } else {
                DeviceUtil5.clearUserData();
            }
        } else {
            finish();
        }
        // Posted on every agree path after the guide branch, so listeners get the agreement even
        // when user data was cleared.
        Bundle bundleObj = new Bundle();
        bundleObj.putBoolean("intent_key_protocol_is_agree", true);
        RxEventBus.getInstance().post(MessageEvent.of(8, bundleObj));
        ReporterManager.getInstance().reportPrivacyAgree("0");
    }

    public final void initRegion() {
        // Region lookup runs only for overseas builds; elsewhere regionCountry and regionInfo stay
        // null.
        if (!Utilities.isOverseas()) {
            return;
        }
        HiSearchLog.logInfo("PrivacyUpdateDialog", "initRegionCountry");
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            regionCountry = safeIntent.getStringExtra("region_country");
        }
        // For example, an intent carrying a region code yields regionInfo from that code. With no
        // extra, regionCountry comes from GrsUtil, regionInfo stays null, and it becomes the
        // default region below; a lookup that returns null also falls back to the default.
        if (!TextUtils.isEmpty(regionCountry)) {
            HiSearchLog.logInfo("PrivacyUpdateDialog", "initRegionCountry ok");
            regionInfo = DeviceUtil5.getRegionInfo(regionCountry);
        } else {
            regionCountry = GrsUtil.getServiceRegion(context);
        }
        if (regionInfo == null) {
            regionInfo = DeviceUtil5.getDefaultRegion();
        }
        BaseReporter.reportRegion(regionInfo);
    }

    public final void showDialog() {
        contentView = View.inflate(this, R.layout.privacy_update_dialog, null);
        initViews();
        // The positive button agrees; the negative button only dismisses, leaving the outcome to
        // the dismiss listener.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView)
                .setPositiveButton(getString(R.string.search_agree_button),
                        (dialog1, which) -> agreeAndContinue())
                .setNegativeButton(getString(R.string.disagree),
                        (dialog1, which) -> dialog1.dismiss())
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowUtil.WindowParamsBuilder paramsBuilder = new WindowUtil.WindowParamsBuilder(window.getAttributes());
            paramsBuilder.apply(DefaultsUtil.BUFFER_SIZE);
        }
        dialog.show();
        // The buttons exist only after show, so their colors are set here; both buttons use the
        // same color.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(getColor(R.color.hiburryspace_search_dialog_positive_btn_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(getColor(R.color.hiburryspace_search_dialog_positive_btn_color));
        // AlertDialog dismisses itself after either button, so this listener runs on every exit
        // path. The result carries the region's validity, and an invalid region exits the app
        // before finish is reached.
        dialog.setOnDismissListener(dialog1 -> {
            boolean isRegion = DeviceUtil5.isRegionValid(regionInfo);
            if (!isRegion) {
                exitApp();
            }
            setAgreeResult(isRegion);
            finish();
        });
    }

    public final void initViews() {
        TextView titleText = contentView.findViewById(R.id.update_privacy_dialog_title);
        titleText.setText(getString(R.string.update_privacy_dialog_title));

        TextView updateText = contentView.findViewById(R.id.update_privacy_dialog_update_text);
        TextView privacyText = contentView.findViewById(R.id.update_privacy_dialog_privacy_text);
        // Both texts depend on regionCountry and context, so initRegion must have run first.
        AssetPathUtil.setRegionText(context, privacyText, R.string.update_privacy_dialog_privacy_text, regionCountry);
        AssetPathUtil.setRegionTextWithSize(context, R.string.privacy_update_wifi_remind,
                R.string.oversea_update_product_experience_protocol_messenger, 19, updateText, regionCountry);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initRegion and showDialog, which pass it to GrsUtil and
        // AssetPathUtil.
        context = this;
        initRegion();
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            fromGuide = safeIntent.getBooleanExtra("is_from_guide", false);
            startedForResult = safeIntent.getBooleanExtra("intent_key_start_activity_for_result_flag", false);
        }
        showDialog();
    }

    /**
     * The result code is always RESULT_OK; the decision travels in the
     * intent_key_protocol_is_agree extra.
     */
    public final void setAgreeResult(boolean isAgree) {
        Intent intent = new Intent();
        intent.putExtra("intent_key_protocol_is_agree", isAgree);
        setResult(RESULT_OK, intent);
    }
}
