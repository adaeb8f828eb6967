/*
 * Drives the backup provider through the platform ContentResolver. A query lists settings as key
 * and value rows, an insert restores one row, and named calls answer the version and
 * restore-permission requests. The tests read the app's settings before and after a restore, so
 * they show whether the restored values reach the places the app reads from.
 */
package com.huawei.search.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.search.GuideConsent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceUtil5;
import unnamed.SearchSettings;

/** Backup and restore through the provider: the app's own switches are listed and restored where the app reads them, and the calls answer the version rules. */
@RunWith(RobolectricTestRunner.class)
public class ContentBackUpProviderTest {
    /**
     * The data URI is used both to register the provider and to make every query, insert and call.
     */
    private static final Uri DATA = Uri.parse("content://com.huawei.search.backup.provider/data");
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The provider must be registered under this authority before the resolver is used, or the
        // resolver has nothing to send the test's queries, inserts and calls to.
        Robolectric.setupContentProvider(ContentBackUpProvider.class, "com.huawei.search.backup.provider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Column 0 is read as the key and column 1 as the value, so a repeated key keeps its last
     * row's value; the cursor is closed by try-with-resources.
     */
    private Map<String, String> backedUp() {
        Map<String, String> rows = new HashMap<>();
        try (Cursor cursor = resolver.query(DATA, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return rows;
    }

    /**
     * Each insert carries one setting in the data_key and data_value columns, the same shape the
     * restore path is fed one row at a time.
     */
    private void restore(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("data_key", key);
        values.put("data_value", value);
        resolver.insert(DATA, values);
    }

    @Test
    public void backupListsTheAppSettingsAndRestoreSetsWhatTheAppReads() {
        GuideConsent.agree();
        new SearchSettings().setHotApp(false);
        // A boolean setting saved as false is listed as the text "false" under its key.
        assertEquals("false", backedUp().get("hot_app_key"));
        // History search starts enabled, so reading false later shows the restored row took
        // effect.
        assertTrue(new SearchSettings().isHistorySearchEnabled());
        restore("history_search_key", "false");
        restore("hisearch_switch", "false");
        // The completion call answers with no bundle, and the restored values are checked only
        // after it.
        assertNull(resolver.call(DATA, "backup_recover_complete", null, null));
        assertFalse(new SearchSettings().isHistorySearchEnabled());
        // The restored hisearch_switch row reaches the device switch state that DeviceUtil5 reads.
        assertFalse(DeviceUtil5.getSwitchState(RuntimeEnvironment.getApplication()));
        assertEquals("false", backedUp().get("hisearch_switch"));
    }

    @Test
    public void callsGiveVersionAndPermitRestoreUpToVersionOne() {
        // The query call needs no extras and returns the backup format version with the data URI
        // first in uri_list.
        Bundle query = resolver.call(DATA, "backup_query", null, null);
        assertEquals(1, query.getInt("version"));
        assertEquals(DATA.toString(), query.getStringArrayList("uri_list").get(0));
        Bundle v1 = new Bundle();
        v1.putInt("version", 1);
        // Restore is permitted for version 1 and refused for 2: a version up to the provider's own
        // version 1 passes, while 2 is greater and fails.
        assertTrue(resolver.call(DATA, "backup_recover_start", null, v1).getBoolean("permit"));
        Bundle v2 = new Bundle();
        v2.putInt("version", 2);
        assertFalse(resolver.call(DATA, "backup_recover_start", null, v2).getBoolean("permit"));
    }
}
