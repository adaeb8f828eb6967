/*
 * Tests the search-scope settings: the master switch, per-source rows and their switches, sorting
 * of sources, and the gallery permission path. Pages are opened either through the generic
 * settings host with a fragment tag or through the dedicated scope activity. State is checked in
 * the preferences file the settings write, where each source's key is its row key plus a fixed
 * suffix.
 */
package com.huawei.search.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.huawei.search.preference.SearchScopeActivity;
import com.huawei.search.ui.activity.SettingSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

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
        // Checking and then unchecking makes the off transition happen even if the switch started
        // unchecked.
        fragment.allResultsSwitch.switchView.setChecked(true);
        fragment.allResultsSwitch.switchView.setChecked(false);
        assertTrue(SharedPrefsUtil.getBoolean("Search_Preference", "global_search_result_all_closed", false));
        assertFalse(SharedPrefsUtil.getBoolean("Search_Preference", "hag_search", true));
        // Guards against an empty list, which would let the loop below pass without checking
        // anything.
        assertFalse(fragment.presenter.preferenceList.isEmpty());
        for (RowItem row : fragment.presenter.preferenceList) {
            // The default of true means a source with no stored value fails, so each row's key
            // plus the suffix must read false.
            assertFalse(row.getKey(), SharedPrefsUtil.getBoolean("Search_Preference",
                    row.getKey() + "_Global_Search_key", true));
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void scopeActivityListsAnInstalledSourceWithItsSwitch() {
        // Installs a fake package with a fixed non-localized label, so the scope list has one
        // installed source whose title reads the same in any locale.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.vmall.client";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Mall";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        SearchScopeActivity activity = Robolectric.buildActivity(SearchScopeActivity.class).setup().get();
        // Views here are looked up by raw numeric ids, which must match the build's generated
        // resource ids.
        ListView list = activity.findViewById(2131362520);
        View row = list.getChildAt(0);
        assertEquals("Mall", ((TextView) row.findViewById(com.huawei.search.R.id.title)).getText().toString());
        CompoundButton rowSwitch = row.findViewById(2131363287);
        // The new source starts checked; one click must then store false under its package key.
        assertTrue(rowSwitch.isShown() && rowSwitch.isChecked());
        rowSwitch.performClick();
        assertFalse(SharedPrefsUtil.getBoolean("Search_Preference", "com.vmall.client_Global_Search_key", true));
    }

    /** In Taiwan, a source whose name has no letter or digit is still sorted into the list. */
    @Test
    @Config(qualifiers = "zh-rTW")
    public void taiwanSortsASourceNamedWithoutLetters() {
        Intent intent = new Intent().putExtra("fragment_tag", "search_scope_fragment");
        SettingSubActivity activity = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        unnamed.SearchScopePresenter presenter = ((SearchScopeFragment) activity.currentFragment).presenter;
        // A row whose label has no letter or digit is put first before sorting. The test only
        // requires that sorting keeps the row, not where it lands.
        RowItem row = new RowItem();
        row.setKey("com.example.dots");
        row.setLabel("...");
        presenter.preferenceList.add(0, row);
        presenter.sortPreferences();
        assertTrue(presenter.preferenceList.contains(row));
    }

    /** The rows of the launcher's and the web's sources read as what they search. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
    public void launcherAndWebRowsReadAsWhatTheySearch() {
        Intent intent = new Intent().putExtra("fragment_tag", "search_scope_fragment");
        SettingSubActivity activity = Robolectric.buildActivity(SettingSubActivity.class, intent).setup().get();
        // Only children currently attached to the list and shown are read, so both titles must
        // fall within the rows laid out at this screen size.
        ListView list = activity.findViewById(2131363351);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.huawei.search.R.id.title);
            if (title.isShown()) {
                shown.add(title.getText().toString());
            }
        }
        // The collected titles are the failure message, showing what was actually found.
        assertTrue(shown.toString(), shown.contains("Home screen") && shown.contains("Web"));
    }

    /** Turning the gallery on and denying storage access turns the gallery's switch back off. */
    @Test
    public void deniedStorageTurnsTheGalleryBackOff() {
        SearchScopeActivity activity = Robolectric.buildActivity(SearchScopeActivity.class).setup().get();
        String galleryKey = unnamed.ChildAccountUtils.getGallerySwitchKey();
        // The switch is stored on first, so the denied result must actively write it back to
        // false.
        SharedPrefsUtil.putBoolean("Search_Preference", galleryKey, true);
        activity.getSearchScopeFragment().requestGalleryAccess();
        // The request code and permissions come from the recorded request, so the result is routed
        // exactly as the real request would be.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                Shadows.shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertFalse(SharedPrefsUtil.getBoolean("Search_Preference", galleryKey, true));
    }
}
