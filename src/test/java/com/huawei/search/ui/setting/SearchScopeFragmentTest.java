package com.huawei.search.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.search.ui.activity.SettingSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RowItem;
import unnamed.SharedPrefsUtil;

/** The master switch of the search scope page turns every local source and the hag search off. */
@RunWith(RobolectricTestRunner.class)
public class SearchScopeFragmentTest {
    @Test
    public void masterSwitchOffClosesEverySource() {
        Intent intent = new Intent().putExtra("fragment_tag", "search_scope_fragment");
        SettingSubActivity activity = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        SearchScopeFragment fragment = (SearchScopeFragment) activity.currentFragment;
        fragment.allResultsSwitch.switchView.setChecked(true);
        fragment.allResultsSwitch.switchView.setChecked(false);
        assertTrue(SharedPrefsUtil.getBoolean("Search_Preference", "global_search_result_all_closed", false));
        assertFalse(SharedPrefsUtil.getBoolean("Search_Preference", "hag_search", true));
        assertFalse(fragment.presenter.preferenceList.isEmpty());
        for (RowItem row : fragment.presenter.preferenceList) {
            assertFalse(row.getKey(), SharedPrefsUtil.getBoolean("Search_Preference",
                    row.getKey() + "_Global_Search_key", true));
        }
    }
}
