/*
 * Base settings activity that registers its own receiver for system-dialog-close broadcasts and
 * turns a home-key press into a call to SearchUtils.handleHomeKey. The static flags and started
 * count are shared by every instance: onStart and onStop count started screens, and only when the
 * count reaches zero is the paused flag set and any deferred home press handled. onResume clears
 * the paused flag; the receiver handles a press at once when paused and otherwise only records it.
 * onDestroy drops any pending press and unregisters the receiver.
 */
package com.huawei.search.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.TextUtils;

import com.huawei.search.base.log.SearchLog;
import com.huawei.search.utils.SearchUtils;

public class BasePreferenceActivity extends PreferenceActivity {
    /**
     * Set by the receiver while a screen is started; cleared once the last screen stops and in
     * onDestroy.
     */
    private static boolean sHomePressed = false;
    /**
     * True only after the last started screen stops, until some screen resumes.
     */
    private static boolean sPaused = false;
    /**
     * Number of settings screens currently started, so one screen stopping while another is
     * visible does not mark them all as stopped.
     */
    private static int sStartedCount = 0;

    /**
     * One receiver per instance, registered in onCreate and unregistered in onDestroy.
     */
    private HomeWatcherReceiver homeWatcher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance; the receiver stays registered until onDestroy, so it also
        // hears broadcasts while the screen is stopped.
        registerHomeWatcher();

        SearchUtils.setupWindow(this, getWindow());
    }

    private void registerHomeWatcher() {
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Example: with two screens started, stopping one leaves the count at 1 and returns early,
        // so the flags stay as they are.
        sStartedCount--;
        if (sStartedCount > 0) {
            return;
        }
        // A home press seen while a screen was visible is handled here once the last one stops.
        // The flag is then cleared so the press is not handled twice.
        if (isHomePressed()) {
            SearchUtils.handleHomeKey();
        }
        setHomePressed(false);
        setPaused(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPaused(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setHomePressed(false);
        if (homeWatcher != null) {
            try {
                unregisterReceiver(homeWatcher);
            } catch (IllegalArgumentException e) {
                SearchLog.error("BPfA", "m:onDestroy IllegalArgumentException");
            } catch (Exception e) {
                SearchLog.error("BPfA", "m:onDestroy Exception");
            }
        }
    }

    public static class HomeWatcherReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                SearchLog.info("BPfA", "intent null");
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The "reason" extra tells a home-key press apart from other causes of this
                // broadcast; other reasons are only logged.
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals("homekey", reason)) {
                    SearchLog.info("BPfA", "reason " + reason);
                    // Already stopped: handle right away; otherwise defer to onStop
                    if (BasePreferenceActivity.isPaused()) {
                        SearchUtils.handleHomeKey();
                    } else {
                        BasePreferenceActivity.setHomePressed(true);
                    }
                } else {
                    SearchLog.info("BPfA", "other");
                }
            }
        }
    }

    public static boolean isHomePressed() {
        return sHomePressed;
    }

    public static void setHomePressed(boolean mHomeKeyDown) {
        BasePreferenceActivity.sHomePressed = mHomeKeyDown;
    }

    public static boolean isPaused() {
        return sPaused;
    }

    public static void setPaused(boolean mPaused) {
        BasePreferenceActivity.sPaused = mPaused;
    }
}
