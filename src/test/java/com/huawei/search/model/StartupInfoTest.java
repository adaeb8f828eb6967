/*
 * Writes a StartupInfo to a Parcel and reads it back through CREATOR. Each set field must survive,
 * the unset isLocked must read false, and reading must consume exactly what was written.
 */
package com.huawei.search.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up info that the launcher hands on to the home screen survives a parcel. */
@RunWith(RobolectricTestRunner.class)
public class StartupInfoTest {
    @Test
    public void parcelRoundTripKeepsFieldsAndFlags() {
        StartupInfo first = new StartupInfo();
        first.appId = "app";
        first.isTop = true;
        first.iconUrl = "icon";
        first.uri = Uri.parse("search://com.huawei.search/search?w=x");
        Parcel parcel = Parcel.obtain();
        first.writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        StartupInfo second = StartupInfo.CREATOR.createFromParcel(parcel);
        assertEquals("app", second.appId);
        assertTrue(second.isTop);
        assertFalse(second.isLocked);
        assertEquals("icon", second.iconUrl);
        assertEquals("x", second.uri.getQueryParameter("w"));
        // A position equal to the size means the reader took every written byte. A field written
        // but not read, or read twice, would shift the position.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
