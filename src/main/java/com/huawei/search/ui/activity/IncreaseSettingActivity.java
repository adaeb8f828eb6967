/*
 * Shows the activity_increase layout with a colored system bar. In large-screen mode, each resume
 * also keeps the current Workspace's layout mode in step with orientation.
 */
package com.huawei.search.ui.activity;

import android.os.Bundle;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.ui.views.Workspace;

import unnamed.ChildAccountUtils;
import unnamed.Logger;
import unnamed.DisplayUtils;

public class IncreaseSettingActivity extends BaseActivity {
    private static final String TAG = "IncreaseSettingActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "IncreaseSettingActivity onCreate");
        DisplayUtils.setupActivity(this);
        setContentView(R.layout.activity_increase);
        DisplayUtils.setBarColor(getWindow(), getResources().getColor(R.color.color_0a59f7, getTheme()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 3 is used in landscape and mode 2 otherwise. If the screen is not open, the
        // activity then finishes itself.
        if (ChildAccountUtils.isLargeScreenMode()) {
            Workspace workspace = Workspace.getCurrent();
            if (workspace != null) {
                if (HwSearchApp.isLandscape()) {
                    workspace.updateLayoutMode(3);
                } else {
                    workspace.updateLayoutMode(2);
                }
            }
            if (!ChildAccountUtils.isOpenScreen(this)) {
                finish();
            }
        }
    }

    /**
     * Always reports this activity as a settings page to anything that asks.
     */
    public boolean isSettingsPage() {
        return true;
    }
}
