/*
 * Shows one of three permission-request dialogs, chosen by the "permission_type" string extra of
 * the launching intent. The audio and location values each pick their own dialog. A missing
 * intent, a missing extra or any other value falls back to the storage dialog. The dialog is given
 * finishWithDismissBroadcast as its callback, so closing it broadcasts "dialogDismiss" in this
 * process and then ends the activity.
 */
package com.huawei.search.ui.dialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.search.ui.activity.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.RequestPermissionDialog;

public class ShowDialogPermissionActivity extends BaseActivity {
    /**
     * The broadcast is sent before finish(), so local receivers are told of the dismissal while
     * this activity still exists.
     */
    public final void finishWithDismissBroadcast() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dialogDismiss"));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RequestPermissionDialog requestPermissionDialog;
        Window window = getWindow();
        // The window can be null, so the flags are set only when a window exists and the device
        // runs Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && window != null) {
            // Lay out the content behind the system bars
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // One dialog instance is built before the intent is read, and every branch below uses it.
        RequestPermissionDialog permissionDialog = new RequestPermissionDialog(this, this::finishWithDismissBroadcast);
        Intent intent = getIntent();
        if (intent == null) {
            requestPermissionDialog = permissionDialog;
        } else {
            // The intent is read through SafeIntent. A null extra matches neither constant and
            // ends in the storage fallback.
            String stringExtra = new SafeIntent(intent).getStringExtra("permission_type");
            if ("permission_record_audio".equals(stringExtra)) {
                requestPermissionDialog = permissionDialog;
                requestPermissionDialog.showRecordAudioPermissionDialog();
                return;
            } else {
                requestPermissionDialog = permissionDialog;
                if ("permission_location".equals(stringExtra)) {
                    requestPermissionDialog.showLocationPermissionDialog();
                    return;
                }
            }
        }
        // Reached with no intent, or with an extra other than the audio and location values.
        requestPermissionDialog.showStoragePermissionDialog();
    }
}
