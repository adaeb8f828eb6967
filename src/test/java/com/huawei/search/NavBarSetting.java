package com.huawei.search;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric's display has no navigation bar (its height is the real height), while the vendor setting
 * that tells apps whether the bar is minimized is unset, which they read as a bar shown. Like a device
 * without a bar, this one's settings say so: before each application starts, navigationbar_is_min is 1.
 * Registered in META-INF/services, so tests and the start command get it.
 */
public class NavBarSetting implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Global.putInt(null, "navigationbar_is_min", 1);
    }
}
