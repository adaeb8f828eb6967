/*
 * An activity that shows a permission-instructions AlertDialog and closes itself when the dialog
 * is dismissed. onCreate records whether the device is in OOBE status. On legacy SDKs in that
 * state it opens PrivacyActivity and finishes instead; otherwise, in OOBE, it applies immersive
 * flags to its window. When the window attaches, onAttachedToWindow builds and shows the dialog,
 * using the isOobe value set in onCreate to choose an immersive display sequence. onDestroy closes
 * any dialog still showing.
 */
package com.huawei.search.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.search.R;
import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.search.ui.activity.PrivacyActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

import unnamed.DefaultsUtil;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.Open3rdUtil;
import unnamed.Utilities;
import unnamed.WindowUtil;

public class PermissionsInstructionDialog extends BaseActivity {
    private static final String TAG = "PermissionsInstructionDialog";

    /**
     * Set only by showPermissionDialog; the window-flag helpers below dereference it, so they must
     * run after it is created.
     */
    public AlertDialog dialog;

    public View dialogView;

    public boolean isOobe = false;

    public String positiveText;

    /**
     * Removes FLAG_NOT_FOCUSABLE from the dialog window so it can take focus again; a missing
     * window is skipped.
     */
    public final void clearFullscreenFlag() {
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Marks the dialog window as not focusable; passing the same value as mask to setFlags sets
     * only that bit.
     */
    public final void setFullscreenFlag() {
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public final void enterImmersiveMode() {
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        // Hides the navigation bar now, and whenever the system UI visibility changes it reapplies
        // the full immersive-sticky set, so the bars keep being hidden again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    public final void initDialogView() {
        positiveText = getResources().getString(R.string.ok);
        dialogView = LayoutInflater.from(this).inflate(R.layout.permissions_dialog_content, null);
        HwTextView permissionTipView = dialogView.findViewById(R.id.permissions_instructions_content);
        // Locale.ENGLISH keeps the formatted number in ASCII digits whatever the device locale; 5
        // fills the string's format argument.
        permissionTipView.setText(String.format(Locale.ENGLISH,
                getResources().getString(R.string.permission_tip_hs), 5));
    }

    public final void showPermissionDialog() {
        initDialogView();
        // The positive button dismisses the dialog explicitly; the dismiss listener then finishes
        // the activity, so every way out of the dialog ends the activity.
        dialog = new AlertDialog.Builder(this).setView(dialogView).setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionsInstructionDialog.this.dialog.dismiss();
                    }
                })
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowUtil.WindowParamsBuilder windowParamsBuilder = new WindowUtil.WindowParamsBuilder(
                    window.getAttributes());
            // The window attributes are adjusted through WindowUtil's builder, and the dialog is
            // made fullscreen before it is shown.
            windowParamsBuilder.apply(DefaultsUtil.BUFFER_SIZE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PermissionsInstructionDialog.this.finish();
            }
        });
        // In OOBE the window is kept non-focusable while it is shown, the immersive flags are set
        // on its decor view, and only then is focus allowed back, so the hidden-bar flags are in
        // place before the window gains focus.
        if (isOobe) {
            setFullscreenFlag();
            dialog.show();
            enterImmersiveMode();
            clearFullscreenFlag();
        } else {
            dialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing plays only the exit animation, pairing with the enter animation set in
        // onCreate.
        overridePendingTransition(0, R.anim.activity_out);
        HiSearchLog.logInfo(TAG, "finish");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dialog is shown here, once the activity window is attached, rather than in onCreate;
        // the legacy-SDK OOBE case is skipped because onCreate has already opened PrivacyActivity
        // and finished.
        if (!(Utilities.isLegacySdkRange() && DeviceUtil5.isOobeStatus(this))) {
            showPermissionDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.dialog_enter_anim, 0);
        HiSearchLog.logInfo(TAG, "onCreate");
        UiUtil.applyActivityStyle(this);
        isOobe = DeviceUtil5.isOobeStatus(this);
        // isOobe must be set here, before onAttachedToWindow, which reads it through
        // showPermissionDialog.
        if (isOobe) {
            if (Utilities.isLegacySdkRange()) {
                HiSearchLog.logInfo(TAG, "9.X oobe open privacy aty");
                Intent intentObj = new Intent(this, PrivacyActivity.class);
                // On legacy SDKs in OOBE the privacy screen opens instead, and this activity
                // finishes without a dialog.
                Open3rdUtil.openActivityWithBundle(this, intentObj, null, false);
                finish();
            } else {
                HiSearchLog.logInfo(TAG, "oobe status");
                if (getWindow() == null) {
                    HiSearchLog.logErrorMessage(TAG, "window null");
                    return;
                }
                // Outside that case, the activity window itself is also made immersive.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void onDestroy() {
        HiSearchLog.logInfo(TAG, "onDestroy");
        // Dismissing here keeps the dialog window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
