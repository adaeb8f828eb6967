/*
 * Hosts the search engine settings fragment, which is declared in the layout, and sets up the
 * window and status bar color. It reads the setting_page_name extra, which names the page tracker.
 * onPause and onResume toggle the tracker's foreground state, creating the tracker lazily, but
 * only when reporting is enabled. onResume also closes the screen when an unlock check is required
 * and the device is still locked.
 */
package com.huawei.search.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.huawei.openalliance.ad.R;
import com.huawei.search.ui.setting.SearchEngineFragment;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.PageTracker;

/**
 * search engine setting Activity
 */
public class SearchEngineSettingActivity extends BaseActivity {

    private static final String TAG = "SearchEngineSettingActivity";

    public SearchEngineFragment searchEngineFragment;

    public PageTracker engineSettingManager;

    public String settingPageName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen orientation is set before super.onCreate.
        UiUtil.initScreenOrientation(this);
        super.onCreate(savedInstanceState);
        HiSearchLog.logInfo(TAG, "onCreate");
        UiUtil.setupActivityWindow(this);
        setContentView(R.layout.search_engine_setting_activity);
        searchEngineFragment = (SearchEngineFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_engine_container);

        UiUtil.setStatusBarColor(getWindow(),
                getResources().getColor(R.color.search_settings_bg, getTheme()));

        SafeIntent intent = new SafeIntent(getIntent());
        // settingPageName is fixed here, before the first onResume creates the tracker with it.
        settingPageName = intent.getStringExtra("setting_page_name");

    }

    @Override
    public boolean shouldApplyInsets() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        updateForeground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() does not end onResume, so updateForeground(true) still runs afterwards.
        if (DeviceUtil5.needsUnlockCheck() && !DeviceUtil5.isUnlocked(this)) {
            finish();
        }
        updateForeground(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public SearchEngineFragment getSearchEngineFragment() {
        return searchEngineFragment;
    }

    /**
     * set content padding
     *
     * @param paddingStart start padding
     * @param paddingEnd   end padding
     */
    @Override
    public void setContentPadding(int paddingStart, int paddingEnd) {
        // Only horizontal padding is set, and top and bottom padding are reset to 0.
        View view = findViewById(R.id.search_engine_container);
        if (view != null) {
            view.setPadding(paddingStart, 0, paddingEnd, 0);
        }
    }

    public void updateForeground(boolean running) {
        if (!DeviceUtil5.isReportEnabled()) {
            return;
        }
        // The tracker is created once, using the page name read in onCreate, and is reused on
        // later pause and resume calls.
        if (null == engineSettingManager) {
            engineSettingManager = new PageTracker(settingPageName, 3);
        }
        engineSettingManager.setForeground(running);
    }
}
