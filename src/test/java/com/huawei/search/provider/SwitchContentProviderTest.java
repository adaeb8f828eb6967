/*
 * Calls the switch provider's update method through the resolver, with an extras bundle holding
 * the new switch value, then reads the device switch state. One test grants the write permission
 * to the application through its shadow, and the other grants nothing. The call's return value and
 * the unchanged state then show the permission check.
 */
package com.huawei.search.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.DeviceUtil5;

/** The setup wizard turns the search switch through the provider's call, only with the permission it checks. */
@RunWith(RobolectricTestRunner.class)
public class SwitchContentProviderTest {
    private static final Uri URI = Uri.parse("content://com.huawei.search.switchprovider");
    private Application app;

    @Before
    public void setUp() {
        // The switch provider is registered under the same authority the URI uses, so the
        // resolver's calls reach it.
        Robolectric.setupContentProvider(SwitchContentProvider.class, "com.huawei.search.switchprovider");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The raw bundle from the call is returned as is, and it is null when the provider refuses.
     */
    private Bundle switchOff() {
        Bundle extras = new Bundle();
        extras.putBoolean("key_hisearch_oobe_switch", false);
        return app.getContentResolver().call(URI, "update_hisearch_switch", null, extras);
    }

    @Test
    public void withPermissionTheSwitchIsUpdated() {
        // The permission is granted to the application itself, the caller the provider checks in
        // this test.
        Shadows.shadowOf(app).grantPermissions("com.huawei.search.WRITE_SWITCH_PERMISSION");
        assertTrue(DeviceUtil5.getSwitchState(app));
        assertTrue(switchOff().getBoolean("update_hisearch_switch_result"));
        assertFalse(DeviceUtil5.getSwitchState(app));
        // An unknown method name still returns a bundle, non-null because containsKey is called on
        // it, but one without the result key.
        assertFalse(app.getContentResolver().call(URI, "other", null, null).containsKey("update_hisearch_switch_result"));
    }

    @Test
    public void withoutPermissionNothingChanges() {
        // Without the permission the call returns null, and the switch keeps its default on state.
        assertNull(switchOff());
        assertTrue(DeviceUtil5.getSwitchState(app));
    }
}
