/*
 * Base settings screen for the search switches: on creation it shows the action bar's up arrow and
 * opens the private "Search_Preference" store that BaseSwitchPreference also writes, and on each
 * resume it calls the registerHomeWatcher hook, which subclasses may fill.
 */
package com.huawei.search.preference;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import com.huawei.search.ui.activity.BasePreferenceActivity;

public class BasePreferenceListSetting extends BasePreferenceActivity {

    protected BaseSwitchPreference switchPreference;

    protected SharedPreferences preferences;

    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPreferences();
    }

    private void initPreferences() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        preferences = getSharedPreferences("Search_Preference", Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeWatcher();
    }

    /**
     * Empty hook, called on resume and by BaseSwitchPreference after every switch change; it is a
     * separate method from the base activity's private registerHomeWatcher, which it does not
     * override.
     */
    public void registerHomeWatcher() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Empty hook that BaseSwitchPreference calls when a switch whose item id equals
     * HwSearchApp.getGlobalSearchId() is turned on.
     */
    public void onGlobalSearchEnabled() {
    }
}
