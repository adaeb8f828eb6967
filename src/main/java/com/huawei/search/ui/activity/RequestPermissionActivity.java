/*
 * Asks for external storage write permission as soon as it is created, then reports the outcome in
 * a local broadcast with action RequestPermissionIntentAction and finishes. The result extra is
 * Success or Fail. A denial where no rationale would be shown any more also stores
 * is_clicked_never_reminder as true in preferences.
 */
package com.huawei.search.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.search.application.HwSearchApp;

import androidx.core.app.ActivityCompat;
import unnamed.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.DeviceUtil;

public class RequestPermissionActivity extends BaseActivity {
    private static final String TAG = "RequestPermissionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "RequestPermissionActivity onCreate");
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 1 links this call to the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        Logger.info(TAG, "onRequestPermissionsResult = " + requestCode);
        Intent localIntent = new Intent();
        localIntent.setAction("RequestPermissionIntentAction");
        // For any other request code the broadcast is still sent, but it carries no result extra.
        if (requestCode == 1) {
            // An empty grantResult array falls through to the last branch and reports Fail without
            // saving the preference.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                localIntent.putExtra("RequestPermissionIntentData", "Success");
                Logger.info(TAG, "RequestPermissionsResult: Success !");
            } else if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_DENIED
                    && !shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                localIntent.putExtra("RequestPermissionIntentData", "Fail");
                Logger.info(TAG, "RequestPermissionsResult: Fail ! Result denied forever");
                DeviceUtil.putPreference(HwSearchApp.getInstance(), "is_clicked_never_reminder", Boolean.valueOf(true));
            } else {
                localIntent.putExtra("RequestPermissionIntentData", "Fail");
                Logger.info(TAG, "RequestPermissionsResult: Fail !");
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        // Finishes after every result, whatever the outcome.
        finish();
    }
}
