package com.huawei.search.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Backup and restore through the provider: what is inserted is queried back, and the calls answer the version rules. */
@RunWith(RobolectricTestRunner.class)
public class ContentBackUpProviderTest {
    private static final Uri DATA = Uri.parse("content://com.huawei.search.backup.provider/data");
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContentBackUpProvider.class, "com.huawei.search.backup.provider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void restoredEntriesAreBackedUpAgain() {
        ContentValues values = new ContentValues();
        values.put("data_key", "history_search_key");
        values.put("data_value", "false");
        resolver.insert(DATA, values);
        try (Cursor cursor = resolver.query(DATA, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("history_search_key", cursor.getString(cursor.getColumnIndex("data_key")));
            assertEquals("false", cursor.getString(cursor.getColumnIndex("data_value")));
        }
    }

    @Test
    public void callsGiveVersionAndPermitRestoreUpToVersionOne() {
        Bundle query = resolver.call(DATA, "backup_query", null, null);
        assertEquals(1, query.getInt("version"));
        assertEquals(DATA.toString(), query.getStringArrayList("uri_list").get(0));
        Bundle v1 = new Bundle();
        v1.putInt("version", 1);
        assertTrue(resolver.call(DATA, "backup_recover_start", null, v1).getBoolean("permit"));
        Bundle v2 = new Bundle();
        v2.putInt("version", 2);
        assertFalse(resolver.call(DATA, "backup_recover_start", null, v2).getBoolean("permit"));
    }
}
