/*
 * Switch preference bound to one SearchItem, storing its on/off state as a boolean in the
 * "Search_Preference" store under the item id plus a suffix shared by all instances.
 * bindSearchItem sets layout, title and key, then reads the stored state, falling back to
 * getDefaultValue, and applies it together with an icon from getIconFor; subclasses override both.
 * When the user flips the switch, the inner listener updates the icon, writes the value
 * synchronously, calls hooks on the owning BasePreferenceListSetting and reports the state to
 * StatsReporter.
 */
package com.huawei.search.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.view.View;

import com.huawei.common.report.StatsReporter;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.base.log.SearchLog;
import com.huawei.search.model.SearchItem;

public class BaseSwitchPreference extends ChangeSwitchColorPreference {

    /**
     * Static, so setKeySuffix changes the keys built afterwards by every instance; until it is
     * called a key is the item id alone.
     */
    private static String keySuffix = "";

    protected SearchItem searchItem;

    protected SharedPreferences preferences;

    private SwitchChangeListener changeListener;

    private BasePreferenceListSetting settingsActivity;

    public BaseSwitchPreference(Context context) {
        super(context, null);
        initListener(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    private void initListener(Context context) {
        // The context must be a BasePreferenceListSetting, or this cast throws ClassCastException.
        settingsActivity = (BasePreferenceListSetting) context;
        changeListener = new SwitchChangeListener();
        setOnPreferenceChangeListener(changeListener);
        preferences = context.getSharedPreferences("Search_Preference", Context.MODE_PRIVATE);
    }

    public static void setKeySuffix(String suffix) {
        keySuffix = suffix;
    }

    public void bindSearchItem(SearchItem item) {
        if (item != null) {
            searchItem = item;

            setLayoutResource(R.layout.preference_global_search_switch_item);

            setTitle(item.getTitle());

            applyKey(item);
            String key = getKey();
            // Read after applyKey so the lookup uses the suffixed key; with no stored value the
            // subclass default decides.
            applyChecked(preferences.getBoolean(key, getDefaultValue(key)));
            SearchLog.info("BSP", "initPreferences = " + toString());
        }
    }

    protected boolean getDefaultValue(String key) {
        return true;
    }

    public void applyChecked(boolean state) {
        setChecked(state);
        updateIcon(state);
    }

    private void updateIcon(boolean state) {
        if (searchItem != null) {
            setIcon(getIconFor(searchItem, state));
        }
    }

    public Drawable getIconFor(SearchItem searchItem, boolean state) {
        return null;
    }

    public void applyKey(SearchItem item) {
        if (item != null) {
            setKey(buildKey(item));
        }
    }

    /**
     * Example: an id "x" with suffix "_Global_Search_key" gives "x_Global_Search_key"; a null item
     * gives a null key.
     */
    public static String buildKey(SearchItem item) {
        return item != null ? item.getId() + keySuffix : null;
    }

    private class SwitchChangeListener implements OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String swithName = preference.getKey();

            SearchLog.info("BSP", "onPreferenceChange swithName = " + swithName + " newValue = " + newValue);

            // Expects a Boolean; searchItem must already be set by bindSearchItem, since it is
            // read below without a null check.
            boolean switchState = (boolean) newValue;

            if (switchState && HwSearchApp.getGlobalSearchId().equals(searchItem.getId())) {
                settingsActivity.onGlobalSearchEnabled();
            }

            applyChecked(switchState);

            // commit() writes before returning, so the new value is stored before
            // registerHomeWatcher and the report run.
            preferences.edit().putBoolean(swithName, switchState).commit();

            settingsActivity.registerHomeWatcher();

            saveSwitchState(swithName, switchState);

            return true;
        }

        private void saveSwitchState(String swithName, boolean newValue) {
            // Reported as 1 for on and 0 for off.
            int value = (newValue) ? 1 : 0;
            StatsReporter.getInstance().reportSwitchState(swithName, value);
        }
    }
}
