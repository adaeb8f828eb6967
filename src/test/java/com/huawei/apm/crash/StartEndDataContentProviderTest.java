/*
 * Registers the start/end state provider under its authority and checks, through the application's
 * ContentResolver, that each key keeps its own value: a boolean flag reads back as 1, a stored
 * time reads back unchanged, keys never written read 0, and a path the provider does not know
 * yields no cursor at all.
 */
package com.huawei.apm.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start/end state provider, as the manifest declares it, stores and answers each key. */
@RunWith(RobolectricTestRunner.class)
public class StartEndDataContentProviderTest {
    private static final String BASE = "content://com.huawei.search.StartEndDataContentProvider/";
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Must run before each test so the resolver can route the authority to a provider
        // instance.
        Robolectric.setupContentProvider(StartEndDataContentProvider.class, "com.huawei.search.StartEndDataContentProvider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private long read(String path) {
        // The value is read from the first column of the first row; try-with-resources closes the
        // cursor.
        try (Cursor cursor = resolver.query(Uri.parse(BASE + path), null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void storesFlagsAndTimesPerKey() {
        // Before any insert the flag reads 0.
        assertEquals(0, read("app_started"));
        ContentValues started = new ContentValues();
        // The value key carries a leading $ while the URI path does not; the test stores each
        // value under that pairing.
        started.put("$app_started", true);
        resolver.insert(Uri.parse(BASE + "app_started"), started);
        ContentValues paused = new ContentValues();
        paused.put("$app_paused_time", 1234L);
        resolver.insert(Uri.parse(BASE + "app_paused_time"), paused);
        // A true flag comes back as 1 through getLong.
        assertEquals(1, read("app_started"));
        // A key that was never written reads 0.
        assertEquals(0, read("app_end_state"));
        assertEquals(1234L, read("app_paused_time"));
        // Storing the paused time leaves the started time at 0, so the two time keys do not share
        // a value.
        assertEquals(0L, read("app_started_time"));
    }

    @Test
    public void unknownPathAnswersNothing() {
        assertNull(resolver.query(Uri.parse(BASE + "other"), null, null, null, null));
    }
}
