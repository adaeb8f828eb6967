package com.huawei.search;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityLifecycleManager;
import unnamed.RenderPresetResourceHelper;

/**
 * What a new process of the app on a plain device starts with, before each application Robolectric creates in
 * this JVM. Robolectric's display has no navigation bar (its height is the real height), while the vendor
 * setting that tells apps whether the bar is minimized is unset, which they read as a bar shown: like a device
 * without a bar, navigationbar_is_min is 1. The activity tracker is a process-wide singleton that registers
 * with the first application only: it registers with each new one, as in a new process. The results page's
 * offline package is known only from what the new process reads from its files and settings.
 * Registered in META-INF/services, so tests and the start command get it.
 */
public class NewProcessState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Global.putInt(null, "navigationbar_is_min", 1);
        ActivityLifecycleManager.getInstance().registered = false;
        RenderPresetResourceHelper.manifestMap = new ConcurrentHashMap<>();
        RenderPresetResourceHelper.lastZipHash = "";
        RenderPresetResourceHelper.currentZipHash = "";
    }
}
