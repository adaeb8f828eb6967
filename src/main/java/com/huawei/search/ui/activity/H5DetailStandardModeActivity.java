/*
 * Behaves as H5DetailSdkActivity, except that after its setup the screen is locked to portrait
 * when the launching intent has extras and key_is_hide_bar is true; a missing flag counts as
 * false.
 */
package com.huawei.search.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.HiSearchLog;

public class H5DetailStandardModeActivity extends H5DetailSdkActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeIntent safeIntent = new SafeIntent(getIntent());
        Bundle bundle = safeIntent.getExtras();
        if (bundle != null && safeIntent.getBooleanExtra("key_is_hide_bar", false)) {
            HiSearchLog.info("H5DetailStandardModeActivity", "activity is vertical");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
